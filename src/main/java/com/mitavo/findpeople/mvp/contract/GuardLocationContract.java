/*
 * Declares five Observable requests for a model and five view callbacks, each callback named
 * update plus the request name and taking its result type. getUserInfo, getAbout and phoneQuery
 * have the same signatures as in the other contracts of this package.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface GuardLocationContract {
    interface IGuardLocationModel extends IModel{

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<AboutEntity> getAbout();

        /**
         * phoneQuery takes the phone before the user id, the reverse of the order addCareFor uses.
         */
        Observable<PhoneQueryEntity> phoneQuery(String phone, String userId);

        /**
         * userId and phone are both strings, so swapping them compiles; the result reaches
         * updateaddCareFor as a plain ResponseData.
         */
        Observable<ResponseData> addCareFor(String userId, String phone);

        Observable<ResponseData> addPosition(int source);

    }

    interface IGuardLocationView extends IView{
        void updategetUserInfo(UserInfoEntity result);

        void updategetAbout(AboutEntity result);

        void updatephoneQuery(PhoneQueryEntity result);

        void updateaddCareFor(ResponseData result);

        void updateaddPosition(ResponseData result);

    }
}
