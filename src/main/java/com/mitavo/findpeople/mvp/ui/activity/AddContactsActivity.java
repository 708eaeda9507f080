/*
 * Lets a user look up a phone number, then share the app, follow the number or open its track,
 * with each step gated on the account's VIP status. A number comes from typing or from the system
 * contacts picker. An 11-character valid mobile number starts the chain: getUserInfo, then
 * updategetUserInfo, then phoneQuery, then updatephoneQuery, which picks a popup or a screen from
 * the reply code. The fields type, type_phone and type_phone_clear carry state between these
 * asynchronous callbacks, so each must be set before the presenter call whose reply reads it.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.GuardLocationContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.GuardLocationPresenter;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.utils.WxShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import job.time.part.com.ui.InputFilteEditText;
import job.time.part.com.utils.RegularUtils;

public class AddContactsActivity extends BaseActivity<GuardLocationPresenter> implements GuardLocationContract.IGuardLocationView {

    private ImageView mAddIvReturn;
    private InputFilteEditText mAddInputPhone;
    /**
     * 通讯录
     */
    private TextView mAddTvMail;
    /**
     * 转发微信好友
     */
    private ConstraintLayout mAddConWeixin;//微信好友
    /**
     * Set before every getUserInfo call so updategetUserInfo knows which follow-up to run: 1 runs
     * phoneQuery, 2 runs getAbout for the share. It keeps its last value until the next
     * assignment.
     */
    private int type=0;//1查询手机号  2分享微信好友
    /**
     * Read only by updatephoneQuery on a success reply. The text watcher sets 1, which shows the
     * "see location" popup; that popup's button sets 2, so the repeated query opens
     * TrajectoryActivity instead.
     */
    private int type_phone=0;//1弹出查看位置窗口  2跳转轨迹页
    /**
     * Becomes 2 when a non-VIP user is sent to the payment screen; onRestart then empties the
     * phone field on return.
     */
    private int type_phone_clear =0;
    private DbController mDbController;

    @Override
    protected void initView() {
    setToolBarVisible(false);
        mAddIvReturn = (ImageView) findViewById(R.id.add_iv_return);
        mAddInputPhone = (InputFilteEditText) findViewById(R.id.add_input_phone);
        mAddTvMail = (TextView) findViewById(R.id.add_tv_mail);
        mAddConWeixin = (ConstraintLayout) findViewById(R.id.add_con_weixin);
        // Analytics event recorded once per view setup, on entering the screen.
        MobclickAgent.onEvent(this,"add_in");
    }

    @Override
    protected void initData() {
        mDbController = DbController.getInstance(this);
        mAddInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured on the raw text, including any spaces; the trimmed text is
                // what gets validated.
                int length = s.length();
                // Only an exact length of 11 triggers a lookup. Typing a 12th digit does nothing,
                // but deleting back to 11 fires the whole chain again.
                if (length == 11) {
                    MobclickAgent.onEvent(AddContactsActivity.this,"add_phone");
                    if (RegularUtils.isMobileNumber(mAddInputPhone.getText().toString().trim())) {
                        type=1;
                        type_phone=1;
                        // The phone query is not sent here; a VIP check comes first, and
                        // updategetUserInfo issues phoneQuery because type is 1.
                        mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
                    } else {
                        showToast("请输入正确的手机号");
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAddIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddTvMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AddContactsActivity.this,"add_mail");
                // Sent on every tap, whether or not the picker ends up opening.
                mPresenter.addPosition(12);
                checkAndRequestPermission();
            }
        });
        mAddConWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the login check, so type is already 2 even when the user is
                // redirected to log in.
                type=2;
                MobclickAgent.onEvent(AddContactsActivity.this,"add_weixin");
                // A logged-out user goes to login and no presenter call is made.
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    reStartLogin();
                    return;
                }
                mPresenter.addPosition(13);
                mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
            }
        });
    }

    /**
     * Collects the contact permissions not yet granted. With none missing it opens the picker
     * under request code 0, which onActivityResult matches. Otherwise it asks for the missing ones
     * under code 1024, and onRequestPermissionsResult reopens the picker.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_CONTACTS);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_CONTACTS);
        }

        // 权限都已经有了，那么直接打开通讯录
        if (lackedPermission.size() == 0) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial of any requested permission leaves the screen as it is, with no message.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }

    /**
     * Returns false at the first denied entry. An empty array, such as from an interrupted
     * request, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the contacts picker; a cancelled pick returns no OK result and is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String phoneNumber = "";
            try {
                String name = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // Queries every phone row belonging to that contact id; try-with-resources closes
                // this cursor.
                try (Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null)) {
                    // Each pass overwrites the field, so the last number listed wins. Each setText
                    // also fires the text watcher, so an 11-character number starts the VIP check
                    // and query by itself.
                    while (phone.moveToNext()) {
                        phoneNumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        mAddInputPhone.setText(phoneNumber);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the rows, such as a missing column, leaves the field
                // empty.
                mAddInputPhone.setText("");
            }


        }
    }


    @Override
    public void startIntent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {


    }

    @Override
    protected GuardLocationPresenter createPresenter() {
        return new GuardLocationPresenter(this);
    }


    @Override
    public void updateaddPosition(ResponseData data) {

    }



    /**
     * Shown when the phone query returns 201. It displays the number with a share button that runs
     * the same login check, addPosition(13) and getUserInfo path as the share entry on the screen.
     */
    private void initPopWindowNoRegister(String phone) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item_share, null, true);
        // The fourth argument makes the popup focusable, so it takes touches and the back key
        // while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //分享
        TextView popShare = contentView.findViewById(R.id.pop_tv_share);
        //电话
        TextView popPhone = contentView.findViewById(R.id.pop_tv_phone);

        popPhone.setText(phone);

        // 设置popupWindow的背景，这是必须要设置的，否则点击外部不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // 显示在输入框下方
        popupWindow.showAsDropDown(mAddInputPhone, 20, 10);
        popupWindow.showAsDropDown(mAddInputPhone);
        popupWindow.update();


        popShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // type 2 makes updategetUserInfo call getAbout, whose reply performs the share.
                type=2;
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    reStartLogin();
                    return;
                }
                mPresenter.addPosition(13);
                mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
            }
        });
    }


    /**
     * Shown when the phone query returns 203. Its add button sends the user id and number to
     * addCareFor, and updateaddCareFor toasts the server message.
     */
    private void initPopWindowNoAdd(String phone) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item_add, null, true);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 添加
        TextView poadd = contentView.findViewById(R.id.pop_tv_add);
        //电话
        TextView popPhone = contentView.findViewById(R.id.pop_tv_phone);

        popPhone.setText(phone);

        // 设置popupWindow的背景，这是必须要设置的，否则点击外部不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // 显示在输入框下方
        popupWindow.showAsDropDown(mAddInputPhone, 20, 10);
        popupWindow.showAsDropDown(mAddInputPhone);
        popupWindow.update();


        poadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    reStartLogin();
                    return;
                }
                mPresenter.addCareFor(PreferenceUUID.getInstence().getUserId(), phone);
            }
        });
    }

    /**
     * Shown for a success reply while type_phone is 1. Its button switches type_phone to 2 and
     * repeats the query, so the next success reply opens the trajectory screen instead of this
     * popup again.
     */
    private void initPopWindowSee(String phone) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item_see, null, true);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 查看位置
        TextView seelocation = contentView.findViewById(R.id.pop_tv_see);
        //电话
        TextView popPhone = contentView.findViewById(R.id.pop_tv_phone);

        popPhone.setText(phone);

        // 设置popupWindow的背景，这是必须要设置的，否则点击外部不会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // 显示在输入框下方
        popupWindow.showAsDropDown(mAddInputPhone, 20, 10);
        popupWindow.showAsDropDown(mAddInputPhone);
        popupWindow.update();


        seelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                type_phone = 2;
                mPresenter.phoneQuery(phone, PreferenceUUID.getInstence().getUserId());
            }
        });
    }


    @Override
    public void updategetUserInfo(UserInfoEntity userInfo) {
        // Only is_vip == 1 counts as VIP; any other value goes to the payment screen.
        int is_vip = userInfo.getData().getIs_vip();
        // The field is read when the reply arrives, not when the request was made, so edits in
        // between change the number that is queried.
        String phone1 = mAddInputPhone.getText().toString().trim();
        if (is_vip == 1) {
            if (type == 1) {
                mPresenter.phoneQuery(phone1, PreferenceUUID.getInstence().getUserId());
            } else if (type == 2) {
                mPresenter.getAbout();
            }

        } else {
            // Makes onRestart clear the field when the user comes back from payment.
            type_phone_clear = 2;
            startActivity(new Intent(AddContactsActivity.this, PayInfoActivity.class));
        }
    }


    @Override
    public void updatephoneQuery(PhoneQueryEntity phoneQueryEntity) {
        // Reply codes: 201 gives the share popup, 203 the add popup, 204 a toast of the server
        // message. Any other code is treated as success and branches on type_phone.
        String phone = mAddInputPhone.getText().toString().trim();
        if (phoneQueryEntity.getCode() == 201) {
            //未注册弹窗
            initPopWindowNoRegister(phone);
        } else if (phoneQueryEntity.getCode() == 203) {
            initPopWindowNoAdd(phone);

        } else if (phoneQueryEntity.getCode() == 204) {
            showToast(phoneQueryEntity.getMsg());
        } else {
            // For example, typing a valid number (type_phone 1) shows the popup. Tapping "see"
            // sets 2, and the repeat reply opens TrajectoryActivity.
            if (type_phone == 1) {

                initPopWindowSee(phone);
            } else if (type_phone == 2) {
                Bundle bundle = new Bundle();
                // TrajectoryActivity receives the number under the key "queryPhone".
                bundle.putString("queryPhone", phone);

                IntentUtils.getInstence().intent(this, TrajectoryActivity.class, bundle);
            }

        }
    }

    @Override
    public void updategetAbout(AboutEntity about) {
        String url = about.getData().getShare_url();
        String title = about.getData().getShare_title();
        String describe = about.getData().getShare_describe();
        String sharePic = about.getData().getShare_img();
        // The share only happens when a share URL came back. The thumbnail is always the bundled
        // logo bitmap.
        if (about.getData().getShare_url() != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
            WxShareUtil.WxUrlShare(this, url, title, describe, bitmap, WxShareUtil.WECHAT_FRIEND);
        }

    }
    @Override
    public void updateaddCareFor(ResponseData responseData) {
        showToast(responseData.getMsg());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every restart after a payment redirect, not just the first one.
        if (type_phone_clear==2){//判断为支付会员的返回 清理输入框
           mAddInputPhone.setText("");

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records an analytics event; the back key is still handled by the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            MobclickAgent.onEvent(this,"add_back");
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPageEnd for the analytics session to pair up.
        MobclickAgent.onPageStart("添加关心的人"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd ("添加关心的人");
        MobclickAgent.onPause(this);
    }
}
