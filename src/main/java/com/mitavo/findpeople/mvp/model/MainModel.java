/*
 * Feeds the main screen with stateless calls to the service API: an IP lookup, user info, phone
 * lookup, position upload, a version check, paged call queries, addPosition and a
 * device-information report. The androidInfo report gathers OS version, manufacturer, phone type,
 * IMEI, device ID, two user-agent strings, the stored phone, OAID and user id from Tools and
 * PreferenceUUID, plus HttpAPI.ip. androidInfo sends whatever HttpAPI.ip holds at the moment it is
 * called; nothing in this class writes that field.
 */
package com.mitavo.findpeople.mvp.model;

import android.content.Context;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.MainContract;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.IpResponseEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class MainModel implements MainContract.IMainModel {



    public MainModel() {
    }

    @Override
    public Observable<IpResponseEntity> getIp() {
        // Unlike the other calls, getIp receives a full URL string as its argument rather than
        // data fields.
        return HttpAPI.getInstence().getServiceApi().getIp("http://ip-api.com/json/");
    }

    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String phone, String userId) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(phone,userId);
    }

    @Override
    public Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone) {
        return HttpAPI.getInstence().getServiceApi().recordPosition(longitude,userId,latitude,address,phone);
    }

    @Override
    public Observable<CheckVersionEntity> getCheckVersion() {
        // The two string constants are the same pair that androidInfo and PayInfoModel send; they
        // are passed as is.
        return HttpAPI.getInstence().getServiceApi().getCheckVersion("705","10005");
    }

    @Override
    public Observable<CallQueryEntity> getCallquery(int type, int page, int rows, String userKey) {
        return HttpAPI.getInstence().getServiceApi().getCallquery(type,page,rows,userKey);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

    @Override
    public Observable<AndroidInfoEntity> androidInfo(Context context) {
        // IMEI comes from the context argument, while the device ID and the second user agent use
        // the application context from ODApplication.
        return HttpAPI.getInstence().getServiceApi().androidInfo(Tools.getPhoneOSVersion(),
                Tools.getManufacturer(),Tools.getPhoneType(),Tools.getIMEI(context),
                PreferenceUUID.getInstence().getUserPhone(),
                HttpAPI.ip,
                Tools.getDeviceID(ODApplication.context()),
                Tools.getUa(),
                Tools.getUa2(ODApplication.context()),
                PreferenceUUID.getInstence().getOaid(),
                PreferenceUUID.getInstence().getUserId(),
                "705",
                "10005");
    }
}
