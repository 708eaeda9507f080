/*
 * Handles a contact list through the service API: adding by user id and phone, listing by user id,
 * deleting by numeric id and sending a message with caller-supplied headers, plus user info and
 * addPosition. The class keeps no state and returns every service Observable unchanged. A list
 * fetched earlier therefore does not change after an add or delete until getContactsList is called
 * again.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.SecurityContract;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import java.util.Map;

import job.time.part.com.utils.Tools;

public class SecurityModel implements SecurityContract.ISecurityModel {


    public SecurityModel() {
    }


    @Override
    public Observable<ResponseData> addContacts(String userId, String phone) {
        // Adding takes a user id and a phone number, while deleting below takes only a numeric
        // contact id.
        return HttpAPI.getInstence().getServiceApi().addContacts(userId,phone);
    }

    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<ContactsListEntity> getContactsList(String userId) {
        return HttpAPI.getInstence().getServiceApi().getContactsList(userId);
    }

    @Override
    public Observable<ResponseData> delContacts(int id) {
        return HttpAPI.getInstence().getServiceApi().delContacts(id);
    }

    /**
     * The headers map is handed to the service API as given, without copying or checks here; the
     * caller decides its contents.
     */
    @Override
    public Observable<ResponseData> sendMessage(Map<String, String> headers, String userId) {
        return HttpAPI.getInstence().getServiceApi().sendMessage(headers,userId);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
