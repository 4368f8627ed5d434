/*
 * Carries one snapshot of a user's wallet: the USDT and CNY amounts, a rate for each direction
 * between them with a fee rate for each, the least amount that may be exchanged, and whether a pay
 * password is set. Each field has a plain getter and setter with no checks, so unset numbers read
 * as 0 and the flag reads as false.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** The wallet's balances and exchange rates. */
public class BalanceInfo2Bean extends BaseBean {
    private int userId;
    private double usdtAmount;
    private double cnyAmount;
    private double usdtRate;
    /**
     * The two directions are kept as separate values. Nothing here derives cnyUsdtRate from
     * usdtCnyRate, so a caller must read the rate for the direction it converts.
     */
    private double usdtCnyRate;
    private double cnyUsdtRate;
    /**
     * Fee rates are stored as raw doubles; this class does not fix whether they are fractions or
     * percents.
     */
    private double usdtCnyFeeRate;
    private double cnyUsdtFeeRate;
    private double minExchangeAmount;
    /**
     * The boolean getter follows the JavaBean is-prefix, so isPayPwd and setPayPwd together form
     * the property payPwd. Renaming either one breaks that pairing.
     */
    private boolean payPwd;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getUsdtAmount() {
        return usdtAmount;
    }

    public void setUsdtAmount(double usdtAmount) {
        this.usdtAmount = usdtAmount;
    }

    public double getCnyAmount() {
        return cnyAmount;
    }

    public void setCnyAmount(double cnyAmount) {
        this.cnyAmount = cnyAmount;
    }

    public double getUsdtRate() {
        return usdtRate;
    }

    public void setUsdtRate(double usdtRate) {
        this.usdtRate = usdtRate;
    }

    public double getUsdtCnyRate() {
        return usdtCnyRate;
    }

    public void setUsdtCnyRate(double usdtCnyRate) {
        this.usdtCnyRate = usdtCnyRate;
    }

    public double getCnyUsdtRate() {
        return cnyUsdtRate;
    }

    public void setCnyUsdtRate(double cnyUsdtRate) {
        this.cnyUsdtRate = cnyUsdtRate;
    }

    public double getUsdtCnyFeeRate() {
        return usdtCnyFeeRate;
    }

    public void setUsdtCnyFeeRate(double usdtCnyFeeRate) {
        this.usdtCnyFeeRate = usdtCnyFeeRate;
    }

    public double getCnyUsdtFeeRate() {
        return cnyUsdtFeeRate;
    }

    public void setCnyUsdtFeeRate(double cnyUsdtFeeRate) {
        this.cnyUsdtFeeRate = cnyUsdtFeeRate;
    }

    public double getMinExchangeAmount() {
        return minExchangeAmount;
    }

    public void setMinExchangeAmount(double minExchangeAmount) {
        this.minExchangeAmount = minExchangeAmount;
    }

    public boolean isPayPwd() {
        return payPwd;
    }

    public void setPayPwd(boolean payPwd) {
        this.payPwd = payPwd;
    }
}
