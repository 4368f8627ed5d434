// Stand-in for the conversation core's ConversationGroupBean (tuiconversation, not served): one conversation
// group as a tab shows it.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;

public class ConversationGroupBean implements Serializable {
    private String title;
    private int weight;
    private long unReadCount;
    private boolean isHide;
    private boolean isDefault;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public long getUnReadCount() { return unReadCount; }
    public void setUnReadCount(long unReadCount) { this.unReadCount = unReadCount; }
    public boolean isHide() { return isHide; }
    public void setHide(boolean hide) { isHide = hide; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean aDefault) { isDefault = aDefault; }
}
