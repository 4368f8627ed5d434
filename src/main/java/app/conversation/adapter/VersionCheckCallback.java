/*
 * Handles the version check response for MainActivity. The returned data is turned into a
 * VersionBean, stamped with the check time, cached in Hawk under last_check_version and shown in
 * an update dialog. onComplete and onFailure do nothing, and onFinish closes the activity.
 */
package app.conversation.adapter;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.VersionBean;
import com.chen.apilibrary.http.HttpInterface;
import com.orhanobut.hawk.Hawk;

import java.lang.ref.WeakReference;

import chat.client.im.demo.main.MainActivity;
import app.notify2.FinishCallback;

public final class VersionCheckCallback implements FinishCallback, HttpInterface {
    public final MainActivity activity;

    public VersionCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure(int i, String str) {
    }

    @Override
    public final void onFinish() {
        this.activity.finish();
    }

    @Override // com.chen.apilibrary.http.HttpInterface
    public final void onSuccess(int i, BaseResponseData baseResponseData) {
        // Any exception in parsing, saving or showing the dialog is swallowed, so a bad response
        // simply shows no dialog and caches nothing new.
        try {
            // Serializing getData() to JSON and parsing it back converts whatever object the
            // response holds into a VersionBean.
            VersionBean versionBean = (VersionBean) JSON.parseObject(JSON.toJSONString(baseResponseData.getData()), VersionBean.class);
            if (versionBean != null) {
                versionBean.setLastCheckTime(System.currentTimeMillis());
                Hawk.put("last_check_version", JSON.toJSONString(versionBean));
                this.activity.showUpdateDialog(versionBean);
            }
        } catch (Exception unused) {
        }
    }
}
