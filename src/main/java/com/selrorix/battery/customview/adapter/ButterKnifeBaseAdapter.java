/*
 * List adapter that builds each row view once and reuses it. A new row inflates the layout,
 * creates a holder, binds it and caches it as the view's tag; a recycled row only reads the tag
 * back. Both paths then refill the holder from the item at that position.
 */
package com.selrorix.battery.customview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.common.android.library_common.util_ui.AD_Base;

/**
 * 使用 ButterKnife 绑定条目的列表适配器（数据与 setData/setDatas 在 AD_Base）。子类只提供条目布局 getView() 和 holder getHolder()。
 * 第一次创建条目视图时生成 holder、绑定控件并存为 tag，之后复用该视图时直接取回 holder。
 */
public abstract class ButterKnifeBaseAdapter<T> extends AD_Base<T> {

    public ButterKnifeBaseAdapter(Context context) {
        super(context);
    }

    /**
     * 创建一个新的条目 holder
     */
    protected abstract BaseHolder getHolder(Context context);

    /**
     * 条目布局id
     */
    protected abstract int getView();

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            // Inflating against the parent without attaching applies the layout's own parameters
            // while the list still adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(getView(), parent, false);
            holder = getHolder(mContext);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(position, ts.get(position));
        return convertView;
    }
}
