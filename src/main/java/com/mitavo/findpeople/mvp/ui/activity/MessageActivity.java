/*
 * Shows the user's notices in a list and lets them accept a follow request through a confirmation
 * dialog. On create and on each pull-to-refresh it asks the presenter for notices keyed by the
 * stored user phone, and the presenter answers through updategetNotice, which hands the list to
 * the adapter. Tapping accept on a row opens a dialog whose receive button calls agreeCareFor.
 * That reply is shown as a toast and the notice list is requested again. Analytics page timing
 * starts in onResume and ends in onPause.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.MessageAdapter;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.MessageContract;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.MessagePresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息列表，关注邀请
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.IMessageView{


    private RecyclerView mMsgRecycle;
    private MessageAdapter mMessageAdapter;
    private SmartRefreshLayout mMsgSmartRefresh;
    /**
     * Last list handed to the adapter; initData starts it empty and updategetNotice replaces it.
     */
    private List<NoticeEntity.DataBean> mList;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // First load of notices, keyed by the phone number kept in preferences rather than the
        // user id.
        mPresenter.getNotice(PreferenceUUID.getInstence().getUserPhone());
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void initView() {
        mMsgRecycle = findViewById(R.id.msg_recycle);
        mMsgSmartRefresh = findViewById(R.id.msg_smartRefresh);
        initToolbar("消息");
    }

    @Override
    protected void initData() {

        // Needs initView to have run first, since mMsgRecycle is only assigned there.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMsgRecycle.setLayoutManager(linearLayoutManager);

        mList = new ArrayList<>();
        // The adapter starts with no rows; they appear only once updategetNotice calls setList.
        mMessageAdapter = new MessageAdapter(this);

        mMsgRecycle.setAdapter(mMessageAdapter);

        //TODO 同意关注,接受提醒
        mMessageAdapter.setOnRecyclerAcceptClickListener(new MessageAdapter.OnRecyclerAcceptClickListener() {
            @Override
            public void onAcceptClick(int position, int noticeId) {
                // The second argument is the notice id (see MessageAdapter). The dialog later sends
                // it as the id for agreeCareFor.
                initDialogTip(noticeId);
            }
        });

        mMsgSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests no further page. It only schedules finishLoadmore after 2000
                // ms.
                mMsgSmartRefresh.finishLoadmore(2000);
            }
        });
        mMsgSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed after 2000 ms whether or not the reply has arrived by then;
                // the fetch itself matches the one in afterCreate.
                mMsgSmartRefresh.finishRefresh(2000);
                mPresenter.getNotice(PreferenceUUID.getInstence().getUserPhone());
            }
        });
    }

    //TODO 接受提醒弹出框
    private void  initDialogTip(int noticeId){
        // A new dialog is built on every accept tap, and the receive listener captures this call's
        // noticeId.
        AlertDialog dialogAdd = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_message_tip, null, false);
        ImageView msgIvCancel = dialogView.findViewById(R.id.msg_iv_cancel);
        TextView msgTvReceive = dialogView.findViewById(R.id.msg_tv_receive);
        TextView msgTvRefuse = dialogView.findViewById(R.id.msg_tv_refuse);

        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialogAdd.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // Touches outside do not close it, so only the cancel icon, refuse or receive dismiss the
        // dialog.
        dialogAdd.setCanceledOnTouchOutside(false);
        dialogAdd.setView(dialogView);
        dialogAdd.show();

        msgIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAdd.dismiss();
            }
        });
        msgTvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refusing sends nothing to the presenter; like the cancel icon it only closes the
                // dialog.
                dialogAdd.dismiss();
            }
        });
        msgTvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice id, as a string, is what the presenter receives for the agreement.
                mPresenter.agreeCareFor(String.valueOf(noticeId));
                // Closed straight after the request, without waiting for the reply, which arrives
                // later in updateagreeCareFor.
                dialogAdd.dismiss();
            }
        });
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void updategetNotice(NoticeEntity noticeEntity) {
        // The reply's list replaces the adapter's data; an empty one clears the rows.
        mList = noticeEntity.getData();
        mMessageAdapter.setList(mList);
    }

    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    public void updateagreeCareFor(ResponseData responseData) {
        // The server message is shown, then the notices are fetched again so the list is reloaded
        // after the agreement.
        showToast(responseData.getMsg());
        mPresenter.getNotice(PreferenceUUID.getInstence().getUserPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause for the analytics
        // pairing to hold.
        MobclickAgent.onPageStart("消息页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息页面");
        MobclickAgent.onPause(this);
    }
}
