/*
 * Shows one message's title, time and content, taking them from a bean passed in the arguments or,
 * when none was passed, from a server fetch by id. When it fetches by id it also marks the message
 * read and, on success, posts a refresh event that the message list handles by reloading. The two
 * createBundle overloads write the two keys that initView reads, "message" and "msgId".
 */
package com.selrorix.battery.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.FG_BtBase;
import com.selrorix.battery.api.home.API_ServiceHome;
import com.selrorix.battery.bean.eventtypes.ET_Message_ResultLogic;
import com.selrorix.battery.bean.message.BN_MessageDetailBody;
import com.selrorix.battery.bean.message.MessageBean;

import org.greenrobot.eventbus.EventBus;

/**
 * @func:消息明细
 */

public class FG_MessageDetail extends FG_BtBase {

    /**
     * Filled from the arguments or from the fetch response; when it is non-null at startup, no
     * fetch or read call is made.
     */
    protected MessageBean mMessageBean;
    protected String msgId;
    @BindView(R.id.message_time_tv)
    TextView mMessageTimeTv;
    @BindView(R.id.message_content_tv)
    TextView mMessageContentTv;


    /**
     * For callers that already hold the full message; initView then shows it with no network call.
     */
    public static Bundle createBundle(MessageBean messageBean) {
        Bundle _Bundle = new Bundle();
        _Bundle.putSerializable("message", messageBean);
        return _Bundle;
    }
    /**
     * For callers that know only the id; initView then fetches the message and also marks it read.
     */
    public static Bundle createBundle(String msgId) {
        Bundle _Bundle = new Bundle();
        _Bundle.putString("msgId", msgId);
        return _Bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View _BindView = bindView(R.layout.fg_message_detail, container);
        _BindView = addChildView(_BindView, "");
        // initView runs only after the layout is bound and wrapped, because it writes to the text
        // views and to the head bar.
        initView();
        return _BindView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Both keys are read whichever factory built the bundle; the absent one comes back null.
        if (bundle != null) {
            mMessageBean = (MessageBean) bundle.getSerializable("message");
            msgId=bundle.getString("msgId");
        }
        if(mMessageBean!=null){
            mHeadViewRelativeLayout.setTitle(mMessageBean.getMessageTitle());
            mMessageTimeTv.setText(mMessageBean.getMessageTime());
            mMessageContentTv.setText(mMessageBean.getMessageContent());
        }else{
            // No bean was passed, so msgId is the only key the fetch has to go on.
            API_ServiceHome.messageDetail(getActivity(), msgId, new ProgressSubscriber<BN_MessageDetailBody>(getActivity()) {
                @Override
                protected void _onNext(BN_MessageDetailBody bn_messageDetailBody) {
                    // The fetched bean replaces the field so that later reads of mMessageBean see
                    // the server's copy.
                    mMessageBean=bn_messageDetailBody.getSms();
                    mHeadViewRelativeLayout.setTitle(mMessageBean.getMessageTitle());
                    mMessageTimeTv.setText(mMessageBean.getMessageTime());
                    mMessageContentTv.setText(mMessageBean.getMessageContent());
                }

                @Override
                protected void _onError(BN_Exception BN_Exception) {
                    // On failure only a toast with the server's description is shown, and the
                    // title and text views stay unfilled.
                    ToastUtil.toast(SApplication.getContext(), BN_Exception.getErrorDesc());
                }
            },false,mLifeCycleEvents);
            // This read call runs alongside the fetch, not after it, so the two can finish in
            // either order. Once it is stored the message list reloads; an error is ignored.
            API_ServiceHome.smsRead(getActivity(), msgId, new ProgressSubscriber(getActivity()) {
                @Override
                protected void _onNext(Object o) {
                    EventBus.getDefault().post(new ET_Message_ResultLogic(ET_Message_ResultLogic.TASKID_REFRESH));
                }

                @Override
                protected void _onError(BN_Exception BN_Exception) {

                }
            },false,mLifeCycleEvents);
        }

    }
}
