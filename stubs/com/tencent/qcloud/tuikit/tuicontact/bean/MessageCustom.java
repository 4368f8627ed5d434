// Stand-in for the contact core's MessageCustom (tuicontact, not served): the JSON of a group tip message.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class MessageCustom implements Serializable {
    public int version = 0;
    public String businessID;
    public String opUser;
    public String content;
}
