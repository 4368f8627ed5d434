/*
 * Declares the app server's endpoints for Retrofit. Every method is a POST to the relative path in
 * its annotation, resolved against the base URL that HttpServiceManager ends with '/'. Most send a
 * Map<String, Object> that the Gson converter writes as a JSON object. The methods with no
 * parameter send an empty POST, groupLevelDetail sends a bare String, and the two @Multipart
 * methods send one part per map entry. Each returns an RxJava 2 Observable of BaseResponseData,
 * and its request goes out only when the Observable is subscribed, once for each subscription.
 */
package com.chen.apilibrary.http;

import com.chen.apilibrary.bean.BaseResponseData;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/** The app server's API: one call per HttpClient request, each at the path of its own name. */
public interface RetrofitInterface {
    /**
     * Gson writes map values by their runtime type, so a Long stays an integer in the JSON while a
     * Double such as 5.0 is written with its decimal point.
     */
    @POST("addCnySaleOrder")
    Observable<BaseResponseData> addCnySaleOrder(@Body Map<String, Object> body);

    @POST("addFriends")
    Observable<BaseResponseData> addFriends(@Body Map<String, Object> body);

    @POST("addPaymentWay")
    Observable<BaseResponseData> addPaymentWay(@Body Map<String, Object> body);

    /**
     * No body: Retrofit sends an empty POST body, and only the headers added by the client's
     * interceptors go with it.
     */
    @POST("balanceInfo")
    Observable<BaseResponseData> balanceInfo();

    /**
     * The path has no leading slash, so it is appended to the base URL's path. With a leading
     * slash it would replace that path instead.
     */
    @POST("baseBillList")
    Observable<BaseResponseData> baseBillList(@Body Map<String, Object> body);

    @POST("bindEmail")
    Observable<BaseResponseData> bindEmail(@Body Map<String, Object> body);

    @POST("bindPhoneNumber")
    Observable<BaseResponseData> bindPhoneNumber(@Body Map<String, Object> body);

    @POST("buyCny")
    Observable<BaseResponseData> buyCny(@Body Map<String, Object> body);

    @POST("cancelCnOrder")
    Observable<BaseResponseData> cancelCnOrder(@Body Map<String, Object> body);

    @POST("cancelTradeOrder")
    Observable<BaseResponseData> cancelTradeOrder(@Body Map<String, Object> body);

    @POST("captchaCheck")
    Observable<BaseResponseData> captchaCheck(@Body Map<String, Object> body);

    @POST("changeGroupCustomSetting")
    Observable<BaseResponseData> changeGroupCustomSetting(@Body Map<String, Object> body);

    @POST("changePhoneNumber")
    Observable<BaseResponseData> changePhoneNumber(@Body Map<String, Object> body);

    @POST("changeUserId")
    Observable<BaseResponseData> changeUserId(@Body Map<String, Object> body);

    @POST("changeUserSetting")
    Observable<BaseResponseData> changeUserSetting(@Body Map<String, Object> body);

    @POST("checkPhoneCode")
    Observable<BaseResponseData> checkPhoneCode(@Body Map<String, Object> body);

    /**
     * Takes no arguments, so the request carries only what SessionInterceptor adds.
     */
    @POST("checkPwd")
    Observable<BaseResponseData> checkPwd();

    @POST("cnSaleOrderDetail")
    Observable<BaseResponseData> cnSaleOrderDetail(@Body Map<String, Object> body);

    @POST("confirmLoanTradeOrder")
    Observable<BaseResponseData> confirmLoanTradeOrder(@Body Map<String, Object> body);

    @POST("confirmPayTradeOrder")
    Observable<BaseResponseData> confirmPayTradeOrder(@Body Map<String, Object> body);

    @POST("confirmRecharge")
    Observable<BaseResponseData> confirmRecharge();

    @POST("confirmSendRed")
    Observable<BaseResponseData> confirmSendRed(@Body Map<String, Object> body);

    @POST("createGroup")
    Observable<BaseResponseData> createGroup(@Body Map<String, Object> body);

    @POST("deletePaymentWay")
    Observable<BaseResponseData> deletePaymentWay(@Body Map<String, Object> body);

    @POST("emailCodeLogin")
    Observable<BaseResponseData> emailCodeLogin(@Body Map<String, Object> body);

