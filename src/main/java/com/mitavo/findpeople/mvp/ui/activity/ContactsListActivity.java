/*
 * Shows the user's emergency contacts from the presenter and lets them delete or add entries.
 * Deleting and adding both go to the server and then reload the whole list through
 * getContactsList. The add button first checks VIP status, then opens a bottom sheet. Its phone
 * field can be filled by typing, by the system contacts picker (request 0) or by
 * SelectContactActivity (request 1), and confirm validates the number before calling addContacts.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.Manifest;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.ConstactsListAdapter;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.SecurityContract;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.SecurityPresenter;
import com.mitavo.findpeople.utils.IntentUtils;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import job.time.part.com.ui.InputFilteEditText;
import job.time.part.com.utils.RegularUtils;

public class ContactsListActivity extends BaseActivity<SecurityPresenter> implements SecurityContract.ISecurityView {

    private RecyclerView mConRecycle;
    private SmartRefreshLayout mConSmartRefresh;

    private Button mConBtnAdd;
    private ConstactsListAdapter mConstactsListAdapter;

    /**
     * Holds the list from the latest reply; the adapter is given this same reference.
     */
    private List<ContactsListEntity.DataBean> mList;


    @Override
    protected int getLayout() {
        return R.layout.activity_contacts_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    // The first load happens here; later loads follow each add or delete reply.
    mPresenter.getContactsList(PreferenceUUID.getInstence().getUserId());
    }

    @Override
    protected void initView() {
        mConRecycle = (RecyclerView) findViewById(R.id.con_recycle);
        mConSmartRefresh = (SmartRefreshLayout) findViewById(R.id.con_smartRefresh);
        mConBtnAdd = (Button) findViewById(R.id.con_btn_add);
        initToolbar("紧急联系人");

    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mConRecycle.setLayoutManager(layoutManager);
        //设置适配器
        mList=new ArrayList<>();
        mConstactsListAdapter = new ConstactsListAdapter(this);
        mConRecycle.setAdapter(mConstactsListAdapter);
        //监听接口回调
            mConstactsListAdapter.setmOnrecyclerDelClickListener(new ConstactsListAdapter.OnRecyclerDelClickListener() {
                @Override
                public void onDelClick(int position, int id) {
                    //移除
                    mPresenter.delContacts(id);
                }
            });

    }

    @Override
    protected void setListener() {
        super.setListener();
        mConBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断VIP 是否过期
                mPresenter.getUserInfo(PreferenceUUID.getInstence().getUserId());
            }
        });
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected SecurityPresenter createPresenter() {
        return new SecurityPresenter(this);
    }


    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    public void updateaddContacts(ResponseData responseData) {
        showToast(responseData.getMsg());
        // A full reload after the add reply, whatever its message, keeps the rows in step with the
        // server.
        mPresenter.getContactsList(PreferenceUUID.getInstence().getUserId());

    }

    @Override
    public void updategetUserInfo(UserInfoEntity userInfo) {
        int is_vip = userInfo.getData().getIs_vip();
        // is_vip == 1 opens the add sheet; any other value sends the user to the payment screen.
        if (is_vip == 1) {
            initDialogAdd();
        } else {
            IntentUtils.getInstence().intent(this, PayInfoActivity.class);
        }

    }

    @Override
    public void updategetContactsList(ContactsListEntity contactsListEntity) {
        // The reply's list replaces the adapter's data; an empty one clears the rows.
        mList = contactsListEntity.getData();
        mConstactsListAdapter.setList(mList);

    }

    @Override
    public void updatedelContacts(ResponseData responseData) {
        showToast(responseData.getMsg());
        mPresenter.getContactsList(PreferenceUUID.getInstence().getUserId());
    }

    @Override
    public void updatesendMessage(ResponseData responseData) {
        showToast(responseData.getMsg());
    }



    /**
     * Kept as a field so onActivityResult can write a picked number into the phone input of the
     * dialog built most recently.
     */
    private InputFilteEditText mSeEtPhone;
    private void initDialogAdd() {
            //添加紧急联系人
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            View item = LayoutInflater.from(this).inflate(R.layout.dialog_security_add, null, false);
            dialog.setContentView(item);
            View parent = (View) item.getParent();
            // Clears the bottom-sheet container's own background, so only the inflated layout's
            // background shows.
            parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            ImageView cancel = dialog.findViewById(R.id.se_iv_cancel);
            mSeEtPhone = dialog.findViewById(R.id.se_et_phone);
            TextView maillist = dialog.findViewById(R.id.se_tv_maillist);
            TextView list = dialog.findViewById(R.id.se_tv_list);
            Button confirm = dialog.findViewById(R.id.se_btn_confirm);
            dialog.show();


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 从通讯录添加
            maillist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.addPosition(12);
                    checkAndRequestPermission();
                }
            });

            //从通话记录
            list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1; onActivityResult accepts its answer only with result code
                    // 1001.
                    IntentUtils.getInstence().startActivityForResult(ContactsListActivity.this,SelectContactActivity.class,1);
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String phone = mSeEtPhone.getText().toString().trim();

                    // The empty check comes before the format check, so each case gets its own
                    // toast.
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号");
                    } else if (!RegularUtils.isMobileNumber(phone)) {
                        showToast("请输入正确的手机号");
                    } else {
                        // The dialog closes only on a valid number; an invalid one keeps it open
                        // for correction.
                        mPresenter.addContacts(PreferenceUUID.getInstence().getUserId(), phone);
                        dialog.dismiss();

                    }

                }
            });
        }



    /**
     * Same gate as the add screen: the picker opens under code 0 right away, or after the 1024
     * permission request comes back fully granted.
     */
    private void checkAndRequestPermission() {
        List<String> lackPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            lackPermission.add(Manifest.permission.READ_CONTACTS);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            lackPermission.add(Manifest.permission.WRITE_CONTACTS);
        }


        if (lackPermission.size() == 0) {// 说明权限已经通过
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), 0);
        } else {
            String[] requestPermissions = new String[lackPermission.size()];
            lackPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /*提示：只要请求了某驱权限，就会执行onRequestPermissionsResult方法，不管是否已通过，所以需要对requestCode进行判断。使用权限的代码必须在这里执行，否则会出现权限不足的情况*/
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {  // 该权限被同意了
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), 0);
        }
    }
    //检查权限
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
        // The picked contact's _ID keys a second query over its phone rows.
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            String phoneNumber = "";
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            android.database.Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();

            try {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                try (Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
                    // The last phone row wins. Unlike the add screen, this field has no text
                    // watcher, so the user must still press confirm.
                    while (phone.moveToNext()) {
                        phoneNumber = phone.getString(phone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        mSeEtPhone.setText(phoneNumber);
                    }
                }
            } catch (Exception e) {
                // Any read failure leaves the dialog's field empty.
                mSeEtPhone.setText("");
            }


        }if (requestCode ==1 && resultCode ==1001 && data!=null){

            // The number arrives under the extra "list_phone" and replaces whatever is in the
            // field.
            String phone = data.getStringExtra("list_phone");
            mSeEtPhone.setText(phone);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPageEnd.
        MobclickAgent.onPageStart("紧急联系人列表"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd ("紧急联系人列表");
        MobclickAgent.onPause(this);
    }
}
