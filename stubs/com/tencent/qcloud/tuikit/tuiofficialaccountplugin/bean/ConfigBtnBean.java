// Stand-in for the official-account plugin's ConfigBtnBean (not served): one menu button of a channel.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean;

import java.io.Serializable;

public class ConfigBtnBean implements Serializable {
    private String text;
    private String value;
    private String type;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
