/*
 * Holds one string, the account name used for trading, through a plain getter and setter.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** The name the user trades under. */
public class TradeAccountInfoBean extends BaseBean {
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
