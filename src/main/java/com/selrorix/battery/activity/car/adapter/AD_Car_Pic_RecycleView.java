/*
 * Shows a list of image paths in a RecyclerView, loading each one from the API base plus its path
 * into an item_task_pic cell whose close icon is always hidden. A row click is passed to the
 * registered IRecycleViewItemClickListener with the row's position. addItem and removeItem change
 * the list and send notifications for just that change. setData only swaps the list, and
 * notification() redraws everything unless refreshAll is false. getData returns the same list
 * object the adapter draws from.
 */
package com.selrorix.battery.activity.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecycleViewItemClickListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.selrorix.battery.R;
import com.selrorix.battery.utils.FinalData;

import java.util.ArrayList;
import java.util.List;

public class AD_Car_Pic_RecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getData hands out this object and setData replaces it with the caller's list without
     * notifying, so those changes appear only after notification() or another notify call.
     */
    private List<String> data = new ArrayList<>();
    private IRecycleViewItemClickListener myItemClickListener;
    private Context mContext;
    Fragment fragment;
    private RecyclerView recyclerview;
    /**
     * Only notification() checks this; when false, its full refresh is skipped, while addItem and
     * removeItem still notify.
     */
    protected boolean refreshAll = true;

    public AD_Car_Pic_RecycleView(Context context, Fragment fragment1) {
        mContext = context;
        fragment = fragment1;
    }

    public void setMyItemClickListener(IRecycleViewItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        v = LayoutInflater.from(mContext).inflate(R.layout.item_task_pic, parent, false);
        // The listener is captured when the holder is created, so setMyItemClickListener must run
        // before rows are created for them to report clicks.
        return new OneViewholder(v, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // data holds paths relative to the API base; the full URL is the base string followed by
        // this path.
        String path = data.get(position);
        OneViewholder viewholder = (OneViewholder) holder;
        ImageLoaderFactory.getInstance().
                obtainImageLoader().loadImage(mContext, FinalData.server_interface_api + path, viewholder.iv_pic, R.drawable.image_loading_default);
        // Every row hides the close icon, so pictures here never show a delete control.
        viewholder.iv_close.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class OneViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_pic;
        protected ImageView iv_close;

        private IRecycleViewItemClickListener mListener;

        public OneViewholder(View itemView, IRecycleViewItemClickListener listener) {
            super(itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
            mListener = listener;
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read at click time, not saved at bind time.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public void notification() {
        if (refreshAll)
            notifyDataSetChanged();
    }

    public void addItem(String image) {
        data.add(image);
        // Example: adding to a list of 2 makes size 3, so this inserts at index 2 and marks
        // changed a range that starts at 2 with a count of 3.
        notifyItemInserted(data.size() - 1);
        notifyItemRangeChanged(data.size() - 1, data.size());
    }

    public void removeItem(int i) {
        // An index out of range makes List.remove throw before any notification is sent.
        data.remove(i);
        notifyItemRemoved(i);
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }
}