    @POST("emailLogin")
    Observable<BaseResponseData> emailLogin(@Body Map<String, Object> body);

    @POST("exchangeBalance")
    Observable<BaseResponseData> exchangeBalance(@Body Map<String, Object> body);

    @POST("forgetPwd")
    Observable<BaseResponseData> forgetPwd(@Body Map<String, Object> body);

    @POST("getCashInfo")
    Observable<BaseResponseData> getCashInfo();

    @POST("getCnyOrderList")
    Observable<BaseResponseData> getCnyOrderList(@Body Map<String, Object> body);

    @POST("getCurrUserInfo")
    Observable<BaseResponseData> getCurrUserInfo();

    @POST("getEmailCode")
    Observable<BaseResponseData> getEmailCode(@Body Map<String, Object> body);

    @POST("getGroupLevelConfig")
    Observable<BaseResponseData> getGroupLevelConfig(@Body Map<String, Object> body);

    @POST("getGroupLinkable")
    Observable<BaseResponseData> getGroupLinkable(@Body Map<String, Object> body);

    @POST("getLastVersion")
    Observable<BaseResponseData> getLastVersion();

    @POST("getLoginDeviceRecords")
    Observable<BaseResponseData> getLoginDeviceRecords();

    @POST("getRechargeInfo")
    Observable<BaseResponseData> getRechargeInfo();

    @POST("getTradeAccountInfo")
    Observable<BaseResponseData> getTradeAccountInfo();

    @POST("getUserInfo")
    Observable<BaseResponseData> getUserInfo(@Body Map<String, Object> body);

    @POST("grabRed")
    Observable<BaseResponseData> grabRed(@Body Map<String, Object> body);

    /**
     * Paths are case-sensitive and sent exactly as written, so this one and the other capitalised
     * ones such as RenewGroup keep their capitals. Renaming the Java method leaves the URL
     * unchanged, but editing the annotation changes it.
     */
    @POST("GroupAddPopularAccount")
    Observable<BaseResponseData> GroupAddPopularAccount(@Body Map<String, Object> body);

    /**
     * A String body goes through the Gson converter, which writes it as a JSON string literal, so
     * 42 passed as "42" is sent with its quotes.
     */
    @POST("groupLevelDetail")
    Observable<BaseResponseData> groupLevelDetail(@Body String groupId);

    @POST("GroupRemovePopularAccount")
    Observable<BaseResponseData> GroupRemovePopularAccount(@Body Map<String, Object> body);

    @POST("initPwd")
    Observable<BaseResponseData> initPwd(@Body Map<String, Object> body);

    @POST("inviteNewUser")
    Observable<BaseResponseData> inviteNewUser(@Body Map<String, Object> body);

    /**
     * create() makes these Observables run the call on the subscribing thread, so a caller on the
     * main thread must subscribe on a background scheduler. HTTP statuses outside 2xx arrive as an
     * HttpException in onError, not as a BaseResponseData.
     */
    @POST("login")
    Observable<BaseResponseData> login(@Body Map<String, Object> body);

    @POST("loginByCode")
    Observable<BaseResponseData> loginByCode(@Body Map<String, Object> body);

    @POST("myPaymentWay")
    Observable<BaseResponseData> myPaymentWay();

    @POST("myTradeOrder")
    Observable<BaseResponseData> myTradeOrder(@Body Map<String, Object> body);

    /**
     * The OfficialAccount paths start with a capital, but officialAccountSearch starts lowercase,
     * so the two forms are not interchangeable.
     */
    @POST("OfficialAccountBroadcastMsg")
    Observable<BaseResponseData> OfficialAccountBroadcastMsg(@Body Map<String, Object> body);

    @POST("OfficialAccountCreate")
    Observable<BaseResponseData> OfficialAccountCreate(@Body Map<String, Object> body);

    @POST("OfficialAccountModify")
    Observable<BaseResponseData> OfficialAccountModify(@Body Map<String, Object> body);

    @POST("OfficialAccountOwnerOfficialList")
    Observable<BaseResponseData> OfficialAccountOwnerOfficialList();

    @POST("officialAccountSearch")
    Observable<BaseResponseData> officialAccountSearch(@Body Map<String, Object> body);

    @POST("OfficialAccountSubscribe")
    Observable<BaseResponseData> OfficialAccountSubscribe(@Body Map<String, Object> body);

