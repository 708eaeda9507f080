/*
 * Declares a contract of three requests with one view callback each. getNotice is keyed by a phone
 * string and agreeCareFor by an id string, and both agreeCareFor and addPosition return plain
 * ResponseData.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface MessageContract {
    interface IMessageModel extends IModel{

        Observable<NoticeEntity> getNotice(String phone);

        Observable<ResponseData> agreeCareFor(String id);

        Observable<ResponseData> addPosition(int source);

    }

    interface IMessageView extends IView{
        void updategetNotice(NoticeEntity result);

        void updateagreeCareFor(ResponseData result);

        void updateaddPosition(ResponseData result);

    }
}
