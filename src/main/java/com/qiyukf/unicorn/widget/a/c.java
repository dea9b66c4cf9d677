/*
 * Builds a vertical list of clickable text rows inside a container that replaces everything in
 * this.b.a, with an inflated divider above each row. a(items) fills the list. b() then gives each
 * row a background by its position and by whether this.b.b or this.b.c is visible, shows or hides
 * the first divider on the same test, and calls super.b(). Clicking a row calls this.b.cancel()
 * and then passes the row's index to this.c.a when this.c is set. b() reads firstDivider, which
 * only a(items) with at least one item assigns, so that call must come first.
 */
package com.qiyukf.unicorn.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

final class c extends a<c> {
    /**
     * Children alternate divider then row, so three items give six children: D0, R0, D1, R1, D2,
     * R2.
     */
    private LinearLayout container;
    /**
     * The divider above row 0; it is the only divider whose visibility b() changes.
     */
    private View firstDivider;

    /**
     * this.b.a is emptied so that the container becomes its only child, at full width and
     * wrap-content height.
     */
    public c(Context context) {
        super(context);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        this.b.a.removeAllViews();
        this.b.a.addView(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final c a(CharSequence[] items) {
        // Clearing first makes a second call replace the rows rather than append to them.
        this.container.removeAllViews();
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.qiyukf.nimlib.l.e.e.a(0.5f));
        for (int i = 0; i < items.length; i++) {
            // Views are inflated with attachToRoot false and then added with explicit params, so
            // the width and height set here override those in the layout.
            View divider = LayoutInflater.from(this.a).inflate(R.layout.ysf_include_divider, this.container, false);
            this.container.addView(divider, dividerParams);
            TextView item = (TextView) LayoutInflater.from(this.a).inflate(R.layout.ysf_dialog_content_item_list_item, this.container, false);
            item.setText(items[i]);
            // A final copy of i lets each listener capture its own index rather than the loop
            // variable.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The cancel happens before the callback, so the callback runs after the
                    // cancel call has returned.
                    c.this.b.cancel();
                    if (c.this.c != null) {
                        c.this.c.a(position);
                    }
                }
            });
            this.container.addView(item, itemParams);
            if (i == 0) {
                this.firstDivider = divider;
            }
        }
        return this;
    }

    @Override
    public final void b() {
        int background;
        this.firstDivider.setVisibility(hasActionButtons() ? View.VISIBLE : View.GONE);
        List<TextView> textViews = new ArrayList<>(this.container.getChildCount());
        // Only TextView children are gathered, which keeps the dividers out of the list as long as
        // the divider layout's root is not a TextView.
        for (int index = 0; index < this.container.getChildCount(); index++) {
            View child = this.container.getChildAt(index);
            if (child instanceof TextView) {
                textViews.add((TextView) child);
            }
        }
        // pick the item background by its position in the list
        for (int position = 0; position < textViews.size(); position++) {
            TextView textView = textViews.get(position);
            int size = textViews.size();
            // With three rows and neither view visible, the backgrounds are top, middle, bottom;
            // with either visible, they are middle, middle, bottom. A single row gets single or
            // bottom.
            if (position == 0) {
                if (size != 1) {
                    if (hasActionButtons()) {
                        background = R.drawable.ysf_dialog_item_middle_selector;
                    } else {
                        background = R.drawable.ysf_dialog_item_top_selector;
                    }
                } else if (!hasActionButtons()) {
                    background = R.drawable.ysf_dialog_item_single_selector;
                } else {
                    background = R.drawable.ysf_dialog_item_bottom_selector;
                }
            } else if (position != size - 1) {
                background = R.drawable.ysf_dialog_item_middle_selector;
            } else {
                background = R.drawable.ysf_dialog_item_bottom_selector;
            }
            textView.setBackgroundResource(background);
        }
        // The parent step runs only after every row's background has been set.
        super.b();
    }

    private boolean hasActionButtons() {
        return this.b.b.getVisibility() == View.VISIBLE || this.b.c.getVisibility() == View.VISIBLE;
    }
}
