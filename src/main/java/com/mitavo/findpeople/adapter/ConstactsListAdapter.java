/*
 * Follows the same pattern as the care list: it holds the contact list by reference and inflates
 * item_contacts_list rows whose holder caches a phone label and a delete button. Only the button
 * is wired, not the whole row. Its handler passes on the position and id captured at bind time,
 * and the listener does the actual removal and the refresh. A null list shows no rows.
 */
package com.mitavo.findpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;

import java.util.List;

/**
 * Binds emergency contacts to item_contacts_list rows. The delete button reports the position and
 * the contact id.
 */
public class ConstactsListAdapter extends RecyclerView.Adapter<ConstactsListAdapter.ViewHolder> {
    // 数据
    protected List<ContactsListEntity.DataBean> mDatas;
    // 上下文
    protected Context mContext;
    // 自定义接口
    private OnRecyclerDelClickListener mOnRecyclerDelClickListener;
    // Inflater
    protected LayoutInflater mInflater;

    public ConstactsListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference and rebinds all rows; a deleted contact stays on screen until
     * the caller passes the new list here or notifies the adapter.
     */
    public void setList(List<ContactsListEntity.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = mInflater.inflate(R.layout.item_contacts_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ContactsListEntity.DataBean bean = mDatas.get(position);
        holder.mConTvPhone.setText(bean.getPhone());
        // 删除
        holder.mConBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener registered late still works; with no listener
                // the button does nothing.
                if (mOnRecyclerDelClickListener != null) {
                    mOnRecyclerDelClickListener.onDelClick(position, bean.getId());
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
        private TextView mConTvPhone;
        private Button mConBtnDel;

        public ViewHolder(View item) {
            super(item);
            mConTvPhone = (TextView) item.findViewById(R.id.con_tv_phone);
            mConBtnDel = (Button) item.findViewById(R.id.con_btn_del);
        }
    }

    /**
     * 创建删除点击事件的监听器
     */
    public interface OnRecyclerDelClickListener {
        /**
         * id is the bean's int id, the same type that ServiceApi.delContacts takes.
         */
        void onDelClick(int position, int id);
    }

    public void setmOnrecyclerDelClickListener(OnRecyclerDelClickListener listener) {
        this.mOnRecyclerDelClickListener = listener;
    }
}
