/*
 * Drives the network calls behind these security features. Each public method asks SecurityModel
 * for an observable, runs it through the base presenter's schedulersTransformer and getResult
 * wrapper, and hands the decoded response to the view while one is attached. Success means
 * getCode() == 200, but only addContacts, delContacts and sendMessage also forward failures;
 * getUserInfo, getContactsList and addPosition drop them. sendMessage is the only method that
 * builds its own request headers, signing its parameters through getParamsSerializeString and
 * Tools.md5. getUserInfo also writes the VIP flag into PreferenceUUID, the same store the other
 * presenters update.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.SecurityContract;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.SecurityModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import job.time.part.com.utils.Tools;

public class SecurityPresenter extends BasePresenter<SecurityContract.ISecurityModel, SecurityContract.ISecurityView> {
    public SecurityPresenter(SecurityContract.ISecurityView securityView){
        // Callers supply only the view; the presenter makes its own SecurityModel and reaches it
        // through the inherited mModel.
        super(securityView,new SecurityModel() );
    }

    public void addContacts(String user_id,String phone){
        mModel.addContacts(user_id,phone)
                .compose(this.schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData addContacts) {
                        // Both branches make the same call, so an attached view receives every
                        // response, successful or not, and must check getCode() itself; a detached
                        // view gets nothing.
                        if (addContacts.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updateaddContacts(addContacts);
                        }else if (isAttach()) {
                            weakReferenceView.get().updateaddContacts(addContacts);
                        }
                    }
                }));
    }


    public void getUserInfo(String user_id) {
        mModel.getUserInfo(user_id)
                .compose(this.schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity getUserInfo) {
                        // Non-200 responses never reach the view. On success the view is updated
                        // first and the VIP flag is stored after it. Both steps happen only while
                        // a view is attached, so a reply that arrives after detachment leaves the
                        // stored flag unchanged.
                        if (getUserInfo.getCode()== 200){
                            if (isAttach()){
                                weakReferenceView.get().updategetUserInfo(getUserInfo);
                                PreferenceUUID.getInstence().putIsVip(getUserInfo.getData().getIs_vip());
                            }
                        }
                    }
                }));
    }

    public void getContactsList(String user_id) {
        mModel.getContactsList(user_id)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ContactsListEntity>() {
                    @Override
                    public void onNext(ContactsListEntity getContactsList) {
                        // Only a 200 response reaches the view; a failed list request produces no
                        // callback.
                        if (getContactsList.getCode()== 200){
                            if (isAttach()){
                                weakReferenceView.get().updategetContactsList(getContactsList);
                            }
                        }
                    }
                }));
    }

    public void delContacts(int id) {
        mModel.delContacts(id)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData delContacts) {
                        // As in addContacts, the view gets the response whichever branch runs.
                        if (delContacts.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updatedelContacts(delContacts);
                        }else if (isAttach()) {
                            weakReferenceView.get().updatedelContacts(delContacts);
                        }
                    }
                }));
    }

    public void sendMessage(String user_id) {
        Map<String, String> headers = new HashMap<>();
        // The same timestamp and nonce strings go into both the signed parameters and the headers.
        // If they differed, the signature would not match the header values sent with it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Math.random()*10 + 1 is a double in [1.0, 11.0), so the nonce is decimal text such as
        // "7.25" rather than an integer.
        String nonce = String.valueOf(Math.random()*10 + 1);
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("user_id", user_id);
        // Signs the fixed prefix followed by the sorted query string, e.g. prefix +
        // "nonce=N&timestamp=T&user_id=U", and upper-cases the result of Tools.md5. An empty map
        // would make the serializer return null and put the text "null" into the hashed string,
        // but here all three keys are always present.
        String md5 = Tools.md5("YOUR_SIGN_SALT" + getParamsSerializeString(params)).toUpperCase();
        headers.put("nonce", nonce);
        headers.put("timestamp", timestamp);
        headers.put("signature", md5);
        mModel.sendMessage(headers,user_id)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData sendMessage) {
                        if (sendMessage.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updatesendMessage(sendMessage);
                        }else if (isAttach()) {
                            weakReferenceView.get().updatesendMessage(sendMessage);
                        }
                    }
                }));
    }

    /**
     * Serializes a map as key=value pairs joined by '&', with keys in ascending String order, and
     * returns null for a null or empty map. Values are appended in their string form, so a null
     * value becomes "null". Example: {user_id=42, nonce=3.5} gives "nonce=3.5&user_id=42".
     */
    public static String getParamsSerializeString(Map<String, Object> params) {
        StringBuffer result = new StringBuffer();
        List<String> keyList = new ArrayList<>();
        if (params == null || params.isEmpty())
            return null;
        //将key做升序排列
        Set<String> treeSet = new TreeSet<>();
        treeSet.addAll(params.keySet());
        // Ordering is by String.compareTo, so it is case-sensitive: uppercase sorts before
        // lowercase, e.g. "Z" before "a".
        keyList.addAll(treeSet);
        Collections.sort(keyList);

        for (int i = 0; i < keyList.size(); i++) {

            // The last pair gets no trailing '&'; a one-entry map yields just "key=value".
            if (i == keyList.size() - 1) {
                result.append(keyList.get(i)).append("=").append(params.get(keyList.get(i)));
            } else {
                result.append(keyList.get(i)).append("=").append(params.get(keyList.get(i))).append("&");
            }

        }

        return result.toString();
    }

    public void addPosition(int source) {
        mModel.addPosition(source)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData addPosition) {
                        // Only success is forwarded; the view hears nothing of a failed
                        // addPosition.
                        if (addPosition.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updateaddPosition(addPosition);
                        }
                    }
                }));
    }
}
