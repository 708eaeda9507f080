/*
 * Emergency alert screen: sends an alert to the user's emergency contacts or adds a new contact,
 * with both actions gated on login and VIP status. Each button records its action in type and asks
 * the presenter for user info. updategetUserInfo then branches: a non-VIP user goes to
 * PayInfoActivity, type 1 fetches the contact list and type 2 opens the add-contact sheet. An
 * empty contact list leads to a tip dialog that offers the add sheet, while a non-empty one
 * triggers sendMessage. The add sheet fills its phone field from the system contact picker
 * (request code 0, after permission request 1024) or from SelectContactActivity (request code 2,
 * result 1001), then validates the number and calls addContacts.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.SecurityContract;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.SecurityPresenter;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import job.time.part.com.ui.InputFilteEditText;
import job.time.part.com.utils.RegularUtils;

/**
 *  紧急报警添加
 */
public class SecurityActivity extends BaseActivity<SecurityPresenter> implements SecurityContract.ISecurityView{


    private ImageView mSecurityIvImg;
    private TextView mSecurityTvSend;
    private LinearLayout mSecurityLinearAdd;

    /**
     * Phone field of the most recently opened add sheet. It is assigned only in initDialogAdd, and
     * onActivityResult writes picked numbers into it.
     */
    private InputFilteEditText mSeEtPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_security;
    }

    @Override
    protected void initView() {
        initToolbar("紧急报警");

        mSecurityIvImg = findViewById(R.id.security_iv_img);
        mSecurityTvSend = findViewById(R.id.security_tv_send);
        mSecurityLinearAdd = findViewById(R.id.security_linear_add);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SecurityPresenter createPresenter() {
        return new SecurityPresenter(this);
    }

    /**
     * Records which button started the pending getUserInfo request: 0 before any tap, 1 for
     * sending the alert, 2 for adding a contact. With 0, a VIP reply does nothing.
     */
    private int type = 0;
    @Override
    protected void setListener() {
        super.setListener();
        //TODO 发送短信提醒
        mSecurityTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟
                MobclickAgent.onEvent(SecurityActivity.this,"security_send");
                //是否登录
                if(PreferenceUUID.getInstence().isUserLogin()){
                    // Set before the request, because the reply in updategetUserInfo carries no
                    // hint of which button asked.
                    type = 1;
                    //是否为VIP
                    mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
                }else{
                    // When the user is not logged in, no user-info request is made and type keeps
                    // its previous value.
                    reStartLogin();
                }
            }
        });
        //TODO 添加联系人
        mSecurityLinearAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SecurityActivity.this,"security_add");
                if(PreferenceUUID.getInstence().isUserLogin()){
                    type = 2;
                    //是否为VIP
                    mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
                }else{
                    reStartLogin();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    public void updateaddContacts(ResponseData responseData) {
        showToast(responseData.getMsg());
    }

    @Override
    public void updategetUserInfo(UserInfoEntity userInfoEntity) {
        // Only is_vip equal to 1 counts as VIP; any other value sends the user to the pay page
        // whatever type holds.
        if(userInfoEntity.getData().getIs_vip() == 1){
            if(type == 1){
                //todo 发送短信提醒
                mPresenter.getContactsList(PreferenceUUID.getInstence().getUserId());
            }else if(type == 2){
                initDialogAdd();
            }
        }else{
            IntentUtils.getInstence().intent(this, PayInfoActivity.class);
        }
    }

    @Override
    public void updategetContactsList(ContactsListEntity contactsListEntity) {
        //判断是否添加联系人，如果没有添加则提示添加
        if(contactsListEntity.getData().size() == 0){
            // With zero stored contacts no message is sent; the tip dialog offers to add one
            // instead.
            initDialogNoTip();
        }else{
            //调用接口
            mPresenter.sendMessage(PreferenceUUID.getInstence().getUserId());
        }
    }

    @Override
    public void updatedelContacts(ResponseData responseData) {
        showToast(responseData.getMsg());
    }

    @Override
    public void updatesendMessage(ResponseData responseData) {
        showToast(responseData.getMsg());
    }

    //TODO 紧急联系人添加弹出框（没有则提示添加）
    private void initDialogNoTip(){
        // The tip dialog is built fresh on each call and cannot be closed by touching outside it.
        AlertDialog dialogAdd = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_contacts_tip, null, false);
        ImageView conIvcancel = dialogView.findViewById(R.id.con_iv_cancel);
        TextView conTvAdd = dialogView.findViewById(R.id.con_tv_add);

        dialogAdd.setView(dialogView);

        dialogAdd.getWindow().setBackgroundDrawableResource(R.color.transparency);
        dialogAdd.setCanceledOnTouchOutside(false);
        dialogAdd.show();

        //取消
        conIvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAdd.dismiss();
            }
        });
        //添加联系人
        conTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the sheet opens, so only one of the two is on screen.
                dialogAdd.dismiss();
                initDialogAdd();
            }
        });


    }

    //TODO 添加联系人弹出框
    private void initDialogAdd(){
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_security_add, null, false);
        mBottomSheetDialog.setContentView(dialogView);

        // After setContentView the inflated view has the sheet container as its parent. Making
        // that container transparent lets the layout's own background show; before setContentView
        // there is no parent to change.
        View parent = (View) dialogView.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ImageView seIvCancel = mBottomSheetDialog.findViewById(R.id.se_iv_cancel);
        // Reassigned each time a sheet opens, so later picker results go into the newest sheet's
        // field.
        mSeEtPhone = mBottomSheetDialog.findViewById(R.id.se_et_phone);
        TextView seTvMaillist = mBottomSheetDialog.findViewById(R.id.se_tv_maillist);
        TextView seTvList = mBottomSheetDialog.findViewById(R.id.se_tv_list);
        Button btn = mBottomSheetDialog.findViewById(R.id.se_btn_confirm);

        mBottomSheetDialog.show();

        //取消
        seIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        //从手机通讯录选择
        seTvMaillist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position report is sent on every tap, before the permission check;
                // updateaddPosition does nothing with the reply here.
                mPresenter.addPosition(12);
                // Opens the picker at once if both permissions are held, otherwise only after
                // onRequestPermissionsResult grants them.
                checkAndRequestPermission();
            }
        });
        //从紧急联系人中选择
        seTvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is matched in onActivityResult, which reads the number from the
                // "list_phone" extra.
                IntentUtils.getInstence().startActivityForResult(SecurityActivity.this, SelectContactActivity.class,2);
            }
        });
        //确定保存
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before both checks. Input of only spaces becomes "" and gets the "enter
                // phone number" toast, not the format one.
                String trim = mSeEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入手机号");
                } else if(!RegularUtils.isMobileNumber(trim)){
                    showToast("请输入正确的手机号");
                }else {
                    mPresenter.addContacts(PreferenceUUID.getInstence().getUserId(),trim);
                     // The sheet closes right after the request; the outcome is shown later as a
                     // toast in updateaddContacts.
                     mBottomSheetDialog.dismiss();
                }
            }
        });
    }

    //TODO 获取联系人信息 In Android 6, you must request these permissions at runtime:
    private void checkAndRequestPermission(){
        // Collects only the contact permissions not yet granted, so the request asks for just
        // those.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_CONTACTS);
        }
        if(checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.WRITE_CONTACTS);
        }
        // Nothing missing, so the picker opens directly with request code 0, which
        // onActivityResult handles.
        if(permissionList.size() == 0){
            Intent intent = new  Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        } else{
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // Code 1024 is the one onRequestPermissionsResult checks before opening the picker.
            requestPermissions(permissions,1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1024) {
            // If any permission is denied nothing happens and no message is shown. An empty
            // results array counts as all granted.
            if(hasAllPermissionsGranted(grantResults)) {
                //权限被允许
                Intent intent = new  Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                //注意此处参数req_code：int，请求码
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Returns false at the first denied entry; for an empty array the loop never runs and it
     * returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults){
        for(int grantResult : grantResults){
            if(grantResult == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    //从通讯录中选择
    @Override
    protected void onActivityResult( int req_code, int res_code, Intent intent){
        super.onActivityResult(req_code, res_code, intent);

        // Code 0 is the system contact picker launched from checkAndRequestPermission or
        // onRequestPermissionsResult.
        if(req_code == 0){
            if(res_code == RESULT_OK && intent != null){
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = intent.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                try {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                // The picked contact's _ID is used to find its phone rows in the phone data table.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Try-with-resources closes the phone cursor once the loop ends or throws.
                try (Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null)) {
                // Each phone row overwrites the field, so with two numbers the second one is what
                // stays.
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                mSeEtPhone.setText(usernumber);
                }
                }
                } catch (Exception e) {
                    // Any failure during the lookup leaves the field empty rather than showing a
                    // partial value.
                    mSeEtPhone.setText("");
                }

            }
        }

        if(req_code == 2){
            // 1001 is the result code SelectContactActivity sets with the "list_phone" extra;
            // other result codes are ignored.
            if(res_code == 1001 && intent != null){
                String phone = intent.getStringExtra("list_phone");//得到新Activity 关闭后返回的数据

                mSeEtPhone.setText(phone);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPageEnd in onPause.
        MobclickAgent.onPageStart("紧急报警页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("紧急报警页面");
        MobclickAgent.onPause(this);
    }

}
