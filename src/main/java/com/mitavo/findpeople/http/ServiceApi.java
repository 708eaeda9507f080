/*
 * Declares the backend as Retrofit methods. Each POST sends its arguments as form fields named by
 * @Field, each GET sends no body, and Gson parses each reply into the entity type of the returned
 * Observable. Paths are relative to the base URL that HttpAPI passes to the builder. Nothing is
 * sent until the Observable is subscribed, each subscription sends a new request, and a non-2xx
 * status reaches the subscriber as an error rather than as an entity.
 */
package com.mitavo.findpeople.http;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.ContactsListEntity;
import com.mitavo.findpeople.mvp.entity.IpResponseEntity;
import com.mitavo.findpeople.mvp.entity.LoginEntity;
import com.mitavo.findpeople.mvp.entity.MessageShowEntity;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.TrajectoryEntity;
import com.mitavo.findpeople.mvp.entity.UpdateCareEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.entity.pay.OrderMoneyEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxMtPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.mitavo.findpeople.mvp.entity.pay.ZfbPayEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Backend calls (shared/API.md); parameters in the order the models pass them.
 */
public interface ServiceApi {

    /**
     * Sends twelve fields in the order listed; Retrofit leaves a null string out of the body
     * instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginEntity> login(@Field("os_version") String os_version,
                                  @Field("manufacturer") String manufacturer,
                                  @Field("phone_type") String phone_type,
                                  @Field("imei") String imei,
                                  @Field("device_id") String device_id,
                                  @Field("oaid") String oaid,
                                  @Field("phone") String phone,
                                  @Field("ua") String ua,
                                  @Field("ua2") String ua2,
                                  @Field("ip") String ip,
                                  @Field("channel") String channel,
                                  @Field("app_id") String app_id);

    /**
     * Sends the same device fields as login plus user_id, thirteen in all, but in a different
     * order (phone and ip come before device_id), so login's argument order cannot be reused.
     */
    @FormUrlEncoded
    @POST("api/androidInfo")
    Observable<AndroidInfoEntity> androidInfo(@Field("os_version") String os_version,
                                              @Field("manufacturer") String manufacturer,
                                              @Field("phone_type") String phone_type,
                                              @Field("imei") String imei,
                                              @Field("phone") String phone,
                                              @Field("ip") String ip,
                                              @Field("device_id") String device_id,
                                              @Field("ua") String ua,
                                              @Field("ua2") String ua2,
                                              @Field("oaid") String oaid,
                                              @Field("user_id") String user_id,
                                              @Field("channel") String channel,
                                              @Field("app_id") String app_id);

    /**
     * source is an int, form-encoded as its decimal text; the reply is parsed into the common
     * ResponseData.
     */
    @FormUrlEncoded
    @POST("api/addPosition")
    Observable<ResponseData> addPosition(@Field("source") int source,
                                         @Field("imei") String imei,
                                         @Field("device_id") String device_id,
                                         @Field("user_id") String user_id);

    /**
     * Takes only user_id; the reply type differs from the plain ResponseData used by the write
     * calls.
     */
    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<UserInfoEntity> getUserInfo(@Field("user_id") String user_id);

    /**
     * A plain GET with no parameters; only the path is sent.
     */
    @GET("api/getAbout")
    Observable<AboutEntity> getAbout();

    @FormUrlEncoded
    @POST("api/getCareList")
    Observable<CareListEntity> getCareList(@Field("user_id") String user_id);

    /**
     * phone comes first, then user_id; both are strings.
     */
    @FormUrlEncoded
    @POST("api/phoneQuery")
    Observable<PhoneQueryEntity> phoneQuery(@Field("phone") String phone, @Field("user_id") String user_id);

