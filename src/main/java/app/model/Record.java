/*
 * Collects one record: name, type, source, target and value strings, a millisecond timestamp, and
 * a list of Item objects, along with further settings fields. toString joins the string fields,
 * formats the timestamp with SimpleDateFormat, and then appends each non-null item's own toString
 * output.
 */
package app.model;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Record {
    public String name;
    public String target;
    /**
     * CopyOnWriteArrayList lets toString iterate items while other threads add to it, because its
     * iterator walks a snapshot of the list.
     */
    public CopyOnWriteArrayList<Item> items;
    public DnsEntry entry;
    public String locale;
    public String summary;
    public String note;
    public float weight;
    public String mode;
    public String type;
    public String source;
    public String value;
    public long time;
    public float score;
    public int count;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        String str = this.name;
        String intern = StringUnscrambler._se_v1("").intern();
        String text = StringUtil.appendWithSuffix(sb, str, intern);
        text = StringUtil.appendWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.type, intern);
        text = StringUtil.appendWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.source, intern);
        text = StringUtil.appendWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.target, intern);
        text = StringUtil.appendWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.value, intern);
        // Three fixed pieces are appended here with no field value between them.
        text = StringUtil.concat(text, StringUnscrambler._se_v1("").intern());
        text = StringUtil.concat(text, StringUnscrambler._se_v1("").intern());
        text = StringUtil.concat(text, StringUnscrambler._se_v1("").intern());
        StringBuilder sb2 = StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern());
        long time = this.time;
        // time is taken as milliseconds since the epoch, which is what java.util.Date expects.
        Date date = new Date(time);
        DateFormat simpleDateFormat = new SimpleDateFormat(StringUnscrambler._se_v1("").intern());
        // The formatter's zone is looked up by the default zone's short daylight display name, and
        // TimeZone.getTimeZone falls back to GMT for any name it does not recognise.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getDisplayName(true, 0)));
        TimeZone.getDefault().getDisplayName(true, 0);
        String result = sb2.append(simpleDateFormat.format(date)).append(intern).toString();
        CopyOnWriteArrayList<Item> items = this.items;
        // A null or empty list adds nothing, and null elements are skipped so that a gap in the
        // list does not throw.
        if (items != null && items.size() > 0) {
            for (Item item : items) {
                if (item == null) {
                    continue;
                }
                result = StringUtil.toBuilder(result, StringUnscrambler._se_v1("").intern()).append(item.toString()).toString();
            }
        }
        // The closing piece is appended after all items.
        return StringUtil.concat(result, StringUnscrambler._se_v1("").intern());
    }
}
