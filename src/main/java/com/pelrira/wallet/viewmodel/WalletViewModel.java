/*
 * Backs the wallet screens. Each public method builds a BaseRequestBean of named parameters, calls
 * one HttpClient endpoint, and turns the callback into a toast and, for most calls, a ResultData
 * posted to one of four LiveData fields. Payment-password checking, setup, reset and recovery all
 * report through the shared passwordResult, and so does a successful withdrawal. An observer
 * therefore sees only the latest outcome and must know which call it started. Loading the balance
 * also writes the pay-password flag to Hawk and caches the bean in WalletConstants. The recharge
 * query is throttled through a SharedPreferences timestamp.
 */
package com.pelrira.wallet.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.BalanceInfo2Bean;
import com.pelrira.wallet.model.CashConfigBean;
import com.pelrira.wallet.model.ResultData;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.net3.NetHelper;
import app.util4.AppHelper;
import app.wallet.WalletConstants;

import status.ResultCode;

public class WalletViewModel extends ViewModel {

    /**
     * Holds the balance. On failure the data is null and the code is LOGIN_REQUIRED or FAILURE, as
     * chosen in getBalanceInfo.
     */
    public final MutableLiveData<ResultData<BalanceInfo2Bean>> walletInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<ResultData<CashConfigBean>> cashConfigLiveData = new MutableLiveData<>();
    /**
     * On success it receives a ResultData built with only a code; on failure it receives a code
     * plus the server message.
     */
    public final MutableLiveData<ResultData> realNameLiveData = new MutableLiveData<>();
    /**
     * Shared by checkPwd, forgetPwd, initPwd, resetPwd and withdraw. withdraw only ever posts
     * SUCCESS here, and each new value replaces the previous one.
     */
    public final MutableLiveData<ResultData> passwordResult = new MutableLiveData<>();


