package com.qiyukf.unicorn.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of text items placed into this.b.a. Each item is preceded by a divider view.
 */
final class c extends a<c> {
    private LinearLayout container;
    private View firstDivider;

    /**
     * this.b.a is emptied so that the container becomes its only child, at full width (-1) and
     * wrap-content height (-2).
     */
    public c(Context context) {
        super(context);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        this.b.a.removeAllViews();
        this.b.a.addView(this.container, -1, -2);
    }

    /**
     * Replaces any earlier items. Children alternate divider then text, so n items give 2n child
     * views. An empty array leaves firstDivider unset, so b() needs at least one item from an
     * earlier call.
     */
    public final c a(CharSequence[] charSequenceArr) {
        this.container.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, com.qiyukf.nimlib.l.e.e.a(0.5f));
        for (int i = 0; i < charSequenceArr.length; i++) {
            View inflate = LayoutInflater.from(this.a).inflate(R.layout.ysf_include_divider, this.container, false);
            this.container.addView(inflate, layoutParams2);
            TextView textView = (TextView) LayoutInflater.from(this.a).inflate(R.layout.ysf_dialog_content_item_list_item, this.container, false);
            textView.setText(charSequenceArr[i]);
            // Copy of the loop index, so each listener reports its own item's position.
            final int i2 = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // cancel runs before the callback. A null this.c skips only the callback.
                    c.this.b.cancel();
                    if (c.this.c != null) {
                        c.this.c.a(i2);
                    }
                }
            });
            this.container.addView(textView, layoutParams);
            if (i == 0) {
                this.firstDivider = inflate;
            }
        }
        return this;
    }

    @Override
    public final void b() {
        int i;
        // The divider above the first item shows only when hasActionButtons() is true.
        this.firstDivider.setVisibility(hasActionButtons() ? View.VISIBLE : View.GONE);
        // Dividers are skipped here; only the TextViews get a background.
        ArrayList arrayList = new ArrayList(this.container.getChildCount());
        for (int i2 = 0; i2 < this.container.getChildCount(); i2++) {
            View childAt = this.container.getChildAt(i2);
            if (childAt instanceof TextView) {
                arrayList.add((TextView) childAt);
            }
        }
        // pick the item background by its position in the list
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            TextView textView = (TextView) arrayList.get(i3);
            // Without action buttons, three items get top, middle, bottom and a single item gets
            // single. With them, three items get middle, middle, bottom and a single item gets
            // bottom.
            int size = arrayList.size();
            if (i3 == 0) {
                if (size != 1) {
                    if (hasActionButtons()) {
                        i = R.drawable.ysf_dialog_item_middle_selector;
                    } else {
                        i = R.drawable.ysf_dialog_item_top_selector;
                    }
                } else if (!hasActionButtons()) {
                    i = R.drawable.ysf_dialog_item_single_selector;
                } else {
                    i = R.drawable.ysf_dialog_item_bottom_selector;
                }
            } else if (i3 != size - 1) {
                i = R.drawable.ysf_dialog_item_middle_selector;
            } else {
                i = R.drawable.ysf_dialog_item_bottom_selector;
            }
            textView.setBackgroundResource(i);
        }
        // super.b() runs only after every background is set.
        super.b();
    }

    private boolean hasActionButtons() {
        return this.b.b.getVisibility() == View.VISIBLE || this.b.c.getVisibility() == View.VISIBLE;
    }
}
