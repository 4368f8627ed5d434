/*
 * Loads the details of one red package by its order number and publishes them through
 * redDetailBeanLiveData for the observing screen. The order number is sent as the only request
 * parameter. A failure shows the server message as a toast and leaves the LiveData unchanged, so
 * observers only ever receive SUCCESS values.
 */
package com.pelrira.wallet.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.RedDetailBean;
import com.pelrira.wallet.model.ResultData;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import status.ResultCode;

public class RedPackageViewModel extends ViewModel {

    public final MutableLiveData<ResultData<RedDetailBean>> redDetailBeanLiveData = new MutableLiveData<>();

    public void redDetail(String red_package_order){
        BaseRequestBean baseBean = new BaseRequestBean();
        baseBean.addParams(StringUnscrambler._se_v1("").intern(),red_package_order);
        HttpClient.redDetail(baseBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(int successCode, BaseResponseData baseResponseData) {
                // Serializes the untyped response data back to a JSON string and parses it into
                // RedDetailBean. If that yields null, nothing is posted. setValue is only legal on
                // the main thread, so this relies on the callback arriving there.
                RedDetailBean redDetailBean = JSON.parseObject(JSON.toJSONString(baseResponseData.getData()), RedDetailBean.class);
                if (redDetailBean!=null){
                    redDetailBeanLiveData.setValue(new ResultData<>(redDetailBean,ResultCode.SUCCESS));
                }
            }
        },1);
    }
}
