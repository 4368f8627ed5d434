/*
 * Holds the figures a withdrawal needs, all as doubles with no checks: current balance, frozen
 * balance, least amount to cash out, and the cash-out fee.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** Withdrawal terms and the balance they apply to. */
public class CashConfigBean extends BaseBean {
    private double balance;
    /**
     * Kept apart from balance. No method here subtracts it, so any available amount must be worked
     * out by the caller.
     */
    private double frozenBalance;
    private double minCash;
    private double cashFee;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(double frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public double getMinCash() {
        return minCash;
    }

    public void setMinCash(double minCash) {
        this.minCash = minCash;
    }

    public double getCashFee() {
        return cashFee;
    }

    public void setCashFee(double cashFee) {
        this.cashFee = cashFee;
    }
}
