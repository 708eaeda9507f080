/*
 * Drives the home list from a care list held by reference. Each bind fills four labels and
 * attaches two handlers, one on the whole row and one on the set label. Both handlers capture that
 * bind's position and bean, and they read the registered listener only when tapped, so listeners
 * may be set before or after setList. The two callbacks carry the same values in different orders
 * (position, id, phone versus position, phone, id), and implementers must follow each signature. A
 * null list shows nothing.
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
 * Binds the home list (own row and cared-for people) to item_guard_family rows: describe, phone,
 * area and time. A tap reports position, id and phone; the set button, shown on server rows only, reports
 * position, phone and id.
 */
public class GuardFamilyAdapter extends RecyclerView.Adapter<GuardFamilyAdapter.ViewHolder> {
    // 数据
    protected List<CareListEntity.DataBean> mDatas;
    // 上下文
    protected Context mContext;
    // 自定义接口
    private OnRecyclerItemClickListener mOnItemClickListener;
    // 自定义接口
    private OnRecyclerSetClickListener mOnSetClickListener;
    // Inflater
    protected LayoutInflater mInflater;

    public GuardFamilyAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference and rebinds every row, which also recomputes each row's
     * set-label visibility from its id.
     */
    public void setList(List<CareListEntity.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = mInflater.inflate(R.layout.item_guard_family, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CareListEntity.DataBean bean = mDatas.get(position);
        holder.mGuardTvDescribe.setText(bean.getDescribe());
        holder.mGuardTvPhone.setText(bean.getPhone());
        holder.mGuardTvArea.setText(bean.getArea_name());
        holder.mGuardTvTime.setText(bean.getCreate_time());
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, bean.getId(), bean.getPhone());
                }
            }
        });
        // 设置: server rows only; the own row from the local DB has id 0
        holder.mGuardTvSet.setVisibility(bean.getId() == 0 ? View.GONE : View.VISIBLE);
        // The handler is attached even when the label is GONE; a GONE view receives no touches, so
        // rows with id 0 never report a set click.
        holder.mGuardTvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetClickListener != null) {
                    mOnSetClickListener.onSetClick(position, bean.getPhone(), bean.getId());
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
        /**
         * Found once per inflated row, so rebinding a recycled row does no view lookups.
         */
        private TextView mGuardTvDescribe, mGuardTvPhone, mGuardTvArea, mGuardTvTime, mGuardTvSet;

        public ViewHolder(View item) {
            super(item);
            mGuardTvDescribe = (TextView) item.findViewById(R.id.guard_tv_describe);
            mGuardTvPhone = (TextView) item.findViewById(R.id.guard_tv_phone);
            mGuardTvArea = (TextView) item.findViewById(R.id.guard_tv_area);
            mGuardTvTime = (TextView) item.findViewById(R.id.guard_tv_time);
            mGuardTvSet = (TextView) item.findViewById(R.id.guard_tv_set);
        }
    }

    /**
     * 创建设置点击事件的监听器
     */
    public interface OnRecyclerSetClickListener {
        /**
         * acpect_user receives the row's phone; the id comes last, after the phone.
         */
        void onSetClick(int position, String acpect_user, int id);
    }

    public void setmOnSetClickListener(OnRecyclerSetClickListener listener) {
        this.mOnSetClickListener = listener;
    }

    /**
     * 创建点击事件的监听器
     */
    public interface OnRecyclerItemClickListener {
        /**
         * Here the id comes before the phone, the reverse of onSetClick.
         */
        void onItemClick(int position, int id, String acpect_user);
    }

    public void setmOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
