/*
 * The "mine" screen shows the login phone, a nickname read from the local database, and a VIP
 * state fetched through MinePresenter. Its rows open other activities, a share sheet, a nickname
 * editor and a customer-service chat. initView looks up the views and the DbController that
 * setListener, afterCreate and the presenter callbacks later use. Clicks go to the presenter,
 * whose replies come back through the updateget… methods. The share sheet records its target in
 * the type field before calling getAbout, and updategetAbout reads it when the reply arrives. Most
 * rows log an analytics event first, and several send the user to login when not logged in.
 */
package com.mitavo.findpeople.mvp.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseFragment;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.MineContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.MinePresenter;
import com.mitavo.findpeople.mvp.ui.activity.ContactsListActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseLocationActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.SettingActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.utils.WxShareUtil;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import job.time.part.com.utils.DateUtils;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.IMineView {

    private RelativeLayout mMineRl;
    private ImageView mMineIvHeadpic;
    private RelativeLayout mMineRlVip;
    private TextView mMineTvGuiji;
    private LinearLayout mMineLinearGuiji;
    private TextView mMineTvContacts;
    private LinearLayout mMineLinearContacts;
    private TextView mMineTvCourse;
    private LinearLayout mMineLinearCourse;
    private TextView mMineTvShare;
    private LinearLayout mMineLinearShare;
    private TextView mMineTvLocation;
    private LinearLayout mMineLinearLocation;
    private LinearLayout mMineLinearService;
    private ImageView mMineIvSet;
    private TextView mMineTvUsername;
    private TextView mMineTvVipText;
    private TextView mMineTvVipStatus;
    private TextView mMineTvVipTip;
    /**
     * Last VIP flag from the server: 1 selects the unlocked texts, any other value the locked
     * texts with the upgrade button.
     */
    private int is_vip;
    /**
     * Share target set by the share sheet just before getAbout: 1 friend, 2 moments; at its
     * initial 0 a getAbout reply shares nothing.
     */
    private int type;
    private TextView mMineTvPhone;
    /**
     * Assigned in initView and used by afterCreate and initNickname, so both rely on initView
     * having run first.
     */
    private DbController mDbController;
    /**
     * Input of the most recently opened nickname dialog; each call to initDialogUpdate reassigns
     * it.
     */
    private EditText nickname;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void afterCreate() {
        // 本地数据库查询
        UserDaoEntity entity = mDbController.searchByWhere(PreferenceUUID.getInstence().getUserPhone());
        if (entity != null) {
            mMineTvUsername.setText(entity.getNickName());
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        // Every field looked up here is dereferenced later by setListener, afterCreate or the
        // presenter callbacks, so a missing id in fragment_mine surfaces there as a null view.
        mMineIvSet = (ImageView) view.findViewById(R.id.mine_iv_set);
        mMineIvHeadpic = (ImageView) view.findViewById(R.id.mine_iv_headpic);
        mMineTvPhone = (TextView) view.findViewById(R.id.mine_tv_phone);
        mMineTvUsername = (TextView) view.findViewById(R.id.mine_tv_username);
        mMineTvVipText = (TextView) view.findViewById(R.id.mine_tv_vip_text);
        mMineTvVipTip = (TextView) view.findViewById(R.id.mine_tv_vip_tip);
        mMineTvVipStatus = (TextView) view.findViewById(R.id.mine_tv_vip_status);
        mMineRlVip = (RelativeLayout) view.findViewById(R.id.mine_rl_vip);
        mMineRl = (RelativeLayout) view.findViewById(R.id.mine_rl);
        mMineTvGuiji = (TextView) view.findViewById(R.id.mine_tv_guiji);
        mMineLinearGuiji = (LinearLayout) view.findViewById(R.id.mine_linear_guiji);
        mMineTvContacts = (TextView) view.findViewById(R.id.mine_tv_contacts);
        mMineLinearContacts = (LinearLayout) view.findViewById(R.id.mine_linear_contacts);
        mMineTvCourse = (TextView) view.findViewById(R.id.mine_tv_course);
        mMineLinearCourse = (LinearLayout) view.findViewById(R.id.mine_linear_course);
        mMineTvShare = (TextView) view.findViewById(R.id.mine_tv_share);
        mMineLinearShare = (LinearLayout) view.findViewById(R.id.mine_linear_share);
        mMineTvLocation = (TextView) view.findViewById(R.id.mine_tv_location);
        mMineLinearLocation = (LinearLayout) view.findViewById(R.id.mine_linear_location);
        mMineLinearService = (LinearLayout) view.findViewById(R.id.mine_linear_service);
        //获取本地数据数据库
        mDbController = DbController.getInstance(getActivity());
        // 判断是否登录
        if (PreferenceUUID.getInstence().isUserLogin()){
             if (PreferenceUUID.getInstence().getUserPhone() != null){
                 mMineTvPhone.setText(PreferenceUUID.getInstence().getUserPhone());
             }
        }else{
            mMineTvPhone.setText("点击登录");
        }
        // An empty user id skips the request, so the VIP texts stay as the layout defines them
        // until updategetUserInfo runs.
        String userId = PreferenceUUID.getInstence().getUserId();
        if (!userId.isEmpty()) {
            // 请求后台数据库
            mPresenter.getUserInfo(userId);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each handler logs its own analytics event key before acting, so the key names are what
        // the statistics are grouped by.
        mMineIvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_set");
                IntentUtils.getInstence().intent(getActivity(), SettingActivity.class);
            }
        });
        // 手机号
        mMineTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                }
            }
        });
        // 昵称
        mMineTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    initDialogUpdate();
                }
            }
        });
        // 升级界面
        mMineTvVipStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_status");
                IntentUtils.getInstence().intent(getActivity(), PayInfoActivity.class);
            }
        });
        // 轨迹
        mMineLinearGuiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_guiji");
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    // 添加统计轨迹
                    mPresenter.addPosition(7);
                    Bundle bundle = new Bundle();
                    // Passes the user's own phone as queryPhone, so the trajectory screen queries
                    // the current user.
                    bundle.putString("queryPhone", PreferenceUUID.getInstence().getUserPhone());
                    IntentUtils.getInstence().intent(getActivity(), TrajectoryActivity.class, bundle);
                }
            }
        });
        // 通讯录
        mMineLinearContacts.setOnClickListener(new View.OnClickListener() {
            // Unlike the track and share rows, contacts and course open without a login check.
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_contacts");
                // 添加统计轨迹
                mPresenter.addPosition(15);
                IntentUtils.getInstence().intent(getActivity(), ContactsListActivity.class);

            }
        });
        // 使用课程
        mMineLinearCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_use_course");
                // 添加统计轨迹
                mPresenter.addPosition(16);
                IntentUtils.getInstence().intent(getActivity(), CourseUseActivity.class);
            }
        });
        // 分享
        mMineLinearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_share");
                // 判断用户是否登录
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                } else {
                    // 添加统计轨迹
                    mPresenter.addPosition(17);
                    initDialogShare();
                }
            }
        });
        // 定位教程
        mMineLinearLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_location_course");
                IntentUtils.getInstence().intent(getActivity(), CourseLocationActivity.class);
            }
        });
        // 客服
        mMineLinearService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"mine_service");
                // The chat only opens once both storage permissions are held; see
                // checkAndRequestPermission.
                checkAndRequestPermission();
            }
        });
    }

    /**
     * Builds a fresh bottom sheet per call; both share rows dismiss it, store the target in type
     * and ask the presenter for share data, and sharing happens later in updategetAbout.
     */
    private void initDialogShare() {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_share, null);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        LinearLayout weixinLayout = (LinearLayout) dialog.findViewById(R.id.share_linear_weixin);
        LinearLayout quanLayout = (LinearLayout) dialog.findViewById(R.id.share_linear_quan);
        TextView cancelView = (TextView) dialog.findViewById(R.id.share_tv_cancel);
        // Showing before the listeners are attached is harmless because clicks are only delivered
        // once the sheet is on screen.
        dialog.show();
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 调用微信分享api
                type = 1;
                mPresenter.getAbout();
            }
        });
        quanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 调用朋友圈分享api
                type = 2;
                mPresenter.getAbout();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 昵称修改
    private void initDialogUpdate() {
        // Builds a fresh bottom sheet per call and points the nickname field at its input.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_nickname, null, false);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ImageView cancelView = (ImageView) dialog.findViewById(R.id.nick_iv_cancel);
        nickname = (EditText) dialog.findViewById(R.id.nick_et_name);
        Button button = (Button) dialog.findViewById(R.id.nick_btn_confirm);
        dialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPhone = PreferenceUUID.getInstence().getUserPhone();
                // Trimming turns an all-space entry such as "   " into an empty string, which only
                // shows the toast and keeps the dialog open.
                String mNickname = nickname.getText().toString().trim();
                if (TextUtils.isEmpty(mNickname)){
                    showToast("请输入您的昵称");
                    return;
                }
                //请求数据库
                initNickname(userPhone, mNickname);
                dialog.dismiss();
            }
        });

    }

    //修改数据方法
    private void initNickname(String mUserPhone, String mNickname) {
        // Takes a new date stamp for the record; if no record matches the phone nothing is stored,
        // yet the label still changes, so the name is lost the next time afterCreate reads the
        // database.
        String date = DateUtils.getDate();
        UserDaoEntity entity = mDbController.searchByWhere(mUserPhone);
        if (entity != null){
            entity.setDate(date);
            entity.setAddress(entity.getAddress());
            entity.setLongitude(entity.getLongitude());
            entity.setLatitude(entity.getLatitude());
            entity.setNickName(mNickname);
            // Writes back through the controller keyed by the same phone used for the lookup.
            mDbController.update(entity,mUserPhone);
        }
        // 更新UI
        mMineTvUsername.setText(mNickname);

    }

    @Override
    public void updategetAbout(AboutEntity entity) {
        // Reads url, title and description from the reply's data; the thumbnail is always the
        // bundled logo, and a null url skips sharing entirely.
        String share_url = entity.getData().getShare_url();
        String share_title = entity.getData().getShare_title();
        String share_describe = entity.getData().getShare_describe();
        entity.getData().getShare_img();
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
        if (entity.getData().getShare_url() != null) {
            // Uses the type stored by the share sheet: 1 sends to WECHAT_FRIEND, 2 to
            // WECHAT_MOMENT, any other value sends nothing.
            if (type == 1) {
                WxShareUtil.WxUrlShare(getActivity(), share_url, share_title, share_describe, thumbBmp, WxShareUtil.WECHAT_FRIEND);
            } else if (type == 2) {
                WxShareUtil.WxUrlShare(getActivity(), share_url, share_title, share_describe, thumbBmp, WxShareUtil.WECHAT_MOMENT);
            }
        }
    }

    @Override
    public void updategetUserInfo(UserInfoEntity entity) {

        // Fills the VIP block from the server reply; unlocked hides the upgrade button, locked
        // shows it again, so repeated replies from onResume switch it correctly either way.
        is_vip = entity.getData().getIs_vip();
        if (is_vip == 1){
            //已购买
            mMineTvVipText.setText("功能已解锁");
            mMineTvVipTip.setText("终身免费使用");
            mMineTvVipStatus.setVisibility(View.GONE);
        }else {
            //未购买
            mMineTvVipText.setText("功能未解锁");
            mMineTvVipTip.setText("解锁使用更多功能");
            mMineTvVipStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both callbacks ignore the reply; nothing in this fragment reacts to it.
     */
    @Override
    public void updategetEditstauts(ResponseData data) {

    }

    @Override
    public void updateaddPosition(ResponseData data) {

    }

    /**
     * Collects only the storage permissions not yet granted, e.g. read granted and write missing
     * gives a one-element array; with nothing missing the chat opens at once, otherwise the system
     * prompt is shown and onRequestPermissionsResult continues.
     */
    private void checkAndRequestPermission() {
        List<String> permissionsTodo = new ArrayList<String>();
        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsTodo.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsTodo.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsTodo.size() == 0) {
            startActivity(new MQIntentBuilder(getActivity()).build());
        } else {
            String[] permissions = new String[permissionsTodo.size()];
            permissionsTodo.toArray(permissions);
            // Request code 1024 is the one onRequestPermissionsResult matches to open the chat
            // after the prompt.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns false on the first denial and true otherwise, so an empty result array counts as all
     * granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1024 is handled; results for any other request code fall through and are
        // ignored.
        switch (requestCode) {
            case 1024: {
                if (hasAllPermissionsGranted(grantResults)) {
                    // Opens the chat only when every requested permission was granted; a denial
                    // leaves the user on this screen with no message.
                    startActivity(new MQIntentBuilder(getActivity()).build());
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is paired with onPageEnd in onPause under the same page name, so the two
        // strings must stay equal.
        MobclickAgent.onPageStart("我的页面"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // 判断是否登录
        if (PreferenceUUID.getInstence().isUserLogin()){
            if (PreferenceUUID.getInstence().getUserPhone() != null){
                mMineTvPhone.setText(PreferenceUUID.getInstence().getUserPhone());
            }
        }else{
            mMineTvPhone.setText("点击登录");
        }
        String userId = PreferenceUUID.getInstence().getUserId();
        if (!userId.isEmpty()) {
            // 请求后台数据库
            mPresenter.getUserInfo(userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的页面");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the chat service when the fragment is destroyed, whether or not the chat was
        // opened.
        MQManager.getInstance(getActivity()).closeMeiqiaService();
    }


}
