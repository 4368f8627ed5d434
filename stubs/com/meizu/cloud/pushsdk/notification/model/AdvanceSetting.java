// Stand-in for the Meizu push SDK's notification settings: how the notification alerts, and head-up display.
package com.meizu.cloud.pushsdk.notification.model;

import java.io.Serializable;

public class AdvanceSetting implements Serializable {
    private final NotifyType notifyType = new NotifyType();
    private boolean headUpNotification;

    public static class NotifyType implements Serializable {
        private boolean sound = true;
        private boolean lights = true;
        private boolean vibrate = true;

        public void setSound(boolean sound) { this.sound = sound; }
        public boolean isSound() { return sound; }
        public void setLights(boolean lights) { this.lights = lights; }
        public boolean isLights() { return lights; }
        public void setVibrate(boolean vibrate) { this.vibrate = vibrate; }
        public boolean isVibrate() { return vibrate; }
    }

    public NotifyType getNotifyType() { return notifyType; }
    public boolean isHeadUpNotification() { return headUpNotification; }
    public void setHeadUpNotification(boolean headUp) { this.headUpNotification = headUp; }
}
