/*
 * Maps an integer status code to a code/message pair that has no setters, so it does not change
 * after construction. fromCode builds a new instance on every call and picks the message by
 * switch: five codes each read their own message string, while 102102 and every unlisted code
 * share the default message.
 */
package com.cmic.gen.sdk.c.status;

import apkmanager.stringen.v1.StringUnscrambler;

/**
 * 状态码
 */
public class ResultCode {

    private int code;
    private String message;

    /**
     * Private, so fromCode is the only way to obtain an instance.
     */
    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Never returns null. An unlisted code such as 123 keeps its own number and gets the default
     * message.
     */
    public static ResultCode fromCode(int code) {
        String defaultMessage = StringUnscrambler.unscramble("").intern();
        switch (code) {
            case 102102:
                return new ResultCode(102102, defaultMessage);
            case 102223:
                return new ResultCode(102223, StringUnscrambler.unscramble("").intern());
            case 102508:
                return new ResultCode(102508, StringUnscrambler.unscramble("").intern());
            case 200025:
                return new ResultCode(200025, StringUnscrambler.unscramble("").intern());
            case 200039:
                return new ResultCode(200039, StringUnscrambler.unscramble("").intern());
            case 200050:
                return new ResultCode(200050, StringUnscrambler.unscramble("").intern());
            default:
                return new ResultCode(code, defaultMessage);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
