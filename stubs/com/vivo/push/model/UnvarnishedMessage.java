// Stand-in for the vivo push SDK's pass-through message: a JSON object with the target type, content and message id.
package com.vivo.push.model;

import org.json.JSONObject;

public class UnvarnishedMessage {
    private long msgId;
    private int targetType;
    private String tragetContent;
    private String message;

    public UnvarnishedMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            targetType = object.optInt("targetType");
            tragetContent = object.optString("tragetContent", null);
            message = object.optString("message", null);
            msgId = object.optLong("msgId");
        } catch (Exception e) {
            message = json;
        }
    }

    public String unpackToJson() {
        try {
            return new JSONObject().put("targetType", targetType).put("tragetContent", tragetContent)
                    .put("message", message).put("msgId", msgId).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getMsgId() { return msgId; }
    public int getTargetType() { return targetType; }
    public String getTragetContent() { return tragetContent; }
    public String getMessage() { return message; }
}
