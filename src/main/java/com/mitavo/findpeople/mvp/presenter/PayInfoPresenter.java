/*
 * Runs the payment flow against PayInfoModel: fetching the price, creating an order through one of
 * three order methods, reporting the payment status, and syncing VIP and version data. Each method
 * sends one request and forwards the response to a matching view callback while isAttach() is
 * true. The filters differ. getZfbOrders and getWxOrders forward codes 200 and 201. getWxMtOrders
 * and getOrderMoney forward every code. The status, VIP, version and position methods forward only
 * 200. The presenter keeps no order state of its own, so callers must pass the order number to the
 * status methods themselves.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.PayInfoContract;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.entity.pay.OrderMoneyEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxMtPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.ZfbPayEntity;
import com.mitavo.findpeople.mvp.model.PayInfoModel;

public class PayInfoPresenter extends BasePresenter<PayInfoContract.IPayInfoModel, PayInfoContract.IPayInfoView> {

    public PayInfoPresenter(PayInfoContract.IPayInfoView weakReferenceView) {
        super(weakReferenceView, new PayInfoModel());
    }
    /**
     * type, userId and money go to the model unchanged, and money stays a string that is not
     * parsed here. A code of 201 goes to the same callback as 200, so the view must read getCode()
     * to tell the two apart. Any other code is dropped.
     */
    public void getZfbOrders(int type, String userId, String money) {
        mModel.getZfbOrders(type, userId, money)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<ZfbPayEntity>() {
                    @Override
                    public void onNext(ZfbPayEntity zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetZfbOrders(zfbPayEntity);
                        }else if(zfbPayEntity.getCode()==201 && isAttach()){
                            weakReferenceView.get().updategetZfbOrders(zfbPayEntity);
                        }
                    }
                }));
    }

    /**
     * This uses the same split as getZfbOrders: 200 and 201 reach the view, and other codes are
     * dropped.
     */
    public void getWxOrders(int type, String userId, String money) {
        mModel.getWxOrders(type, userId, money)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<WxPayEntity>() {
                    @Override
                    public void onNext(WxPayEntity wxPayEntity) {
                        if (wxPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetWxOrders(wxPayEntity);
                        }else if (wxPayEntity.getCode()==201 && isAttach()){
                            weakReferenceView.get().updategetWxOrders(wxPayEntity);
                        }
                    }
                }));
    }

    /**
     * Sends longitude and latitude along with the same three order fields. Both branches reach
     * updategetWxMtOrders, so while attached every response is delivered and the view must check
     * the code itself.
     */
    public void getWxMtOrders(int type, String userId, String money,String longitude,String latitude) {
        mModel.getWxMtOrders(type, userId, money,longitude,latitude)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<WxMtPayEntity>() {
                    @Override
                    public void onNext(WxMtPayEntity wxMtPayEntity) {
                        if (wxMtPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetWxMtOrders(wxMtPayEntity);
                        }else if (isAttach()){
                            weakReferenceView.get().updategetWxMtOrders(wxMtPayEntity);
                        }
                    }
                }));
    }
    //获取支付金额
    public void getOrderMoney() {
        // Takes no arguments. While attached, the view receives every response, failures included,
        // and must check getCode() before using the result.
        mModel.getOrderMoney()
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<OrderMoneyEntity>() {
                    @Override
                    public void onNext(OrderMoneyEntity orderMoneyEntity) {
                        if (orderMoneyEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetOrdersMoney(orderMoneyEntity);
                        }else if (isAttach()) {
                            weakReferenceView.get().updategetOrdersMoney(orderMoneyEntity);
                        }
                    }
                }));
    }
    //支付状态 -微信和支付宝
    public void getOrderStatus(String status,String orderNum,String type) {
        // The three strings go to the model in the order status, orderNum, type. Only a code of
        // 200 is forwarded, so a failed status report gives the view no callback.
        mModel.getOrderStatus(status,orderNum,type)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetOrderStatus(responseData);
                        }
                    }
                }));
    }
    //微信公众号支付状态
    public void getOrderStatusMt(String status,String orderNum,String payWay) {
        // Differs from getOrderStatus in three ways: its third argument is payWay, it uses its own
        // view callback, and it passes -1 instead of 0 to schedulersTransformer.
        mModel.getOrderStatusMt(status,orderNum,payWay)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetOrderStatusMt(responseData);
                        }
                    }
                }));
    }
    /**
     * Same call and code-200 filter as the addPosition methods in the other presenters.
     */
    public void addPosition(int source){
        mModel.addPosition(source)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updateaddPosition(result);
                        }
                    }
                }));

    }
    /**
     * Same as MainPresenter.getCheckVersion: only a code of 200 reaches the view, and any other
     * code produces no callback.
     */
    public void getCheckVersion(){
        mModel.getCheckVersion()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<CheckVersionEntity>() {
                    @Override
                    public void onNext(CheckVersionEntity result) {
                        if (result.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetCheckVersion(result);
                        }
                    }
                }));
    }
    //同步VIP
    public void getSyVip(){
        // Takes no arguments; only a code of 200 reaches updategetSyVip. Unlike getUserInfo in the
        // other presenters, nothing is written to PreferenceUUID here, so the stored VIP flag is
        // not updated by this call.
        mModel.getSyVip()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetSyVip(result);
                        }
                    }
                }));
    }

}
