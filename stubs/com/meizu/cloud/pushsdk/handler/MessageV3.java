// Stand-in for the Meizu push SDK's parsed push message (Parcelable, carried in Intents).
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.notification.MPushMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageV3 implements Parcelable {
    private String taskId;
    private String seqId;
    private String deviceId;
    private String pushTimestamp;
    private String title;
    private String content;
    private String packageName;
    private int clickType;
    private String activity;
    private String webUrl;
    private String throughMessage;
    private String uploadDataPackageName;
    private long delayedReportMillis;
    private AdvertisementOption advertisementOption;
    private String notificationMessage;
    private String uriPackageName;
    private com.meizu.cloud.pushsdk.notification.model.AdvanceSetting advanceSetting;
    private com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx advanceSettingEx;
    private Map<String, String> paramsMap = new HashMap<>();

    public static class AdvertisementOption {
        private final String adPackage;
        private final String adInstallPackage;

        public AdvertisementOption(String adPackage, String adInstallPackage) {
            this.adPackage = adPackage;
            this.adInstallPackage = adInstallPackage;
        }

        public String getAdPackage() { return adPackage; }
        public String getAdInstallPackage() { return adInstallPackage; }
    }

    public MessageV3() {
    }

    public static MessageV3 parse(String uploadPackageName, String deviceId, String taskId, MPushMessage pushMessage) {
        MessageV3 message = new MessageV3();
        message.uploadDataPackageName = uploadPackageName;
        message.deviceId = deviceId;
        message.taskId = taskId;
        message.title = pushMessage.title;
        message.content = pushMessage.content;
        message.packageName = pushMessage.packageName;
        message.clickType = pushMessage.clickType;
        message.activity = pushMessage.activity;
        message.webUrl = pushMessage.webUrl;
        message.paramsMap = new HashMap<>(pushMessage.params);
        return message;
    }

    public static MessageV3 parse(String appPackage, String messageId, String deviceId, String packageName, String taskId,
            String seqId, String uploadPackageName, boolean delayedReportFlag, long delayedReportMillis) {
        MessageV3 message = new MessageV3();
        message.packageName = packageName;
        message.deviceId = deviceId;
        message.taskId = taskId;
        message.seqId = seqId;
        message.uploadDataPackageName = uploadPackageName;
        message.delayedReportMillis = delayedReportFlag ? delayedReportMillis : 0L;
        return message;
    }

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getSeqId() { return seqId; }
    public void setSeqId(String seqId) { this.seqId = seqId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getPushTimestamp() { return pushTimestamp; }
    public void setPushTimestamp(String pushTimestamp) { this.pushTimestamp = pushTimestamp; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getPackageName() { return packageName; }
    public int getClickType() { return clickType; }
    public String getActivity() { return activity; }
    public String getWebUrl() { return webUrl; }
    public String getThroughMessage() { return throughMessage; }
    public void setThroughMessage(String throughMessage) { this.throughMessage = throughMessage; }
    public String getUploadDataPackageName() { return uploadDataPackageName; }
    public void setUploadDataPackageName(String name) { this.uploadDataPackageName = name; }
    public long getDelayedReportMillis() { return delayedReportMillis; }
    public AdvertisementOption getAdvertisementOption() { return advertisementOption; }
    public void setAdvertisementOption(AdvertisementOption option) { this.advertisementOption = option; }
    public Map<String, String> getParamsMap() { return paramsMap; }
    public String getNotificationMessage() { return notificationMessage; }
    public void setNotificationMessage(String message) { this.notificationMessage = message; }
    public String getUriPackageName() { return uriPackageName; }
    public com.meizu.cloud.pushsdk.notification.model.AdvanceSetting getAdvanceSetting() { return advanceSetting; }
    public void setAdvanceSetting(com.meizu.cloud.pushsdk.notification.model.AdvanceSetting setting) { this.advanceSetting = setting; }
    public com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx getAdvanceSettingEx() { return advanceSettingEx; }
    public void setAdvanceSettingEx(com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx settingEx) { this.advanceSettingEx = settingEx; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(taskId);
        out.writeString(seqId);
        out.writeString(deviceId);
        out.writeString(pushTimestamp);
        out.writeString(title);
        out.writeString(content);
        out.writeString(packageName);
        out.writeInt(clickType);
        out.writeString(activity);
        out.writeString(webUrl);
        out.writeString(throughMessage);
        out.writeString(uploadDataPackageName);
        out.writeLong(delayedReportMillis);
        out.writeString(advertisementOption == null ? null : advertisementOption.adPackage);
        out.writeString(advertisementOption == null ? null : advertisementOption.adInstallPackage);
        out.writeMap(paramsMap);
        out.writeString(notificationMessage);
        out.writeString(uriPackageName);
        out.writeSerializable(advanceSetting);
        out.writeSerializable(advanceSettingEx);
    }

    public static final Creator<MessageV3> CREATOR = new Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel in) {
            MessageV3 m = new MessageV3();
            m.taskId = in.readString();
            m.seqId = in.readString();
            m.deviceId = in.readString();
            m.pushTimestamp = in.readString();
            m.title = in.readString();
            m.content = in.readString();
            m.packageName = in.readString();
            m.clickType = in.readInt();
            m.activity = in.readString();
            m.webUrl = in.readString();
            m.throughMessage = in.readString();
            m.uploadDataPackageName = in.readString();
            m.delayedReportMillis = in.readLong();
            String adPackage = in.readString();
            String adInstallPackage = in.readString();
            if (adPackage != null || adInstallPackage != null) {
                m.advertisementOption = new AdvertisementOption(adPackage, adInstallPackage);
            }
            in.readMap(m.paramsMap, String.class.getClassLoader());
            m.notificationMessage = in.readString();
            m.uriPackageName = in.readString();
            m.advanceSetting = (com.meizu.cloud.pushsdk.notification.model.AdvanceSetting) in.readSerializable();
            m.advanceSettingEx = (com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx) in.readSerializable();
            return m;
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };
}
