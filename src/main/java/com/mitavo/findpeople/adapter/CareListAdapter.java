/*
 * Feeds a RecyclerView from a care list that it holds by reference, so after changing that list
 * the caller must call setList again or notify the adapter. onCreateViewHolder inflates a row, and
 * its ViewHolder looks up the two text views once. onBindViewHolder fills those views and attaches
 * a new click handler on each bind; the handler captures that bind's position and bean. Until
 * setList runs, the list is null and the adapter shows no rows.
 */
package com.mitavo.findpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.mvp.entity.CareListEntity;

import java.util.List;

/**
 * Binds care-list entries to item_care_list rows (name and phone). A tap reports the row index,
 * the care id, the name and the phone.
 */
public class CareListAdapter extends RecyclerView.Adapter<CareListAdapter.ViewHolder> {
    // 数据
    protected List<CareListEntity.DataBean> mDatas;
    // 上下文
    protected Context mContext;
    // 自定义接口
    private OnRecyclerClickListener mOnRecyclerClickListener;
    // Inflater
    protected LayoutInflater mInflater;

    public CareListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row; passing null empties the
     * view because getItemCount then returns 0.
     */
    public void setList(List<CareListEntity.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = mInflater.inflate(R.layout.item_care_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CareListEntity.DataBean bean = mDatas.get(position);
        holder.mCareTvName.setText(bean.getDescribe());
        holder.mCareTvPhone.setText(bean.getPhone());
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the row is tapped, not when it is bound, so a
                // listener registered after binding still gets clicks; with none registered a tap
                // does nothing.
                if (mOnRecyclerClickListener != null) {
                    mOnRecyclerClickListener.onClick(position, bean.getId(), bean.getDescribe(), bean.getPhone());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Item view 的 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCareTvName, mCareTvPhone;

        public ViewHolder(View item) {
            super(item);
            mCareTvName = (TextView) item.findViewById(R.id.care_tv_name);
            mCareTvPhone = (TextView) item.findViewById(R.id.care_tv_phone);
        }
    }

    /**
     * 创建点击事件的监听器
     */
    public interface OnRecyclerClickListener {
        void onClick(int index, int id, String name, String phone);
    }

    /**
     * Registers the row-tap listener; a later call replaces the earlier one, and null stops
     * forwarding.
     */
    public void setmOnrecyclerDelClickListener(OnRecyclerClickListener listener) {
        this.mOnRecyclerClickListener = listener;
    }
}
