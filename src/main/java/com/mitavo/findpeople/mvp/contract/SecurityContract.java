/*
 * Declares a contract built around a per-user contacts list. The model can fetch the list, add an
 * entry by user id and phone, and remove one by an int id, and it also has a user info request, a
 * send call and addPosition. Each of the six requests has one view callback.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import java.util.Map;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface SecurityContract {
    interface ISecurityModel extends IModel{

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<ContactsListEntity> getContactsList(String userId);

        Observable<ResponseData> addContacts(String userId, String phone);

        /**
         * The only call taking a map of headers, plus the user id.
         */
        Observable<ResponseData> sendMessage(Map<String, String> headers, String userId);

        /**
         * Deletion takes an int id, not the user id and phone strings used to add an entry.
         */
        Observable<ResponseData> delContacts(int id);

        Observable<ResponseData> addPosition(int source);

    }

    interface ISecurityView extends IView{
        void updategetUserInfo(UserInfoEntity result);

        void updategetContactsList(ContactsListEntity result);

        void updateaddContacts(ResponseData result);

        void updatesendMessage(ResponseData result);

        void updatedelContacts(ResponseData result);

        void updateaddPosition(ResponseData result);

    }
}
