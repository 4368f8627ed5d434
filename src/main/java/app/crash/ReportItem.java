/*
 * Holds one crash as the wire struct that goes into a ReportBatch, with nineteen fields under tags
 * 0 to 18. ReportUploader.buildReport fills it from a crash bean, and readFrom and writeTo move it
 * to and from a JceStream. Strings, a long and an int are read by tag alone. The plug-in and
 * attachment lists are read against element templates, and the three maps against one-entry
 * template maps.
 */
package app.crash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** One crash as sent: kind, time, process and thread, messages, stack, plug-ins, attachments and extra values. */
public final class ReportItem extends TaggedStruct {
    public String type;
    public long time;
    public String processName;
    public String threadName;
    public String pid;
    public String details;
    public Map buildId;
    public String message;
    public String extra;
    public String reason;
    public String causeSummary;
    public String sdkFlag;
    public String stackTrace;
    public ArrayList plugins;
    public String summary;
    public ArrayList parts;
    public int count;
    public Map attributes;
    public Map extras;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendString(type, "type");
        out.appendLong(time, "time");
        out.appendString(processName, "processName");
        out.appendString(threadName, "threadName");
        out.appendString(pid, "pid");
        out.appendString(details, "details");
        out.appendMap("buildId", buildId);
        out.appendString(message, "message");
        out.appendString(extra, "extra");
        out.appendString(reason, "reason");
        out.appendString(causeSummary, "causeSummary");
        out.appendString(sdkFlag, "sdkFlag");
        out.appendString(stackTrace, "stackTrace");
        out.appendList(plugins, "plugins");
        out.appendString(summary, "summary");
        out.appendList(parts, "parts");
        out.appendInt(count, "count");
        out.appendMap("attributes", attributes);
        out.appendMap("extras", extras);
    }

    @Override
    public void readFrom(JceStream in) {
        type = in.readString(0, false);
        // time and count pass their current values into the read call along with their tags.
        time = in.readLong(time, 1, false);
        processName = in.readString(2, false);
        threadName = in.readString(3, false);
        pid = in.readString(4, false);
        details = in.readString(5, false);
        // Each map read gets a fresh one-entry String-to-String template; tags 17 and 18 repeat
        // the same pattern.
        HashMap buildIdTemplate = new HashMap();
        buildIdTemplate.put("", "");
        buildId = in.readMap(buildIdTemplate, 6, false);
        message = in.readString(7, false);
        extra = in.readString(8, false);
        reason = in.readString(9, false);
        causeSummary = in.readString(10, false);
        sdkFlag = in.readString(11, false);
        stackTrace = in.readString(12, false);
        // plugins and parts are read with a new PlugInEntry and a new ReportPart as list
        // templates, then cast to ArrayList.
        plugins = (ArrayList) in.readList(new PlugInEntry(), 13, false);
        summary = in.readString(14, false);
        parts = (ArrayList) in.readList(new ReportPart(), 15, false);
        count = in.readInt(count, 16, false);
        HashMap attributesTemplate = new HashMap();
        attributesTemplate.put("", "");
        attributes = in.readMap(attributesTemplate, 17, false);
        HashMap extrasTemplate = new HashMap();
        extrasTemplate.put("", "");
        extras = in.readMap(extrasTemplate, 18, false);
    }

    @Override
    public void writeTo(JceStream out) {
        // Writes tags 0 to 18 in the same order readFrom reads them; a new field needs the same
        // tag in both methods and its own line in display.
        out.writeString(type, 0);
        out.writeLong(time, 1);
        out.writeString(processName, 2);
        out.writeString(threadName, 3);
        out.writeString(pid, 4);
        out.writeString(details, 5);
        out.writeMap(buildId, 6);
        out.writeString(message, 7);
        out.writeString(extra, 8);
        out.writeString(reason, 9);
        out.writeString(causeSummary, 10);
        out.writeString(sdkFlag, 11);
        out.writeString(stackTrace, 12);
        out.writeList(plugins, 13);
        out.writeString(summary, 14);
        out.writeList(parts, 15);
        out.writeInt(count, 16);
        out.writeMap(attributes, 17);
        out.writeMap(extras, 18);
    }
}
