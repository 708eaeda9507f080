/*
 * Runs the membership payment screen. It fetches the price and payment options from the presenter,
 * lets the user pick WeChat or Alipay (or use an aggregate wallet instead), and places an order
 * through the presenter once the agreement box is ticked. Server replies come back through the
 * update* callbacks, which pass the order data to WXPayUtils, to Alipay's PayTask on a worker
 * thread, or to WalletManager. Results return through mHandler, an EventBus WxPayEvent, or the
 * wallet listener, and each shows a success or failure dialog. The fields pay_type, type, money
 * and order_num are shared state: server responses fill them in before the pay button reads them.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.eventbus.WxPayEvent;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.PayInfoContract;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.entity.pay.AuthResult;
import com.mitavo.findpeople.mvp.entity.pay.OrderMoneyEntity;
import com.mitavo.findpeople.mvp.entity.pay.PayResult;
import com.mitavo.findpeople.mvp.entity.pay.WxMtPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.ZfbPayEntity;
import com.mitavo.findpeople.mvp.presenter.PayInfoPresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.wxapi.WXPayUtils;
import com.peltero.facepaysdk.WalletManager;
import com.peltero.facepaysdk.listener.OnPayResultListener;
import com.peltero.facepaysdk.model.PayWay;
import com.peltero.facepaysdk.model.ResultStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//支付界面
public class PayInfoActivity extends BaseActivity<PayInfoPresenter> implements PayInfoContract.IPayInfoView, View.OnClickListener {
    private TextView mPayTvPrice;
    private TextView mPayTvText;
    private LinearLayout mPayLinear;
    private TextView mPayTvWechat;
    private ImageView mPayIvWechat;
    private LinearLayout mPayLinearWechat;
    private TextView mPayTvZfb;
    private ImageView mPayIvZfb;
    private LinearLayout mPayLinearZfb;
    private CheckBox mPayCkAgreement;
    private TextView mPayTvAgreement;
    private TextView mPayTvPrivacy;
    private LinearLayout mPayLinearAgreement;
    private Button mPayBtn;
    private ImageView mPayIvReturn;
    private View mPayView;
    private TextView mPayTvMsg;
    private AlertDialog alertDialogSuccess;
    private AlertDialog alertDialogFail;
    /**
     * mResponseData holds the Alipay order string from the last Alipay order reply, and pay() and
     * authV2 return early while it is empty. money is the price text from getOrderMoney and stays
     * null until a reply with a non-empty money arrives; initPay refuses to order without it, but
     * initMtPay sends it as is.
     */
    private String mResponseData, money;
    private TextView mTvShiyong;
    /**
     * This is the channel picked in the two-channel layout: 1 for WeChat, 2 for Alipay. It starts
     * as Alipay until a tap or the server's check_pay changes it, and only initPay reads it.
     */
    private int type = 2;
    /**
     * This handler only carries the delayed finish() posted by initDialogSuccess, and onDestroy
     * clears it.
     */
    private Handler mHandler1 = new Handler();
    /**
     * Set straight from the server's pay_type, so any value other than 1 or 2 makes both the pay
     * button and the back dialog's pay action do nothing.
     */
    private int pay_type = 1;//1微信支付宝支付  2聚合支付

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The reply reaches updategetCheckVersion, which decides whether the trial-membership
        // entry mTvShiyong is visible.
        mPresenter.getCheckVersion();

    }

    @Override
    protected void initView() {
        mPayTvPrice = (TextView) findViewById(R.id.pay_tv_price);
        mPayTvText = (TextView) findViewById(R.id.pay_tv_text);
        mPayLinear = (LinearLayout) findViewById(R.id.pay_linear);
        mPayTvWechat = (TextView) findViewById(R.id.pay_tv_wechat);
        mPayIvWechat = (ImageView) findViewById(R.id.pay_iv_wechat);
        mPayLinearWechat = (LinearLayout) findViewById(R.id.pay_linear_wechat);
        mPayTvZfb = (TextView) findViewById(R.id.pay_tv_zfb);
        mPayIvZfb = (ImageView) findViewById(R.id.pay_iv_zfb);
        mPayLinearZfb = (LinearLayout) findViewById(R.id.pay_linear_zfb);
        mPayCkAgreement = (CheckBox) findViewById(R.id.pay_ck_agreement);
        mPayTvAgreement = (TextView) findViewById(R.id.pay_tv_agreement);
        mPayTvPrivacy = (TextView) findViewById(R.id.pay_tv_privacy);
        mPayLinearAgreement = (LinearLayout) findViewById(R.id.pay_linear_agreement);
        mPayTvMsg = findViewById(R.id.pay_tv_msg);
        mPayBtn = (Button) findViewById(R.id.pay_btn);
        mPayIvReturn = (ImageView) findViewById(R.id.pay_iv_return);
        mPayView = (View) findViewById(R.id.pay_view);
        mTvShiyong = (TextView) findViewById(R.id.tv_shiyong);
        setToolBarVisible(false);
        setImmerseLayout(findViewById(R.id.pay_rl_title));
        MobclickAgent.onEvent(PayInfoActivity.this, "pay_in");
        // Only the pay button goes through the activity-level onClick; every other view gets its
        // own listener in setListener.
        mPayBtn.setOnClickListener(this);

        mPayTvText.setText(getResources().getString(R.string.pay_text));

        // This registration lets onEventWxPay receive WeChat results, and onDestroy undoes it. The
        // subscriber is declared sticky, so a sticky WxPayEvent that was already posted is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The asynchronous reply lands in updategetOrdersMoney, which fills money, the price
        // label, the agreement default, pay_type and the preselected channel. The two result
        // dialogs are created once here and get a freshly inflated view each time they are shown.
        mPresenter.getOrderMoney();
        alertDialogSuccess = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        alertDialogFail = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        if (alertDialogSuccess.isShowing()) {
            alertDialogSuccess.dismiss();
        }
        if (alertDialogFail.isShowing()) {
            alertDialogFail.dismiss();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        //返回
        mPayIvReturn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                initDialogBack();
            }
        });
        //微信条目
        mPayLinearWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayIvWechat.setSelected(true);
                mPayIvZfb.setSelected(false);
                type = 1;
            }
        });
        //微信文本
        mPayTvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayIvWechat.setSelected(true);
                mPayIvZfb.setSelected(false);
                type = 1;
            }
        });
        //微信选中
        mPayIvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayIvWechat.setSelected(true);
                mPayIvZfb.setSelected(false);
                type = 1;
            }
        });
        //支付宝条目
        mPayLinearZfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayIvZfb.setSelected(true);
                mPayIvWechat.setSelected(false);
                type = 2;
            }
        });
        //支付宝文本
        mPayTvZfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayIvZfb.setSelected(true);
                mPayIvWechat.setSelected(false);
                type = 2;
            }
        });
        //支付宝选中
        mPayIvZfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayIvZfb.setSelected(true);
                mPayIvWechat.setSelected(false);
                type = 2;
            }
        });
        //协议跳转
        mPayTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayInfoActivity.this, HtmlPayActivity.class);
                startActivity(intent);

            }
        });
        //隐私协议跳转
        mPayTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PayInfoActivity.this, HtmlActivity.class);
                intent1.putExtra("title", "");
                // Fixed agreement page opened in HtmlActivity with an empty title extra.
                intent1.putExtra("url", "http://agreement.example/index/Agreement/index");
                startActivity(intent1);
            }
        });
        //试用会员
        mTvShiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a trial membership; updategetSyVip only toasts the reply's message.
                mPresenter.getSyVip();
            }
        });

    }

    @Override
    protected PayInfoPresenter createPresenter() {
        return new PayInfoPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                MobclickAgent.onEvent(this, "pay_button");
                // The server-set pay_type picks the flow: 1 leads to the WeChat/Alipay order in
                // initPay, 2 to the aggregate wallet in initMtPay, and any other value does
                // nothing.
                if (pay_type == 1) {
                    initPay();
                } else if (pay_type == 2) {
                    initMtPay();
                }
                break;
        }
    }

    /**
     * Order number of the current attempt, sent back in status reports. The Alipay and wallet
     * order replies set it; for WeChat, onEventWxPay reads it back from preferences.
     */
    private String order_num;
    private DbController mDbController;
    /**
     * Latitude and longitude are copied from the locally stored user record in initMtPay. They
     * stay at their previous values (null at first) when there is no stored phone or no matching
     * record, and are passed on as they are.
     */
    private String latitude;//纬度
    private String longitude;//经度

    /**
     * Coordinates are reloaded on every tap, before the agreement check. Unlike initPay, this
     * sends an order request even when money is still null.
     */
    private void initMtPay() {
        //获取经纬度信息
        mDbController = DbController.getInstance(this);// 得到DAO对象管理者
        String userPhone = PreferenceUUID.getInstence().getUserPhone();
        if (userPhone != null && userPhone != "") {
            UserDaoEntity userDaoEntity = mDbController.searchByWhere(userPhone);
            if (userDaoEntity != null) {
                latitude = userDaoEntity.getLatitude();
                longitude = userDaoEntity.getLongitude();
            }
        }
        //判断是否选择同意
        if (mPayCkAgreement.isChecked()) {
            // The reply reaches updategetWxMtOrders, which opens the wallet with the returned
            // order data.
            mPresenter.getWxMtOrders(3, PreferenceUUID.getInstence().getUserId(), money, longitude, latitude);
        } else {
            showToast("请阅读并同意协议");
        }
    }

    //支付
    private void initPay() {
        //判断是否选择同意
        if (mPayCkAgreement.isChecked()) {
            // Each branch reports its own position code through addPosition before acting;
            // updateaddPosition ignores the reply.
            mPresenter.addPosition(10);
            //判断选择的是微信还是支付宝支付
            if (type == 1) {//微信支付
                mPresenter.addPosition(8);
                // An order is requested only when both a user id and a price exist; otherwise the
                // tap does nothing visible. The reply comes back in updategetWxOrders.
                if (!PreferenceUUID.getInstence().getUserId().isEmpty() & !TextUtils.isEmpty(money)) {
                    mPresenter.getWxOrders(1, PreferenceUUID.getInstence().getUserId(), money);
                }
            } else if (type == 2) {//支付宝支付
                mPresenter.addPosition(9);
                if (!PreferenceUUID.getInstence().getUserId().isEmpty() & !TextUtils.isEmpty(money)) {
                    // The reply comes back in updategetZfbOrders.
                    mPresenter.getZfbOrders(2, PreferenceUUID.getInstence().getUserId(), money);
                }
            }
        } else {
            mPresenter.addPosition(11);
            showToast("请阅读并同意协议");
        }

    }

    @Override
    public void updategetZfbOrders(ZfbPayEntity result) {
        // A 201 code carries a server message, which is shown in a DialogAttention, and the flow
        // stops there. Any other code is treated as an order ready to pay.
        if (result.getCode() == 201) {
            initDialogTip(result.getMsg());//弹窗
        } else {
            // The field must be set before pay(), because pay() tests mResponseData rather than
            // its orderInfo argument.
            mResponseData = result.getData();
            order_num = result.getOrder_num();
            pay(PayInfoActivity.this, mResponseData);
        }
    }

    @Override
    public void updategetWxOrders(WxPayEntity result) {
        if (result.getCode() == 201) {
            initDialogTip(result.getMsg());//弹窗
        } else {
            // The WeChat result arrives later as an EventBus event, not through this reply, so the
            // order number is kept in preferences and read back in onEventWxPay. An empty or null
            // number leaves any previously stored id in place.
            if (result.getOrder_num() != null && !"".equals(result.getOrder_num())) {
                PreferenceUUID.getInstence().putOrderId(result.getOrder_num());
            }
            PreferenceUUID.getInstence().putAppid(result.getData().getAppid());//存储appid
            MobclickAgent.onEvent(PayInfoActivity.this, "wxpay_in");
            WXPayUtils.weiXinPay(result);
        }
    }

    @Override
    public void updategetWxMtOrders(WxMtPayEntity result) {
        if (result.getCode() == 201) {
            initDialogTip(result.getMsg());//弹窗
        } else {
            order_num = result.getOrder_num();
            // The wallet needs the server's unique order number, parent merchant number,
            // mini-program app id and mini-program id; the price is read from the money field
            // inside initPayApplets.
            initPayApplets(result.getData().getUniqueOrderNo(), result.getData().getParentMerchantNo(), result.getData().getAppid(), result.getData().getMini());
        }
    }

    /**
     * 初始化聚合支付
     */
    private void initPayApplets(String uniqueOrderNo, String ParentMerchantNo, String appOid, String mini) {
        // Builds the order JSON (requestNo, amount, fixed title and four pay ways), then starts
        // the wallet. Its listener logs the chosen way, shows a result dialog and reports the
        // status.
        WalletManager walletManager = WalletManager.getInstance();
        walletManager.setFaceClarity(1);

        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("requestNo", uniqueOrderNo);// 订单requestNo
            orderJson.put("orderAmount", money);// 订单金额
            orderJson.put("orderName", "探鹿守护会员");// 订单标题
            JSONArray payWays = new JSONArray();

            JSONObject payWay1 = new JSONObject();
            payWay1.put("payWay", PayWay.ALIPAY_SDK_ZFB.toString());

            JSONObject payWay2 = new JSONObject();
            payWay2.put("payWay", PayWay.FACEPAY_SDK_YP.toString());

            JSONObject payWay3 = new JSONObject();
            payWay3.put("payWay", PayWay.WECHATPAY_MP_YP.toString());
            payWay3.put("wxAppId", appOid);// 微信小程序的APPID
            payWay3.put("wxOriginalId", mini);// 微信小程序的原始ID
            payWay3.put("slogan", "推荐");// 微信小程序的气泡文案

            JSONObject payWay4 = new JSONObject();
            payWay4.put("payWay", PayWay.UNIONPAY_SDK_YP.toString());

            // The array order is mini program, Alipay SDK, face pay, then UnionPay; it follows
            // these put calls, not the order the objects were built in.
            payWays.put(payWay3);// 微信小程序(WECHATPAY_MP_YP)
            payWays.put(payWay1);// 支付宝SDK支付(ALIPAY_SDK)
            payWays.put(payWay2);// 刷脸支付(FACEPAY_SDK)
            payWays.put(payWay4);// 银联支付(UNIONPAY_SDK)

            orderJson.put("payWays", payWays);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        walletManager.startPay(PayInfoActivity.this, orderJson.toString(), ParentMerchantNo, new OnPayResultListener() {
            @Override
            public void payResult(com.peltero.facepaysdk.model.PayResult payResult) {
                ResultStatus status = payResult.getStatus();
                PayWay payWay = payResult.getPayWay();
                // The analytics event is picked by the pay way's name. A name outside these four
                // logs nothing.
                if (payWay.toString().equals("WECHATPAY_MP_YP")) {
                    MobclickAgent.onEvent(PayInfoActivity.this, "pay_mt_weixin");
                } else if (payWay.toString().equals("UNIONPAY_SDK_YP")) {
                    MobclickAgent.onEvent(PayInfoActivity.this, "pay_mt_union");
                } else if (payWay.toString().equals("ALIPAY_SDK_ZFB")) {
                    MobclickAgent.onEvent(PayInfoActivity.this, "pay_mt_zfb");
                } else if (payWay.toString().equals("FACEPAY_SDK_YP")) {
                    MobclickAgent.onEvent(PayInfoActivity.this, "pay_mt_face");
                }
                // SUCCESS shows the success dialog with the current money, while FAIL and PENDDING
                // both show the failure dialog. Any other status shows no dialog.
                if (status.toString().equals("SUCCESS")) {
                    initDialogSuccess(money);
                } else if (status.toString().equals("FAIL")) {
                    initDialogFail();
                } else if (status.toString().equals("PENDDING")) {
                    initDialogFail();
                }
                // Unlike the Alipay and WeChat paths, every wallet outcome, success included, is
                // reported with order_num and the pay-way name; updategetOrderStatusMt ignores the
                // reply.
                mPresenter.getOrderStatusMt(status.toString(), order_num, payWay.toString());
            }
        });
    }

    //弹窗提示
    private void initDialogTip(String msg) {
        // A new attention dialog is built for every message, so repeated errors stack separate
        // dialogs.
        new DialogAttention(this, msg).show();
    }

    @Override
    public void updategetOrdersMoney(OrderMoneyEntity result) {
        // The configuration is applied only on code 200; any other code just shows the message. An
        // empty money keeps the earlier price; money "68" shows as "[68元]".
        if (result.getCode() == 200) {
            //获取价格
            if (!result.getMoney().isEmpty()) {
                money = result.getMoney();
                mPayTvPrice.setText("[" + money + "元]");
            }
            // A shou_member value other than 0 or 1 leaves the checkbox in whatever state it
            // already has.
            if (result.getShou_member() == 0) {//默认不勾选协议
                mPayCkAgreement.setChecked(false);
            } else if (result.getShou_member() == 1) {
                mPayCkAgreement.setChecked(true);
            }
            mPayTvMsg.setText(result.getPay_msg());
            // The value is stored even when it is neither 1 nor 2; in that case the row visibility
            // is left unchanged.
            pay_type = result.getPay_type();
            if (result.getPay_type() == 1) {
                //1微信支付宝支付
                mPayLinearZfb.setVisibility(View.VISIBLE);
                mPayLinearWechat.setVisibility(View.VISIBLE);
                mPayView.setVisibility(View.VISIBLE);
            } else if (result.getPay_type() == 2) {
                //2聚合支付
                mPayLinearZfb.setVisibility(View.GONE);
                mPayLinearWechat.setVisibility(View.GONE);
                mPayView.setVisibility(View.GONE);
            }
            // Preselects the channel exactly as the row taps do. A check_pay value other than 1 or
            // 2 keeps the current type and selection.
            if (result.getCheck_pay() == 1) {//选中微信
                mPayIvWechat.setSelected(true);
                mPayIvZfb.setSelected(false);
                type = 1;
            } else if (result.getCheck_pay() == 2) {//选中支付宝
                mPayIvZfb.setSelected(true);
                mPayIvWechat.setSelected(false);
                type = 2;
            }
        } else {
            initDialogTip(result.getMsg());//弹窗
        }
    }

    @Override
    public void updategetOrderStatus(ResponseData result) {

    }

    @Override
    public void updategetOrderStatusMt(ResponseData result) {

    }

    @Override
    public void updateaddPosition(ResponseData result) {

    }

    @Override
    public void updategetCheckVersion(CheckVersionEntity result) {
        if (result != null) {
            // An is_sy of 1 shows the trial entry; any other value hides it.
            if (result.getData().getIs_sy() == 1) {//显示试用入口
                mTvShiyong.setVisibility(View.VISIBLE);
            } else {
                mTvShiyong.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updategetSyVip(ResponseData result) {
        if (result != null) {
            // Only the server's message is shown; nothing else on the screen changes.
            showToast(result.getMsg());
        }
    }

    @Override
    public void startIntent() {

    }


    /**
     * 支付宝支付业务
     *
     * @param
     */
    protected void pay(final Activity context, final String orderInfo) {

        // This tests the field rather than orderInfo, so callers must set mResponseData first, as
        // updategetZfbOrders does.
        if (TextUtils.isEmpty(mResponseData)) {
            return;
        }
        MobclickAgent.onEvent(PayInfoActivity.this, "zfbpay_in");
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // is handed to mHandler under SDK_PAY_FLAG for main-thread handling.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayInfoActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through mHandler moves the result back to the main thread, where the
                // dialogs and presenter calls run.
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * These are the message codes that tell mHandler whether msg.obj holds a pay result map or an
     * auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created as a field while the activity is built on the main thread, so it runs on the main
     * looper. It wraps the SDK's result map in PayResult or AuthResult before branching.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MobclickAgent.onEvent(PayInfoActivity.this, "zfbpay_success");
                        initDialogSuccess(money);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MobclickAgent.onEvent(PayInfoActivity.this, "zfbpay_fail");
                        mPresenter.getOrderStatus(resultStatus, order_num, "2");
                        initDialogFail();

                    } else {//支付失败
                        MobclickAgent.onEvent(PayInfoActivity.this, "zfbpay_fail");
                        mPresenter.getOrderStatus(resultStatus, order_num, "3");
                        initDialogFail();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth result text is shown as a toast.
                        showToast(authResult.getResult());
                    } else {
                        // 其他状态值则为授权失败
                        showToast(authResult.getResult());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝账户授权业务
     *
     */
    public void authV2(View v, final String authInfo) {
        // Same guard as pay(): AuthTask blocks, so it runs on a new thread, and the result map is
        // posted to mHandler under SDK_AUTH_FLAG.
        if (TextUtils.isEmpty(mResponseData)) {
            return;
        }
        final Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PayInfoActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * H5支付业务
     *
     * @param v
     */
    public void h5Pay(View v) {
        // Opens the Alipay SDK's H5PayActivity with a fixed page passed in the "url" extra.
        Intent intent = new Intent(this, H5PayActivity.class);
        Bundle extras = new Bundle();
        // 在 H5PayActivity 中打开的网站
        String url = "https://m.taobao.com";
        extras.putString("url", url);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 微信支付返回结果通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 5)
    public void onEventWxPay(WxPayEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN.
        int errCode = event.errCode;// 0-success
        String status = String.valueOf(event.status);
        // A non-empty stored order id replaces order_num; otherwise the earlier order_num is kept
        // for the report below.
        if (PreferenceUUID.getInstence().getOrderId() != null && !"".equals(PreferenceUUID.getInstence().getOrderId())) {
            order_num = PreferenceUUID.getInstence().getOrderId();
        }
        if (errCode == 0) {//成功
            MobclickAgent.onEvent(PayInfoActivity.this, "wxpay_success");
            initDialogSuccess(money);
        } else {
            MobclickAgent.onEvent(PayInfoActivity.this, "wxpay_fail");
            // On failure, the WeChat errCode serves as the reported status and the event's status
            // as the third argument; a success is not reported from here.
            mPresenter.getOrderStatus(String.valueOf(errCode), order_num, status);
            initDialogFail();
        }
    }

    //成功弹窗
    private void initDialogSuccess(String money) {
        // A new view is inflated on every call and set on the shared dialog, so the amount shown
        // is the current money.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_success_result, null, false);
        alertDialogSuccess.setView(view);
        TextView mDialogTvMoney = (TextView) view.findViewById(R.id.dialog_tv_money);
        ImageView mDialogIvCancel = (ImageView) view.findViewById(R.id.dialog_iv_cancel);
        mDialogTvMoney.setText(money);
        Window window = alertDialogSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparency);
        alertDialogSuccess.setCanceledOnTouchOutside(false);
        alertDialogSuccess.show();
        mDialogIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSuccess.dismiss();
            }
        });
        // The screen closes 2000 ms after the success dialog appears, whether or not the user
        // dismissed it; onDestroy drops this pending finish() if the activity goes first.
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    //失败弹窗
    private void initDialogFail() {
        // Same setup as the success dialog, but with no amount and no automatic close, so the user
        // stays on the screen and can try again.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fail_result, null, false);
        alertDialogFail.setView(view);
        ImageView mDialogIvCancel = (ImageView) view.findViewById(R.id.dialog_iv_cancel);
        Window window = alertDialogFail.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparency);
        alertDialogFail.setCanceledOnTouchOutside(false);
        alertDialogFail.show();
        mDialogIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFail.dismiss();
            }
        });
    }

    //返回弹窗提示
    private void initDialogBack() {
        // A new dialog is built on each call. The cancel icon dismisses it and leaves the screen,
        // while the pay text dismisses it and runs the same pay_type dispatch as the pay button,
        // without its pay_button analytics event.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_back, null, false);
        alertDialog.setView(view);
        ImageView mDialogIvCancel = (ImageView) view.findViewById(R.id.dialog_iv_cancel);
        TextView mDialogTvPay = (TextView) view.findViewById(R.id.dialog_tv_pay);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        mDialogIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        mDialogTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (pay_type == 1) {
                    initPay();
                } else if (pay_type == 2) {
                    initMtPay();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN, so the default back handling does not close the
        // screen; leaving by back goes through initDialogBack instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                MobclickAgent.onEvent(PayInfoActivity.this, "pay_back");
                initDialogBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_info;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and clears the Alipay messages and the delayed finish() that
        // are already queued on both handlers.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler1 != null) {
            mHandler1.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and duration tracking, paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("支付页面");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付页面");
        MobclickAgent.onPause(this); // 统计时长
    }

}
