/*
 * Shows a paged, filterable list of messages below a header that holds an all-messages button and
 * a type picker. Either choice sets the filter, resets page to 1 and reloads through getData,
 * which sends page, pageSize and filter to the server and passes the result to the base class's
 * loadFinishLogic. The type choices are fetched once when the view is created and kept in mADType.
 * Tapping a row opens the detail screen and marks the message read, and a successful read, here or
 * in the detail screen, posts a refresh event that reloads page 1.
 */
package com.selrorix.battery.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_RefreshListview;
import com.selrorix.battery.activity.message.adapter.AD_Message_List;
import com.selrorix.battery.activity.message.adapter.AD_Message_Type;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_Message_ResultLogic;
import com.selrorix.battery.bean.message.BN_MessageBody;
import com.selrorix.battery.bean.message.BN_MessageType;
import com.selrorix.battery.bean.message.BN_MessageTypeBody;
import com.selrorix.battery.bean.message.MessageBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */

public class FG_MessageList extends FG_RefreshListview<MessageBean> {

    /**
     * Type filter sent with each list request: the all-messages button sets it to empty and the
     * picker sets it to the chosen type's param value. It stays null until one of them is clicked.
     */
    protected String filter;

    /**
     * Header label that shows the picked type's name, or the default message-type text after
     * all-messages is clicked.
     */
    protected TextView message_type_tv;

    /**
     * Holds the types loaded by initTypeData and backs the picker dialog, so the dialog's row
     * index maps straight to an item in its list.
     */
    protected AD_Message_Type mADType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event bus use for this fragment, which onEventMainThread depends on to receive
        // refresh posts.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        swipe_container.setBackgroundColor(getResources().getColor(R.color.color_11));
        setNothingUI(R.drawable.nodata, R.string.no_more_data, 0);
        // Runs after the base view exists, since initHeader adds its header to lv_refresh.
        initHeader();
        initTypeData();
        return view;
    }

    protected void initHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.message_header, null);
        Button all_message_btn = header.findViewById(R.id.all_message_btn);
        LinearLayout message_type_layout = header.findViewById(R.id.message_type_layout);
         message_type_tv=header.findViewById(R.id.message_type_tv);

        all_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter = "";
                // The reload starts again at the first page, and isMore is false, so the new
                // filter is not mixed with pages loaded under the old one.
                page = 1;
                message_type_tv.setText(R.string.message_type);
                getData(false);
            }
        });
        message_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows whatever mADType holds when it opens, so its entries come from
                // the type fetch in initTypeData.
                new AlertDialog.Builder(getActivity()).setAdapter(mADType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and it indexes the adapter's list
                        // directly.
                        BN_MessageType type = mADType.getTs().get(which);
                        filter = type.getParam_value();
                        page = 1;
                        message_type_tv.setText(type.getParam_name());
                        getData(false);
                    }
                }).show();
            }
        });
        lv_refresh.addHeaderView(header);
    }

    @Override
    protected void initAdapter() {
        mADLive = new AD_Message_List(getActivity());
        // pageSize is set next to the adapter, so smsList requests ask for 50 messages a page.
        pageSize = 50;
    }

    /**
     * <p> 加载数据<br />.
     * @param isMore isMore<br />
     */
    @Override
    protected void getData(final boolean isMore) {
        getUserInfo();
        API_ServiceHome.smsList(getActivity(), page, pageSize, filter, new ProgressSubscriber<BN_MessageBody>(getActivity()) {
            @Override
            protected void _onNext(BN_MessageBody body) {
                // The server's list goes to the base class together with isMore, which tells
                // whether this is a next page or a first page.
                loadFinishLogic(body.getSms(), isMore);
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                // loadFinishLogic is not reached on failure, so refreshComplete is called here to
                // end the refresh state.
                refreshComplete();
            }
        }, false, mLifeCycleEvents);
    }

    @Override
    protected void onViewItemClick(MessageBean bean) {
        // The detail screen gets the full bean and so skips its own fetch and read call. The read
        // call is made here instead; once it is stored the list reloads to show the message read.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_MessageDetail.class.getName(), getResources().getString(R.string.main_tab2), FG_MessageDetail.createBundle(bean)));

        API_ServiceHome.smsRead(getActivity(), bean.getId(), new ProgressSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object o) {
                EventBus.getDefault().post(new ET_Message_ResultLogic(ET_Message_ResultLogic.TASKID_REFRESH));
            }

            @Override
            protected void _onError(BN_Exception BN_Exception) {

            }
        }, false,mLifeCycleEvents);
    }

    private void initTypeData() {
        mADType = new AD_Message_Type(getActivity());
        // A failed type request is ignored, leaving mADType without data.
        API_ServiceHome.smsType(getActivity(), new ProgressSubscriber<BN_MessageTypeBody>(getActivity()) {
            @Override
            protected void _onNext(BN_MessageTypeBody body) {
                mADType.setDatas(body.getType());
            }

            @Override
            protected void _onError(BN_Exception e) {
            }
        }, false, mLifeCycleEvents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Message_ResultLogic eventobject) {
        // Only TASKID_REFRESH triggers a reload; it starts from page 1 and keeps the current
        // filter.
        if (eventobject.taskId == ET_Message_ResultLogic.TASKID_REFRESH) {
            page=1;
            getData(false);
        }
    }

}
