/*
 * Holds one saved payment method for a user, with getters and setters on top of BaseBean.
 * getShowContent builds a one-line display string based on type. One type shows realName and two
 * others show nickName, each joined to accountNo with a fixed separator. Any other type gives an
 * empty string. bankName, backAlias and url are stored but not used in that display.
 */
package com.pelrira.wallet.model;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseBean;

public class MyPaymentMethodBean extends BaseBean {
    private String accountNo;
    private String backAlias;
    private String bankName;
    private int id;
    private String nickName;
    private String realName;
    /**
     * selected is a boolean read through isSelected. No method here changes it except setSelected.
     */
    private boolean selected;
    private String type;
    private String url;
    private int userId;

    public String getAccountNo() {
        return accountNo;
    }

    public String getBackAlias() {
        return backAlias;
    }

    public String getBankName() {
        return bankName;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getShowContent(){
        // The separator is resolved once per call and shared by both non-empty branches, so both
        // formats join their parts the same way.
        String separator = StringUnscrambler._se_v1("").intern();
        // type must be non-null because equals is called on it. For example, realName "A" and
        // accountNo "123" give "A", then the separator, then "123". A null realName or accountNo
        // is concatenated as the text "null".
        if (type.equals(StringUnscrambler._se_v1("").intern())) {
            return  realName + separator + accountNo;
        } else if (type.equals(StringUnscrambler._se_v1("").intern())
                || type.equals(StringUnscrambler._se_v1("").intern())) {
            return nickName + separator + accountNo;
        } else {
            // Types other than the three checked above produce an empty string rather than null,
            // so callers can display the result without a null check.
            return "";
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBackAlias(String backAlias) {
        this.backAlias = backAlias;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
