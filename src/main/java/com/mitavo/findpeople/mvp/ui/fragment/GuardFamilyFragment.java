/*
 * Shows the signed-in user's list of cared-for people: a locally stored self row is merged ahead
 * of the rows returned by the presenter's care list. The list is reloaded from afterCreate,
 * onResume, the visibility hint and pull-to-refresh; each time both requests are sent only when
 * the stored user id or phone is non-null. Tapping a row leads to TrajectoryActivity, either at
 * once for the user's own phone or after a user-info VIP check followed by a phone query. The
 * queryPhone field carries the tapped phone across those asynchronous replies. A row's settings
 * sheet renames it or confirms its removal, and a successful reply reloads the list.
 */
package com.mitavo.findpeople.mvp.ui.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.GuardFamilyAdapter;
import com.mitavo.findpeople.base.BaseFragment;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.GuardFamilyContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.MessageShowEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UpdateCareEntity;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.GuardFamilyPresenter;
import com.mitavo.findpeople.mvp.ui.activity.AddContactsActivity;
import com.mitavo.findpeople.mvp.ui.activity.CourseUseActivity;
import com.mitavo.findpeople.mvp.ui.activity.MessageActivity;
import com.mitavo.findpeople.mvp.ui.activity.PayInfoActivity;
import com.mitavo.findpeople.mvp.ui.activity.SecurityActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.FrescoUtil;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import job.time.part.com.utils.DateUtils;

/**
 * Implements the view side of the contract: each presenter call made here returns its result
 * through the matching update method below, on which later steps depend.
 */
public class GuardFamilyFragment extends BaseFragment<GuardFamilyPresenter> implements GuardFamilyContract.IGuardFamilyView {


    /**
     * Message icon: it opens MessageActivity, and updategetMessageShow switches it between an
     * animated and a static image.
     */
    private SimpleDraweeView mGuardIvXiaoxi;
    private RecyclerView mGuardRecycle;
    private SmartRefreshLayout mGuardSmartRefresh;
    private LinearLayout mGuardLinearAdd;
    private ImageView mGuardIvAlert;
    private GuardFamilyAdapter mGuardFamilyAdapter;
    /**
     * Single list reused for every reply: updategetCareList clears it, puts the self row at index
     * 0, appends the server rows and hands it to the adapter.
     */
    private List<CareListEntity.DataBean> mList;
    private int type = 0;
    /**
     * Local store holding the self row that initView writes and updategetCareList reads back.
     */
    private DbController mDbController;
    /**
     * Phone of the last tapped row, kept because the VIP reply arrives later in updategetUserInfo;
     * a second tap before that reply replaces it, so the latest tap is the one queried.
     */
    private String queryPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guardfamily;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        mGuardIvXiaoxi = view.findViewById(R.id.guard_iv_xiaoxi);
        mGuardRecycle = view.findViewById(R.id.guard_recycle);
        mGuardSmartRefresh = view.findViewById(R.id.guard_smartRefresh);
        mGuardLinearAdd = view.findViewById(R.id.guard_linear_add);
        mGuardIvAlert = view.findViewById(R.id.guard_iv_alert);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mGuardRecycle.setLayoutManager(linearLayoutManager);


        mDbController = DbController.getInstance(getActivity());
        mList = new ArrayList<>();

        if (null != PreferenceUUID.getInstence().getUserPhone()) { /*判断userPhone是否存在，存在存本地信息，不存在存0*/

            String nickPhone = PreferenceUUID.getInstence().getUserPhone();
            String date = DateUtils.getDate();
            UserDaoEntity userDaoEntity = new UserDaoEntity();
            userDaoEntity.setPhone(nickPhone);
            userDaoEntity.setNickName("我自己");
            userDaoEntity.setDate(date);
            // The date written here is what updategetCareList later shows as the self row's create
            // time.
            mDbController.insertOrReplace(userDaoEntity);
        } else {
            String date = DateUtils.getDate();
            UserDaoEntity userDaoEntity = new UserDaoEntity();
            userDaoEntity.setPhone("0");
            userDaoEntity.setNickName("我自己");
            userDaoEntity.setDate(date);
            mDbController.insertOrReplace(userDaoEntity);
        }

        mGuardFamilyAdapter = new GuardFamilyAdapter(getActivity());
        mGuardRecycle.setAdapter(mGuardFamilyAdapter);
        // The settings callback receives the row id, which for the self row is 0 because
        // updategetCareList builds it that way.
        mGuardFamilyAdapter.setmOnSetClickListener(new GuardFamilyAdapter.OnRecyclerSetClickListener() {
            @Override
            public void onSetClick(int position, String acpect_user, int id) {
                initDialogSet(id);
            }
        });

