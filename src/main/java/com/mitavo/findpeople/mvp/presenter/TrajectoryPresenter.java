/*
 * Handles the trajectory screen's requests. Each method gets an observable from TrajectoryModel,
 * applies the base presenter's schedulersTransformer and getResult wrapper, and passes the decoded
 * entity to the view while one is attached. Two success rules are in use: most calls succeed at
 * getCode() == 200, while the call query succeeds at getError_code() == 0. recordPosition,
 * getUserInfo, getCareList and addPosition notify the view only on success, whereas phoneQuery,
 * getCallquery and getTrajectory forward every response. getUserInfo also stores the VIP flag in
 * PreferenceUUID.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.TrajectoryContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.TrajectoryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.TrajectoryModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class TrajectoryPresenter extends BasePresenter<TrajectoryContract.ITrajectoryModel, TrajectoryContract.ITrajectoryView> {
    public TrajectoryPresenter(TrajectoryContract.ITrajectoryView trajectoryView){
        super(trajectoryView,new TrajectoryModel() );
    }

    /**
     * Arguments reach the model in this same order (longitude, user_id, latitude, address, phone),
     * so swapping the two coordinates at the call site would go unnoticed here.
     */
    public void recordPosition(String longitude,String user_id,String latitude,String address,String phone){
        mModel.recordPosition(longitude,user_id,latitude,address,phone)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData recordPosition) {
                        // A non-200 result triggers no view callback, so the view cannot tell that
                        // a record failed.
                        if (recordPosition.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updateRecordPosition(recordPosition);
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
                        // Failures are dropped. On success the VIP flag is saved after the view
                        // update, and only while a view is attached, so a late reply leaves the
                        // stored flag untouched.
                        if (getUserInfo.getCode()== 200){
                            if (isAttach()){
                                weakReferenceView.get().updategetUserInfo(getUserInfo);
                                PreferenceUUID.getInstence().putIsVip(getUserInfo.getData().getIs_vip());
                            }
                        }
                    }
                }));
    }


    public void phoneQuery(String phone,String user_id) {
        mModel.phoneQuery(phone,user_id)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<PhoneQueryEntity>() {
                    @Override
                    public void onNext(PhoneQueryEntity phoneQuery) {
                        // Both branches forward the response, so the view must check getCode() to
                        // tell a failed lookup from a result.
                        if (phoneQuery.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updatephoneQuery(phoneQuery);
                        }else if (isAttach()) {
                            weakReferenceView.get().updatephoneQuery(phoneQuery);
                        }
                    }
                }));
    }

    /**
     * type, pn, rn and mobile pass to the model unchanged; the presenter does no range or null
     * checks on them.
     */
    public void getCallquery(int type,int pn,int rn,String mobile) {
        mModel.getCallquery(type,pn,rn,mobile)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<CallQueryEntity>() {
                    @Override
                    public void onNext(CallQueryEntity getCallquery) {
                        // This call judges success by error_code 0 rather than code 200. Either
                        // way, an attached view receives the entity and must inspect it.
                        if (getCallquery.getError_code()==0){
                            if (isAttach())weakReferenceView.get().updategetCallquery(getCallquery);
                        }else if (isAttach()) {
                            weakReferenceView.get().updategetCallquery(getCallquery);
                        }
                    }
                }));
    }

    public void getCareList(String user_id) {
        mModel.getCareList(user_id)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<CareListEntity>() {
                    @Override
                    public void onNext(CareListEntity getCareList) {
                        // Only a successful care list reaches the view; errors produce no
                        // callback.
                        if (getCareList.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updategetCareList(getCareList);
                        }
                    }
                }));
    }

    public void getTrajectory(String phone,String user_id,String start_time,String end_time) {
        mModel.getTrajectory(phone,user_id,start_time,end_time)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<TrajectoryEntity>() {
                    @Override
                    public void onNext(TrajectoryEntity getTrajectory) {
                        // Like phoneQuery, both outcomes go to the view, including a failed range
                        // query for the given start_time and end_time.
                        if (getTrajectory.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updategetTrajectory(getTrajectory);
                        }else if (isAttach()) {
                            weakReferenceView.get().updategetTrajectory(getTrajectory);
                        }
                    }
                }));
    }

    public void addPosition(int source) {
        mModel.addPosition(source)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData addPosition) {
                        // The view is told only of success.
                        if (addPosition.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updateaddPosition(addPosition);
                        }
                    }
                }));
    }
}
