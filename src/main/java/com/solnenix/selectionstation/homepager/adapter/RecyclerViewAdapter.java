/*
 * Adapter that shows a list of BringInto items, each as a name and an icon loaded through
 * GlideImageLoader, in a layout the caller chooses by resource id. The adapter itself is the click
 * listener of every row it inflates. onBindViewHolder stores the row's position as the view tag,
 * and onClick reads that tag back and forwards it to the registered
 * OnRecycleViewItemClickListener.
 */
package com.solnenix.selectionstation.homepager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.GlideImageLoader;
import com.solnenix.selectionstation.Data.model.BringInto;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.utils.JccUtils;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 *
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHoler> implements View.OnClickListener {
    List<BringInto> mData=new ArrayList<>();
    Context mContext;
    int ResourceID;
    private ImageLoader imageLoader ;
    private OnRecycleViewItemClickListener mOnItemClickListener;
    /**
     * The given list is kept by reference and replaces the empty list the field starts with.
     */
    public RecyclerViewAdapter(Context context, int id, List<BringInto> data ) {
        this.mContext = context;
        this.mData=data;
        this.ResourceID=id;
    }
    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        holder.ivPicIn.setText(JccUtils.transform(mData.get(position).getName()));

        //加载图片
        new GlideImageLoader().displayImage(mContext,mData.get(position).getIcon(),holder.ivCheck);

        // The tag is the position at bind time, and onClick casts it back to int; a row moved
        // without being rebound reports its old position.
        holder.itemView.setTag(position);
    }
    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the layout's root are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(ResourceID, null);
        view.setOnClickListener(this);
        return new MyViewHoler(view);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 初始化各控件
     *
     *
     */
    class MyViewHoler extends RecyclerView.ViewHolder {

        private final TextView ivPicIn;
        private final ImageView ivCheck;
        private final TextView tvToolName;
        public MyViewHoler(View itemView) {
            super(itemView);
            ivPicIn= itemView.findViewById(R.id.iv_picIn);
            tvToolName= itemView.findViewById(R.id.tv_toolname);
            ivCheck= itemView.findViewById(R.id.iv_check);
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.OnItemClick(view,(int)view.getTag());
        }
    }
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int position);
    }
}
