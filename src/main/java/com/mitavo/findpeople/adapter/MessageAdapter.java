/*
 * Binds a list of notice records into RecyclerView rows, each showing phone, creation time,
 * content and a status label. setList swaps in the caller's list and forces a full refresh; until
 * a non-null list is set, getItemCount reports zero rows. Rows with status 1 get a blue "accept"
 * label whose click forwards the row position and notice id to the listener registered through
 * setOnRecyclerAcceptClickListener. Rows with status 2 get a grey "accepted" label whose click
 * does nothing. The listener field is read at click time, so it can be registered before or after
 * data arrives.
 */
package com.mitavo.findpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    // 数据
    protected List<NoticeEntity.DataBean> mDatas;
    // 上下文
    protected Context mContext;
    // 自定义接口
    private OnRecyclerAcceptClickListener monRecyclerAcceptClickListener;
    // Inflater
    protected LayoutInflater mInflater;

    public MessageAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws every row.
     */
    public void setList(List<NoticeEntity.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null list getItemCount is zero and this method is not reached; the check still
        // keeps get(position) from running on a missing or empty list.
        if (mDatas != null && mDatas.size() > 0) {
            holder.mMsgTvPhone.setText(mDatas.get(position).getPhone());
            holder.mMsgTvTime.setText(mDatas.get(position).getCreate_time());
            holder.mMsgTvText.setText(mDatas.get(position).getContent());
            // Status 1 marks a notice that can still be accepted, so only this branch wires a
            // listener that reports back.
            if(mDatas.get(position).getStatus() == 1){// 可以对它进行操作
                holder.mMsgTvStatus.setText("接受");
                holder.mMsgTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_2794F7));
                holder.mMsgTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_msg_accept));
                // set点击事件
                holder.mMsgTvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monRecyclerAcceptClickListener != null) {
                            // Sends the position captured at bind time plus the record's id; for
                            // example, row 3 whose notice id is 42 calls onAcceptClick(3, 42).
                            monRecyclerAcceptClickListener.onAcceptClick(position, mDatas.get(position).getId());
                        }
                    }
                });
            }else if(mDatas.get(position).getStatus() == 2){// 已接受，不可对它进行操作
                holder.mMsgTvStatus.setText("已接受");
                holder.mMsgTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.mMsgTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_msg_accepted));
                // set点击事件
                holder.mMsgTvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Item view 的 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mMsgIvLaba;
        private TextView mMsgTvPhone, mMsgTvTime, mMsgTvText, mMsgTvStatus;

        /**
         * Looks up each child view once per inflated row so binding does not repeat findViewById.
         */
        public ViewHolder(View item) {
            super(item);
            mMsgIvLaba = (ImageView) item.findViewById(R.id.msg_iv_laba);
            mMsgTvPhone = (TextView) item.findViewById(R.id.msg_tv_phone);
            mMsgTvTime = (TextView) item.findViewById(R.id.msg_tv_time);
            mMsgTvText = (TextView) item.findViewById(R.id.msg_tv_text);
            mMsgTvStatus = (TextView) item.findViewById(R.id.msg_tv_status);
        }
    }

    /**
     * 创建点击事件的监听器
     */
    public interface OnRecyclerAcceptClickListener {
        /**
         * Receives the clicked row's position and the id of its notice record.
         */
        void onAcceptClick(int position, int noticeId);
    }

    /**
     * 设置一个点击监听事件
     *
     * @param listener 点击监听的接口
     */
    public void setOnRecyclerAcceptClickListener(OnRecyclerAcceptClickListener listener) {
        this.monRecyclerAcceptClickListener = listener;
    }
}
