/*
 * Declares a contract of four model requests, each answered by one view callback of the same
 * result type. getEditstauts and addPosition both return ResponseData, so only the callback that
 * is called tells them apart.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface MineContract {
    interface IMineModel extends IModel{

        /**
         * The same user id lookup as in the other contracts, returning UserInfoEntity.
         */
        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<AboutEntity> getAbout();

        /**
         * The status is an int, so a string will not compile here.
         */
        Observable<ResponseData> getEditstauts(String id, int status);

        Observable<ResponseData> addPosition(int source);

    }

    interface IMineView extends IView{
        void updategetUserInfo(UserInfoEntity result);

        void updategetAbout(AboutEntity result);

        void updategetEditstauts(ResponseData result);

        void updateaddPosition(ResponseData result);

    }
}
