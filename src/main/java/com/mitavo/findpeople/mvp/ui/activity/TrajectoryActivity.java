/*
 * Shows one tracked phone's last known position and its movement track on a Baidu map. On start,
 * initData fills a default five-hour time window and asks the presenter for the phone's position;
 * updatephoneQuery then drops a marker there and centres the map. The time pickers rewrite the two
 * time labels. The query button converts the labels to second timestamps and, if start is not
 * after end, asks the presenter for the track. updategetTrajectory turns the returned points into
 * latLngs and initDrawLine redraws the map. The map view's lifecycle calls are forwarded from the
 * activity's own onResume, onPause and onDestroy.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.mvp.contract.TrajectoryContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.TrajectoryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.TrajectoryPresenter;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view side of the trajectory contract. The presenter calls back through the update
 * methods, and only updatephoneQuery and updategetTrajectory act on their results.
 */
public class TrajectoryActivity extends BaseActivity<TrajectoryPresenter> implements View.OnClickListener, TrajectoryContract.ITrajectoryView {
    private View mTrajectoryView;
    private TextView mTrajectoryTvStart;
    private TextView mTrajectoryTvStarttime;
    private TextView mTrajectoryTvEnd;
    private TextView mTrajectoryTvEndtime;
    private ImageView mTrajectoryIvQuery;
    private MapView mTrajectoryMapview;
    /**
     * Latitude and longitude parsed from the phone query; they are combined into latLng below.
     */
    private double currentLatitude;
    private double currentLongitude;
    private LatLng currentLL;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mlocationIcon;
    /**
     * Phone number passed in through the launching intent; it is reused for both the position
     * query and the track query.
     */
    private String queryPhone;
    /**
     * Marker position. It is set by a successful phone query, or by initDrawLine from the track's
     * last point when still null. Once set, it stays for later redraws.
     */
    private LatLng latLng;
    /**
     * Registered on the map in initMap; none of its callbacks changes any state of this activity.
     */
    private BaiduMap.OnMapStatusChangeListener mChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            mapStatus.toString();
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };
    /**
     * Track points from the latest successful track query, in response order; initDrawLine passes
     * them to the polyline.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Handle to the drawn track line, replaced on every redraw.
     */
    private Polyline mPolyline;

    @Override
    protected void initView() {
        mTrajectoryMapview = (MapView) findViewById(R.id.trajectory_mapview);
        mTrajectoryTvStart = (TextView) findViewById(R.id.trajectory_tv_start);
        mTrajectoryTvStarttime = (TextView) findViewById(R.id.trajectory_tv_starttime);
        mTrajectoryView = findViewById(R.id.trajectory_view);
        mTrajectoryTvEnd = (TextView) findViewById(R.id.trajectory_tv_end);
        mTrajectoryTvEndtime = (TextView) findViewById(R.id.trajectory_tv_endtime);
        mTrajectoryIvQuery = (ImageView) findViewById(R.id.trajectory_iv_query);
     // Binds all views before anything else uses them; initData and setListener dereference these
     // fields.
     initToolbar("轨迹");
        mTrajectoryMapview.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        long l = System.currentTimeMillis();
        // Default window: 5 * 60 * 60 * 1000 = 18,000,000 ms, so the start label shows five hours
        // before now and the end label shows now.
        Date date = new Date(l - 5 * 60 * 60 * 1000);//开始
        Date date1 = new Date(l);
        mTrajectoryTvStarttime.setText(getDate(date));
        mTrajectoryTvEndtime.setText(getDate(date1));
        // The phone query runs before initMap assigns mBaiduMap; updatephoneQuery needs mBaiduMap
        // to be set by the time the response arrives.
        queryPhone = getIntent().getStringExtra("queryPhone");
        mPresenter.phoneQuery(queryPhone, PreferenceUUID.getInstence().getUserId());
        initMap();
    }

    /**
     * 将date转换成String
     */
    public static String getDate(Date date) {
        // Minute precision only, so seconds are dropped. Text written here parses back through
        // dateToTimeStamp's identical pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = dateFormat.format(date);
        return format;
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected TrajectoryPresenter createPresenter() {
        return new TrajectoryPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTrajectoryTvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initStart();
            }
        });
        mTrajectoryTvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initEnd();
            }
        });
        mTrajectoryIvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the labels rather than stored dates, so the labels are the single source
                // for the query range.
                String s = mTrajectoryTvStarttime.getText().toString().trim();
                String e = mTrajectoryTvEndtime.getText().toString().trim();
                String ss = dateToTimeStamp(s);
                String es = dateToTimeStamp(e);
                // Compares whole-second values. Equal start and end pass and are sent as a query;
                // only start strictly after end is refused with a toast.
                if (Integer.parseInt(ss) > Integer.parseInt(es)) {
                    showToast("开始时间必须小于结束时间");
                } else {
                    mPresenter.getTrajectory(queryPhone, PreferenceUUID.getInstence().getUserId(), ss, es);
                }
            }
        });
    }

    /**
     * 将字符串转为时间戳（秒），解析失败时返回空字符串
     */
    public static String dateToTimeStamp(String time) {
        // Same pattern as getDate, so any label text produced by getDate parses. Example: a label
        // at minute precision yields getTime in ms divided by 1000, a multiple of 60.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(time);
            long l = d.getTime() / 1000;
            return String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string on parse failure instead of throwing to the caller.
            return "";
        }
    }

    private void initEnd() {

        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable day is the first of the month two months back. Calendar is lenient,
        // so month index 0 gives -2, which resolves to November of the previous year.
        startDate.set(year, month - 2, 1);
        Calendar endDate = Calendar.getInstance();
        // The picker range ends today, so future days cannot be picked. Because the end date is
        // set from the current moment, its time of day is the current one.
        endDate.set(year, month, day);
        // On confirm, only the end label changes; nothing is queried until the query button is
        // pressed.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                mTrajectoryTvEndtime.setText(getDate(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.color_EEEEEE))
                .setTitleText("结束时间")//标题文字
                .setTitleColor(getResources().getColor(R.color.color_2794F7))
                .setTitleSize(14)//标题文字尺寸
                .setCancelColor(getResources().getColor(R.color.color_2794F7))
                .setSubmitColor(getResources().getColor(R.color.color_2794F7))
                .setContentTextSize(15)//滚轮文字大小
                .setSubCalSize(15)
                .setDate(instance)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build().show();
    }

    private void initStart() {

        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year, month - 2, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        // Same range and picker setup as initEnd, but the selection writes the start label.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                mTrajectoryTvStarttime.setText(getDate(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.color_EEEEEE))
                .setTitleText("开始时间")//标题文字
                .setTitleColor(getResources().getColor(R.color.color_2794F7))
                .setTitleSize(14)//标题文字尺寸
                .setCancelColor(getResources().getColor(R.color.color_2794F7))
                .setSubmitColor(getResources().getColor(R.color.color_2794F7))
                .setContentTextSize(15)//滚轮文字大小
                .setSubCalSize(15)
                .setDate(instance)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build().show();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //隐藏比例尺
        mTrajectoryMapview.showScaleControl(false);

//隐藏缩放控件
       mTrajectoryMapview.showZoomControls(false);

//隐藏logo
        View child = mTrajectoryMapview.getChildAt(1);
        // Hides the map view's second child only when it is an image or zoom control, so a
        // differently ordered layout is left untouched.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // mBaiduMap is assigned here. Both update callbacks and onDestroy use it, so drawing needs
        // initMap to have run first.
        mBaiduMap = mTrajectoryMapview.getMap();
        //地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(mChangeListener);
        BaiduMapOptions msd = new BaiduMapOptions();
        msd.compassEnabled(true);
        //是否开启定位图层
        mBaiduMap.setMyLocationEnabled(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trajectory_mapview:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_trajectory;
    }

    @Override
    public void updategetCallquery(CallQueryEntity entity) {

    }

    @Override
    public void updatephoneQuery(PhoneQueryEntity entity) {

        // A non-200 code shows the server message in a dialog and leaves the map unchanged.
        if (entity.getCode() == 200) {
            currentLatitude = Double.parseDouble(entity.getData().getLat());
            currentLongitude = Double.parseDouble(entity.getData().getLon());
            // Stored in the field so that initDrawLine later puts the marker at the queried
            // position instead of at the track's end.
            latLng = new LatLng(currentLatitude, currentLongitude);

            mlocationIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_marker);
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    //marker坐标位置
                    .icon(mlocationIcon)
                    //marker图标
                    .zIndex(5);
            // Marker z-index 5; this overlay is removed by the map clear in initDrawLine when a
            // track is drawn.
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            initDialogTipPhone(entity.getMsg());
        }

    }
    private void initDialogTipPhone(String msg) {
        DialogAttention dialogAttention = new DialogAttention(this, msg);
        dialogAttention.show();
    }
    @Override
    public void updategetTrajectory(TrajectoryEntity entity) {
        // Three outcomes: an error code shows a toast with the message, an empty list opens the
        // tip dialog, and otherwise the points are rebuilt and drawn.
        if (entity.getCode() == 200) {
            if (entity.getData().size() == 0) {
                initDialogTip();
            } else {
                // Emptied before refilling, so each query replaces the previous track instead of
                // appending to it.
                if (latLngs.size() != 0) {
                    latLngs.clear();
                }
                for (int i = 0; i < entity.getData().size(); i++) {
                    // Coordinates arrive as strings and are parsed as latitude then longitude for
                    // each point.
                    LatLng latLngq = new LatLng(Double.parseDouble(entity.getData().get(i).getLat()), Double.parseDouble(entity.getData().get(i).getLon()));
                    latLngs.add(latLngq);
                }
                initDrawLine();
            }

        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * Dialog shown when the chosen window has no track points. Outside touches do not close it;
     * one button opens CourseLocationActivity and both buttons dismiss it.
     */
    private void initDialogTip() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_location_tip, null, false);
        TextView tv_course = (TextView) inflate.findViewById(R.id.lo_tv_course);
        TextView tv_know = (TextView) inflate.findViewById(R.id.lo_tv_know);
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.getInstence().intent(TrajectoryActivity.this, CourseLocationActivity.class);
                dialog.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    private void initDrawLine() {
        // Removes every overlay, including the earlier marker and line, so each draw starts from
        // an empty map.
        mTrajectoryMapview.getMap().clear();
        // Without a position from the phone query, the marker stands at the track's last point.
        if (latLng == null) {
            latLng = latLngs.get(latLngs.size() - 1);
        }

        PolylineOptions polylineOptions = new PolylineOptions().width(10).color(Color.parseColor("#2794F7"))
                .points(latLngs);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        // z-index 3 keeps the line below the marker, which is added at 4.
        mPolyline.setZIndex(3);
        mlocationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marker);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                //marker坐标位置
                .icon(mlocationIcon)
                //marker图标
                .zIndex(4);
        mBaiduMap.addOverlay(option);

        // Recentres at zoom 16 on the marker, not on the whole track, so a long track may extend
        // off screen.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void updateaddPosition(ResponseData entity) {

    }

    @Override
    public void updateRecordPosition(ResponseData entity) {

    }

    @Override
    public void updategetUserInfo(UserInfoEntity entity) {

    }

    @Override
    public void updategetCareList(CareListEntity entity) {

    }

    /**
     * 百度地图需要添加的生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because onDestroy sets the map view to null after destroying it.
        if (null != mTrajectoryMapview) {
            mTrajectoryMapview.onResume();
        }
        // Pairs with the page end in onPause to time this page in the analytics.
        MobclickAgent.onPageStart("轨迹定位页面");
        MobclickAgent.onResume(this);
    }

    /**
     * 百度地图需要添加的生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mTrajectoryMapview. onPause ()，实现地图生命周期管理
        if (null != mTrajectoryMapview) {
            mTrajectoryMapview.onPause();
        }
        MobclickAgent.onPageEnd("轨迹定位页面");
        MobclickAgent.onPause(this);
    }

    /**
     * 百度地图需要添加的生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时关闭定位图层
        if (null != mBaiduMap) {
            // Turns off the location layer before the map view is destroyed below.
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (null != mTrajectoryMapview) {
            //在activity执行onDestroy时执行mTrajectoryMapview.onDestroy()，实现地图生命周期管理
            mTrajectoryMapview.onDestroy();
            // Cleared so that the null checks in the lifecycle methods skip the destroyed view.
            mTrajectoryMapview = null;
        }
    }
}
