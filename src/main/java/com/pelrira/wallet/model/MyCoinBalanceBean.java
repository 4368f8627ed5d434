/*
 * A read-only value built by the five-argument constructor; the class has no setters.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** One coin row of the wallet home: its name, icon, balance and the rate to CNY. */
public class MyCoinBalanceBean extends BaseBean {
    private String name;
    private String unit;
    private String icon;
    private double balance;
    private double rate;

    /**
     * Leaves the strings null and the numbers 0, and the class gives no way to fill them later.
     */
    public MyCoinBalanceBean() {
    }

    /**
     * The three String arguments come first (name, unit, icon), so swapping any two still compiles
     * but shows the wrong text or icon.
     */
    public MyCoinBalanceBean(String name, String unit, String icon, double balance, double rate) {
        this.name = name;
        this.unit = unit;
        this.icon = icon;
        this.balance = balance;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getIcon() {
        return icon;
    }

    public double getBalance() {
        return balance;
    }

    public double getRate() {
        return rate;
    }
}
