/*
 * Lists the user's emergency contacts so one can be picked and its phone number returned to the
 * activity that started this one. The list is requested on create and on pull-to-refresh, but only
 * when a user id is stored. updategetCareList switches between an empty-state scroll view and the
 * list container and feeds the adapter. Tapping a row returns the phone under "list_phone" with
 * result code 1001, which SecurityActivity reads for its request code 2.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.CareListAdapter;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.CareListContract;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.CareListPresenter;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择紧急联系人列表（如果没有联系人则提示添加）
 */
public class SelectContactActivity extends BaseActivity<CareListPresenter> implements CareListContract.ICareListView{

    private RecyclerView mCareRecycle;
    private CareListAdapter mCareListAdapter;
    private SmartRefreshLayout mCareSmartRefresh;
    private TextView mConTvBack;
    /**
     * Last non-empty list given to the adapter; starts empty in initData.
     */
    private List<CareListEntity.DataBean> mList;
    private ConstraintLayout mSelectHave;
    private ScrollView mSelectNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without a stored user id no request is made and the screen keeps its initial layout.
        if(PreferenceUUID.getInstence().getUserId()!=null){
            mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
        }
    }

    @Override
    protected void initView() {
        mCareRecycle = findViewById(R.id.care_recycle);
        mCareSmartRefresh = findViewById(R.id.care_smartRefresh);
        mConTvBack = findViewById(R.id.con_tv_back);
        mSelectHave = findViewById(R.id.select_have);
        mSelectNo = findViewById(R.id.select_no);

        initToolbar("选择紧急联系人");

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCareRecycle.setLayoutManager(linearLayoutManager);

        // The adapter stays empty until updategetCareList passes it a non-empty list.
        mList = new ArrayList<>();
        mCareListAdapter = new CareListAdapter(this);

        mCareRecycle.setAdapter(mCareListAdapter);
        //TODO 选择联系人并返回其手机号
        mCareListAdapter.setmOnrecyclerDelClickListener(new CareListAdapter.OnRecyclerClickListener() {

            @Override
            public void onClick(int index, int position,String name,String phone) {
                //返回一个Bundle数据
                Bundle bundle = new Bundle();
                // The key "list_phone" and code 1001 must match what SecurityActivity checks in
                // onActivityResult, or the number is ignored there.
                bundle.putString("list_phone",phone);
                //获取Intent对象，并使用静态方法将Bundle数据放进Intent中携带
                IntentUtils.getInstence().setResult(SelectContactActivity.this,bundle,1001);
            }
        });

        mCareSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more fetches nothing; it only schedules finishLoadmore after 2000 ms.
                mCareSmartRefresh.finishLoadmore(2000);
            }
        });
        mCareSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 2000 ms regardless of the reply, and the refetch is
                // skipped when no user id is stored.
                mCareSmartRefresh.finishRefresh(2000);
                if(PreferenceUUID.getInstence().getUserId()!=null){
                    mPresenter.getCareList(PreferenceUUID.getInstence().getUserId());
                }
            }
        });
    }

    @Override
    protected CareListPresenter createPresenter() {
        return new CareListPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mConTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no 1001 result, so the caller leaves its phone field
                // unchanged.
                SelectContactActivity.this.finish();
            }
        });
    }

    @Override
    public void startIntent() {

    }

    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    public void updategetCareList(CareListEntity careListEntity) {
        // An empty list shows the empty view and hides the list, but does not clear the adapter,
        // so any earlier rows stay in it.
        if(careListEntity.getData().size() == 0){
            mSelectNo.setVisibility(View.VISIBLE);
            mSelectHave.setVisibility(View.GONE);
        }else{
            mSelectNo.setVisibility(View.GONE);
            mSelectHave.setVisibility(View.VISIBLE);
            mList =careListEntity.getData();
            mCareListAdapter.setList(mList);
        }
    }
    //VIP验证
    @Override
    public void updategetUserInfo(UserInfoEntity userInfoEntity) {
        //判断是否为VIP用户
        if(userInfoEntity.getData().getIs_vip() != 1){
            // Any is_vip other than 1 opens the pay page; a VIP reply changes nothing on this
            // screen.
            IntentUtils.getInstence().intent(this, PayInfoActivity.class);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPageEnd in onPause.
        MobclickAgent.onPageStart("选择紧急联系人列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择紧急联系人列表");
        MobclickAgent.onPause(this);
    }
}
