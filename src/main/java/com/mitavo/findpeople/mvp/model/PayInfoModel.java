package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.PayInfoContract;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.entity.pay.OrderMoneyEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxMtPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.ZfbPayEntity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

/**
 * Payment model. It creates orders on three payment paths, reads prices and order status, and
 * checks version and VIP state.
 */
public class PayInfoModel implements PayInfoContract.IPayInfoModel {


    @Override
    public Observable<ZfbPayEntity> getZfbOrders(int total_amount, String subject, String body) {
        return HttpAPI.getInstence().getServiceApi().getZfbOrders(total_amount,subject,body, "705","10005");
    }

    @Override
    public Observable<WxPayEntity> getWxOrders(int total_amount, String subject, String body) {
        return HttpAPI.getInstence().getServiceApi().getWxOrders(total_amount,subject,body, "705","10005");
    }

    @Override
    public Observable<WxMtPayEntity> getWxMtOrders(int total_amount, String subject, String body, String openid, String apptype) {
        return HttpAPI.getInstence().getServiceApi().getWxMtOrders(total_amount,subject,body,openid,apptype, "705","10005");
    }

    @Override
    public Observable<OrderMoneyEntity> getOrderMoney() {
        return HttpAPI.getInstence().getServiceApi().getOrderMoney("705","10005");
    }

    @Override
    public Observable<ResponseData> getOrderStatus(String out_trade_no, String total_amount, String userId) {
        return HttpAPI.getInstence().getServiceApi().getOrderStatus(out_trade_no,total_amount,userId);
    }

    @Override
    public Observable<ResponseData> getOrderStatusMt(String out_trade_no, String total_amount, String userId) {
        return HttpAPI.getInstence().getServiceApi().getOrderStatusMt(out_trade_no,total_amount,userId);
    }

    @Override
    public Observable<ResponseData> addPosition(int requestCode) {
        return HttpAPI.getInstence().getServiceApi().addPosition(requestCode, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

    @Override
    public Observable<CheckVersionEntity> getCheckVersion() {
        return  HttpAPI.getInstence().getServiceApi().getCheckVersion("705","10005");
    }

    @Override
    public Observable<ResponseData> getSyVip() {
        return HttpAPI.getInstence().getServiceApi().getSyVip(PreferenceUUID.getInstence().getUserId());
    }
}
