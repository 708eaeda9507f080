package com.mitavo.findpeople.mvp.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.SeeListAdapter;
import com.mitavo.findpeople.base.BaseFragment;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.LocationContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.LocationPresenter;
import com.mitavo.findpeople.mvp.ui.activity.AddContactsActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import job.time.part.com.utils.DateUtils;

/**
 * Map tab: it shows the device's own position, reports each valid fix to the server, and shows a
 * card for the first cared-for contact, with a popup listing up to three contacts.
 */
public class LocationFragment extends BaseFragment<LocationPresenter> implements LocationContract.IRecordPositionView {

    private MapView mLocationMapview;
    private LinearLayout mLocationLinearAdd;
    private BaiduMap mBaiduMap;
    // 定位相关
    private LocationClient mlocationClient;
    private String address;
    public MyLocationListener myListener;
    private Marker mMarker;
    private LatLng currentLL;
    private double currentLatitude;
    private double currentLongitude;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    //是否首次定位
    private boolean isFirstLoc = true;
    private MarkerOptions mMarkerOptions;
    private ImageView mLoIvPic;
    private TextView mLoTvPhone;
    private TextView mLoTvAddress;
    private TextView mLoTvTime;
    private ConstraintLayout mLocationCon;
    private TextView mLoTvSee;
    private TextView mLoTvGuiji;
    private DbController mDbController;
    private String mlatitude, mlongitude;
    private Handler mHandler;
    private PopupWindow popupBigPhoto;
    private RecyclerView recyclerView;
    private SeeListAdapter mSeeListAdapter;
    private boolean show = false;

