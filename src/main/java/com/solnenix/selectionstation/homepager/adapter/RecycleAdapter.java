/*
 * Adapter for a RecyclerView of recharge packages in which one position, select, is highlighted as
 * the chosen package. Binding goes through the inner ViewHolder, which reads the adapter's shared
 * list and select fields: the selected row gets the checked background, orange text and a visible
 * check mark, and the others get the unchecked style. Tapping a row's cash-desk layout moves
 * select to that row, reports the package's count through CountEvent and redraws every row so the
 * old highlight clears. A separate OnItemClickListener, if set, receives clicks and long clicks on
 * the whole item view.
 */
package com.solnenix.selectionstation.homepager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnenix.selectionstation.Data.model.CountData;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.utils.OrgUtils;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
    List<CountData> list;
    private Context context;
    CountEvent coutEvent;
    /**
     * Index of the highlighted row; a value outside 0..size-1 highlights nothing.
     */
    private int select;
    private OnItemClickListener mOnItemClickListener;
    public RecycleAdapter(Context context, List<CountData> list, int select) {
        super();
        this.select=select;
        this.context = context;
        this.list = list;
    }
    /**
     * Only swaps the reference, so nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(List<CountData> list) {
        this.list=list;
    }
    /**
     * Like setData, this changes no row on screen until the adapter is notified.
     */
    public void setSeclet(int select){
        this.select=select;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recharge_shop_layout, parent, false);
        return new ViewHolder(view);
    }
   @Override
    public int getItemViewType(int position) {
        // Returns each item's type field. onCreateViewHolder inflates the same layout whatever the
        // type, so the type only keeps RecyclerView from reusing holders across different types.
        return list.get(position).type;
    }
    @Override
    public void onBindViewHolder(final RecycleAdapter.ViewHolder holder,final int position) {
        holder.setData(position);
        // Listeners are attached only if one is already set when the row is bound; a listener set
        // later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row even if it moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * ViewHolder
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView count5TextView;
        private TextView priceTextView;
        private LinearLayout cashDeskLl;
        private ImageView mIsCheck;
        private TextView littleTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            count5TextView = itemView
                    .findViewById(R.id.count_5_TextView);
            priceTextView = itemView
                    .findViewById(R.id.txt_price);
            cashDeskLl = itemView
                    .findViewById(R.id.cash_desk_ll);
            mIsCheck = itemView.findViewById(R.id.iv_is_check);
            littleTextView=itemView.findViewById(R.id.count_6_TextView);
        }
        public void setData(final int pos) {


            // Guards against positions outside the current list, for example after the list was
            // replaced by a shorter one.
            if(pos<0||pos>=getItemCount()){
                return;
            }
           
            if (select==pos) {
                cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                count5TextView.setTextColor(OrgUtils.getColor(R.color.color_orange_F66F0C));
                priceTextView.setTextColor(OrgUtils.getColor(R.color.color_99FFF66F0C));
                mIsCheck.setVisibility(View.VISIBLE);
            } else {
                cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                count5TextView.setTextColor(OrgUtils.getColor(R.color.color_333333));
                priceTextView.setTextColor(OrgUtils.getColor(R.color.color_font_grey4_A9A9A9));
                mIsCheck.setVisibility(View.GONE);
            }

            // When countNum is 0, the subtitle is just the energy label; otherwise it shows the
            // bonus, so countNum 50 gives " +50" followed by content.
            if(list.get(pos).countNum==0){
                count5TextView.setText(list.get(pos).flowerNum+"");
                littleTextView.setText("能量");
            }else{
                count5TextView.setText(list.get(pos).flowerNum+"");
                littleTextView.setText(" +"+String.valueOf(list.get(pos).countNum)+list.get(pos).content);
            }
            priceTextView.setText("$"+list.get(pos).count);
            cashDeskLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select=pos;
                    if(coutEvent!=null){
                        try{
                            // With more than six packages, the last one's count is set to 0 before
                            // the callback: with 7 entries, index 6 gets count 0, and if that row
                            // was the one tapped, the callback receives 0.
                            if(list.size()>6){
                                list.get(list.size()-1).count=0;
                            }
                            coutEvent.onCountEvent(list.get(pos).count,select);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Every row is rebound because the previously selected row must also be
                    // redrawn to lose its highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }
    public void setCoutEvent(CountEvent coutEvent){
        this.coutEvent=coutEvent;
    }
    public interface CountEvent{
        public void onCountEvent(int count,int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);

        void onItemLongClick(View itemView, int pos);
    }
}
