package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.entity.pay.OrderMoneyEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxMtPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.ZfbPayEntity;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

/**
 * Three order calls share the type, user id and money arguments; each result goes to its own
 * callback.
 */
public interface PayInfoContract {
    interface IPayInfoModel extends IModel{

        Observable<CheckVersionEntity> getCheckVersion();

        /**
         * Returns a plain ResponseData to updategetSyVip.
         */
        Observable<ResponseData> getSyVip();

        Observable<OrderMoneyEntity> getOrderMoney();

        Observable<ZfbPayEntity> getZfbOrders(int type, String userId, String money);

        Observable<WxPayEntity> getWxOrders(int type, String userId, String money);

        /**
         * Same leading arguments as the Zfb and Wx calls, plus longitude and latitude at the end.
         */
        Observable<WxMtPayEntity> getWxMtOrders(int type, String userId, String money, String longitude, String latitude);

        Observable<ResponseData> getOrderStatus(String status, String orderNum, String type);

        /**
         * Same leading arguments as getOrderStatus; the last is the pay way, not the type.
         */
        Observable<ResponseData> getOrderStatusMt(String status, String orderNum, String payWay);

        Observable<ResponseData> addPosition(int source);

    }

    interface IPayInfoView extends IView{
        void updategetCheckVersion(CheckVersionEntity result);

        void updategetSyVip(ResponseData result);

        /**
         * Receives the getOrderMoney result, though the callback name does not match the model
         * method exactly.
         */
        void updategetOrdersMoney(OrderMoneyEntity result);

        void updategetZfbOrders(ZfbPayEntity result);

        void updategetWxOrders(WxPayEntity result);

        void updategetWxMtOrders(WxMtPayEntity result);

        void updategetOrderStatus(ResponseData result);

        void updategetOrderStatusMt(ResponseData result);

        void updateaddPosition(ResponseData result);

    }

}
