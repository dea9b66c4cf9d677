/*
 * Supplies one row per StarUserInfo to a list view, showing each entry's user name in a TextView
 * from the more_account_list_item layout. Rows are recycled: a new row is inflated only when no
 * convertView is passed in, and a ViewHolder kept in the view's tag spares repeated findViewById
 * lookups.
 */
package com.selrorix.battery.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrorix.battery.R;
import com.selrorix.battery.bean.message.StarUserInfo;

import java.util.List;

public class AccountListViewAdapter extends ArrayAdapter<StarUserInfo>{

    private Context mContext;

    private LayoutInflater mInflater;
    private List<StarUserInfo> accounts;

    public AccountListViewAdapter(Context context, List<StarUserInfo> accounts) {
        super(context, 0, accounts);
        this.accounts = accounts;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of failing.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public StarUserInfo getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if(null == view){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.more_account_list_item,null);
            holder.accountTv = (TextView)view.findViewById(R.id.more_account_item_tv);
            view.setTag(holder);
        }else{
            // A recycled row already carries the ViewHolder that was set on it when it was first
            // inflated.
            holder = (ViewHolder)convertView.getTag();
        }
        holder.accountTv.setText(accounts.get(position).getUserName());
        return view;
    }

    private static class ViewHolder{
        TextView accountTv;
    }
}