    private String queryPhone;
    private List<CareListEntity.DataBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setToolbarVisible(false);
        mLocationMapview = (MapView) v.findViewById(R.id.location_mapview);
        mLocationLinearAdd = (LinearLayout) v.findViewById(R.id.location_linear_add);
        mLoIvPic = (ImageView) v.findViewById(R.id.lo_iv_pic);
        mLoTvPhone = (TextView) v.findViewById(R.id.lo_tv_phone);
        mLoTvAddress = (TextView) v.findViewById(R.id.lo_tv_address);
        mLoTvTime = (TextView) v.findViewById(R.id.lo_tv_time);
        mLoTvSee = (TextView) v.findViewById(R.id.lo_tv_see);
        mLoTvGuiji = (TextView) v.findViewById(R.id.lo_tv_guiji);
        mLocationCon = (ConstraintLayout) v.findViewById(R.id.location_con);
        mHandler = new Handler();
        //初始化数据库
        mDbController = DbController.getInstance(getActivity());
        //初始化地图
        initMap();
        mList = new ArrayList<>();
        mSeeListAdapter = new SeeListAdapter(getActivity());
        //加载接收者全部列表
        View pLayout = getLayoutInflater().inflate(R.layout.item_see_recycle, null);
        // The popup is focusable and gets a transparent background. Tapping outside does not close
        // it, so it closes through the toggle, a row click, or the back key.
        popupBigPhoto = new PopupWindow(pLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupBigPhoto.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupBigPhoto.setOutsideTouchable(false);
        recyclerView = (RecyclerView) pLayout.findViewById(R.id.see_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mSeeListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLoTvGuiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    mPresenter.phoneQuery(queryPhone, PreferenceUUID.getInstence().getUserId());
                }


            }
        });

        mLoTvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    if (!show) {
                        mLoTvSee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up, 0);
                    } else {
                        mLoTvSee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0);
                    }
                    if (popupBigPhoto.isShowing()) {
                        popupBigPhoto.dismiss();
                    } else {
                        popupBigPhoto.showAsDropDown(mLoTvSee, -50, 50);
                        popupBigPhoto.showAsDropDown(mLoTvSee);
                        popupBigPhoto.update();
                    }
                }
            }
        });

        // Whatever dismisses the popup, the arrow goes back to the down icon here.
        popupBigPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLoTvSee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0);

            }

        });

        mSeeListAdapter.setmOnItemClickListener(new SeeListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, int careId, String phone,String queryPhone) {
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    // Rows are only applied when the position exists in mList, which holds at most
                    // three entries. queryPhone comes from the adapter, not from mList.
                    if (mList.size() > position) {
                        mLoTvPhone.setText(phone);
                        mLoTvAddress.setText(mList.get(position).getArea_name());
                        mLoTvTime.setText(mList.get(position).getCreate_time());
                        LocationFragment.this.queryPhone = queryPhone;
                    }
                    if (popupBigPhoto.isShowing()) {
                        popupBigPhoto.dismiss();
                    }
                }

            }
        });

        mLocationLinearAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens right away and does not wait for the addPosition reply, since
                // updateaddPosition does nothing.
                MobclickAgent.onEvent(getActivity(), "location_add");
                mPresenter.addPosition(3);

                IntentUtils.getInstence().intent(getActivity(), AddContactsActivity.class);
            }
        });

    }

    @Override
    protected void afterCreate() {

    }

    private void initMap() {

        mLocationMapview.showScaleControl(false);//关闭显示比例尺控件
        mLocationMapview.showZoomControls(false);//关闭显示缩放按钮
        // 删除百度地图logo
        View child = mLocationMapview.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }


        mBaiduMap = mLocationMapview.getMap();

        mBaiduMap.setOnMapStatusChangeListener(mChangeListener);

        BaiduMapOptions options = new BaiduMapOptions().compassEnabled(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mlocationClient = new LocationClient(getActivity());
        myListener = new MyLocationListener();

        mlocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll coordinates match the Baidu map, so fixes can be drawn without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The scan span is in milliseconds, so the listener fires about every 60 s. Each valid fix
        // then triggers one recordPosition call.
        option.setScanSpan(60000);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setIsNeedAltitude(false);// 返回的定位结果不包含海拔高度
        mlocationClient.setLocOption(option);
        // LocationClient is started only once. Calling initMap again on a running client only
        // re-registers and re-configures it.
        if (mlocationClient.isStarted()) {

        } else {
            mlocationClient.start();
        }

        // NORMAL mode, direction arrow off, and null for the default location icon.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, null);
        mBaiduMap.setMyLocationConfigeration(config);
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy nulls mLocationMapview, so a callback that arrives after teardown stops
            // here instead of touching the map.
            if (location == null || mLocationMapview == null) {
                return;
            }
            mlatitude = String.valueOf(location.getLatitude());
            mlongitude = String.valueOf(location.getLongitude());
            // address is taken before the validity check, so a skipped reading still replaces the
            // address that updateRecordPosition stores later.
            address = location.getAddress().address;

            // 4.9E-324 is String.valueOf(Double.MIN_VALUE). A reading whose latitude prints as
            // that is not recorded, and the current* fields keep the last accepted fix, or 0.0
            // before any fix.
            if (!mlatitude.equals("4.9E-324")) {
                mlatitude = String.valueOf(location.getLatitude());
                mlongitude = String.valueOf(location.getLongitude());
                currentLL = new LatLng(location.getLatitude(), location.getLongitude());
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                String userId = PreferenceUUID.getInstence().getUserId();
                String userPhone = PreferenceUUID.getInstence().getUserPhone();
                // "".equals(null) is false, so this line cannot throw. The upload below runs only
                // when userId is both non-null and non-empty.
                boolean isLogin = !"".equals(userId);
                boolean isUserId = userId == null ? false : true;
                if (isLogin & isUserId) {
                    mPresenter.recordPosition(mlongitude, userId, mlatitude, address, userPhone);
                }
            }
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(currentLatitude)
                    .longitude(currentLongitude).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            Log.d("location", "currentLL----------" + String.valueOf(currentLL));

            // currentLL stays null until the first accepted reading. After that, every callback
            // re-centres the map at zoom 16, even if the user has panned away.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLL).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

    }

    /**
     * Returns group 1 of the last match, or target itself when nothing matches. Since "." stops at
     * a newline, "target lat: 23.1\ntarget lng: 113.2\ntarget screen x" with the lat pattern gives
     * "23.1".
     */
    private String latlng(String st, String target) {
        Matcher m = Pattern.compile(st).matcher(target);
        while (m.find()) {
            target = m.group(1);
        }
        return target;
    }

    private BaiduMap.OnMapStatusChangeListener mChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // This parses MapStatus.toString(), so it depends on that text containing "target lat:
            // …\ntarget lng" and "target lng: …\ntarget screen x". If the format differs, latlng
            // returns the whole string unchanged.
            String s = mapStatus.toString();
            // mlatitude and mlongitude are shared with the location listener. A finished pan or
            // zoom overwrites them, so updateRecordPosition saves the current* fix instead.
            mlatitude = latlng("target lat: (.*)\ntarget lng", s);
            mlongitude = latlng("target lng: (.*)\ntarget screen x", s);

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }
    };

    @Override
    public void updategetUserInfo(UserInfoEntity entity) {
        if (entity.getData().getIs_vip()==1) {
            IntentUtils.getInstence().intent(getActivity(), AddContactsActivity.class);
        } else {
            IntentUtils.getInstence().intent(getActivity(), PayInfoActivity.class);
        }
    }

    /**
     * This runs after the server accepts a position. It only updates an existing local row for the
     * user's phone, keeping its nickname. If no row exists, nothing is stored.
     */
    @Override
    public void updateRecordPosition(ResponseData data) {
        //离线地址存储
        String userPhone = PreferenceUUID.getInstence().getUserPhone();
        String date = DateUtils.getDate();
        UserDaoEntity userDaoEntity = new UserDaoEntity();
        userDaoEntity.setDate(date);
        userDaoEntity.setAddress(address);
        userDaoEntity.setLongitude(String.valueOf(currentLongitude));
        userDaoEntity.setLatitude(String.valueOf(currentLatitude));
        if (userPhone != null) {
            UserDaoEntity userDaoEntitys = mDbController.searchByWhere(userPhone);
            if (userDaoEntitys != null) {
                userDaoEntity.setNickName(userDaoEntitys.getNickName());
                mDbController.update(userDaoEntity, userPhone);
            }
        }

    }

    @Override
    public void updateaddPosition(ResponseData data) {

    }

    @Override
    public void updatephoneQuery(PhoneQueryEntity entity) {
        // 200 opens the trajectory for the returned phone, 204 means the contact has not agreed to
        // be followed, and any other code shows the server message.
        if (entity.getCode() == 200) {
            Bundle bundle = new Bundle();
            bundle.putString("queryPhone", entity.getData().getPhone());
            IntentUtils.getInstence().intent(getActivity(), TrajectoryActivity.class, bundle);
        } else if (entity.getCode() == 204) {
            //没有同意关注
            initDialogTipAgree(entity.getMsg());
        } else {
            initDialogTip(entity.getMsg());
        }
    }

    @Override
    public void updategetCallquery(CallQueryEntity entity) {

    }

    @Override
    public void updategetCareList(CareListEntity entity) {
        // An empty care list shows the add button and hides the contact card.
        if (entity.getData().size() == 0) {
            mLocationLinearAdd.setVisibility(View.VISIBLE);
            mLocationCon.setVisibility(View.GONE);
        } else {
            mLocationLinearAdd.setVisibility(View.GONE);
            mLocationCon.setVisibility(View.VISIBLE);
            mLoTvPhone.setText(entity.getData().get(0).getPhone());
            mLoTvAddress.setText(entity.getData().get(0).getArea_name());
            mLoTvTime.setText(entity.getData().get(0).getCreate_time());
            // The first contact is the default target for the trajectory button. The card shows
            // getPhone, but queries use getFphone.
            this.queryPhone = entity.getData().get(0).getFphone();
            if (mList != null) {
                mList.clear();
            }
            // Only the first three contacts go into the popup. Five contacts give three rows.
            for (int i = 0; i < entity.getData().size(); i++) {
                if (i < 3) {
                    mList.add(entity.getData().get(i));
                }
            }

            mSeeListAdapter.setList(mList);
        }

    }

    private void initDialogTipAgree(String data) {
        // The dialog is shown before its text is set. The tutorial button opens CourseUseActivity
        // and closes the dialog.
        AlertDialog aDialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.dialog_disagree_tip, null);
        TextView guardTvTip = (TextView) view.findViewById(R.id.guard_tv_tip);
        TextView guardTvCourse = (TextView) view.findViewById(R.id.guard_tv_course);
        TextView guardTvKnow = (TextView) view.findViewById(R.id.guard_tv_know);
        aDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        aDialog.setView(view);
        aDialog.show();
        guardTvTip.setText(data);
        guardTvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.getInstence().intent(getActivity(), CourseUseActivity.class);
                aDialog.dismiss();
            }
        });
        guardTvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
            }
        });
    }

    private void initDialogTip(String text) {
        DialogAttention dialogAttention = new DialogAttention(getActivity(), text);
        dialogAttention.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the presenter exists, so it is null-checked. onResume also requests
        // the care list, so one appearance may fetch it twice.
        if (isVisibleToUser) {
            if (mPresenter != null) {

                if (PreferenceUUID.getInstence().getUserId() != null) {
                    mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            if (PreferenceUUID.getInstence().getUserId() != null) {
                mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
            }
        }
        if (mLocationMapview != null) {
            mLocationMapview.onResume();
        }
        MobclickAgent.onPageStart("定位页面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationMapview != null) {
            mLocationMapview.onPause();
        }
        MobclickAgent.onPageEnd("定位页面");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the location layer and the map are torn down. Nulling the
        // map view makes any late callback return early.
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mLocationMapview != null) {
            mLocationMapview.onDestroy();
            mLocationMapview = null;
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

}
