/*
 * Wraps one preset amount as text.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** One preset amount of the recharge screen. */
public class RechargeMoneyBean extends BaseBean {
    /**
     * Kept as a String, so RechargeActivity converts each int with String.valueOf; for example,
     * 500 becomes "500".
     */
    private String money;

    public RechargeMoneyBean() {
    }

    public RechargeMoneyBean(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
