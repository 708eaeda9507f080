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
 * Three order calls share paging and type arguments; each result goes to its own callback.
 */
public interface PayInfoContract {
    interface IPayInfoModel extends IModel{

        Observable<CheckVersionEntity> getCheckVersion();

        /**
         * Returns a plain ResponseData to updategetSyVip.
         */
        Observable<ResponseData> getSyVip();

        Observable<OrderMoneyEntity> getOrderMoney();

        Observable<ZfbPayEntity> getZfbOrders(int pageNo, String sType, String eType);

        Observable<WxPayEntity> getWxOrders(int pageNo, String sType, String eType);

        /**
         * Same leading arguments as the Zfb and Wx calls, plus types and rType at the end.
         */
        Observable<WxMtPayEntity> getWxMtOrders(int pageNo, String sType, String eType, String types, String rType);

        Observable<ResponseData> getOrderStatus(String vipid, String orderNo, String payType);

        /**
         * Argument order differs from getOrderStatus: types comes first, not the order number.
         */
        Observable<ResponseData> getOrderStatusMt(String types, String orderNo, String request);

        Observable<ResponseData> addPosition(int userId);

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
