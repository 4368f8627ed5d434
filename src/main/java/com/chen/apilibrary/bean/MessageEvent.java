/*
 * A plain event holding one string type, set when it is constructed.
 */
package com.chen.apilibrary.bean;

public class MessageEvent {
    public String type;

    public MessageEvent(String type) {
        this.type = type;
    }
}
