/*
 * Shows a list of care records as RecyclerView rows that display only the record's phone. setList
 * stores the caller's list and redraws all rows; a null list yields zero rows. Clicking a row
 * passes its position, id, phone and fphone to the item listener set through
 * setmOnItemClickListener. A second listener type is held in its own field and set through
 * setmOnSetClickListener.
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

public class SeeListAdapter extends RecyclerView.Adapter<SeeListAdapter.ViewHolder> {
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

    public SeeListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference, not a copy, and refreshes every row at once.
     */
    public void setList(List<CareListEntity.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_see_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Guards get(position) against a null or empty list; with null, getItemCount is zero and
        // binding does not happen.
        if (mDatas != null && mDatas.size() > 0) {
            holder.see_phone.setText(mDatas.get(position).getPhone());
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener registered after
                    // binding still receives clicks, and a null one ignores them.
                    if (mOnItemClickListener != null) {
                        // Reads all fields from the list at click time using the bind-time
                        // position; for row 0 with id 7 it calls onItemClick(0, 7, phone, fphone).
                        mOnItemClickListener.onItemClick(
                                position,
                                mDatas.get(position).getId(),
                                mDatas.get(position).getPhone(),
                                mDatas.get(position).getFphone()
                        );
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Item view 的 ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView see_phone;

        /**
         * Resolves the phone TextView once per inflated row for reuse on every bind.
         */
        public ViewHolder(View item) {
            super(item);
            see_phone = (TextView) item.findViewById(R.id.see_phone);
        }
    }

    /**
     * 创建在 Adapter里的点击事件的监听器
     */
    public interface OnRecyclerSetClickListener {
        /**
         * Signature carries the position, a phone string and the care record id.
         */
        void onSetClick(int position, String phone, int careId);
    }

    /**
     * 设置一个点击监听事件
     *
     * @param listener 点击监听的接口
     */
    public void setmOnSetClickListener(OnRecyclerSetClickListener listener) {
        this.mOnSetClickListener = listener;
    }

    /**
     * 创建点击事件的监听器
     */
    public interface OnRecyclerItemClickListener {
        /**
         * Receives the row position, the care record id, and both phone fields of that record.
         */
        void onItemClick(int position, int careId, String phone, String fphone);
    }

    /**
     * 设置一个点击监听事件
     *
     * @param listener 点击监听的接口
     */
    public void setmOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
