/*
 * Provides a base fragment that shows a paged list of T with pull-to-refresh, load-more and an
 * empty-state panel. onCreateView reads the "title" argument and wraps the inflated list layout,
 * then initViews wires the list and swipe container to this fragment, asks the subclass for an
 * adapter and starts the first getData(false). A subclass fetches a page in getData and passes the
 * result to loadFinishLogic, which replaces the contents for a first page or appends for load
 * more. The page counter and accumulated list are shared state: onRefresh resets page to 1, and
 * only a full page advances it.
 */
package com.selrorix.battery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.common.android.library_common.util_ui.AD_Base;
import com.selrorix.battery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含下拉刷新列表的布局基类
 */
public abstract class FG_RefreshListview<T> extends FG_BtBase implements XListView.IXListViewListener {

    /**
     * Created by the subclass in initAdapter. loadFinishLogic and the click handlers read its
     * backing list through getTs.
     */
    protected AD_Base mADLive;
    /**
     * Items accumulated across pages: emptied when a first page arrives, extended by each
     * load-more page.
     */
    protected List<T> list = new ArrayList<>();
    protected String title;
    protected View childView;
    /**
     * Page number to request next, starting at 1; it is advanced only when a returned page is
     * full.
     */
    protected int page = 1;
    /**
     * A result shorter than this marks the end of the data. For example, 20 items keep load more
     * enabled and bump page, while 7 items set no-more-data.
     */
    protected int pageSize = 20;

    /**
     * These fields are assigned by FG_RefreshListview_ViewBinding, which also sets them to null
     * again on unbind.
     */
    @BindView(R.id.swipe_container)
    protected PullRefreshLayout swipe_container;
    @BindView(R.id.lv_refresh)
    protected XListView lv_refresh;
    @BindView(R.id.ll_nothing)
    LinearLayout ll_nothing;
    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    @BindView(R.id.tv_nothing_desc)
    TextView tv_nothing_desc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        childView = bindView(R.layout.fg_refresh_list, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
        View view = addChildView(childView, title);
        // initViews dereferences lv_refresh and swipe_container, so it must run after the layout
        // is bound, and it also triggers the first load.
        initViews();
        return view;
    }

