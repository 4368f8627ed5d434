/*
 * Holds a deposit address string and the least recharge amount as a double; neither is checked
 * here.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** Where to send a USDT recharge. */
public class RechargeInfoBean extends BaseBean {
    /**
     * Kept as an unchecked string and null until set.
     */
    private String address;
    private double minRechargeAmount;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getMinRechargeAmount() {
        return minRechargeAmount;
    }

    public void setMinRechargeAmount(double minRechargeAmount) {
        this.minRechargeAmount = minRechargeAmount;
    }
}
