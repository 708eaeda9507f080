/*
 * Pairs a login screen's view callbacks with the model calls that feed them: each ILoginModel
 * method returns an Observable whose item type matches one ILoginView update method, LoginEntity
 * for login, ResponseData for addPosition, AndroidInfoEntity for androidInfo and AboutEntity for
 * getAbout.
 */
package com.mitavo.findpeople.mvp.contract.login;

import android.content.Context;

import com.mitavo.findpeople.mvp.contract.user.IUserModel;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.LoginEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface LoginContract {

    interface ILoginView extends IView {

        void updatelogin(LoginEntity loginEntity);
        void updateaddPosition(ResponseData responseData);
        void updateandroidInfo(AndroidInfoEntity androidInfoEntity);
        void updategetAbout(AboutEntity aboutEntity);
    }

    /**
     * Also extends IUserModel, so an implementation must answer isUserLogin as well as the four
     * requests.
     */
    interface ILoginModel extends IModel,IUserModel {

        Observable<LoginEntity> login(String phone);
        Observable<ResponseData> addPosition(int source);
        Observable<AndroidInfoEntity> androidInfo(Context context);
        Observable<AboutEntity> getAbout();

    }
}