        mGuardFamilyAdapter.setmOnItemClickListener(new GuardFamilyAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, int id, String acpect_user) {
                //电话要带过去
                queryPhone = acpect_user;
                mPresenter.addPosition(2);
                // Only the user's own phone skips the VIP check; if no user phone is stored,
                // equals(null) is false, so even the self row saved as "0" goes through
                // getUserInfo.
                if (acpect_user.equals(PreferenceUUID.getInstence().getUserPhone())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("queryPhone",acpect_user);
                    IntentUtils.getInstence().intent(getActivity(), TrajectoryActivity.class,bundle);
                }else {
                    // The reply comes back in updategetUserInfo, which reads queryPhone set just
                    // above.
                    mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
                }
            }
        });

        mGuardSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 2000 ms delay, not when the replies arrive.
                mGuardSmartRefresh.finishRefresh(2000);
                if (null!=PreferenceUUID.getInstence().getUserId()){
                    mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
                }
                if (null!=PreferenceUUID.getInstence().getUserPhone()) {
                    mPresenter.getMessageShow(PreferenceUUID.getInstence().getUserPhone());
                }
            }
        });

    }


    @Override
    protected void setListener() {
        super.setListener();
        mGuardIvXiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "message_in");
                // addPosition runs before the login check, so it is sent even when the user is
                // redirected to login; the call sites pass 1 here, 2 on a row tap and 3 on the add
                // button.
                mPresenter.addPosition(1);
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                    return;
                }
                IntentUtils.getInstence().intent(getActivity(), MessageActivity.class);
            }
        });
        mGuardLinearAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "guard_add");
                mPresenter.addPosition(3);
                // Unlike the message and alert icons, the add button has no login check.
                IntentUtils.getInstence().intent(getActivity(), AddContactsActivity.class);
            }
        });

        mGuardIvAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "security_in");

                // The alert icon checks login but makes no addPosition call.
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    mActivity.reStartLogin();
                    return;
                }
                IntentUtils.getInstence().intent(getActivity(), SecurityActivity.class);
            }
        });
    }

    /**
     * 设置
     */
    private void initDialogSet(int id) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guard_set, null, false);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ImageView set_iv_cancel = dialog.findViewById(R.id.set_iv_cancel);
        EditText set_et_name = dialog.findViewById(R.id.set_et_name);
        Button set_btn_relieve = dialog.findViewById(R.id.set_btn_relieve);
        Button set_btn_confirm = dialog.findViewById(R.id.set_btn_confirm);
        dialog.show();

        set_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        set_btn_relieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is a separate AlertDialog, so dismissing the sheet right after
                // does not close it.
                initDialogRelieve(id);
                dialog.dismiss();
            }
        });
        set_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = set_et_name.getText().toString().trim();
                // Input made only of spaces trims to "" and is rejected here, leaving the sheet
                // open for another try.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入你对他的称呼");

                } else {
                    /*修改备注*/
                    mPresenter.careUpdesc(String.valueOf(id), name);
                    // The sheet closes immediately; the outcome toast and reload come later in
                    // updatecareUpdesc.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 解除
     */
    private void initDialogRelieve(int mId) {
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remove_tip, null, false);
        TextView re_tv_cancel = view.findViewById(R.id.re_tv_cancel);
        TextView re_tv_confirm = view.findViewById(R.id.re_tv_confirm);
        builder.getWindow().setBackgroundDrawableResource(R.color.transparency);
        builder.setView(view);
        builder.setCanceledOnTouchOutside(false);
        builder.show();

        re_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        re_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*解除关注*/
                mPresenter.delCareFor(String.valueOf(mId));
                builder.dismiss();
            }
        });
    }

    @Override
    public void updateaddPosition(ResponseData responseData) {

    }


    @Override
    public void updategetUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity.getData().getIs_vip() == 1) {
            mPresenter.phoneQuery(queryPhone, PreferenceUUID.getInstence().getUserId());
        } else {
            /*不是Vip*/
            IntentUtils.getInstence().intent(getActivity(), PayInfoActivity.class);

        }
    }

    @Override
    public void updatephoneQuery(PhoneQueryEntity phoneQueryEntity) {
      if (phoneQueryEntity.getCode()==200){
           Bundle bundle = new Bundle();
          bundle.putString("queryPhone",phoneQueryEntity.getData().getPhone());
          IntentUtils.getInstence().intent(getActivity(), TrajectoryActivity.class,bundle);
      }else if (phoneQueryEntity.getCode() == 204){
          initDialogTipAgree(phoneQueryEntity.getMsg());
      }else {
          initDialogTip(phoneQueryEntity.getMsg());
      }
    }

    /**
     * Shows the server message, with one button opening CourseUseActivity and another that only
     * closes the dialog; the text is set after show, on the already inflated view.
     */
    private void initDialogTipAgree(String message) {
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.dialog_disagree_tip, null);
        TextView guard_tv_tip = view.findViewById(R.id.guard_tv_tip);
        TextView guard_tv_course = view.findViewById(R.id.guard_tv_course);
        TextView guard_tv_know = view.findViewById(R.id.guard_tv_know);
        builder.getWindow().setBackgroundDrawableResource(R.color.transparency);
        builder.setView(view);
        builder.show();
        guard_tv_tip.setText(message);
        guard_tv_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.getInstence().intent(getActivity(), CourseUseActivity.class);
                builder.dismiss();
            }
        });
        guard_tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    /**
     * Fallback for any phone-query code other than 200 or 204.
     */
    private void initDialogTip(String message) {
        new DialogAttention(getActivity(), message).show();
    }

    @Override
    public void updategetAbout(AboutEntity aboutEntity) {
    }

    @Override
    public void updategetCareList(CareListEntity entity) {
        mList.clear();
        // The self row is looked up under the key initView stored it with: the user phone, or "0"
        // without one; when nothing is found, only server rows are shown.
        String selfPhone = PreferenceUUID.getInstence().getUserPhone();
        UserDaoEntity userDaoEntity = mDbController.searchByWhere(null != selfPhone ? selfPhone : "0");

        if (null != userDaoEntity) {
            CareListEntity.DataBean dataBean = new CareListEntity.DataBean();
            dataBean.setPhone(userDaoEntity.getPhone());
            dataBean.setDescribe(userDaoEntity.getNickName());
            dataBean.setCreate_time(userDaoEntity.getDate());
            dataBean.setArea_name(userDaoEntity.getAddress());
            // Id 0 marks the self row, and the settings sheet passes it on as "0" to careUpdesc or
            // delCareFor.
            dataBean.setId(0);
            mList.add(0, dataBean);
        }
        if (entity.getData().size() != 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                mList.add(entity.getData().get(i));
            }
        }

        // The same list object is passed every time, so the adapter sees the rebuilt contents.
        mGuardFamilyAdapter.setList(mList);
    }

    @Override
    public void updatedelCareFor(ResponseData responseData) {
        if (responseData.getCode() == 200) {
            showToast(responseData.getMsg());
            if (null!=PreferenceUUID.getInstence().getUserId()){
                mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
            }
        } else {
            showToast(responseData.getMsg());
        }
    }

    @Override
    public void updategetMessageShow(MessageShowEntity messageShowEntity) {

        if(messageShowEntity.isData()) {
            FrescoUtil.setGifPic("res://"+getActivity().getPackageName()+"/"+R.drawable.icon_xinxi,mGuardIvXiaoxi);
        } else {
            mGuardIvXiaoxi.setImageURI(Uri.parse("res:///"+R.drawable.icon_xiaoxi));
        }


    }

    @Override
    public void updatecareUpdesc(UpdateCareEntity updateCareEntity) {
        if (updateCareEntity.getCode() == 200) {
            showToast(updateCareEntity.getMsg());
            if (null!=PreferenceUUID.getInstence().getUserId()){
                mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
            }
        } else {
            showToast(updateCareEntity.getMsg());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mPresenter != null) {
            // 进行加载数据操作
            if (null!=PreferenceUUID.getInstence().getUserId()){
                mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
            }
            if (null!=PreferenceUUID.getInstence().getUserPhone()){
                mPresenter.getMessageShow(PreferenceUUID.getInstence().getUserPhone());
            }

        }

    }

    @Override
    protected void afterCreate() {
        if (null!=PreferenceUUID.getInstence().getUserId()){
            mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
        }
        if (null!=PreferenceUUID.getInstence().getUserPhone()) {
            mPresenter.getMessageShow(PreferenceUUID.getInstence().getUserPhone());
        }
    }

    @Override
    protected GuardFamilyPresenter createPresenter() {
        return new GuardFamilyPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("首页我关心的人");
        MobclickAgent.onResume(getActivity());
        if (mPresenter != null){
            if (null!=PreferenceUUID.getInstence().getUserId()){
                mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
            }
            if (null!=PreferenceUUID.getInstence().getUserPhone()) {
                mPresenter.getMessageShow(PreferenceUUID.getInstence().getUserPhone());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页我关心的人");
        MobclickAgent.onPause(getActivity());
    }

}
