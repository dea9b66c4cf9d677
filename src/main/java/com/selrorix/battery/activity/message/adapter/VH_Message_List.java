/*
 * Fills one message row: title, content and time as given, an unread marker shown only when the
 * unread status is 1, and an icon picked by the message type string.
 */
package com.selrorix.battery.activity.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.message.MessageBean;
import com.selrorix.battery.customview.adapter.BaseHolder;

public class VH_Message_List extends BaseHolder<MessageBean> {

    @BindView(R.id.message_title_tv)
    TextView tv_title;
    @BindView(R.id.message_time_tv)
    TextView message_time_tv;
    @BindView(R.id.message_content_tv)
    TextView message_content_tv;
    @BindView(R.id.message_type_img)
    ImageView message_type_img;
    @BindView(R.id.unread_img)
    ImageView unread_img;


    private Context mContext;

    public VH_Message_List(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Every branch below sets both the visibility and the icon, so a reused holder never keeps the
     * previous row's marker or icon.
     */
    @Override
    public void setData(int position, final MessageBean _Data) {
        tv_title.setText(_Data.getMessageTitle());
        message_content_tv.setText(_Data.getMessageContent());
        message_time_tv.setText(_Data.getMessageTime());

        // Any status other than 1 hides the marker with GONE, so it also takes no space in the
        // row.
        if(_Data.getUnreadStatus()==1){
            unread_img.setVisibility(View.VISIBLE);
        }else{
            unread_img.setVisibility(View.GONE);
        }

        // expressage and finance share the message_type_2 icon, prompt gets message_type_3, and
        // any other type falls through to message_type_4; the match is exact and case-sensitive.
        if(_Data.getMessageType().equals("expressage")){
            message_type_img.setImageResource(R.drawable.message_type_2);
        }else if(_Data.getMessageType().equals("finance")){
            message_type_img.setImageResource(R.drawable.message_type_2);
        }else if(_Data.getMessageType().equals("prompt")){
            message_type_img.setImageResource(R.drawable.message_type_3);
        }else{
            message_type_img.setImageResource(R.drawable.message_type_4);

        }
    }
}
