// Stand-in for the Matisse image picker (not served by any registry): rejects GIFs smaller than a
// minimum width/height or larger than a maximum file size; other images pass.
package com.zhihu.matisse;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.util.Locale;

public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public boolean accept(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        boolean gif = MimeType.GIF.toString().equals(options.outMimeType)
                || path.toLowerCase(Locale.ROOT).endsWith(".gif");
        if (!gif) {
            return true;
        }
        return options.outWidth >= mMinWidth && options.outHeight >= mMinHeight
                && new File(path).length() <= mMaxSize;
    }
}
