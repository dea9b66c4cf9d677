/*
 * Generic adapter keeping its items in the mutable list ts. setData replaces the contents and
 * setDatas appends, and each then calls notifyDataSetChanged. Item ids are simply positions.
 */
package com.common.android.library_common.util_ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据保存在 ts 中，getView 由子类实现
 */
public abstract class AD_Base<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> ts = new ArrayList<>();

    public AD_Base(Context context) {
        this.mContext = context;
    }

    /**
     * 当前数据（可直接修改，改完自行 notifyDataSetChanged）
     */
    public List<T> getTs() {
        return ts;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> datas) {
        // Copying first means setData(getTs()) is not emptied by clear() before addAll. Null
        // becomes an empty list.
        List<T> copy = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        ts.clear();
        ts.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 在现有数据后追加并刷新
     */
    public void setDatas(List<T> datas) {
        if (datas != null) {
            // The copy also allows appending ts to itself. A null list only triggers a refresh.
            ts.addAll(new ArrayList<T>(datas));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ts.size();
    }

    @Override
    public Object getItem(int position) {
        return ts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items shift.
        return position;
    }
}
