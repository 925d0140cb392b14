/*
 * Adapter for a home game list. Each row shows one HotFragmentModule, with its name passed through
 * JccUtils.transform and its icon loaded by Glide, and rows are reused as the list scrolls.
 */
package com.solnenix.selectionstation.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.GlideImageLoader;
import com.solnenix.selectionstation.Data.model.HotFragmentModule;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.utils.JccUtils;

import java.util.List;

/**
 * Rows of a home game list: icon and name.
 */
public class HotFragmentAdaper extends BaseAdapter {

    private Context mContext;
    private List<HotFragmentModule> mData;

    public HotFragmentAdaper(Context context, List<HotFragmentModule> data) {
        this.mContext = context;
        // The list is held, not copied, so changes to it show after notifyDataSetChanged.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but false attaches nothing; the list view adds the row
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_game, parent, false);
        }
        // Both fields are set on every call because a reused row still shows the previous item.
        HotFragmentModule item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.item_game_name)).setText(JccUtils.transform(item.getName()));
        new GlideImageLoader().displayImage(mContext, item.getIcon(), convertView.findViewById(R.id.item_game_icon));
        return convertView;
    }
}
