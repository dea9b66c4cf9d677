// Stand-in for the QiYu customer-service SDK (not served by any registry): the base of its list
// dialogs (obfuscated name kept, as c.java extends it). A Dialog whose body is the container b.a,
// with two action buttons b.b and b.c below it (hidden until a builder shows them), and the item
// click listener c that subclasses call.
package com.qiyukf.unicorn.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a<T extends a<T>> {

    /**
     * Told which item was tapped.
     */
    public interface OnItemClick {
        void a(int position);
    }

    /**
     * The dialog: a vertical body (a) above a row of two action buttons (b, c).
     */
    public static class DialogHolder extends Dialog {
        public final LinearLayout a;
        public final View b;
        public final View c;

        DialogHolder(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            a = new LinearLayout(context);
            a.setOrientation(LinearLayout.VERTICAL);
            root.addView(a, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            b = newButton(context, buttons);
            c = newButton(context, buttons);
            root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(root);
        }

        private static View newButton(Context context, LinearLayout row) {
            TextView button = new TextView(context);
            button.setVisibility(View.GONE);
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }
    }

    protected final Context a;
    protected final DialogHolder b;
    protected OnItemClick c;

    protected a(Context context) {
        this.a = context;
        this.b = new DialogHolder(context);
    }

    /**
     * Shows the dialog.
     */
    public void b() {
        this.b.show();
    }
}
