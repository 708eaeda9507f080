/*
 * Drives payment by forwarding order creation (getZfbOrders, getWxOrders, getWxMtOrders),
 * order-amount lookup, order-status checks, a version check, a VIP query and addPosition to the
 * service API. The creation calls, getOrderMoney and getCheckVersion append the same two fixed
 * strings used by MainModel, while the status checks, getSyVip and addPosition do not. getSyVip
 * takes no argument and reads the user id from PreferenceUUID when called. Nothing is kept between
 * calls, so any order number passed to a status check must come from the caller.
 */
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

public class PayInfoModel implements PayInfoContract.IPayInfoModel {


    @Override
    public Observable<ZfbPayEntity> getZfbOrders(int type, String userId, String money) {
        return HttpAPI.getInstence().getServiceApi().getZfbOrders(type,userId,money, "705","10005");
    }

    @Override
    public Observable<WxPayEntity> getWxOrders(int type, String userId, String money) {
        return HttpAPI.getInstence().getServiceApi().getWxOrders(type,userId,money, "705","10005");
    }

    /**
     * getWxMtOrders alone also sends longitude and latitude, placed between money and the fixed
     * strings.
     */
    @Override
    public Observable<WxMtPayEntity> getWxMtOrders(int type, String userId, String money, String longitude, String latitude) {
        return HttpAPI.getInstence().getServiceApi().getWxMtOrders(type,userId,money,longitude,latitude, "705","10005");
    }

    @Override
    public Observable<OrderMoneyEntity> getOrderMoney() {
        return HttpAPI.getInstence().getServiceApi().getOrderMoney("705","10005");
    }

    @Override
    public Observable<ResponseData> getOrderStatus(String status, String orderNum, String type) {
        return HttpAPI.getInstence().getServiceApi().getOrderStatus(status,orderNum,type);
    }

    /**
     * getOrderStatusMt's third parameter is payWay where getOrderStatus has type; both are strings
     * forwarded unchanged.
     */
    @Override
    public Observable<ResponseData> getOrderStatusMt(String status, String orderNum, String payWay) {
        return HttpAPI.getInstence().getServiceApi().getOrderStatusMt(status,orderNum,payWay);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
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