    //检测支付密码
    public void checkPwd(){
        // No parameters are sent. Any success response counts as SUCCESS whatever its data, and
        // any failure counts as FAILURE.
        HttpClient.checkPwd(new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                passwordResult.setValue(new ResultData<>(ResultCode.FAILURE));
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                passwordResult.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },1);
    }


    //忘记支付密码
    public void forgetPwd(String phone,String verify_code,String password){
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The phone, code and new password are sent exactly as given, with no local check for
        // empty or null values.
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),phone);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),verify_code);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),password);

        HttpClient.forgetPwd(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                passwordResult.setValue(new ResultData<>(ResultCode.FAILURE));
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                // A fixed confirmation toast is shown before SUCCESS is posted, so observers react
                // after the message is already queued.
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                passwordResult.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },1);
    }


    public void getBalanceInfo(){
        HttpClient.balanceInfo(new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                // A failure whose message contains a fixed marker text is reported as
                // LOGIN_REQUIRED, and any other message gives FAILURE. The match is on the message
                // text, so different server wording falls through to plain FAILURE.
                walletInfoLiveData.setValue(new ResultData<>(null,msg.contains(StringUnscrambler._se_v1("").intern()) ? ResultCode.LOGIN_REQUIRED : ResultCode.FAILURE));
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                // Round-trips the untyped data through a JSON string so fastjson can bind it to
                // BalanceInfo2Bean. A null result takes the FAILURE branch below.
                BalanceInfo2Bean balanceInfo2Bean = JSON.parseObject(JSON.toJSONString(baseResponseData.getData()), BalanceInfo2Bean.class);
                if (balanceInfo2Bean!=null){
                    boolean isPayPwd = balanceInfo2Bean.isPayPwd();
                    // Persists whether a payment password is set, so other code can read the flag
                    // without another request. It is written before the LiveData update, so
                    // observers reacting to the update can already read the stored value.
                    Hawk.put(StringUnscrambler._se_v1("").intern(),isPayPwd);
                    // Caches the latest balance in a static field shared across the app. It is
                    // replaced only on a successful, non-null response, so a failure leaves the
                    // previous value in place.
                    WalletConstants.balanceInfo = balanceInfo2Bean;
                    walletInfoLiveData.setValue(new ResultData<>(balanceInfo2Bean,ResultCode.SUCCESS));
                }else {
                    walletInfoLiveData.setValue(new ResultData<>(null,ResultCode.FAILURE));
                }
            }
        },1);
    }

    public void getCashInfo(){
        HttpClient.getCashInfo(new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                // Uses the same JSON round trip as the balance call. A null bean or a failure
                // posts nothing, so observers of cashConfigLiveData only ever see SUCCESS values.
                CashConfigBean cashConfigBean = JSON.parseObject(JSON.toJSONString(baseResponseData.getData()), CashConfigBean.class);
                if (cashConfigBean!=null){
                    cashConfigLiveData.setValue(new ResultData<>(cashConfigBean,ResultCode.SUCCESS));
                }
            }
        },1);
    }

    //初始化钱包支付密码
    public void initPwd(String new_pwd,String con_pwd){
        BaseRequestBean bean = new BaseRequestBean();
        // Both the new password and its confirmation are sent as given; they are not compared
        // here.
        bean.addParams(StringUnscrambler._se_v1("").intern(),new_pwd);
        bean.addParams(StringUnscrambler._se_v1("").intern(),con_pwd);
        HttpClient.initPwd(bean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                passwordResult.setValue(new ResultData<>(ResultCode.FAILURE));
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                //标记已设置支付密码
                Hawk.put(StringUnscrambler._se_v1("").intern(),true);

                passwordResult.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },1);
    }


    /**
     * Asks the server to confirm a recharge, at most once per 10 seconds. The context is used only
     * for the loading dialog; the timestamp lives in the application's SharedPreferences.
     */
    public void queryTransactions(Context context){
        // 10 秒内不重复查询
        boolean tooSoon = System.currentTimeMillis() - AppHelper.appContext.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE).getLong(StringUnscrambler._se_v1("").intern(), 0)<10*1000;
        if (tooSoon){
            ToastUtil.toastShortMessage("");
            return;
        }else {
            SharedPreferences p = AppHelper.appContext.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);
            SharedPreferences.Editor e = p.edit();
            // 存取值
            long time = System.currentTimeMillis();
            e.putLong(StringUnscrambler._se_v1("").intern(), time);
            // commit writes synchronously, so the new timestamp is saved before the request
            // starts.
            e.commit();

        }
        // The dialog is dismissed in onSuccess, onFailure and onComplete, so it closes on
        // whichever callback arrives.
        NetHelper.showLoading(context,"",true);
        HttpClient.confirmRecharge(new HttpInterface() {
            @Override
            public void onComplete() {
                NetHelper.dismissLoading();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                NetHelper.dismissLoading();
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                ToastUtil.toastShortMessage(baseResponseData.getMsg());
                NetHelper.dismissLoading();
            }
        },1);
    }

    //实名

    public void realName(String real_name,String id_card){
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),real_name);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),id_card);
        HttpClient.realName(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Closes any NetHelper loading dialog; this method does not open one itself.
                NetHelper.dismissLoading();
                // The server message travels with FAILURE so observers can show or inspect it. The
                // toast falls back to fixed text when the message is null or empty.
                realNameLiveData.setValue(new ResultData<>(ResultCode.FAILURE,msg));
                ToastUtil.toastShortMessage(TextUtils.isEmpty(msg) ? StringUnscrambler._se_v1("").intern() : msg);
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                NetHelper.dismissLoading();
                realNameLiveData.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },10003);

    }

    //修改支付密码
    public void resetPwd(String old_pwd,String new_pwd,String verify_code,String con_pwd){
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The old password, new password, verification code and confirmation are all sent as
        // given, with no local comparison of the new password and the confirmation.
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),old_pwd);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),new_pwd);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),verify_code);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),con_pwd);

        HttpClient.resetPwd(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
                passwordResult.setValue(new ResultData<>(ResultCode.FAILURE));
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                passwordResult.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },1);
    }

    // 获取修改密码验证码
    public void sendChangePasswordSmsCode(String phone,String token,HttpInterface httpInterface){
        // The second parameter is a fixed value rather than an argument. Results go straight to
        // the caller's httpInterface, not to any LiveData field.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),phone);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());

        HttpClient.sendCode(baseRequestBean,httpInterface,10000);
    }

    //提现
    public void withdraw(float amount,String pay_password){
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),pay_password);
        // The amount is added as a float value, not as a string. On failure only a toast is shown
        // and passwordResult is not updated, so observers waiting on it receive no FAILURE.
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),amount);
        HttpClient.withdrawUsdt(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                // On success a fixed toast is shown and SUCCESS goes to the shared passwordResult,
                // the same field the password calls use.
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                passwordResult.setValue(new ResultData<>(ResultCode.SUCCESS));
            }
        },1);
    }
}
