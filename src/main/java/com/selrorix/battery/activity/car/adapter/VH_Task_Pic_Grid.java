/*
 * Fills one picture cell from a BN_Upload_Img. The url is loaded into iv_pic with icon_img_add as
 * the placeholder, and the close icon shows only when the url is non-empty. Tapping close posts an
 * ET_ChoosePicDelete event with the bean and leaves the removal to whoever subscribes.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.android.library_imageloader.ImageLoaderFactory;
import com.selrorix.battery.R;
import com.selrorix.battery.bean.car.BN_Upload_Img;
import com.selrorix.battery.bean.et.ET_ChoosePicDelete;
import com.selrorix.battery.customview.adapter.BaseHolder;

import org.greenrobot.eventbus.EventBus;

public class VH_Task_Pic_Grid extends BaseHolder<BN_Upload_Img> {
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private Context mContext;

    public VH_Task_Pic_Grid(Context context) {
        mContext = context;
    }

    @Override
    public void setData(int position, BN_Upload_Img data) {
        // An empty or null url still goes to the loader, so the add icon placeholder stands in;
        // the two branches load the same way and differ only in whether close is visible.
        if (TextUtils.isEmpty(data.getUrl())) {
            ImageLoaderFactory.getInstance().
                    obtainImageLoader().loadImage(mContext, data.getUrl(), iv_pic, R.drawable.icon_img_add);
            iv_close.setVisibility(View.GONE);
        } else {
            ImageLoaderFactory.getInstance().
                    obtainImageLoader().loadImage(mContext, data.getUrl(), iv_pic, R.drawable.icon_img_add);
            iv_close.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so it always carries the bean of the current
        // position.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_ChoosePicDelete et = new ET_ChoosePicDelete(ET_ChoosePicDelete.TASKID_CHOOSE_PIC_DEL);
                et.mUploadImg = data;
                EventBus.getDefault().post(et);
            }
        });
    }
}
