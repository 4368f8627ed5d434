/*
 * Decides whether a push message passes a filter rule given as JSON text, and pulls a field out of
 * a notification's JSON. matches turns the rule text into a FilterRule through parseRule. It then
 * tests expiry, title, content, task id and type in that order, returning false at the first test
 * that fails. The rule's type picks which message field must contain the keyword. extractField
 * reads a value from the message's notification JSON with a top-level fallback, and ExtraInfo
 * parses a separate JSON string into name, type and link.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import app.util.PayUtils;
import app.command.StringUtil;
import com.meizu.cloud.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterRule {

    private String keyword;
    private String title;
    private String content;
    private int type;
    private String taskId;
    /**
     * Expiry in whole seconds since the epoch, compared in matches with
     * System.currentTimeMillis()/1000.
     */
    private int expireTime;

    /**
     * Empty title and content match every message, because any string contains the empty string.
     * taskId "-1" turns the task check off, and type -1 makes matches return false. expireTime
     * stays 0, which any current clock is past, so a rule without an expiry never matches.
     */
    public FilterRule() {
        this.taskId = String.valueOf(-1);
        this.title = "";
        this.content = "";
        this.type = -1;
        this.keyword = "";
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        sb.append(this.expireTime).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.taskId)
                .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.title)
                .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.content)
                .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.type)
                .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        return StringUtil.joinFields(sb, this.keyword, apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
    }

    /**
     * Returns true only when the rule is unexpired, the title and content contain the rule's title
     * and content, and the task id is "-1" or equal to the message's. The type-specific check must
     * pass as well. Parse failures do not throw; they leave defaults, which usually give a false
     * result.
     */
    public static boolean matches(final String rule, final MessageV3 message) {
        final FilterRule r = parseRule(rule);
        Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(r).toString());

        // Only whole seconds are compared. E.g. an expireTime of 1000 against a clock of 1000999
        // ms gives 1000 > 1000, which is false, so the rule is still live until the next second.
        if (System.currentTimeMillis() / 1000 > r.getExpireTime()) {
            Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return false;
        } if (!message.getTitle().contains(r.getTitle())) {
            Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return false;
        } if (!message.getContent().contains(r.getContent())) {
            Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return false;
        } if (!String.valueOf(-1).equals(r.getTaskId()) && !r.getTaskId().equals(message.getTaskId())) {
            Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return false;
        } if (r.getType() == -1) {
            Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return false;
        }
        // Type 1 tests the message's activity and type 2 its web URL. Type 3 tests the
        // self-defined content string of the message converted to MzPushMessage. E.g. type 2 with
        // keyword "pay" accepts a web URL containing "pay"; an empty keyword accepts any value.
        switch (r.getType()) {
            case 1:
                if (message.getActivity().contains(r.getKeyword())) {
                    return true;
                }
                Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
                return false;
            case 2:
                if (message.getWebUrl().contains(r.getKeyword())) {
                    return true;
                }
                Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
                return false;
            case 3:
                if (MzPushMessage.fromMessageV3(message).getSelfDefineContentString().contains(r.getKeyword())) {
                    return true;
                }
                Logger2.warn(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern(), apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
                return false;
            // Types other than 1, 2, 3 and -1 land here and accept the message without a keyword
            // check.
            default:
                return true;
        }
    }

    /**
     * 从通知消息的Json字符串中提取字段
     * 
     * @param message
     * @return 若提取失败, 则返回null
     */
    public static String extractField(final MessageV3 message) {
        String key0 = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String key1 = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String fmt = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        // Parses the notification JSON, descends into a fixed top-level object and then into the
        // object under key0, and reads the string under key1.
        String noteMsg = message.getNotificationMessage();
        String value = null;
        if (!TextUtils.isEmpty(noteMsg)) {
            try {
                JSONObject jo = new JSONObject(noteMsg);
                // getJSONObject throws when that top-level object is missing, which jumps to the
                // catch and then to the fallback in finally.
                jo = jo.getJSONObject(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
                if (!jo.isNull(key0)) {
                    jo = jo.getJSONObject(key0);
                    if (!jo.isNull(key1)) {
                        value = jo.getString(key1);
                    }
                }
            } catch (JSONException ex) {
                String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
                Logger2.warn(tag, new StringBuilder(fmt).append(ex.getMessage()).toString());
            } finally {
                // The finally block runs whether or not parsing threw. If the nested lookup left
                // value null or empty, it retries key1 on the top level of the same JSON. Any
                // failure there is swallowed, leaving value unchanged.
                if (TextUtils.isEmpty(value)) {
                	try {
                		JSONObject jo = new JSONObject(noteMsg);
                		value = jo.getString(key1);
                	} catch(Exception ex){
                		;  // should ignore it
                	}
                }
            }
        }
        String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        Logger2.info(tag, new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(value).toString());
        // Returns null when the notification message is empty, because neither lookup runs.
        return value;
    }

    /**
     * Turns rule text into a FilterRule, reading expiry, task id, title, content, type and keyword
     * in that order. On any exception, fields already read are kept and the rest keep constructor
     * defaults. E.g. a non-integer type leaves type at -1 and keyword empty.
     */
    private static FilterRule parseRule(final String rule) {
        String keyword = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String type = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String content = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String title = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String taskId = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String expire = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        FilterRule fr = new FilterRule();

        try {
            JSONObject jsonobject = new JSONObject(rule);
            if (!jsonobject.isNull(expire)) {
                fr.setExpireTime(jsonobject.getInt(expire));
            }
            if (!jsonobject.isNull(taskId)) {
                fr.setTaskId(jsonobject.getString(taskId));
            }
            if (!jsonobject.isNull(title)) {
                fr.setTitle(jsonobject.getString(title));
            }
            if (!jsonobject.isNull(content)) {
                fr.setContent(jsonobject.getString(content));
            }
            if (!jsonobject.isNull(type)) {
                fr.setType(jsonobject.getInt(type));
            }
            if (!jsonobject.isNull(keyword)) {
                fr.setKeyword(jsonobject.getString(keyword));
            }
        } catch (Exception ex) {
            String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            String format = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            PayUtils.logException(ex, new StringBuilder(format), tag);
        }

        return fr;
    }

    /**
     * 解析附加信息的Json
     * 
     */
    public static class ExtraInfo {
        /**
         * link has package access and a getter, while name and type are public and read directly.
         */
        String link;
        public String name;
        public String type;

        /**
         * Fills name, type and link from a JSON string. A null or empty string, invalid JSON or
         * missing keys leave the fields null. Reads stop at the first JSONException, so fields set
         * before it stay set.
         */
        public ExtraInfo(String extraInfo) {
            String keyLink = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            String keyType = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            String keyName = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();

            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject jsonobject = new JSONObject(extraInfo);
                    if (!jsonobject.isNull(keyName)) {
                        setName(jsonobject.getString(keyName));
                    }
                    if (!jsonobject.isNull(keyType)) {
                        setType(jsonobject.getString(keyType));
                    }
                    if (!jsonobject.isNull(keyLink)) {
                        setLink(jsonobject.getString(keyLink));
                    }
                } catch (JSONException e) {
                    String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
                    String format = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
                    PayUtils.logJsonException(e, new StringBuilder(format), tag);
                }
            }
        }
        public String getLink() {
            return link;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setType(String type) {
            this.type = type;
        }
        public void setLink(String link) {
            this.link = link;
        }
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            sb.append(this.name).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.type).
            append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return StringUtil.joinFields(sb, this.link, apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        }
    }
}
