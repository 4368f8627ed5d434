/*
 * Turns crash beans into stored rows, merged duplicates and upload requests. uploadCrash saves a
 * bean and may attach command output. It then rewrites the type-1 record in MessageStore, prunes
 * expired and excess rows, and for types other than 0, 1 and 3 merges same-key rows through
 * mergeRecords. sendCrash and sendReports build a ReportBatch with buildReport, encode it and hand
 * it to the TaskDispatcher, either queued or dispatched at once. The row helpers all go through
 * MessageStore.getInstance(), so MessageStore.init must have run first; each one builds its where
 * clause from an id list joined by a single separator.
 */
package app.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.chat.ActionCallback;

import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ReportUploader {
    /**
     * Set to 1004 by every constructor call and passed with each request as its version argument.
     */
    public static int sdkVersion;
    /**
     * Maps each bean type from 0 to 7 to a pair of labels; buildReport takes first when the bean's
     * j is set and second otherwise.
     */
    public static final HashMap typeLabels;
    /**
     * Holds a tip only for types 0, 1 and 3; uploadCrash hands a message to ReportSender only when
     * the bean's type has a non-empty tip.
     */
    public static final HashMap typeTips;
    public static final HashMap typeHints;
    public final Context context;
    public final TaskDispatcher callback;
    /**
     * Supplies the StrategyBean read on each sendReports call.
     */
    public final LoginComponent strategyProvider;

    public ReportUploader(Context context, TaskDispatcher callback, LoginComponent strategyProvider) {
        sdkVersion = 1004;
        this.context = context;
        this.callback = callback;
        this.strategyProvider = strategyProvider;
    }

    /**
     * Folds same-key candidates into one bean and returns it. When any candidate is important,
     * their stored beans are loaded and the first after sorting becomes the base; otherwise bean
     * becomes the base with j set, t zeroed and s cleared. Times from the other stored beans, from
     * candidates that are neither important nor uploaded, and bean.r itself are appended to the
     * base's s, each followed by the separator and counted in t, unless s already contains it. An
     * empty list returns bean untouched.
     */
    public static CrashDetailBean mergeRecords(ArrayList candidates, CrashDetailBean bean) {
        if (candidates.isEmpty()) {
            return bean;
        }
        ArrayList importantCandidates = new ArrayList<>(10);
        int size = candidates.size();
        int index = 0;
        int importantIndex = 0;
        // The first pass collects the important candidates; only these are loaded from storage.
        while (importantIndex < size) {
            CrashCandidate candidate = (CrashCandidate) candidates.get(importantIndex);
            importantIndex++;
            if (candidate.important) {
                importantCandidates.add(candidate);
            }
        }
        boolean empty = importantCandidates.isEmpty();
        String separator = StringUnscrambler._se_v1("").intern();
        ArrayList storedBeans;
        CrashDetailBean merged;
        if (!empty && (storedBeans = queryBeansByIds(importantCandidates)) != null && !storedBeans.isEmpty()) {
            // The sort uses CrashDetailBean's own ordering, so which bean becomes the base depends
            // on its compareTo.
            Collections.sort(storedBeans);
            merged = (CrashDetailBean) storedBeans.get(0);
            StringBuilder builder = new StringBuilder(128);
            for (int beanIndex = 1; beanIndex < storedBeans.size(); beanIndex++) {
                String times = ((CrashDetailBean) storedBeans.get(beanIndex)).s;
                if (times != null) {
                    for (String time : times.split(separator)) {
                        // Example, writing the separator as |: a base s of 100| and another bean's
                        // s of 100|200| leave 100 out, append 200| and raise t by 1.
                        if (!merged.s.contains(time)) {
                            merged.t++;
                            builder.append(time);
                            builder.append(separator);
                        }
                    }
                }
            }
            merged.s = merged.s + builder.toString();
        } else {
            merged = null;
        }
        // Reached when no candidate is important or none of the important ones could be loaded.
        if (merged == null) {
            bean.j = true;
            bean.t = 0;
            bean.s = "";
            merged = bean;
        }
        StringBuilder builder = new StringBuilder(64);
        // The second pass leaves out important candidates, whose stored beans were handled above,
        // and candidates already uploaded.
        while (index < size) {
            CrashCandidate candidate = (CrashCandidate) candidates.get(index);
            index++;
            if (!candidate.important && !candidate.uploaded && !merged.s.contains("" + candidate.time)) {
                merged.t++;
                builder.append(candidate.time);
                builder.append(separator);
            }
        }
        String mergedTimes = merged.s = merged.s + builder.toString();
        // Adds bean's own time r unless the base has the same r or its s already holds that time.
        if (merged.r != bean.r && !mergedTimes.contains("" + bean.r)) {
            merged.t++;
            merged.s = merged.s + bean.r + separator;
        }
        return merged;
    }

    /**
     * Zips the file at path into fileName under the app's cache directory, reads the zip back and
     * returns it as a kind 2 ReportPart named after the zip; the temporary zip is deleted before
     * returning. A null context or path, a source that is the target itself, a missing or
     * unreadable source, an unwritable target, or any read or write error all give null.
     */
    public static ReportPart compressFile(Context context, String fileName, String path) {
        String deleteMessage = StringUnscrambler._se_v1("").intern();
        if (path != null && context != null) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, path);
            File source = new File(path);
            File target = new File(context.getCacheDir(), fileName);
            String zipDoneMessage = StringUnscrambler._se_v1("").intern();
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
            // Zipping a file into itself would truncate the source before it is read, so this case
            // stops here.
            if (source.equals(target)) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            } else if (source.exists() && source.canRead()) {
                try {
                    // Creation errors are only logged; the canWrite check below decides whether
                    // zipping goes ahead.
                    if (target.getParentFile() != null && !target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                    if (!target.exists()) {
                        target.createNewFile();
                    }
                } catch (Throwable e) {
                    if (!ReportUtils.logThrowable(2, e)) {
                        e.printStackTrace();
                    }
                }
                if (target.exists() && target.canWrite()) {
                    FileInputStream input = null;
                    ZipOutputStream zip = null;
                    boolean zipped = false;
                    try {
                        input = new FileInputStream(source);
                        zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
                        // 8 is ZipOutputStream.DEFLATED, so the single entry is compressed, and
                        // the entry takes the source's own name.
                        zip.setMethod(8);
                        zip.putNextEntry(new ZipEntry(source.getName()));
                        // Copies in 5000-byte chunks; a read that returns 0 or -1 ends the loop.
                        byte[] buffer = new byte[Math.max(5000, 1000)];
                        int read;
                        while ((read = input.read(buffer)) > 0) {
                            zip.write(buffer, 0, read);
                        }
                        zip.flush();
                        zip.closeEntry();
                        zipped = true;
                    } catch (Throwable e) {
                        if (!ReportUtils.logThrowable(2, e)) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (zip != null) {
                            try {
                                zip.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whether or not zipping worked, after both streams are closed, so
                        // the zip's central directory is written before the file is read back.
                        ReportUtils.log(zipDoneMessage, 1);
                    }

                    // Only a complete zip is read back; otherwise the method falls through to the
                    // null return below.
                    if (zipped) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        FileInputStream zipInput = null;
                        try {
                            zipInput = new FileInputStream(target);
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = zipInput.read(buffer)) > 0) {
                                output.write(buffer, 0, read);
                                output.flush();
                            }
                            byte[] data = output.toByteArray();
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, data.length);
                            // The finally block still runs after this return, closing the input
                            // and deleting the temporary zip, so only the bytes in memory survive.
                            return new ReportPart((byte) 2, target.getName(), data);
                        } catch (Throwable e) {
                            if (!ReportUtils.logThrowable(2, e)) {
                                e.printStackTrace();
                            }
                            return null;
                        } finally {
                            if (zipInput != null) {
                                try {
                                    zipInput.close();
                                } catch (IOException e) {
                                    if (!ReportUtils.logThrowable(2, e)) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (target.exists()) {
                                ReportUtils.log(deleteMessage, 1);
                                target.delete();
                            }
                        }
                    }
                }
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            }
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return null;
        }
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
        return null;
    }

    /**
     * Builds one ReportItem per bean in list order and returns them as one batch. A null bean adds
     * a null item, so the batch always has as many items as beans. A null context, a null appInfo
     * or an empty list gives null. Each attachment and the attribute map are filled inside their
     * own try blocks, so one failing step drops only its own part or the rest of the attributes.
     */
    public static ReportBatch buildReport(Context context, ArrayList beans, AppInfo appInfo) {
        if (context != null && beans.size() != 0 && appInfo != null) {
            ReportBatch batch = new ReportBatch();
            batch.items = null;
            batch.items = new ArrayList<>();
            int size = beans.size();
            int index = 0;
            while (index < size) {
                CrashDetailBean bean = (CrashDetailBean) beans.get(index);
                index++;
                ArrayList items = batch.items;
                ReportItem item;
                if (bean != null) {
                    item = new ReportItem();
                    String type;
                    try {
                        // The label depends on j: pair.first when it is set, pair.second
                        // otherwise. A type missing from typeLabels gives an empty label and a log
                        // line.
                        Pair pair = (Pair) typeLabels.get(bean.b);
                        if (pair != null) {
                            type = bean.j ? (String) pair.first : (String) pair.second;
                        } else {
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, bean.b);
                            type = "";
                        }
                    } catch (Exception e) {
                        ReportUtils.logThrowable(2, e);
                        type = "";
                    }
                    item.type = type;
                    item.time = bean.r;
                    item.processName = bean.n;
                    item.threadName = bean.o;
                    item.pid = bean.p;
                    item.details = bean.q;
                    item.buildId = bean.z;
                    item.message = bean.c;
                    item.extra = null;
                    item.reason = bean.m;
                    item.causeSummary = bean.e;
                    item.sdkFlag = bean.B;
                    item.stackTrace = null;
                    // Each plug-in map value is read as a PlugInBean whose a, c and b go to id,
                    // version and name; a null or empty map sends no list at all.
                    HashMap plugins = bean.h;
                    ArrayList pluginEntries;
                    if (plugins != null && !plugins.isEmpty()) {
                        pluginEntries = new ArrayList<>(bean.h.size());
                        for (Object entryObject : bean.h.entrySet()) {
                            Map.Entry entry = (Map.Entry) entryObject;
                            PlugInEntry pluginEntry = new PlugInEntry();
                            pluginEntry.id = ((PlugInBean) entry.getValue()).a;
                            pluginEntry.version = ((PlugInBean) entry.getValue()).c;
                            pluginEntry.name = ((PlugInBean) entry.getValue()).b;
                            pluginEntries.add(pluginEntry);
                        }
                    } else {
                        pluginEntries = null;
                    }
                    item.plugins = pluginEntries;
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{item.summary});
                    // Parts are added in a fixed order: merged times, the bean's w, x and Z texts,
                    // the zipped b0 file, y's bytes, the type-specific parts, the joined pending
                    // lines and Y's bytes.
                    ArrayList parts = new ArrayList<>(20);
                    String charset = StringUnscrambler._se_v1("").intern();
                    // Merged beans attach their s text only when it is non-empty.
                    if (bean.j) {
                        String mergedTimes = bean.s;
                        if (mergedTimes != null && mergedTimes.length() > 0) {
                            try {
                                parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                        bean.s.getBytes(charset)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ReportUtils.logThrowable(2, e);
                            }
                        }
                    }
                    String processLog = bean.w;
                    if (processLog != null) {
                        try {
                            parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                    processLog.getBytes(charset)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    String extraLog = bean.x;
                    if (extraLog != null) {
                        try {
                            parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                    extraLog.getBytes(charset)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    String extraText = bean.Z;
                    // Blank text is skipped here, while w and x above are attached whenever they
                    // are non-null, even when empty.
                    if (!ReportUtils.isBlankString(extraText)) {
                        try {
                            ReportPart part = new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                    extraText.getBytes(charset));
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                            parts.add(part);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    String extraFilePath = bean.b0;
                    if (extraFilePath != null) {
                        try {
                            ReportPart part = compressFile(context, StringUnscrambler._se_v1("").intern(), extraFilePath);
                            if (part != null) {
                                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                                parts.add(part);
                            }
                        } catch (Exception e) {
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    byte[] extraData = bean.y;
                    if (extraData != null && extraData.length > 0) {
                        try {
                            // y is sent raw as kind 2, the kind compressFile also uses; the texts
                            // and the other byte array go as kind 1.
                            ReportPart part = new ReportPart((byte) 2, StringUnscrambler._se_v1("").intern(), extraData);
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                            parts.add(part);
                        } catch (Exception e) {
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    String tagKey = StringUnscrambler._se_v1("").intern();
                    // Type 3 takes one value out of T, attaches it when non-empty and removes that
                    // key from the bean's map either way, then zips the file at v. One try covers
                    // both steps, so an error in the first also skips the second.
                    if (bean.b == 3) {
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{bean.T});
                        try {
                            HashMap tags = bean.T;
                            if (tags != null && tags.containsKey(tagKey)) {
                                if (!TextUtils.isEmpty((CharSequence) bean.T.get(tagKey))) {
                                    parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                            ((String) bean.T.get(tagKey)).getBytes(charset)));
                                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                                }
                                bean.T.remove(tagKey);
                            }
                            String tracePath = bean.v;
                            if (tracePath != null) {
                                ReportPart part = compressFile(context, StringUnscrambler._se_v1("").intern(), tracePath);
                                if (part != null) {
                                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                                    parts.add(part);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    // Type 1 attaches only the zipped file at v.
                    if (bean.b == 1) {
                        String tracePath = bean.v;
                        if (tracePath != null) {
                            try {
                                ReportPart part = compressFile(context, StringUnscrambler._se_v1("").intern(), tracePath);
                                if (part != null) {
                                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                                    parts.add(part);
                                }
                            } catch (Exception e) {
                                ReportUtils.logThrowable(2, e);
                            }
                        }
                    }
                    // The pending lines are joined with nothing between them into one text part.
                    ArrayList pending = appInfo.pendingList;
                    if (pending != null && !pending.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        int pendingSize = pending.size();
                        int pendingIndex = 0;
                        while (pendingIndex < pendingSize) {
                            Object line = pending.get(pendingIndex);
                            pendingIndex++;
                            builder.append((String) line);
                        }
                        try {
                            parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(),
                                    builder.toString().getBytes(charset)));
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    byte[] attachment = bean.Y;
                    if (attachment != null && attachment.length > 0) {
                        try {
                            parts.add(new ReportPart((byte) 1, StringUnscrambler._se_v1("").intern(), attachment));
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                        } catch (Exception e) {
                            ReportUtils.logThrowable(2, e);
                        }
                    }
                    item.parts = parts;
                    // count is set only for merged beans; otherwise it keeps the int default 0.
                    if (bean.j) {
                        item.count = bean.t;
                    }
                    HashMap attributes = new HashMap<>(30);
                    try {
                        // Values are stored as text by concatenation, so a null field becomes the
                        // text null.
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.C);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.D);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.E);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.f);
                        String channelKey = StringUnscrambler._se_v1("").intern();
                        String channel = appInfo.channel;
                        // These two keys always get empty values; the channel is stored under its
                        // own key further down, and only when it is not null.
                        attributes.put(channelKey, "");
                        String entriesKey = StringUnscrambler._se_v1("").intern();
                        attributes.put(entriesKey, "");
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getBestId());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getUserId());
                        attributes.put(StringUnscrambler._se_v1("").intern(),
                                new StringBuilder().append(bean.G).toString());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.F);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.buildNumber);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.H);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getUserId());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getExtraInfo());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.isRooted());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.A);
                        if (channel != null) {
                            attributes.put(StringUnscrambler._se_v1("").intern(), "" + channel);
                        }
                        // An exception from encoding, for a null L or an unknown charset name,
                        // ends the filling here; item still gets the entries put before it.
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + URLEncoder.encode(bean.L, charset));
                        // Three more values are added only for type 1.
                        if (bean.b == 1) {
                            attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.O);
                            attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.N);
                            attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.k);
                        }
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.P);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + bean.Q);
                        // Sent negated: the stored text is the opposite of R.
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + !bean.R);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.launchState);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.launchTime);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getUuid());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.getBestId());
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.osVersion);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.romVersion);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.cpuName);
                        attributes.put(StringUnscrambler._se_v1("").intern(), "" + appInfo.sessionId);
                        // putExtraFields adds its entries last, after every fixed key.
                        putExtraFields(attributes, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ReportUtils.logThrowable(2, e);
                    }
                    item.attributes = attributes;
                    // extras starts as a copy of the bean's S map; the three fixed keys set below
                    // to I, J and K as text overwrite any S entries with the same names.
                    item.extras = new HashMap<>();
                    Map userData = bean.S;
                    if (userData != null && userData.size() > 0) {
                        item.extras.putAll(bean.S);
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, new Object[]{item.extras.size()});
                    }
                    Map extras = item.extras;
                    ReportUtils.log(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(bean.I)
                            .append(StringUnscrambler._se_v1("").intern()).append(bean.J)
                            .append(StringUnscrambler._se_v1("").intern()).append(bean.K).toString(), 1);
                    String firstValue = "" + bean.I;
                    extras.put(StringUnscrambler._se_v1("").intern(), firstValue);
                    String secondValue = "" + bean.J;
                    extras.put(StringUnscrambler._se_v1("").intern(), secondValue);
                    String thirdValue = "" + bean.K;
                    extras.put(StringUnscrambler._se_v1("").intern(), thirdValue);
                    String processName = bean.n;
                    String message = bean.c;
                    String uuid = appInfo.getUuid();
                    // Example: an r of 125000 and a Q of 5000 give (125000 - 5000) / 1000 = 120;
                    // integer division drops any remainder.
                    Long elapsedSeconds = (bean.r - bean.Q) / 1000L;
                    Boolean nativeFlag = bean.k;
                    Boolean foreground = bean.R;
                    Boolean merged = bean.j;
                    Boolean typeOne = bean.b == 1;
                    Integer mergedCount = bean.t;
                    String mergedTimes = bean.s;
                    Boolean uploaded = bean.d;
                    Integer attributeCount = item.attributes.size();
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, processName, message, uuid,
                            elapsedSeconds, nativeFlag, foreground, merged, typeOne, mergedCount, mergedTimes,
                            uploaded, attributeCount);
                } else {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                    item = null;
                }
                // Null items are added too, keeping each item at its bean's index.
                items.add(item);
            }
            return batch;
        }
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
        return null;
    }

    /**
     * Returns the uploaded candidates whose time is at least one day old, for the caller to
     * delete. An empty input returns null rather than an empty list, so uploadCrash calls it only
     * with a non-empty list.
     */
    public static ArrayList filterExpired(ArrayList candidates) {
        if (candidates.size() == 0) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList expired = new ArrayList<>();
        int size = candidates.size();
        int index = 0;
        while (index < size) {
            CrashCandidate candidate = (CrashCandidate) candidates.get(index);
            index++;
            // uploaded records older than one day
            if (candidate.uploaded && candidate.time <= currentTimeMillis - 86400000L) {
                // Example: with the current time at 90000000, a time of 3600000 qualifies (3600000
                // <= 90000000 - 86400000 = 3600000), while 3600001 does not.
                expired.add(candidate);
            }
        }
        return expired;
    }

    /**
     * For types 0, 1 and 3 this only fetches the controller instance; every other type does
     * nothing.
     */
    public static void recordTypeEvent(CrashDetailBean bean) {
        switch (bean.b) {
            case 0:
                AppCrashController.getInstance().getClass();
                break;
            case 1:
                AppCrashController.getInstance().getClass();
                break;
            case 3:
                AppCrashController.getInstance().getClass();
                break;
            default:
                break;
        }
    }

    /**
     * Writes a level-3 log block for a crash: the app id, version and package, the formatted start
     * time, the four passed strings and the data size. Bean details follow when a bean is given,
     * and extraLog when it is not blank. Nothing is logged when AppInfo has no instance.
     */
    public static void logReportInfo(String first, String second, String third, String fourth, String extraLog,
            CrashDetailBean bean) {
        AppInfo appInfo = AppInfo.getInstance();
        if (appInfo == null) {
            return;
        }
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, new Object[]{appInfo.appId});
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, new Object[]{appInfo.appVersion});
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, new Object[]{appInfo.packageName});
        Date startDate = new Date(AppInfo.getInstance().startTime);
        String formattedDate;
        try {
            formattedDate = new SimpleDateFormat(StringUnscrambler._se_v1("").intern(), Locale.US).format(startDate);
        } catch (Exception e) {
            // If the date pattern fails, the current time's toString is logged, not the start
            // time.
            formattedDate = new Date().toString();
        }
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, new Object[]{formattedDate});
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, first);
        ReportUtils.log("", 3, second);
        ReportUtils.log("", 3, third);
        ReportUtils.log("", 3, appInfo.getDataTotalSize());
        ReportUtils.log("", 3, fourth);
        if (bean != null) {
            ReportUtils.log("", 3, bean.c);
            ReportUtils.log("", 3, android.os.Build.MODEL, appInfo.isRooted().booleanValue() ? "" : "");
            ReportUtils.log("", 3, bean.C, bean.D, bean.E);
            ReportUtils.log("", 3, bean.F, bean.G, bean.H);
            // Logs the O and N pair when O is set; otherwise, for type 3 only, logs one value read
            // from T, or a blank one when T is null.
            if (!ReportUtils.isBlankString(bean.O)) {
                ReportUtils.log("", 3, bean.O, bean.N);
            } else if (bean.b == 3) {
                ReportUtils.log("", 3,
                        bean.T == null ? "" : "" + (String) bean.T.get(""));
            }
        }
        if (!ReportUtils.isBlankString(extraLog)) {
            ReportUtils.log("", 3);
            ReportUtils.log(extraLog, 3);
        }
        ReportUtils.log("", 3);
    }

    /**
     * Adds U and V only when they are zero or more, so negative values are left out. Then every W
     * and X entry is copied under its key with a fixed prefix; X entries come second, so an X key
     * equal to a W key wins.
     */
    public static void putExtraFields(HashMap attributes, CrashDetailBean bean) {
        if (bean.U >= 0) {
            String value = "" + bean.U;
            attributes.put(StringUnscrambler._se_v1("").intern(), value);
        }
        if (bean.V >= 0) {
            String value = "" + bean.V;
            attributes.put(StringUnscrambler._se_v1("").intern(), value);
        }
        Map firstFields = bean.W;
        if (firstFields != null && firstFields.size() > 0) {
            for (Object entryObject : bean.W.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                attributes.put(new StringBuilder(StringUnscrambler._se_v1("").intern())
                        .append((String) entry.getKey()).toString(), entry.getValue());
            }
        }
        HashMap secondFields = bean.X;
        if (secondFields != null && secondFields.size() > 0) {
            for (Object entryObject : bean.X.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                attributes.put(new StringBuilder(StringUnscrambler._se_v1("").intern())
                        .append((String) entry.getKey()).toString(), entry.getValue());
            }
        }
    }

    /**
     * Stores a new crash and decides whether it merges into earlier ones. Returns true only when
     * same-key rows were merged into one saved bean, and false when the bean was saved on its own.
     * Along the way it may attach command output to w, rewrites the type-1 record in MessageStore,
     * deletes expired rows and trims the table when more than 20 live rows remain. It may also
     * pass a tip message to ReportSender.
     */
    public static boolean uploadCrash(CrashDetailBean bean) {
        String table = StringUnscrambler._se_v1("").intern();
        // Saving first gives the bean a row id in a. Later saves reuse that id, because saveBean
        // puts the id column only when a is positive.
        saveBean(bean);
        // Skipped on low memory, which leaves w as it was.
        if (!DeviceInfo.isLowMemory()) {
            String[] command = new String[4];
            String secondArgument = StringUnscrambler._se_v1("").intern();
            command[0] = StringUnscrambler._se_v1("").intern();
            command[1] = secondArgument;
            command[2] = StringUnscrambler._se_v1("").intern();
            command[3] = StringUnscrambler._se_v1("").intern();
            StringBuilder output = new StringBuilder();
            Process process = null;
            String processLog;
            try {
                // Runs the four-part command and reads its standard output line by line.
                process = Runtime.getRuntime().exec(command);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line);
                    output.append(StringUnscrambler._se_v1("").intern());
                    // keep only the last 20480 characters
                    if (output.length() > 20480) {
                        // Example: at 20490 characters the first 10 are dropped, leaving the
                        // newest 20480.
                        output.delete(0, output.length() - 20480);
                    }
                }
                processLog = output.toString();
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
                // On failure, w still gets whatever was read so far, followed by the error text
                // between two fixed markers.
                processLog = output.append(StringUnscrambler._se_v1("").intern()).append(e.toString())
                        .append(StringUnscrambler._se_v1("").intern()).toString();
            } finally {
                // All three streams are closed on every path, each in its own try so that one
                // failure does not stop the others.
                if (process != null) {
                    try {
                        process.getOutputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        process.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        process.getErrorStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            bean.w = processLog;
        }
        // Every type but 2 replaces the type-1 row: all rows of type 1 are deleted, then one
        // holding A, B and r is inserted.
        if (bean.b != 2) {
            CacheRecord record = new CacheRecord();
            record.type = 1;
            record.info = bean.A;
            record.flag = bean.B;
            record.time = bean.r;
            MessageStore.getInstance().deleteRecords(1);
            MessageStore.getInstance().insertRecord(record);
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5);
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5);
        }
        ArrayList records = queryRecords();
        ArrayList obsolete = new ArrayList<>(10);
        if (records != null && records.size() > 0) {
            // Expired rows leave the working list here but are deleted only at the end, together
            // with any rows a merge drops.
            obsolete.addAll(filterExpired(records));
            records.removeAll(obsolete);
            // With more than 20 live rows, a fixed where clause is run as a delete on the table;
            // the in-memory list is not reduced.
            if (records.size() > 20L) {
                StringBuilder builder = StringUtil.newBuilder(StringUnscrambler._se_v1("").intern());
                String where = builder.toString();
                builder.setLength(0);
                try {
                    int deleted = MessageStore.getInstance().deleteRows(table, where);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, table, deleted);
                } catch (Throwable e) {
                    if (!ReportUtils.logThrowable(2, e)) {
                        e.printStackTrace();
                    }
                }
            }
            int type = bean.b;
            boolean firstTypes = type == 0 || type == 1;
            boolean thirdType = type == 3;
            // Merging is off when DebugFlags.disabled is set and for types 0, 1 and 3; those beans
            // go straight to the save below.
            if (!DebugFlags.disabled && !thirdType && !firstTypes) {
                ArrayList sameKey = new ArrayList<>(10);
                boolean hasImportant = false;
                int size = records.size();
                int index = 0;
                while (index < size) {
                    CrashCandidate candidate = (CrashCandidate) records.get(index);
                    index++;
                    // Gathers the rows whose key equals the bean's u and notes whether any of them
                    // is important.
                    if (bean.u.equals(candidate.key)) {
                        if (candidate.important) {
                            hasImportant = true;
                        }
                        sameKey.add(candidate);
                    }
                }
                try {
                    // Merges when some same-key row is important or when at least two rows share
                    // the key.
                    if (hasImportant || sameKey.size() >= 2) {
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
                        CrashDetailBean merged = mergeRecords(sameKey, bean);
                        int sameKeySize = sameKey.size();
                        int sameKeyIndex = 0;
                        while (sameKeyIndex < sameKeySize) {
                            CrashCandidate candidate = (CrashCandidate) sameKey.get(sameKeyIndex);
                            sameKeyIndex++;
                            // Every same-key row except the one holding the merged bean's id is
                            // deleted below.
                            if (candidate.id != merged.a) {
                                obsolete.add(candidate);
                            }
                        }
                        // Saved before the delete, so a failed delete leaves extra rows rather
                        // than losing the merged bean.
                        saveBean(merged);
                        deleteRecords(obsolete);
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5);
                        return true;
                    }
                } catch (Exception e) {
                    ReportUtils.logThrowable(2, e);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                }
            }
        }
        // The second save of the bean; it now carries its id and any w set above.
        saveBean(bean);
        Integer typeKey = bean.b;
        // Only types with a tip (0, 1 and 3) send a message, and ReportSender.instance must be set
        // by then.
        String tip = (String) typeTips.get(typeKey);
        if (!TextUtils.isEmpty(tip)) {
            ActionCallback actionCallback = ReportSender.instance;
            CrashRecord2 message = new CrashRecord2(bean.c, tip, bean.r, true, 0L,
                    StringUnscrambler._se_v1("").intern(), null);
            actionCallback.getClass();
            if (TextUtils.isEmpty(tip)) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                actionCallback.storeMessages(Collections.singletonList(message));
            }
        }
        // Expired rows are deleted on this path too.
        deleteRecords(obsolete);
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5);
        return false;
    }

    /**
     * Reads one candidate's six columns from the cursor's current row; each of the two flags is
     * true only for the value 1. Any failure returns null, and queryRecords then deletes that row.
     */
    public static CrashCandidate readRecord(Cursor cursor) {
        try {
            CrashCandidate candidate = new CrashCandidate();
            // The defaults are set first but never returned, since any failing read discards the
            // whole candidate.
            candidate.id = -1L;
            candidate.time = -1L;
            candidate.key = null;
            candidate.uploaded = false;
            candidate.important = false;
            candidate.type = 0;
            candidate.id = cursor.getLong(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern()));
            candidate.time = cursor.getLong(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern()));
            candidate.key = cursor.getString(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern()));
            candidate.uploaded = cursor.getInt(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern())) == 1;
            candidate.important = cursor.getInt(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern())) == 1;
            candidate.type = cursor.getInt(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern()));
            return candidate;
        } catch (Throwable e) {
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loads every crash row as a CrashCandidate and deletes the rows that fail to read. Returns
     * null when the store gives no cursor and an empty list for an empty table. On an error it
     * returns whatever was read before the error. The cursor is closed on every path.
     */
    public static ArrayList queryRecords() {
        String table = StringUnscrambler._se_v1("").intern();
        ArrayList records = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = {StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern()};
            cursor = MessageStore.getInstance().queryRecords(StringUnscrambler._se_v1("").intern(), columns, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() <= 0) {
                return records;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(StringUnscrambler._se_v1("").intern());
            int invalidCount = 0;
            String separator = StringUnscrambler._se_v1("").intern();
            while (cursor.moveToNext()) {
                CrashCandidate candidate = readRecord(cursor);
                if (candidate != null) {
                    records.add(candidate);
                    continue;
                }
                // collect ids of rows that could not be read, to delete them
                try {
                    // Reading the id can fail too; such rows are only logged and stay in the
                    // table.
                    builder.append(cursor.getLong(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern())));
                    builder.append(separator);
                    invalidCount++;
                } catch (Throwable e) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                }
            }
            // Drops the separator after the last id. Example, writing the separator as |: ids 4
            // and 9 give prefix 4|9|, which becomes prefix 4|9 before the closing text is
            // appended.
            if (builder.toString().contains(separator)) {
                builder = new StringBuilder(builder.substring(0, builder.lastIndexOf(separator)));
            }
            builder.append(StringUnscrambler._se_v1("").intern());
            String where = builder.toString();
            builder.setLength(0);
            // The delete runs only when some row failed, so a clean read never issues a clause
            // built from an empty id list.
            if (invalidCount > 0) {
                int deleted = MessageStore.getInstance().deleteRows(table, where);
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2, table, deleted);
            }
            return records;
        } catch (Throwable e) {
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }
            return records;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes a bean as one row: time r, key u, the d and j flags as 0 or 1, l, and the whole bean
     * parcelled into a blob. The id column is set only when a is positive, so a first save makes a
     * new row and later saves rewrite it through the replace in insertRows. On success, a is set
     * to the row id. A null bean, or any failure while building the values, writes nothing.
     */
    public static void saveBean(CrashDetailBean bean) {
        if (bean != null) {
            ContentValues values;
            try {
                values = new ContentValues();
                long id = bean.a;
                if (id > 0L) {
                    values.put(StringUnscrambler._se_v1("").intern(), Long.valueOf(id));
                }
                values.put(StringUnscrambler._se_v1("").intern(), Long.valueOf(bean.r));
                values.put(StringUnscrambler._se_v1("").intern(), bean.u);
                values.put(StringUnscrambler._se_v1("").intern(), Integer.valueOf(bean.d ? 1 : 0));
                values.put(StringUnscrambler._se_v1("").intern(), Integer.valueOf(bean.j ? 1 : 0));
                values.put(StringUnscrambler._se_v1("").intern(), Integer.valueOf(bean.l));
                String dataColumn = StringUnscrambler._se_v1("").intern();
                // The bean is marshalled with writeToParcel and the Parcel recycled;
                // queryBeansByIds reverses this with CREATOR.
                Parcel parcel = Parcel.obtain();
                bean.writeToParcel(parcel, 0);
                byte[] data = parcel.marshall();
                parcel.recycle();
                values.put(dataColumn, data);
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
                values = null;
            }
            if (values != null) {
                MessageStore store = MessageStore.getInstance();
                String table = StringUnscrambler._se_v1("").intern();
                long rowId = store.insertRows(table, values);
                if (rowId >= 0L) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{table});
                    bean.a = rowId;
                }
            }
        }
    }

    /**
     * Loads the stored beans of the given candidates by id, unparcelling each row's blob and
     * setting a from the row's id column. Rows with no blob, or whose blob fails to unparcel, are
     * deleted. Returns null for an empty list, a missing cursor or an error; otherwise it returns
     * the beans in cursor order.
     */
    public static ArrayList queryBeansByIds(ArrayList candidates) {
        String table = StringUnscrambler._se_v1("").intern();
        String idColumn = StringUnscrambler._se_v1("").intern();
        if (candidates.size() != 0) {
            String prefix = StringUnscrambler._se_v1("").intern();
            StringBuilder builder = StringUtil.newBuilder(prefix);
            int size = candidates.size();
            int index = 0;
            String separator;
            while (true) {
                separator = StringUnscrambler._se_v1("").intern();
                if (index >= size) {
                    break;
                }
                CrashCandidate candidate = (CrashCandidate) candidates.get(index);
                index++;
                builder.append(candidate.id);
                builder.append(separator);
            }
            // Same trimming as queryRecords: the separator after the last id is removed before the
            // clause is used.
            if (builder.toString().contains(separator)) {
                builder = new StringBuilder(builder.substring(0, builder.lastIndexOf(separator)));
            }
            builder.append("");
            String where = builder.toString();
            builder.setLength(0);
            Cursor cursor = null;
            try {
                cursor = MessageStore.getInstance().queryRecords(StringUnscrambler._se_v1("").intern(), null, where, null, null);
                if (cursor == null) {
                    return null;
                }
                ArrayList beans = new ArrayList<>();
                // builder was cleared above and now starts the delete clause for unreadable rows.
                builder.append(prefix);
                int invalidCount = 0;
                while (cursor.moveToNext()) {
                    CrashDetailBean bean;
                    try {
                        byte[] blob = cursor.getBlob(cursor.getColumnIndex(StringUnscrambler._se_v1("").intern()));
                        if (blob != null) {
                            long id = cursor.getLong(cursor.getColumnIndex(idColumn));
                            bean = (CrashDetailBean) ReportUtils.parcelableFromBytes(blob, CrashDetailBean.CREATOR);
                            if (bean != null) {
                                bean.a = id;
                            }
                        } else {
                            bean = null;
                        }
                    } catch (Throwable e) {
                        if (!ReportUtils.logThrowable(2, e)) {
                            e.printStackTrace();
                        }
                        bean = null;
                    }
                    if (bean != null) {
                        beans.add(bean);
                        continue;
                    }
                    // collect ids of rows that could not be read, to delete them
                    try {
                        builder.append(cursor.getLong(cursor.getColumnIndex(idColumn)));
                        builder.append(separator);
                        invalidCount++;
                    } catch (Throwable e) {
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                    }
                }
                String deleteWhere = (builder.toString().contains(separator)
                        ? new StringBuilder(builder.substring(0, builder.lastIndexOf(separator))) : builder).append("")
                        .toString();
                // Only the rows that failed are deleted; beans that loaded stay stored.
                if (invalidCount > 0) {
                    int deleted = MessageStore.getInstance().deleteRows(table, deleteWhere);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2, table, deleted);
                }
                return beans;
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Deletes the rows of the given candidates by id in one statement; an empty list does nothing.
     * Errors are logged and not thrown.
     */
    public static void deleteRecords(ArrayList candidates) {
        String table = StringUnscrambler._se_v1("").intern();
        if (candidates.size() != 0) {
            StringBuilder builder = StringUtil.newBuilder(StringUnscrambler._se_v1("").intern());
            int size = candidates.size();
            int index = 0;
            String separator;
            while (true) {
                separator = StringUnscrambler._se_v1("").intern();
                if (index >= size) {
                    break;
                }
                CrashCandidate candidate = (CrashCandidate) candidates.get(index);
                index++;
                builder.append(candidate.id);
                builder.append(separator);
            }
            // This trims without checking, because a non-empty list always leaves a trailing
            // separator to cut.
            StringBuilder whereBuilder = new StringBuilder(builder.substring(0, builder.lastIndexOf(separator)));
            whereBuilder.append(StringUnscrambler._se_v1("").intern());
            String where = whereBuilder.toString();
            whereBuilder.setLength(0);
            try {
                int deleted = MessageStore.getInstance().deleteRows(table, where);
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, table, deleted);
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds, encodes and sends one batch for the beans. It stops with a log line when there is no
     * dispatcher, when force is off and the dispatcher says AppCrashController.code is not due,
     * when the strategy's b is false, or when beans is empty. Immediate sends dispatch an
     * UploadTask at once with the given delay; all others are queued through enqueueRequest.
     * Errors are logged and never reach the caller.
     */
    public final void sendReports(ArrayList beans, long delay, boolean immediate, boolean isSpecialType,
            boolean force) {
        Context context = this.context;
        AppInfo.getInstance(context).getClass();
        TaskDispatcher dispatcher = callback;
        if (dispatcher == null) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return;
        }
        // force skips only the due check; the strategy check below still applies.
        if (!force && !dispatcher.isDue(AppCrashController.code)) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return;
        }
        StrategyBean strategy = this.strategyProvider.getStrategy();
        if (!strategy.b) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            Object[] args = new Object[0];
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5, args);
            return;
        }
        if (beans.size() == 0) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return;
        }
        try {
            String serverUrl = strategy.n;
            // The server address comes from the strategy and the backup from a static StrategyBean
            // field; both sending paths receive the pair.
            String backupUrl = StrategyBean.u;
            ReportBatch batch = buildReport(context, beans, AppInfo.getInstance());
            if (batch == null) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                return;
            }
            // The batch is encoded and then wrapped in a CrashRecord with command 830; a null at
            // either step ends the send.
            byte[] payload = ReportUtils.encodeJceStruct(batch);
            if (payload == null) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                return;
            }
            CrashRecord record = ReportUtils.buildCrashRecord(context, 830, payload);
            if (record == null) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The task gets the send time, the beans and the immediate flag.
            ReportUploadTask task = new ReportUploadTask(currentTimeMillis, beans, immediate);
            // Queued requests go through callback, the same object as dispatcher here.
            if (!immediate) {
                callback.enqueueRequest(ReportUploader.sdkVersion, record, serverUrl, backupUrl, task, false);
                return;
            }
            int version = ReportUploader.sdkVersion;
            int requestType = record.command;
            byte[] body = ReportUtils.encodeCrashRecord(record);
            try {
                // The record is encoded again for the immediate path and passed with the fixed
                // arguments 2 and 30000 and the isSpecialType flag.
                dispatcher.dispatch(new UploadTask(dispatcher.context, version, requestType, body, serverUrl, backupUrl,
                        task, 2, 30000, isSpecialType), true, true, delay);
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            Object[] args = {e.toString()};
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, args);
            if (!ReportUtils.logThrowable(3, e)) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one bean with a 3000 delay. immediate also sets force, so an immediate send skips the
     * due check, and type 7 sets isSpecialType.
     */
    public final void sendCrash(CrashDetailBean bean, boolean immediate) {
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
        ArrayList beans = new ArrayList<>();
        beans.add(bean);
        sendReports(beans, 3000L, immediate, bean.b == 7, immediate);
    }

    static {
        // Labels cover types 0 to 7; buildReport logs any other type and sends an empty label for
        // it.
        HashMap labels = new HashMap();
        labels.put(Integer.valueOf(3), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(7), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(0), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(1), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(2), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(4), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(6), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        labels.put(Integer.valueOf(5), new Pair<>(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()));
        typeLabels = labels;
        ArrayList handlers = new ArrayList();
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        handlers.add(new ReportUtils());
        HashMap typeOrder = new HashMap();
        typeOrder.put(Integer.valueOf(3), Integer.valueOf(4));
        typeOrder.put(Integer.valueOf(7), Integer.valueOf(7));
        typeOrder.put(Integer.valueOf(2), Integer.valueOf(1));
        typeOrder.put(Integer.valueOf(0), Integer.valueOf(0));
        typeOrder.put(Integer.valueOf(1), Integer.valueOf(2));
        typeOrder.put(Integer.valueOf(4), Integer.valueOf(3));
        typeOrder.put(Integer.valueOf(5), Integer.valueOf(5));
        typeOrder.put(Integer.valueOf(6), Integer.valueOf(6));
        HashMap tips = new HashMap();
        // Tips exist only for types 3, 0 and 1, which limits the ReportSender messages in
        // uploadCrash to those types.
        tips.put(Integer.valueOf(3), StringUnscrambler._se_v1("").intern());
        tips.put(Integer.valueOf(0), StringUnscrambler._se_v1("").intern());
        tips.put(Integer.valueOf(1), StringUnscrambler._se_v1("").intern());
        typeTips = tips;
        HashMap hints = new HashMap();
        hints.put(Integer.valueOf(3), StringUnscrambler._se_v1("").intern());
        hints.put(Integer.valueOf(0), StringUnscrambler._se_v1("").intern());
        hints.put(Integer.valueOf(1), StringUnscrambler._se_v1("").intern());
        typeHints = hints;
    }
}
