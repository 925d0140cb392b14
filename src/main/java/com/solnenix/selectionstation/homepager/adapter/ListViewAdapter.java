/*
 * Adapter for a ListView of consumption records: each row shows a game name with a paid or free
 * energy label, the amount, a description and the hour of the consumption. Rows are inflated once,
 * and their four TextViews are cached in a ViewHolder stored as the view's tag, so recycled rows
 * skip the findViewById lookups. The list is held by reference, so changes to it appear only after
 * the caller notifies the adapter.
 */
package com.solnenix.selectionstation.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnenix.selectionstation.Data.model.ConsumeModule;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.utils.JccUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private List<ConsumeModule> listDatas;
    private LayoutInflater mInflater;
    private Context context;

    public ListViewAdapter(Context context, List<ConsumeModule> list) {
        this.mInflater = LayoutInflater.from(context);
        this.listDatas = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return listDatas.size();
    }
    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means there is no row to recycle; otherwise the holder built here
        // earlier is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_consume_list_layout, null);
            holder = new ViewHolder();
            holder.tv_type = convertView.findViewById(R.id.consumption_type);
            holder.tv_number = convertView.findViewById(R.id.consumption_num);
            holder.tv_desc = convertView.findViewById(R.id.consumption_desc);
            holder.tv_time = convertView.findViewById(R.id.consumption_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type "1" gets the paid label, and any other value gets the free label.
        if(listDatas.get(position).getConsumption_type().equals("1"))
        holder.tv_type.setText(JccUtils.transform(listDatas.get(position).getGame_name() + "付費能量"));
        else
            holder.tv_type.setText(JccUtils.transform(listDatas.get(position).getGame_name() + "免費能量"));
        holder.tv_number.setText("數量: " + JccUtils.transform(listDatas.get(position).getConsumption_num()));
        holder.tv_desc.setText(JccUtils.transform(listDatas.get(position).getConsumption_desc()));

        // 消费时间以秒为单位
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时");
        Long time = new Long(listDatas.get(position).getConsumption_time());
        // The stored time is in seconds, so it is multiplied by 1000 for Date: 3600 becomes
        // 3,600,000 ms, one hour after the epoch, and SimpleDateFormat renders it in the device's
        // default time zone.
        Date dt = new Date(time * 1000);
        holder.tv_time.setText(JccUtils.transform(formatter.format(dt)));


        return convertView;
    }


    public final class ViewHolder {
        public TextView tv_type;
        public TextView tv_number;
        public TextView tv_desc;
        public TextView tv_time;
    }

}
