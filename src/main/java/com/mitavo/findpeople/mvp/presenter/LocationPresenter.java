/*
 * Connects a location screen's view to LocationModel. Each public method gets a request from the
 * model, runs it through schedulersTransformer and getResult, and passes the decoded response to
 * one view callback. Results are delivered only while isAttach() is true. Most methods drop any
 * response whose code is not 200. The constructor builds its own LocationModel, so callers supply
 * only the view. The one effect outside the view is that getUserInfo stores the VIP flag in
 * PreferenceUUID.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.LocationContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.LocationModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class LocationPresenter extends BasePresenter<LocationContract.IRecordPositionModel, LocationContract.IRecordPositionView> {

    public LocationPresenter(LocationContract.IRecordPositionView weakReferenceView) {
        super(weakReferenceView, new LocationModel());
    }

    /**
     * The five strings reach the model in the order they arrive, so a caller that swaps latitude
     * and longitude sends them swapped. A response with a code other than 200 produces no
     * callback, so the view is never told that a record failed.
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
     * This method passes 0 to schedulersTransformer, while every other method in this presenter
     * passes -1.
     */
    public void getUserInfo(String userId){
        mModel.getUserInfo(userId)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetUserInfo(result);
                            // This runs after the view callback, so code inside updategetUserInfo
                            // that reads the VIP flag from PreferenceUUID still sees the previous
                            // value.
                            PreferenceUUID.getInstence().putIsVip(result.getData().getIs_vip());
                        }
                    }
                }));

    }
    /**
     * Both branches call updatephoneQuery, so while attached the view receives every response,
     * whatever its code, and must check getCode() itself to tell success from failure.
     */
    public void phoneQuery(String phone,String user_id){
        mModel.phoneQuery(phone,user_id)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<PhoneQueryEntity>() {
                    @Override
                    public void onNext(PhoneQueryEntity result) {
                        if (result.getCode()==200){
                            if (isAttach())
                                weakReferenceView.get().updatephoneQuery(result);
                        }else if (isAttach()) {
                            weakReferenceView.get().updatephoneQuery(result);
                        }
                    }
                }));
    }

    /**
     * Success is judged by getError_code() being 0 rather than by a code of 200. Both branches
     * still call updategetCallquery, so the view also receives failures and must inspect the error
     * code. page, rows, type and phone go to the model unchanged.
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
     * Only a code of 200 reaches updategetCareList; any other code is dropped without any notice
     * to the view.
     */
    public void getCareList(String user_id){
        mModel.getCareList(user_id)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<CareListEntity>() {
                    @Override
                    public void onNext(CareListEntity result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetCareList(result);
                        }
                    }
                }));

    }
    /**
     * The int source goes to the model as given. The other presenters repeat this same call with
     * the same code-200 filter.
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
}
