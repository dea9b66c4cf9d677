// Stand-in for the Matisse image picker (not served by any registry): a rule that a picked image
// must pass to be handed back.
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {
    /**
     * One kilobyte, for size limits written as 5 * K * K.
     */
    public static final int K = 1024;

    /**
     * Whether the image at path may be handed back.
     */
    public abstract boolean accept(Context context, String path);
}
