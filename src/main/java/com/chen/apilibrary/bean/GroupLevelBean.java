/*
 * Holds one group level, with a plain getter and setter for each field and no checks on any value.
 * Fields never set stay at their Java defaults: 0, 0.0 or null.
 */
package com.chen.apilibrary.bean;

/** A group level: member limit and monthly fee. */
public class GroupLevelBean extends BaseBean {
    private int id;
    private int levelId;
    private String levelName;
    private int levelValue;
    /**
     * An int with no range check, so zero or negative values are stored as given.
     */
    private int memberLimit;
    /**
     * A double, so amounts such as 0.1 are held in binary floating point and may not add up
     * exactly; any rounding for display or sums is left to callers.
     */
    private double monthlyFee;
    private String levelImage;
    /**
     * Free text, stored and returned unchanged.
     */
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public double getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(double monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
