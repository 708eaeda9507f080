/*
 * Builds the login-related requests and returns each service Observable for a presenter to
 * subscribe to. Most parameters come from device information in Tools and from values saved in
 * PreferenceUUID. Because it extends UserModel, it also carries the stored login check, alongside
 * login, device-info reporting, position reporting and the about page.
 */
package com.mitavo.findpeople.mvp.model.login;

import android.content.Context;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.login.LoginContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.LoginEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.UserModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class LoginModel extends UserModel implements LoginContract.ILoginModel {
    @Override
    public Observable<LoginEntity> login(String phone) {

        // Only the phone number comes from the caller. The OAID is read from preferences, so it is
        // sent as stored at call time, and the two trailing string constants are sent unchanged on
        // every login.
        return HttpAPI.getInstence().getServiceApi()
                .login(Tools.getPhoneOSVersion()
                        , Tools.getManufacturer()
                        , Tools.getPhoneType()
                        , Tools.getIMEI(ODApplication.context())
                        , Tools.getDeviceID(ODApplication.context())
                        , PreferenceUUID.getInstence().getOaid()
                        , phone
                        , Tools.getUa()
                        , Tools.getUa2(ODApplication.context())
                        , HttpAPI.ip
                        , "705"
                        , "10005");
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

    @Override
    public Observable<AndroidInfoEntity> androidInfo(Context context) {
        // Parameters are passed by position and in a different order from login, and the stored
        // phone number is sent instead of a caller's one. The IMEI is read through the passed
        // context, while the device id and the second user-agent use the application context.
        return HttpAPI.getInstence().getServiceApi().androidInfo(
                Tools.getPhoneOSVersion()
                , Tools.getManufacturer()
                , Tools.getPhoneType()
                , Tools.getIMEI(context)
                , PreferenceUUID.getInstence().getUserPhone()
                , HttpAPI.ip
                , Tools.getDeviceID(ODApplication.context())
                , Tools.getUa()
                , Tools.getUa2(ODApplication.context())
                , PreferenceUUID.getInstence().getOaid()
                , PreferenceUUID.getInstence().getUserId()
                , "705"
                , "10005");
    }

    @Override
    public Observable<AboutEntity> getAbout() {
        return HttpAPI.getInstence().getServiceApi().getAbout();
    }
}
