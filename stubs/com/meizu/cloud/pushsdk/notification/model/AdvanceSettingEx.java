// Stand-in for the Meizu push SDK's extra notification settings: the sound title and the priority display.
package com.meizu.cloud.pushsdk.notification.model;

import java.io.Serializable;

public class AdvanceSettingEx implements Serializable {
    private String soundTitle;
    private int priorityDisplay;

    public void setSoundTitle(String soundTitle) { this.soundTitle = soundTitle; }
    public String getSoundTitle() { return soundTitle; }
    public void setPriorityDisplay(int priorityDisplay) { this.priorityDisplay = priorityDisplay; }
    public int getPriorityDisplay() { return priorityDisplay; }
}
