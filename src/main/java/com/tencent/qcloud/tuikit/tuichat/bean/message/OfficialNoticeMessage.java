/*
 * Serializable holder for the text of one notice, which is empty by default.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import java.io.Serializable;

public class OfficialNoticeMessage implements Serializable {
    public String text = "";
}
