package com.selrorix.battery.customview.adapter;

/**
 * 列表条目持有者基类。子类用 @BindView 声明控件，ButterKnifeBaseAdapter 在创建条目视图时
 * 通过 ButterKnife.bind(holder, view) 绑定（对应的 VH_*_ViewBinding 完成查找）。
 * 同一个 holder 会被复用到不同行，所以 setData 每次都要设置全部控件。
 */
public abstract class BaseHolder<T> {

    /**
     * 用一行的数据刷新控件
     *
     * @param position 行号
     * @param data     该行数据
     */
    public abstract void setData(int position, T data);
}
