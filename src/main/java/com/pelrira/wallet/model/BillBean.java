/*
 * One entry of a bill list: its type, creation time, direction of the money, the amount and a
 * balance. Type, time and direction stay the raw strings set on it.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** One bill line. */
public class BillBean extends BaseBean {
    private String trxType;
    private String createTime;
    /**
     * The direction is a free string. This class neither checks it nor ties the sign of amount to
     * it.
     */
    private String fundDirection;
    private double amount;
    /**
     * Balance is stored as set and is never computed from amount.
     */
    private double balance;

    public String getTrxType() {
        return trxType;
    }

    public void setTrxType(String trxType) {
        this.trxType = trxType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFundDirection() {
        return fundDirection;
    }

    public void setFundDirection(String fundDirection) {
        this.fundDirection = fundDirection;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
