/*
 * Formats a one-line diagnostic record from the four public fields, read at the moment toString
 * runs. The line starts with the current time, then the device model and session id. One constant
 * string follows with no separator, then user agent, device info and extra info. Every field
 * except the time is preceded by the same separator string, and the last three are cut to at most
 * 20 characters.
 */
package app.diagnostics;

import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DiagnosticReport {
    public String deviceInfo;
    public String extraInfo;
    public String sessionId;
    public String userAgent;

    @Override
    public final String toString() {
        String extra = this.extraInfo;
        String device = this.deviceInfo;
        // A new formatter is created on each call, so no formatter state is shared between
        // threads. It uses the default locale and time zone.
        DateFormat simpleDateFormat = new SimpleDateFormat(StringUnscrambler.unscramble("").intern());
        String time = simpleDateFormat.format(Calendar.getInstance().getTime());
        // This one interned string serves as the separator before every field that follows.
        String intern = StringUnscrambler.unscramble("").intern();
        StringBuilder sb = new StringBuilder();
        sb.append(intern);
        sb.append(Build.MODEL);
        // The time starts the buffer, so it always comes first in the output.
        StringBuffer append = new StringBuffer(time).append(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(intern);
        sb2.append(this.sessionId);
        StringBuffer append2 = append.append(sb2.toString());
        // This constant is appended directly after the session id, with no separator before it.
        StringBuffer append3 = append2.append(StringUnscrambler.unscramble("").intern());
        StringBuilder sb4 = new StringBuilder();
        sb4.append(intern);
        String str = this.userAgent;
        // Strings of 20 or more characters keep their first 20. For example, a 35-character user
        // agent keeps characters 0 to 19, and a 12-character one is unchanged.
        if (!DeviceUtils.isBlank(str) && str.length() >= 20) {
            str = str.substring(0, 20);
        }
        sb4.append(str);
        StringBuffer append4 = append3.append(sb4.toString());
        StringBuilder sb5 = new StringBuilder();
        sb5.append(intern);
        String str2 = device;
        if (!DeviceUtils.isBlank(str2) && str2.length() >= 20) {
            str2 = str2.substring(0, 20);
        }
        sb5.append(str2);
        StringBuffer append5 = append4.append(sb5.toString());
        StringBuilder sb6 = new StringBuilder();
        sb6.append(intern);
        String str3 = extra;
        if (!DeviceUtils.isBlank(str3) && str3.length() >= 20) {
            str3 = str3.substring(0, 20);
        }
        sb6.append(str3);
        return append5.append(sb6.toString()).toString();
    }
}
