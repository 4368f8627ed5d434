/*
 * First stage of the group search: handles the HTTP response for the query sent by
 * AddMoreNewUIActivity.doSearch. The data is parsed to JSON and the group ID is read under one
 * key. A non-empty ID goes to the presenter's getGroupInfo, together with a GroupInfoCallback that
 * finishes the display. HTTP failures and unusable responses only show a toast.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;

class GroupQueryCallback implements HttpInterface {
    /**
     * Target activity, which GroupInfoCallback also reads through its reference to this object.
     */
    final AddMoreNewUIActivity activity;

    public GroupQueryCallback(AddMoreNewUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String err) {
        ToastUtil.toastShortMessage(err);
    }

    @Override
    public void onSuccess(int code, BaseResponseData data) {

        final JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
        if (jsonObject == null || jsonObject.isEmpty()) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return;
        }

        final String key = StringUnscrambler._se_v1("").intern();
        // A missing key and an empty value are treated alike: toast and stop, with no not-found
        // tip.
        if (!jsonObject.containsKey(key) || TextUtils.isEmpty(jsonObject.getString(key))) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return;
        }

        String tid = jsonObject.getString(key);
        activity.getPresenter().getGroupInfo(tid, new GroupInfoCallback(this, tid));
    }

    @Override
    public void onComplete() {
        // Dismisses the loading dialog shown in doSearch.
        NetHelper.dismissLoading();
    }
}
