/*
 * Pages a ViewPager over ImageViews that the caller builds. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * keys by identity, and destroyItem removes the view again. A view can have only one parent, so
 * each page must be destroyed before its view is added again.
 */
package com.mitavo.findpeople.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the guide, one given ImageView each. A tap on a page reports its position.
 */
public class GuideAdapter extends PagerAdapter {
    // 数据
    private List<ImageView> mDatas;
    // 自定义接口
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<ImageView> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so reference equality identifies it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = mDatas.get(position);
        container.addView(imageView);
        // Set again on each instantiation; the handler reports the position captured for that page
        // and checks for a listener only when tapped.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 创建点击事件的监听器
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
