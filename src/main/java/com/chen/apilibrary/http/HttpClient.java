/*
 * Static entry points for the app's server calls. Each public method asks HttpServiceManager for
 * the Retrofit service and builds an Observable for one endpoint from a BaseRequestBean's
 * parameter map, a group id or an upload part map, then hands it to request. request runs the call
 * on an IO thread and switches to the main thread. It hides the NetHelper loading indicator and
 * routes the BaseResponseData to the caller's HttpInterface as success or failure, judged by
 * isSuccess and by a special code that is also posted on EventBusManager. The business code passed
 * in is echoed back in each callback, so one listener can tell its requests apart.
 */
package com.chen.apilibrary.http;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;

import session.SessionStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.EventBusManager;

import app.net3.NetHelper;

/**
 * Holds no state and every method is static. The endpoint wrappers drop the Disposable that
 * request returns, so a call started through them cannot be cancelled.
 */
public class HttpClient {
    /**
     * Sends the bean's map as the caller filled it. Plain getBody() does not add the session key,
     * unlike getBody(true).
     */
    public static void GroupAddPopularAccount(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().GroupAddPopularAccount(body.getBody()), iface, requestCode);
    }

    public static void GroupRemovePopularAccount(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().GroupRemovePopularAccount(body.getBody()), iface, requestCode);
    }

    /**
     * As with the other bean-taking wrappers, a null bean throws NullPointerException here on the
     * calling thread, before any request is built.
     */
    public static void OfficialAccountBroadcastMsg(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().OfficialAccountBroadcastMsg(body.getBody()), iface, requestCode);
    }

    public static void OfficialAccountCreate(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().OfficialAccountCreate(body.getBody()), iface, requestCode);
    }

    public static void OfficialAccountModify(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().OfficialAccountModify(body.getBody()), iface, requestCode);
    }

    /**
     * Takes no bean, and the endpoint call carries no parameters from the caller.
     */
    public static void OfficialAccountOwnerOfficialList(HttpInterface iface, int requestCode) {
        request(api().OfficialAccountOwnerOfficialList(), iface, requestCode);
    }

    public static void OfficialAccountSubscribe(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().OfficialAccountSubscribe(body.getBody()), iface, requestCode);
    }

    /**
     * businessCode plays the same role as requestCode elsewhere. It is only echoed to the
     * callbacks and checked by isSuccess.
     */
    public static void addCnySaleOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().addCnySaleOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void addFriends(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().addFriends(body.getBody()), iface, requestCode);
    }

    public static void addPaymentWay(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().addPaymentWay(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Looks the Retrofit service up from HttpServiceManager on every call instead of keeping a
     * copy, so whatever that manager returns at that moment serves the request.
     */
    private static RetrofitInterface api() {
        return HttpServiceManager.getRetrofit();
    }

    /**
     * Has no parameters to send, so no BaseRequestBean is taken.
     */
    public static void balanceInfo(HttpInterface httpInterface, int businessCode) {
        request(api().balanceInfo(), httpInterface, businessCode);
    }

    public static void baseBillList(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().baseBillList(body.getBody()), httpInterface, businessCode);
    }

    /**
     * This wrapper adds nothing to the map, so every key the endpoint needs must be put there by
     * the caller.
     */
    public static void bindEmail(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().bindEmail(body.getBody()), iface, requestCode);
    }

    public static void bindPhoneNumber(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().bindPhoneNumber(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Builds the multipart map shared by uploadAvatar and uploadPayCode. It holds one part for the
     * file and one text part for the session key. The file part's key is a fixed prefix, the
     * current time in milliseconds and a fixed suffix. Two uploads in the same millisecond get the
     * same file key, but each map holds only one file, so nothing inside a map collides.
     */
    private static Map<String, RequestBody> buildUploadMap(File file) {
        Map<String, RequestBody> map = new HashMap<>();

        // OkHttp reads the file only when the body is written, so a missing or unreadable file
        // surfaces later through onError, not here.
        RequestBody body = RequestBody.create(MediaType.parse(
                StringUnscrambler._se_v1("").intern()),
                file);
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        sb.append(System.currentTimeMillis()).append(StringUnscrambler._se_v1("").intern());
        String key = sb.toString();
        map.put(key, body);

        // The session key is read at map-building time, so the upload carries the session that was
        // current when the method was called.
        RequestBody body2 = toTextBody(SessionStore.getSessionKey());
        map.put(StringUnscrambler._se_v1("").intern(), body2);

        return map;
    }

    /**
     * Any non-success code ends in onFailure with the reply message, so a caller that shows
     * onFailure text needs no extra check for blank messages.
     */
    public static void buyCny(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().buyCny(body.getBody()), httpInterface, businessCode);
    }

    public static void cancelCnOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().cancelCnOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void cancelTradeOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().cancelTradeOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void captchaCheck(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().captchaCheck(body.getBody()), iface, requestCode);
    }

    public static void changeGroupCustomSetting(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().changeGroupCustomSetting(body.getBody()), iface, requestCode);
    }

    public static void changePhoneNumber(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().changePhoneNumber(body.getBody()), iface, requestCode);
    }

    public static void changeUserId(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().changeUserId(body.getBody()), iface, requestCode);
    }

    public static void changeUserSetting(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().changeUserSetting(body.getBody()), httpInterface, businessCode);
    }

    public static void checkPhoneCode(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().checkPhoneCode(body.getBody()), iface, requestCode);
    }

    public static void checkPwd(HttpInterface httpInterface, int businessCode) {
        request(api().checkPwd(), httpInterface, businessCode);
    }

    public static void cnSaleOrderDetail(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().cnSaleOrderDetail(body.getBody()), httpInterface, businessCode);
    }

    public static void confirmLoanTradeOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().confirmLoanTradeOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void confirmPayTradeOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().confirmPayTradeOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void confirmRecharge(HttpInterface httpInterface, int businessCode) {
        request(api().confirmRecharge(), httpInterface, businessCode);
    }

    public static void confirmSendRed(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().confirmSendRed(body.getBody()), httpInterface, businessCode);
    }

    public static void createGroup(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().createGroup(body.getBody()), httpInterface, businessCode);
    }

    public static void deletePaymentWay(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().deletePaymentWay(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Sends the caller's map as is. Nothing here stores anything from the reply; the reply reaches
     * the listener only in onSuccess.
     */
    public static void emailCodeLogin(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().emailCodeLogin(body.getBody()), httpInterface, businessCode);
    }

    public static void emailLogin(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().emailLogin(body.getBody()), iface, requestCode);
    }

    /**
     * 余额转入
     */
    public static void exchangeBalance(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().exchangeBalance(body.getBody()), httpInterface, businessCode);
    }

    public static void forgetPwd(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().forgetPwd(body.getBody()), iface, requestCode);
    }

    public static void getCashInfo(HttpInterface httpInterface, int businessCode) {
        request(api().getCashInfo(), httpInterface, businessCode);
    }

    public static void getCnyOrderList(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().getCnyOrderList(body.getBody()), httpInterface, businessCode);
    }

    public static void getCurrUserInfo(HttpInterface httpInterface, int businessCode) {
        request(api().getCurrUserInfo(), httpInterface, businessCode);
    }

    public static void getEmailCode(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().getEmailCode(body.getBody()), iface, requestCode);
    }

    public static void getGroupLevelConfig(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().getGroupLevelConfig(body.getBody()), httpInterface, businessCode);
    }

    public static void getGroupLinkable(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().getGroupLinkable(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Takes no bean and sends no caller parameters.
     */
    public static void getLastVersion(HttpInterface iface, int requestCode) {
        request(api().getLastVersion(), iface, requestCode);
    }

    public static void getLoginDeviceRecords(HttpInterface iface, int requestCode) {
        request(api().getLoginDeviceRecords(), iface, requestCode);
    }

    public static void getRechargeInfo(HttpInterface httpInterface, int businessCode) {
        request(api().getRechargeInfo(), httpInterface, businessCode);
    }

    public static void getTradeAccountInfo(HttpInterface httpInterface, int businessCode) {
        request(api().getTradeAccountInfo(), httpInterface, businessCode);
    }

    public static void getUserInfo(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().getUserInfo(body.getBody()), iface, requestCode);
    }

    /**
     * If the server answers with the special event code, the listener sees onFailure and the code
     * is also posted to EventBusManager, as for every endpoint.
     */
    public static void grabRed(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().grabRed(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Unlike most wrappers, this passes the group id string straight to the service method instead
     * of a parameter map.
     */
    public static void groupLevelDetail(String groupId, HttpInterface httpInterface, int businessCode) {
        request(api().groupLevelDetail(groupId), httpInterface, businessCode);
    }

    public static void initPwd(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().initPwd(body.getBody()), httpInterface, businessCode);
    }

    public static void inviteNewUser(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().inviteNewUser(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Decides whether a reply counts as success. A null code counts as success, and the first
     * fixed code is accepted for any business code. The second and third fixed codes are accepted
     * only with business codes 12138 and 10003 respectively. Example: a reply carrying the second
     * code with business code 12138 returns true, while the same reply with 10003 falls through to
     * false and reaches onFailure.
     */
    private static boolean isSuccess(String code, int businessCode) {
        // A reply without a code field still reaches onSuccess.
        if (code == null) return true;
        if (StringUnscrambler._se_v1("").intern()
                .equals(code)) return true;
        // Valid only together with business code 12138; with any other business code the same
        // reply fails.
        if (StringUnscrambler._se_v1("").intern()
                .equals(code) && businessCode == 12138) return true;
        // The same pattern, tied to business code 10003.
        if (StringUnscrambler._se_v1("").intern()
                        .equals(code) &&
                businessCode == 10003) return true;
        return false;
    }

    public static void login(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().login(body.getBody()), iface, requestCode);
    }

    public static void loginByCode(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().loginByCode(body.getBody()), httpInterface, businessCode);
    }

    public static void myPaymentWay(HttpInterface httpInterface, int businessCode) {
        request(api().myPaymentWay(), httpInterface, businessCode);
    }

    public static void myTradeOrder(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().myTradeOrder(body.getBody()), httpInterface, businessCode);
    }

    public static void officialAccountSearch(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().officialAccountSearch(body.getBody()), iface, requestCode);
    }

    public static void openGroup(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().openGroup(body.getBody()), iface, requestCode);
    }

    public static void openRed(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().openRed(body.getBody()), httpInterface, businessCode);
    }

    public static void prepareSend(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().prepareSend(body.getBody()), httpInterface, businessCode);
    }

    public static void queryGroup(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().queryGroup(body.getBody()), httpInterface, businessCode);
    }

    public static void queryTransactions(HttpInterface httpInterface, int businessCode) {
        request(api().queryTransactions(), httpInterface, businessCode);
    }

    public static void queryUserAccid(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().queryUserAccid(body.getBody()), httpInterface, businessCode);
    }

    public static void queryUserId(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().queryUserId(body.getBody()), iface, requestCode);
    }

    public static void queryUsers(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().queryUsers(body.getBody()), iface, requestCode);
    }

    public static void realName(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().realName(body.getBody()), iface, requestCode);
    }

    public static void redDetail(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().redDetail(body.getBody()), httpInterface, businessCode);
    }

    public static void register(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().register(body.getBody()), iface, requestCode);
    }

    public static void registerUserByEmail(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().registerUserByEmail(body.getBody()), iface, requestCode);
    }

    /**
     * The wrapper name is lower camel case, while the service method it calls is RenewGroup.
     */
    public static void renewGroup(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().RenewGroup(body.getBody()), httpInterface, businessCode);
    }

    public static void reportGetReasonList(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().reportGetReasonList(body.getBody()), httpInterface, businessCode);
    }

    public static void reportSubmit(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().reportSubmit(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Subscribes at once and returns the Disposable. The endpoint wrappers ignore it, while direct
     * callers can dispose it to stop the callbacks.
     */
    public static Disposable request(Observable<BaseResponseData> ob,
                                     HttpInterface
                                             httpInterface, int businessCode) {
        // Network work runs on the RxJava IO scheduler and every HttpInterface callback is
        // delivered on the Android main thread, so listeners may update views directly.
        return ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponseData>() {

                    @Override
                    public void onComplete() {
                        // Every path (reply, error and completion) dismisses the loading
                        // indicator, so it does not stay up after the call ends.
                        NetHelper.dismissLoading();
                        httpInterface.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetHelper.dismissLoading();
                        // Transport or parsing errors arrive here instead of onNext, and
                        // onComplete does not follow, so onFailure is the last callback in this
                        // case. e.getMessage() is passed as is and may be null.
                        httpInterface.onFailure(businessCode, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponseData t) {
                        NetHelper.dismissLoading();
                        // The special code is checked before isSuccess, so a reply carrying it
                        // always fails even if isSuccess would accept it. Example: a code equal to
                        // the event code gives one EventBus post and one onFailure with the
                        // reply's message, while any other code goes on to isSuccess.
                        String code = t.getCode();
                        String eventCode = StringUnscrambler._se_v1("").intern();
                        if (eventCode.equals(code)) {
                            // the matching code is also broadcast as an event
                            EventBusManager.getInstance().post(eventCode);
                            // getMsg substitutes its fixed text when the server message is empty,
                            // so the listener always gets some text here.
                            httpInterface.onFailure(businessCode, t.getMsg());
                        } else if (isSuccess(code, businessCode)) {
                            httpInterface.onSuccess(businessCode, t);
                        } else {
                            // An unrecognised code ends here, and the business code lets the
                            // listener tell which request failed.
                            String msg = t.getMsg();
                            httpInterface.onFailure(businessCode, msg);
                        }
                    }
                });
    }

    /**
     * requestCode only identifies the call to the listener and to isSuccess; it has no effect on
     * the HTTP request itself.
     */
    public static void resetEmailPassword(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().resetEmailPassword(body.getBody()), iface, requestCode);
    }

    public static void resetPassword(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().resetPassword(body.getBody()), httpInterface, businessCode);
    }

    public static void resetPwd(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().resetPwd(body.getBody()), iface, requestCode);
    }

    public static void resetPwdByToken(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().resetPwdByToken(body.getBody()), iface, requestCode);
    }

    public static void secureLogin(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().secureLogin(body.getBody()), httpInterface, businessCode);
    }

    public static void sendCode(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().sendCode(body.getBody()), iface, requestCode);
    }

    public static void sendOneMessage(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().sendOneMessage(body.getBody()), httpInterface, businessCode);
    }

    public static void smsForgetPayPwd(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().smsForgetPayPwd(body.getBody()), httpInterface, businessCode);
    }

    public static void smsResetPayPwd(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().smsResetPayPwd(), httpInterface, businessCode);
    }

    /**
     * Wraps a string as a request part with a fixed media type; buildUploadMap uses it for the
     * session key.
     */
    private static RequestBody toTextBody(String str) {
        return RequestBody
                .create(MediaType.parse(StringUnscrambler._se_v1("").intern()),
                        str);
    }

    public static void tradeOrderDetail(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().tradeOrderDetail(body.getBody()), httpInterface, businessCode);
    }

    public static void transferCn(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().transferCn(body.getBody()), httpInterface, businessCode);
    }

    public static void unfreezeAddFriend(BaseRequestBean body, HttpInterface iface, int requestCode) {
        request(api().unfreezeAddFriend(body.getBody()), iface, requestCode);
    }

    public static void updateTradeAccountInfo(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().updateTradeAccountInfo(body.getBody()), httpInterface, businessCode);
    }

    /**
     * Uploads the file together with the session key through buildUploadMap. The file must stay in
     * place until the request is sent, because it is read only then.
     */
    public static void uploadAvatar(File file, HttpInterface httpInterface, int businessCode) {
        Map<String, RequestBody> map = buildUploadMap(file);
        request(api()
                        .uploadAvatar(map), httpInterface,
                businessCode);
    }

    /**
     * Uses the same multipart map as uploadAvatar, sent to a different endpoint.
     */
    public static void uploadPayCode(File file, HttpInterface httpInterface, int businessCode) {
        Map<String, RequestBody> map = buildUploadMap(file);
        request(api().uploadPayCode(map), httpInterface, businessCode);
    }

    public static void userLoginByOneKey(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().userLoginByOneKey(
                body.getBody()), httpInterface, businessCode);
    }

    /**
     * Like every wrapper, this returns before the request completes, and the result comes later on
     * the main thread.
     */
    public static void withdrawUsdt(BaseRequestBean body, HttpInterface httpInterface, int businessCode) {
        request(api().withdrawUsdt(body.getBody()), httpInterface, businessCode);
    }
}