    /**
     * user_id comes first here, the reverse of phoneQuery's order.
     */
    @FormUrlEncoded
    @POST("api/addCareFor")
    Observable<ResponseData> addCareFor(@Field("user_id") String user_id, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/getNotice")
    Observable<NoticeEntity> getNotice(@Field("phone") String phone);

    /**
     * Sends the id as a String, whereas delContacts takes an int; both end up as text in the form
     * body.
     */
    @FormUrlEncoded
    @POST("api/agreeCareFor")
    Observable<ResponseData> agreeCareFor(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/getMessageShow")
    Observable<MessageShowEntity> getMessageShow(@Field("phone") String phone);

    /**
     * Uses the same single-id form as agreeCareFor, on a different path.
     */
    @FormUrlEncoded
    @POST("api/delCareFor")
    Observable<ResponseData> delCareFor(@Field("id") String id);

    /**
     * Sends the new describe text with the entry id; the reply is an UpdateCareEntity, not
     * ResponseData.
     */
    @FormUrlEncoded
    @POST("api/careUpdesc")
    Observable<UpdateCareEntity> careUpdesc(@Field("id") String id, @Field("describe") String describe);

    /**
     * Sends every value as a string, in the order longitude, user_id, latitude, address, phone;
     * latitude is not next to longitude, so check the argument order at call sites.
     */
    @FormUrlEncoded
    @POST("api/recordPosition")
    Observable<ResponseData> recordPosition(@Field("longitude") String longitude,
                                            @Field("user_id") String user_id,
                                            @Field("latitude") String latitude,
                                            @Field("address") String address,
                                            @Field("phone") String phone);

    /**
     * start_time and end_time are sent exactly as the caller formats them; no format is applied
     * here.
     */
    @FormUrlEncoded
    @POST("api/getTrajectory")
    Observable<TrajectoryEntity> getTrajectory(@Field("phone") String phone,
                                               @Field("user_id") String user_id,
                                               @Field("start_time") String start_time,
                                               @Field("end_time") String end_time);

    @FormUrlEncoded
    @POST("api/getContactsList")
    Observable<ContactsListEntity> getContactsList(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/addContacts")
    Observable<ResponseData> addContacts(@Field("user_id") String user_id, @Field("phone") String phone);

    /**
     * The only id sent as an int; it matches the id that ConstactsListAdapter reports in
     * onDelClick.
     */
    @FormUrlEncoded
    @POST("api/delContacts")
    Observable<ResponseData> delContacts(@Field("id") int id);

    /**
     * Besides the form field, each entry of the map is added as a request header.
     */
    @FormUrlEncoded
    @POST("api/sendMessage")
    Observable<ResponseData> sendMessage(@HeaderMap Map<String, String> headers, @Field("user_id") String user_id);

    /**
     * id is a string and status is an int.
     */
    @FormUrlEncoded
    @POST("api/getEditstauts")
    Observable<ResponseData> getEditstauts(@Field("id") String id, @Field("status") int status);

    /**
     * type, page and rows are ints and are passed through unchanged, so the server sees whatever
     * paging scheme the caller uses.
     */
    @FormUrlEncoded
    @POST("api/getCallquery")
    Observable<CallQueryEntity> getCallquery(@Field("type") int type,
                                             @Field("page") int page,
                                             @Field("rows") int rows,
                                             @Field("user_id") String user_id);

    /**
     * Sends the channel and app_id pair that login, androidInfo and the order calls also send.
     */
    @FormUrlEncoded
    @POST("api/getCheckVersion")
    Observable<CheckVersionEntity> getCheckVersion(@Field("channel") String channel, @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("api/getOrderMoney")
    Observable<OrderMoneyEntity> getOrderMoney(@Field("channel") String channel, @Field("app_id") String app_id);

    /**
     * Sends five fields; money is a String, so the caller chooses its text form.
     */
    @FormUrlEncoded
    @POST("api/getZfbOrders")
    Observable<ZfbPayEntity> getZfbOrders(@Field("type") int type,
                                          @Field("user_id") String user_id,
                                          @Field("money") String money,
                                          @Field("channel") String channel,
                                          @Field("app_id") String app_id);

    /**
     * Takes the same fields in the same order as getZfbOrders and replies with a WxPayEntity.
     */
    @FormUrlEncoded
    @POST("api/getWxOrders")
    Observable<WxPayEntity> getWxOrders(@Field("type") int type,
                                        @Field("user_id") String user_id,
                                        @Field("money") String money,
                                        @Field("channel") String channel,
                                        @Field("app_id") String app_id);

    /**
     * Takes getWxOrders' fields plus longitude and latitude as strings between money and channel,
     * seven in all.
     */
    @FormUrlEncoded
    @POST("api/getWxMtOrders")
    Observable<WxMtPayEntity> getWxMtOrders(@Field("type") int type,
                                            @Field("user_id") String user_id,
                                            @Field("money") String money,
                                            @Field("longitude") String longitude,
                                            @Field("latitude") String latitude,
                                            @Field("channel") String channel,
                                            @Field("app_id") String app_id);

    /**
     * All three fields are strings, including type, which the order-creation calls send as an int.
     */
    @FormUrlEncoded
    @POST("api/getOrderStatus")
    Observable<ResponseData> getOrderStatus(@Field("status") String status,
                                            @Field("order_num") String order_num,
                                            @Field("type") String type);

    /**
     * Works like getOrderStatus, except the third field is pay_way instead of type.
     */
    @FormUrlEncoded
    @POST("api/getOrderStatusMt")
    Observable<ResponseData> getOrderStatusMt(@Field("status") String status,
                                              @Field("order_num") String order_num,
                                              @Field("pay_way") String pay_way);

    @FormUrlEncoded
    @POST("api/getSyVip")
    Observable<ResponseData> getSyVip(@Field("user_id") String user_id);

    /**
     * The annotation has no path, so each call supplies the full URL; an absolute URL replaces the
     * base URL, which makes this the one call that can reach another host.
     */
    @GET
    Observable<IpResponseEntity> getIp(@Url String url);
}