    @POST("openGroup")
    Observable<BaseResponseData> openGroup(@Body Map<String, Object> body);

    @POST("openRed")
    Observable<BaseResponseData> openRed(@Body Map<String, Object> body);

    @POST("prepareSend")
    Observable<BaseResponseData> prepareSend(@Body Map<String, Object> body);

    @POST("queryGroup")
    Observable<BaseResponseData> queryGroup(@Body Map<String, Object> body);

    @POST("queryTransactions")
    Observable<BaseResponseData> queryTransactions();

    @POST("queryUserAccid")
    Observable<BaseResponseData> queryUserAccid(@Body Map<String, Object> body);

    @POST("queryUserId")
    Observable<BaseResponseData> queryUserId(@Body Map<String, Object> body);

    @POST("queryUsers")
    Observable<BaseResponseData> queryUsers(@Body Map<String, Object> body);

    @POST("realName")
    Observable<BaseResponseData> realName(@Body Map<String, Object> body);

    @POST("redDetail")
    Observable<BaseResponseData> redDetail(@Body Map<String, Object> body);

    @POST("register")
    Observable<BaseResponseData> register(@Body Map<String, Object> body);

    @POST("registerUserByEmail")
    Observable<BaseResponseData> registerUserByEmail(@Body Map<String, Object> body);

    @POST("RenewGroup")
    Observable<BaseResponseData> RenewGroup(@Body Map<String, Object> body);

    @POST("reportGetReasonList")
    Observable<BaseResponseData> reportGetReasonList(@Body Map<String, Object> body);

    @POST("reportSubmit")
    Observable<BaseResponseData> reportSubmit(@Body Map<String, Object> body);

    @POST("resetEmailPassword")
    Observable<BaseResponseData> resetEmailPassword(@Body Map<String, Object> body);

    /**
     * resetPassword, resetPwd, resetPwdByToken and resetEmailPassword are separate paths. Choosing
     * one because its name looks similar sends the request to a different endpoint.
     */
    @POST("resetPassword")
    Observable<BaseResponseData> resetPassword(@Body Map<String, Object> body);

    @POST("resetPwd")
    Observable<BaseResponseData> resetPwd(@Body Map<String, Object> body);

    @POST("resetPwdByToken")
    Observable<BaseResponseData> resetPwdByToken(@Body Map<String, Object> body);

    @POST("secureLogin")
    Observable<BaseResponseData> secureLogin(@Body Map<String, Object> body);

    @POST("sendCode")
    Observable<BaseResponseData> sendCode(@Body Map<String, Object> body);

    @POST("sendOneMessage")
    Observable<BaseResponseData> sendOneMessage(@Body Map<String, Object> body);

    @POST("smsForgetPayPwd")
    Observable<BaseResponseData> smsForgetPayPwd(@Body Map<String, Object> body);

    /**
     * Unlike smsForgetPayPwd, this one sends no body.
     */
    @POST("smsResetPayPwd")
    Observable<BaseResponseData> smsResetPayPwd();

    @POST("tradeOrderDetail")
    Observable<BaseResponseData> tradeOrderDetail(@Body Map<String, Object> body);

    @POST("transferCn")
    Observable<BaseResponseData> transferCn(@Body Map<String, Object> body);

    @POST("unfreezeAddFriend")
    Observable<BaseResponseData> unfreezeAddFriend(@Body Map<String, Object> body);

    @POST("updateTradeAccountInfo")
    Observable<BaseResponseData> updateTradeAccountInfo(@Body Map<String, Object> body);

    @Multipart
    @POST("uploadAvatar")
    Observable<BaseResponseData> uploadAvatar(@PartMap Map<String, RequestBody> parts);

    /**
     * Uses the same multipart form as uploadAvatar. The part names and bodies are whatever the
     * caller puts in the map.
     */
    @Multipart
    @POST("uploadPayCode")
    Observable<BaseResponseData> uploadPayCode(@PartMap Map<String, RequestBody> parts);

    @POST("userLoginByOneKey")
    Observable<BaseResponseData> userLoginByOneKey(@Body Map<String, Object> body);

    /**
     * Like the other body-taking calls, the field names and values come only from the caller's
     * map, and nothing here adds or checks any of them.
     */
    @POST("withdrawUsdt")
    Observable<BaseResponseData> withdrawUsdt(@Body Map<String, Object> body);
}
