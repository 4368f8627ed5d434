// Stand-in for the UI kit's message look settings (com.tencent.qcloud.tuikit.timcommon, not served): the font size and
// colours the chat screen sets for message texts (0 = the theme's).
package com.tencent.qcloud.tuikit.timcommon.component;

public class MessageProperties {
    private static final MessageProperties instance = new MessageProperties();

    private int chatContextFontSize;
    private int leftChatContentFontColor;
    private int rightChatContentFontColor;

    public static MessageProperties getInstance() {
        return instance;
    }

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
    }
}
