/*
 * Holds three unrelated callback interfaces as nested types, for location updates, menu slide
 * offsets and unlock events.
 */
package com.mitavo.findpeople.customview.drawlayout;

public class AllInterface {
    public interface IUpdateLocation{
        /**
         * Latitude comes before longitude, and both arrive as strings.
         */
        void updateLocation(String latitude, String longitude);
        void endLocation();
    }

    public interface OnMenuSlideListener {
        /**
         * 当侧滑菜单被拖动中 或者状态发生改变调用。
         * @param slideOffset 移动的偏移量  1.0为完全打开 0为关闭状态
         */
        void onMenuSlide(float slideOffset);
    }


    public interface IUnlock{
        void onUnlock();
    }
}
