/*
 * Carries one decoded server reply. HttpClient.request reads code to choose between success and
 * failure and passes msg as the failure text, while data, rows and the other fields are left for
 * callers to read.
 */
package com.chen.apilibrary.bean;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

public class BaseResponseData extends BaseBean {
    private String code;
    private Object data;
    private String groupId;
    private String msg;
    private String resetToken;
    private Object rows;
    private String url;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * TextUtils.isEmpty catches both null and zero length, so a missing message is replaced by a
     * fixed text and failure callbacks never receive null from here.
     */
    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            return StringUnscrambler._se_v1("").intern();
        } else {
            return msg;
        }
    }

    public String getResetToken() {
        return resetToken;
    }

    public Object getRows() {
        return rows;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
