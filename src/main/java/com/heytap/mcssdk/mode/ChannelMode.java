/*
 * ChannelMode holds one channel-type push message (type 4105) as plain fields that
 * ChannelModeParser fills through the setters and callers read back through the getters. The
 * status starts at -2 until a parsed value replaces it. toString and joinList build text from the
 * field values and from separators returned by StringUnscrambler.
 */
package com.heytap.mcssdk.mode;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.msp.push.mode.BaseMode;

import java.util.List;

public class ChannelMode extends BaseMode {

    private static final String EMPTY_STRING = "";
    private String title;
    private String content;
    /**
     * Stays -2 whenever setStatus is never called, for example when a ChannelMode is built by hand
     * rather than by the parser.
     */
    private int status = -2;
    private String messageId;
    private String taskId;
    private String globalId;
    private String appPackage;
    private int notifyId;

    /**
     * Appends each entry's String.valueOf form, then an unscrambled separator after every entry,
     * the last one included. An empty list gives "", and a null list throws NullPointerException
     * in the for-each loop.
     */
    public static <T> String joinList(List<T> objects) {
        StringBuilder stringBuilder = new StringBuilder();

        for (T entry : objects) {
            stringBuilder.append(entry);
            stringBuilder.append(StringUnscrambler.unscramble(EMPTY_STRING).intern());
        }

        return stringBuilder.toString();
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getGlobalId() {
        return this.globalId;
    }

    public void setGlobalId(String strGlobalId) {
        this.globalId = strGlobalId;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getNotifyId() {
        return this.notifyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String strContent) {
        this.content = strContent;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public int getType() {
        // Matches the only type that ChannelModeParser.parseMode accepts.
        return 4105;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        // Lists globalId, appPackage, notifyId, title, content and status, each after its own
        // unscrambled label, and closes with '}'. messageId and taskId are left out, and null
        // fields print as "null".
        return StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                this.globalId +
                StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                this.appPackage +
                StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                notifyId +
                StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                title +
                StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                content +
                StringUnscrambler.unscramble(EMPTY_STRING).intern() +
                status +
                '}';
    }
}
