/*
 * Reads a payment result map into three strings by matching each key against three fixed names,
 * and formats them back into one labelled string.
 */
package com.chen.apilibrary.bean;

import app.command.StringUtil;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Map;

public class PayResult {

    private String memo;
    private String result;
    private String resultStatus;

    /**
     * A null map leaves all three fields null, and keys that match none of the names are ignored.
     */
    public PayResult(Map<String, String> map) {
        if (map == null) return;
        for (String key : map.keySet()) {
            if (TextUtils.equals(key,
                    StringUnscrambler._se_v1("").intern())) {
                resultStatus = map.get(key);
            } else if (TextUtils.equals(key,
                    StringUnscrambler._se_v1("").intern())) {
                result = map.get(key);
            } else if (TextUtils.equals(key,
                    StringUnscrambler._se_v1("").intern())) {
                memo = map.get(key);
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Appends a prefix, the status, a separator, the memo and another separator, and
        // StringBuilder writes a null field as the text null. StringUtil.extractParam then
        // combines this with result and a closing constant and returns the final string.
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        sb.append(resultStatus).append(StringUnscrambler._se_v1("").intern()).append(memo)
                .append(StringUnscrambler._se_v1("").intern());
        return StringUtil.extractParam(sb, result, StringUnscrambler._se_v1("").intern());
    }
}
