/*
 * Drives the main screen through MainModel: fetching the public IP, recording and adding
 * positions, checking for updates, querying calls and registering the device. Each method uses the
 * same compose-then-subscribe chain, and view callbacks run only while isAttach() is true. Two
 * methods write shared state instead of, or as well as, calling the view. getIp refreshes the
 * address held by HttpAPI. androidInfo stores the returned id in PreferenceUUID before notifying
 * the view, so the id is already stored when updateandroidInfo runs.
 */
package com.mitavo.findpeople.mvp.presenter;

import android.content.Context;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.MainContract;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.IpResponseEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.MainModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class MainPresenter extends BasePresenter<MainContract.IMainModel, MainContract.IMainView> {

    public MainPresenter(MainContract.IMainView weakReferenceView) {
        super(weakReferenceView, new MainModel());
    }

    /**
     * No response code is checked. Any entity received while attached has its getQuery() value
     * passed to HttpAPI.refreshIp, and the view is never called. When the view is detached, the
     * result is discarded and the stored IP stays unchanged.
     */
    public void getIp() {
        mModel.getIp().compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<IpResponseEntity>() {
                    @Override
                    public void onNext(IpResponseEntity entity) {
                        if (isAttach()) {
                            HttpAPI.getInstence().refreshIp(entity.getQuery());
                        }
                    }
                }));
    }

    /**
     * Same request and filter as LocationPresenter.recordPosition: only a code of 200 reaches
     * updateRecordPosition.
     */
    public void recordPosition(String longitude, String user_id, String latitude, String address, String phone) {
        mModel.recordPosition(longitude,user_id, latitude, address, phone)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        if(responseData.getCode()==200&&isAttach())
                            weakReferenceView.get().updateRecordPosition(responseData);
                    }
                }));
    }
    /**
     * Only a code of 200 is forwarded. Any other code produces no callback, so the view sees
     * nothing when the version check fails.
     */
    public void getCheckVersion(){
        mModel.getCheckVersion()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<CheckVersionEntity>() {
                    @Override
                    public void onNext(CheckVersionEntity result) {
                        if (result.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updategetCheckVersion(result);
                        }
                    }
                }));
    }

    /**
     * Behaves like LocationPresenter.getCallquery: an error code of 0 marks success, but the view
     * receives the result either way.
     */
    public void getCallquery(int page,int rows,int type,String phone){
        mModel.getCallquery(page,rows,type,phone)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<CallQueryEntity>() {
                    @Override
                    public void onNext(CallQueryEntity result) {
                        if (result.getError_code()==0) {//0：请求成功
                            if (isAttach())
                                weakReferenceView.get().updategetCallquery(result);
                        } else if (isAttach()) {
                            weakReferenceView.get().updategetCallquery(result);
                        }
                    }
                }));
    }
    /**
     * Only a code of 200 reaches updateaddPosition; other codes end without any callback.
     */
    public void addPosition(int source){
        mModel.addPosition(source)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updateaddPosition(result);
                        }
                    }
                }));

    }
    //获取安卓的--用户id(device_id)
    public void androidInfo(Context context){
        // The Context is passed straight to the model; this presenter keeps no reference to it.
        mModel.androidInfo(context)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<AndroidInfoEntity>() {
                    @Override
                    public void onNext(AndroidInfoEntity result) {
                       if (result.getCode()==200){
                           if (isAttach()){
                               // getData() is read only on the 200 branch; any other code goes to
                               // the toast branch without touching the data.
                               int id=result.getData().getId();
                               // The id is saved before updateandroidInfo is called, so the view
                               // can already read it from PreferenceUUID inside that callback.
                               PreferenceUUID.getInstence().putUserId(id);//关联的手机id
                               weakReferenceView.get().updateandroidInfo(result);
                           }
                       }else if (isAttach()){
                           // A failure shows the server's message through showToast instead of the
                           // success callback. If the view is detached, the message is dropped.
                           weakReferenceView.get().showToast(result.getMsg());
                       }
                    }
                }));

    }
}
