// Stand-in for Huawei GRS's query parameters: app name and the three country codes.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;
    private String regCountry;
    private String issueCountry;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getSerCountry() { return serCountry; }
    public void setSerCountry(String serCountry) { this.serCountry = serCountry; }
    public String getRegCountry() { return regCountry; }
    public void setRegCountry(String regCountry) { this.regCountry = regCountry; }
    public String getIssueCountry() { return issueCountry; }
    public void setIssueCountry(String issueCountry) { this.issueCountry = issueCountry; }

    /** The cache key of these parameters: package, app name and countries. */
    public String getGrsParasKey(boolean withApp, boolean withCountry, Context context) {
        StringBuilder key = new StringBuilder(context.getPackageName());
        if (withApp && !TextUtils.isEmpty(appName)) {
            key.append('_').append(appName);
        }
        if (withCountry) {
            key.append('_').append(serCountry).append('_').append(regCountry).append('_').append(issueCountry);
        }
        return key.toString();
    }

    /** The query string of these parameters. */
    public String getGrsReqParamJoint(boolean withApp, boolean withCountry, String name, Context context) {
        StringBuilder query = new StringBuilder();
        append(query, "appName", withApp && !TextUtils.isEmpty(name) ? name : appName);
        if (withCountry) {
            append(query, "ser_country", serCountry);
            append(query, "reg_country", regCountry);
            append(query, "issue_country", issueCountry);
        }
        return query.toString();
    }

    private static void append(StringBuilder query, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(key).append('=').append(value);
        }
    }
}
