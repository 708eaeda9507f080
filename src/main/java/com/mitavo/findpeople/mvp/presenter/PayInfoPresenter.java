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

/**
 * Presenter for the pay screen: creating orders, looking up the price, checking order status, the
 * version check and VIP sync.
 */
public class PayInfoPresenter extends BasePresenter<PayInfoContract.IPayInfoModel, PayInfoContract.IPayInfoView> {

    public PayInfoPresenter(PayInfoContract.IPayInfoView weakReferenceView) {
        super(weakReferenceView, new PayInfoModel());
    }
    /**
     * Code 200 goes to the view only while it is attached. Code 201 also goes to
     * updategetZfbOrders. Any other code gets no callback, so the view learns nothing from that
     * request.
     */
    public void getZfbOrders(int price, String goodsId, String userId) {
        mModel.getZfbOrders(price, goodsId, userId)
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
     * dropped. The parameter is named zfbPayEntity but holds a WxPayEntity.
     */
    public void getWxOrders(int price, String goodsId, String userId) {
        mModel.getWxOrders(price, goodsId, userId)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<WxPayEntity>() {
                    @Override
                    public void onNext(WxPayEntity zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetWxOrders(zfbPayEntity);
                        }else if (zfbPayEntity.getCode()==201 && isAttach()){
                            weakReferenceView.get().updategetWxOrders(zfbPayEntity);
                        }
                    }
                }));
    }

    /**
     * Unlike the two order calls above, every code other than 200 reaches updategetWxMtOrders, not
     * just 201.
     */
    public void getWxMtOrders(int price, String goodsId, String userId,String desc,String openid) {
        mModel.getWxMtOrders(price, goodsId, userId,desc,openid)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<WxMtPayEntity>() {
                    @Override
                    public void onNext(WxMtPayEntity zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetWxMtOrders(zfbPayEntity);
                        }else if (isAttach()){
                            weakReferenceView.get().updategetWxMtOrders(zfbPayEntity);
                        }
                    }
                }));
    }
    //获取支付金额
    public void getOrderMoney() {
        // Every response code reaches updategetOrdersMoney, so the view tells success from failure
        // by the code.
        mModel.getOrderMoney()
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<OrderMoneyEntity>() {
                    @Override
                    public void onNext(OrderMoneyEntity zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetOrdersMoney(zfbPayEntity);
                        }else if (isAttach()) {
                            weakReferenceView.get().updategetOrdersMoney(zfbPayEntity);
                        }
                    }
                }));
    }
    //支付状态 -微信和支付宝
    public void getOrderStatus(String orderNo,String openid,String desc) {
        // Only code 200 reaches updategetOrderStatus. Any other code produces no callback, so the
        // view cannot tell that case from a request that never answered.
        mModel.getOrderStatus(orderNo,openid,desc)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetOrderStatus(zfbPayEntity);
                        }
                    }
                }));
    }
    //微信公众号支付状态
    public void getOrderStatusMt(String orderNo,String openid,String desc) {
        // The result is handled as in getOrderStatus, but with schedulersTransformer(-1) rather
        // than the 0 used by the other order calls.
        mModel.getOrderStatusMt(orderNo,openid,desc)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData zfbPayEntity) {
                        if (zfbPayEntity.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetOrderStatusMt(zfbPayEntity);
                        }
                    }
                }));
    }
    public void addPosition(int device_id){
        mModel.addPosition(device_id)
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
     * This is identical to MainPresenter.getCheckVersion: a non-200 response is dropped.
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
        // Only success reaches updategetSyVip. Unlike getUserInfo, this call does not write the
        // VIP flag to PreferenceUUID.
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
