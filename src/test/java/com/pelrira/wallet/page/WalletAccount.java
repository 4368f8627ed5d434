package com.pelrira.wallet.page;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;

/** Signs up on the backend stand-in through HttpClient with the sent code and keeps the session as login does. */
final class WalletAccount {
    private WalletAccount() {
    }

    static AppBackendServer.User signUp(AppBackendServer server) throws Exception {
        BaseResponseData[] got = new BaseResponseData[1];
        HttpInterface answer = new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { got[0] = new BaseResponseData(); }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        };
        BaseRequestBean send = new BaseRequestBean();
        send.addParams("", "1");
        HttpClient.sendCode(send, answer, 10000);
        ChosenBackend.await(() -> got[0] != null);
        got[0] = null;
        BaseRequestBean register = new BaseRequestBean();
        register.addParams("", server.lastCode());
        HttpClient.register(register, answer, 10001);
        ChosenBackend.await(() -> got[0] != null);
        LoginBean login = JSON.parseObject(JSON.toJSONString(got[0].getData()), LoginBean.class);
        AppHelper.savePref(login.getAccess_token());
        return server.user(login.getAccid());
    }
}
