package com.qiyukf.unicorn.widget.a;

import android.content.Context;

/**
 * Example of the QiYu list dialog (c, package-private, so used from its own package): it shows the
 * items one under another; a tap on item i closes the dialog and reports i.
 */
public final class ListDialogExample {

    private ListDialogExample() {
    }

    public static a.DialogHolder show(Context context, CharSequence[] items, a.OnItemClick onItemClick) {
        c dialog = new c(context).a(items);
        dialog.c = onItemClick;
        dialog.b();
        return dialog.b;
    }
}
