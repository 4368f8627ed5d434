package com.meizu.cloud.pushsdk.handler.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.alarm.AlarmTimer;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;

public class NotificationShower {
    private Context context;
    private int notificationId;
    private Notification notification;
    private AlarmTimer timer;

    public NotificationShower(Context context) {
        this.context = context;
    }

    private void storeNotification(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    private void clearPending() {
        this.notificationId = 0;
        this.notification = null;
        if (this.timer != null) {
            try {
                this.timer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.timer = null;
            }
        }
    }

    private void restartTimer(int duration) {
        if (duration <= 0) {
            return;
        }
        if (this.timer != null){
            try {
            this.timer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.timer = null;
            }
        }
        // the delay is given in minutes
        this.timer = new AlarmTimer(this.context, new Runnable() {
            @Override
            public void run() {
                Logger2.info(StringUnscrambler.unscramble("").intern(),
                        StringUnscrambler.unscramble("").intern());

                NotificationShower.this.show();
            }
        }, duration * 60 * 1000);

        this.timer.start();
    }

    public void show() {
        String tag = StringUnscrambler.unscramble("").intern();
        String prefix = StringUnscrambler.unscramble("").intern();

        if (this.notificationId <= 0 || this.notification == null)
            return;

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
            notificationManager.notify(notificationId, notification);
            String msg = new StringBuilder(prefix).append(notificationId).toString();
            Logger2.info(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()), tag);
        }

        clearPending();
    }

    public void cancel(int notificationId) {
        if (notificationId <= 0 || this.notificationId <= 0 || notificationId != this.notificationId) {
            return;
        }

        clearPending();

        String msg = new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(notificationId).toString();
        Logger2.info(StringUnscrambler.unscramble("").intern(), msg);
    }

    public void showNotification(int notificationId, Notification notification, int delayMinutes) {
        if (notificationId <= 0 || notification == null)
            return;

        storeNotification(notificationId, notification);
        restartTimer(delayMinutes);

        String msg = new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(notificationId).toString();
        Logger2.info(StringUnscrambler.unscramble("").intern(), msg);
    }

    public void applyNotifySettings(MessageV3 messageV3) {
        AdvanceSetting setting = messageV3.getAdvanceSetting();
        if (setting != null) {
            setting.getNotifyType().setSound(false);
            setting.getNotifyType().setLights(false);
            setting.getNotifyType().setVibrate(false);
        }

        AdvanceSettingEx settingEx = messageV3.getAdvanceSettingEx();
        if (settingEx != null) {
            settingEx.setSoundTitle(null);

            if (Build.VERSION.SDK_INT >= 29 &&
                    setting != null && setting.isHeadUpNotification()) {
                settingEx.setPriorityDisplay(1);
            } else {
                settingEx.setPriorityDisplay(0);
            }
        }
    }
}