    /**
     * 初始化列表
     */
    protected void initViews() {
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        mHeadViewRelativeLayout.setHeadViewEvent(this);

        // The list's own pull-down refresh is off because the gesture is handled by
        // swipe_container, whose listener below routes to onRefresh. Load more and auto-load stay
        // on so the list calls onLoadMore.
        lv_refresh.setPullRefreshEnable(false);
        lv_refresh.setPullLoadEnable(true);
        lv_refresh.setAutoLoadEnable(true);
        lv_refresh.setXListViewListener(this);

        lv_refresh.setPullRefreshLayout(swipe_container);
        swipe_container.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FG_RefreshListview.this.onRefresh();
            }
        });
        // initAdapter must assign mADLive before the next line hands it to the list.
        initAdapter();
        lv_refresh.setAdapter(mADLive);

        // The first load is not a load-more, so its result replaces the list contents.
        getData(false);
    }

    /**
     * 添加外部数据
     */
    synchronized protected void loadFinishLogic(List<T> list, boolean isLoadMore) {
        // Load more appends through refreshListView. With pageSize 20 and page 2, 20 items move
        // page to 3; 5 items set no-more-data and leave page at 2.
        if (isLoadMore) {
            if (list == null || list.size() < pageSize) {
                lv_refresh.setNoMoreData(true);
                lv_refresh.loadFinish();
                refreshListView(list);
            } else {
                lv_refresh.setNoMoreData(false);
                refreshListView(list);
                page++;
            }
        } else {
            if (list == null || list.size() < pageSize) {
                lv_refresh.setNoMoreData(true);
            } else {
                lv_refresh.setNoMoreData(false);
                page++;
            }

            // The load-more path calls the same setDatas without clearing first, so emptying the
            // adapter here is what makes a first page replace the rows instead of extending them.
            mADLive.getTs().clear();
            mADLive.notifyDataSetInvalidated();
            mADLive.setDatas(list);
            // The first page replaces what this.list held; load more adds to it in refreshListView.
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            mADLive.notifyDataSetChanged();
            refreshComplete();
            // A null or empty first page shows the empty panel.
            showNoDataUI(list == null || list.size() == 0);
        }
    }

    /**
     * 没数据情况显示
     */
    protected void noDataShow() {
        // Decides from everything the adapter holds, so an empty load-more page keeps an already
        // filled list visible.
        showNoDataUI(mADLive.getTs().size() == 0);
    }

    /**
     * 刷新完成
     */
    protected void refreshComplete() {
        // Posted to the handler. The null check covers a post that runs after unbind has set
        // lv_refresh to null.
        handler.post(new Runnable() {
            public void run() {
                if (lv_refresh != null) {
                    lv_refresh.loadFinish();
                    swipe_container.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    private void refreshListView(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        mADLive.setDatas(list);
        noDataShow();
        lv_refresh.loadFinish();
    }

    /**
     * 设置没数据的界面ui
     *
     * @param imageResId
     * @param tvResId
     */
    protected void setNothingUI(int imageResId, int tvResId, int descResId) {
        // An image id of 0 hides the image, and a description id of 0 leaves the description text
        // as it was. tvResId is always passed to setText.
        if (imageResId != 0) {
            iv_nothing.setImageResource(imageResId);
            iv_nothing.setVisibility(View.VISIBLE);
            iv_nothing.setVisibility(View.VISIBLE);
        } else iv_nothing.setVisibility(View.GONE);

        tv_nothing.setText(tvResId);
        if (descResId != 0)
            tv_nothing_desc.setText(descResId);
    }

    /**
     * 显示没有数据界面
     *
     * @param isShow 是否显示
     */
    protected void showNoDataUI(boolean isShow) {
        // The check skips views that unbind has already set to null.
        if (ll_nothing != null) {
            ll_nothing.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置没有网络界面是否显示
     *
     * @param isShow 是否显示
     */
    private void showNoNetworkUI(boolean isShow) {
        // Shows the content and the no-network panel as opposites, and hides the no-data panel in
        // either case.
        childView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_no_network.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * 设置列表条目单击事件
     *
     * @param position
     */
    @OnItemClick(R.id.lv_refresh)
    protected void onItemClick(int position) {
        // Header rows are skipped and positions are shifted past them. With one header, position 0
        // is ignored and position 3 maps to adapter item 2. An out-of-range index is caught and
        // printed.
        int headViewNum = lv_refresh.getHeaderViewsCount();
        if (headViewNum > 0 && position <= headViewNum - 1)
            return;
        try {
            onViewItemClick((T) mADLive.getTs().get(position - headViewNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置列表条目长按事件
     *
     * @param position
     */
    @OnItemLongClick(R.id.lv_refresh)
    protected boolean onItemLongClick(int position) {
        // Uses the same header offset as single clicks but with no header guard. Returning false
        // reports the long press as not consumed.
        int headViewNum = lv_refresh.getHeaderViewsCount();
        try {
            onViewItemLongClick((T) mADLive.getTs().get(position - headViewNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 before fetching makes the refreshed list start again from the first
        // page.
        page = 1;
        getData(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // page is not changed here; the request uses the value that loadFinishLogic advanced after
        // the last full page.
        getData(true);
    }

    /**
     * Receives the adapter item behind the tapped row, with header rows already subtracted.
     */
    protected abstract void onViewItemClick(T t);

    /**
     * Empty by default; a subclass overrides it only when it needs long presses.
     */
    protected void onViewItemLongClick(T t) {

    }

    /**
     * 获取列表数据，子类实现
     *
     * @param isLoadMore 是否加载更多
     */
    protected abstract void getData(boolean isLoadMore);

    /**
     * 子类实现初始化适配器
     */
    protected abstract void initAdapter();
}
