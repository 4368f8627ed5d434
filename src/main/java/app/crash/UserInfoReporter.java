/*
 * Records user-info events as UserInfoBean rows in the MessageStore and uploads them in batches.
 * record builds a bean from the current AppInfo state and schedules a UserInfoUpdateTask for it.
 * save parcels a bean into a row and writes the inserted row id back into field a. uploadPending
 * holds the reporter's lock while it loads this process's rows with loadBeans, prunes them through
 * trimOldest and deleteBeans, applies a burst limit and passes the rest to send. send either
 * stamps each bean's f field and stores it again, or packs the beans into a UserInfoPackage queued
 * on the TaskDispatcher under id 1001; f stays -1 from record until that stamp.
 */
package app.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UserInfoReporter {

    /**
     * Starts at the constructor value and rises by one for each type 1 or type 3 event given to
     * record. send uses package type 1, and passes true as the dispatcher's last argument, only
     * while it equals exactly 1.
     */
    public int mode;

    /**
     * Held as Object and cast to Context at each use; uploadPending, record and save pass it to
     * AppInfo.getInstance, and send reads the files directory from it.
     */
    public Object context;

    /**
     * Set by the constructor and recomputed by scheduleNext as one day after the value
     * getTodayStartMillis returns.
     */
    public long nextUploadTime;

    public UserInfoReporter(int mode, Context context, long scheduleTime) {
        this.mode = mode;
        this.context = context;
        this.nextUploadTime = scheduleTime;
    }

    /**
     * Returns the stored beans for processName, or for all rows when the name is blank, with field
     * a set from the row's id column. It returns null when the query gives no cursor or anything
     * throws. Rows whose blob is missing or fails to decode are left out, and their ids are
     * collected so those rows are deleted before returning, which keeps one bad row from failing
     * every later load.
     */
    public static ArrayList loadBeans(String processName) {
        String targetTable = StringUnscrambler.unscramble("").intern();
        String rowIdColumn = StringUnscrambler.unscramble("").intern();
        Cursor cursor = null;
        try {
            // A blank name leaves the where clause null, so the query is not filtered by process;
            // otherwise the name sits between two fixed fragments.
            String whereCondition = ReportUtils.isBlankString(processName) ? null
                    : new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(processName).append(StringUnscrambler.unscramble("").intern()).toString();
            MessageStore store = MessageStore.getInstance();
            String tableName = StringUnscrambler.unscramble("").intern();
            cursor = store.queryRecords(tableName, null, whereCondition, null, null);
            // A null cursor means nothing could be read. uploadPending treats null as an empty
            // list, and save treats it as not being at the row cap.
            if (cursor == null) {
                return null;
            }
            // Collects the row ids of entries that could not be restored
            StringBuilder dbRowIds = new StringBuilder();
            ArrayList result = new ArrayList();
            while (cursor.moveToNext()) {
                UserInfoBean bean;
                try {
                    int fieldIdx = cursor.getColumnIndex(StringUnscrambler.unscramble("").intern());
                    byte[] byteArray = cursor.getBlob(fieldIdx);
                    if (byteArray != null) {
                        // The value read from the id column becomes bean.a, which deleteBeans and
                        // save later use as the row id.
                        int timestampIdx = cursor.getColumnIndex(rowIdColumn);
                        long timestamp = cursor.getLong(timestampIdx);
                        bean = (UserInfoBean) ReportUtils.parcelableFromBytes(byteArray, UserInfoBean.CREATOR);
                        if (bean != null) {
                            bean.a = timestamp;
                        }
                    } else {
                        bean = null;
                    }
                } catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                    // A decode failure is handled like a null blob, so the row falls through to
                    // the cleanup list below.
                    bean = null;
                }
                if (bean != null) {
                    result.add(bean);
                } else {
                    // Reading the id has its own guard, so a row whose id cannot be read is
                    // skipped without ending the scan.
                    try {
                        int rowIdIdx = cursor.getColumnIndex(rowIdColumn);
                        long rowId = cursor.getLong(rowIdIdx);
                        // The separator goes before each id, so the joined text starts with one
                        // that must be cut off after the loop.
                        dbRowIds.append(StringUnscrambler.unscramble("").intern());
                        dbRowIds.append(rowId);
                    } catch (Throwable t2) {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
                    }
                }
            }
            String joinedIds = dbRowIds.toString();
            if (joinedIds.length() > 0) {
                // Cuts the first four characters, which is the separator written before the first
                // id; this cut only works while the separator keeps that length. Two bad rows give
                // separator, id1, separator, id2, which becomes id1, separator, id2.
                String substring = joinedIds.substring(4);
                int deletedCount = MessageStore.getInstance().deleteRows(targetTable, substring);
                Object[] args = {targetTable, Integer.valueOf(deletedCount)};
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, args);
            }
            return result;
        } catch (Throwable t3) {
            if (!ReportUtils.logThrowable(2, t3)) {
                t3.printStackTrace();
            }
            return null;
        } finally {
            // The cursor is closed on every path that got one, including the catch branch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decides whether stored beans should go out now and hands the remaining ones to send. Holding
     * the reporter's lock stops two calls from loading and sending the same rows at once. The
     * method returns quietly when there is no dispatcher or no login component.
     */
    public static void uploadPending(UserInfoReporter reporter) {
        synchronized (reporter) {
            TaskDispatcher dispatcher = TaskDispatcher.getInstance();
            if (dispatcher != null) {
                LoginComponent loginComponent = LoginComponent.getInstance();
                if (loginComponent != null) {
                    StrategyBean bean = null;
                    // The strategy is read under the login component's lock. The due-time gate
                    // below applies only when a strategy exists, so without one the method goes on
                    // to load and send.
                    synchronized (loginComponent) {
                        StrategyBean strategyBean = (StrategyBean) loginComponent.strategy;
                        if (strategyBean != null) {
                            bean = strategyBean;
                        }
                    }
                    if (bean != null) {
                        // 1001 is the same id that send uses to queue its request, so this asks
                        // whether the user-info request is due again.
                        if (!dispatcher.isDue(1001)) {
                            return;
                        }
                    }
                    String processName = AppInfo.getInstance((Context) reporter.context).processName;
                    ArrayList itemsToDelete = new ArrayList();
                    ArrayList loadedItems = loadBeans(processName);
                    boolean shouldSend = true;
                    if (loadedItems != null) {
                        // Past 20 beans, the oldest surplus is queued for deletion. trimOldest
                        // also sorts the list by e in ascending order, but it leaves the surplus
                        // in the list, so those beans can still be sent in this run.
                        trimOldest(loadedItems, itemsToDelete);
                        Iterator iterator = loadedItems.iterator();
                        while (iterator.hasNext()) {
                            UserInfoBean currentItem = (UserInfoBean) iterator.next();
                            // A bean whose f is not -1 was stamped by send's throttled path and is
                            // never sent again. It stays in storage until its e falls before the
                            // start of today, and then it is deleted.
                            if (currentItem.f != -1L) {
                                iterator.remove();
                                long todayMidnight = ReportUtils.getTodayStartMillis();
                                if (currentItem.e < todayMidnight) {
                                    itemsToDelete.add(currentItem);
                                }
                            }
                        }
                        // Burst guard: it counts beans of type 1, 3 or 4 whose e lies within the
                        // last 600000 ms, which is ten minutes.
                        long tenMinutesAgo = System.currentTimeMillis() - 600000L;
                        int criticalCount = 0;
                        int i = 0;
                        for (int size = loadedItems.size(); i < size; size = size) {
                            UserInfoBean bean2 = (UserInfoBean) loadedItems.get(i);
                            if (bean2.e > tenMinutesAgo) {
                                int type = bean2.b;
                                if (type == 1 || type == 4 || type == 3) {
                                    criticalCount++;
                                }
                            }
                            i++;
                        }
                        // Exactly 15 recent events still allow the send; the limit trips at 16,
                        // and the deletions queued above still run.
                        if (criticalCount > 15) {
                            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, Integer.valueOf(criticalCount));
                            shouldSend = false;
                        }
                    } else {
                        // A failed load counts as an empty list, which ends in the no-send branch
                        // below.
                        loadedItems = new ArrayList();
                    }
                    // Deletion runs before the send decision, so pruning happens even when the
                    // upload is held back.
                    if (itemsToDelete.size() > 0) {
                        deleteBeans(itemsToDelete);
                    }
                    if (!shouldSend || loadedItems.size() == 0) {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                        return;
                    } else {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, Integer.valueOf(loadedItems.size()));
                        reporter.send(loadedItems);
                    }
                }
            }
        }
    }

    /**
     * With more than 20 beans, it sorts the list in place by e in ascending order and appends the
     * first size minus 20 entries, the oldest ones, to deleteList. With 20 or fewer it changes
     * nothing. For example, 23 beans give excess 3, so the three beans with the smallest e are
     * added. The list itself keeps every entry.
     */
    public static void trimOldest(ArrayList userInfoBeans, ArrayList deleteList) {
        int excess = userInfoBeans.size() - 20;
        if (excess > 0) {
            int i = 0;
            while (true) {
                int end = userInfoBeans.size() - 1;
                // Each pass swaps a later bean into position i whenever that bean's e is smaller,
                // so after pass i, position i holds the smallest e among the remaining beans.
                if (i < end) {
                    int innerStart = i + 1;
                    for (int j = innerStart; j < userInfoBeans.size(); j++) {
                        UserInfoBean currentBean = (UserInfoBean) userInfoBeans.get(i);
                        if (currentBean.e > ((UserInfoBean) userInfoBeans.get(j)).e) {
                            Object tempBean = userInfoBeans.get(i);
                            Object nextBean = userInfoBeans.get(j);
                            userInfoBeans.set(i, nextBean);
                            userInfoBeans.set(j, tempBean);
                        }
                    }
                    i = innerStart;
                } else {
                    // Once the list is sorted, indices 0 to excess minus 1 hold the oldest beans.
                    for (int k = 0; k < excess; k++) {
                        deleteList.add(userInfoBeans.get(k));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Deletes the rows whose ids are in field a of the beans, in one deleteRows call that covers
     * at most the first 50 beans. Beans past the fiftieth stay stored. An empty list returns
     * before the store is touched, and a failure is only logged.
     */
    public static void deleteBeans(ArrayList userInfoBeans) {
        String targetTable = StringUnscrambler.unscramble("").intern();
        if (userInfoBeans.size() == 0) {
            return;
        }
        StringBuilder prefixBuilder = new StringBuilder();
        for (int i = 0; i < userInfoBeans.size() && i < 50; i++) {
            UserInfoBean bean = (UserInfoBean) userInfoBeans.get(i);
            prefixBuilder.append(StringUnscrambler.unscramble("").intern());
            // Field a must hold the row id, as loadBeans and save set it.
            prefixBuilder.append(bean.a);
        }
        String joinedIds = prefixBuilder.toString();
        if (joinedIds.length() > 0) {
            // Same four-character cut as in loadBeans, removing the separator before the first id.
            joinedIds = joinedIds.substring(4);
        }
        prefixBuilder.setLength(0);
        try {
            int deletedCount = MessageStore.getInstance().deleteRows(targetTable, joinedIds);
            Object[] args = {targetTable, Integer.valueOf(deletedCount)};
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, args);
        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Builds a bean for an event of eventType from AppInfo's current state and schedules a
     * UserInfoUpdateTask for it with zero delay. When a login component exists and its strategy's
     * c flag is false, only types 1 and 3 are recorded; other types are logged and dropped.
     */
    public void record(int eventType, boolean isAppActivation) {
        String defaultTag = StringUnscrambler.unscramble("").intern();
        LoginComponent loginComponent = LoginComponent.getInstance();
        if (loginComponent != null) {
            if (!loginComponent.getStrategy().c && eventType != 1 && eventType != 3) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                return;
            }
        }
        if (eventType == 1 || eventType == 3) {
            this.mode++;
        }
        AppInfo appInfo = AppInfo.getInstance((Context) this.context);
        UserInfoBean infoBean = new UserInfoBean();
        // These defaults are set first. Most are overwritten from AppInfo below, but p and q stay
        // -1, so send adds no p or q extras for beans built here.
        infoBean.k = 0L;
        infoBean.l = false;
        infoBean.m = defaultTag;
        infoBean.p = -1;
        infoBean.q = -1;
        infoBean.r = null;
        infoBean.s = null;
        infoBean.b = eventType;
        infoBean.c = appInfo.processName;
        appInfo.flush();
        infoBean.d = defaultTag;
        // e is the creation time behind the sort order, the ten-minute burst window and the
        // start-of-day pruning in uploadPending. f set to -1 marks the bean as not yet stamped by
        // send.
        infoBean.e = System.currentTimeMillis();
        infoBean.f = -1L;
        infoBean.n = appInfo.abi;
        // o is 1 only for type 1 events, and send turns it into the record's launchRecord flag.
        infoBean.o = eventType == 1 ? 1 : 0;
        infoBean.l = appInfo.hasActive();
        infoBean.m = appInfo.tagName;
        infoBean.g = appInfo.statE;
        infoBean.h = appInfo.statF;
        infoBean.i = appInfo.statG;
        infoBean.k = appInfo.statH;
        infoBean.r = appInfo.getCustomData();
        infoBean.s = appInfo.getExtraValues();
        Object dataLock = appInfo.dataLock;
        synchronized (dataLock) {
        }
        infoBean.p = -1;
        infoBean.q = -1;
        TaskScheduler.getInstance().schedule(new UserInfoUpdateTask(this, infoBean, isAppActivation), 0L);
    }

    /**
     * Writes a bean to the store and puts the inserted row id back into a; a null bean is ignored.
     */
    public void save(UserInfoBean infoBean, boolean isAppActivation) {
        if (infoBean == null) {
            return;
        }
        // Row cap: unless isAppActivation is true or the bean is type 1, nothing is saved once
        // this process already has 20 stored beans. A failed load returns null and does not block
        // the save. send re-saves with true, so its stamped beans are always written.
        if (!isAppActivation && infoBean.b != 1) {
            AppInfo appInfo = AppInfo.getInstance((Context) this.context);
            String str = appInfo.processName;
            ArrayList items = loadBeans(str);
            if (items != null) {
                if (items.size() >= 20) {
                    Object[] args = {Integer.valueOf(items.size())};
                    ReportUtils.log("", 0, args);
                    return;
                }
            }
        }
        ContentValues cv;
        try {
            cv = new ContentValues();
            long rowId = infoBean.a;
            // The id column is filled only for a bean that already has a positive a, such as one
            // re-saved by send; a fresh bean leaves the column out.
            if (rowId > 0L) {
                String rowIdCol = StringUnscrambler.unscramble("").intern();
                cv.put(rowIdCol, Long.valueOf(rowId));
            }
            String timestampCol = StringUnscrambler.unscramble("").intern();
            cv.put(timestampCol, Long.valueOf(infoBean.e));
            String timestampCol2 = StringUnscrambler.unscramble("").intern();
            cv.put(timestampCol2, Long.valueOf(infoBean.f));
            String typeCol = StringUnscrambler.unscramble("").intern();
            cv.put(typeCol, Integer.valueOf(infoBean.b));
            String processCol = StringUnscrambler.unscramble("").intern();
            cv.put(processCol, infoBean.c);
            String dataCol = StringUnscrambler.unscramble("").intern();
            // The whole bean is stored as a parceled blob, which is what loadBeans decodes; the
            // parcel goes back to its pool once marshall has produced the bytes.
            Parcel parcel = Parcel.obtain();
            infoBean.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            cv.put(dataCol, bytes);
        } catch (Throwable ex2) {
            if (!ReportUtils.logThrowable(2, ex2)) {
                ex2.printStackTrace();
            }
            cv = null;
        }
        MessageStore store = MessageStore.getInstance();
        String tableName = StringUnscrambler.unscramble("").intern();
        long rowId2 = store.insertRows(tableName, cv);
        // A negative result means the insert failed, and a keeps its old value.
        if (rowId2 >= 0L) {
            Object[] args2 = {tableName, Long.valueOf(rowId2)};
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, args2);
            infoBean.a = rowId2;
        }
    }

    public void send(ArrayList beans) {
        Context appContext = (Context) this.context;
        File file = new File(appContext.getFilesDir(), StringUnscrambler.unscramble("").intern());
        long currentTimeMillis = System.currentTimeMillis();
        // The file holds the time of the last upload; recent uploads are only stored locally
        boolean shouldUpload;
        if (file.exists()) {
            BufferedReader reader = ReportUtils.openFileReader(file);
            if (reader != null) {
                try {
                    long lastUploadTime = Long.valueOf(reader.readLine().trim());
                    long elapsed;
                    // The upload is skipped only if the stored time is not in the future and is
                    // less than 300000 ms old. For example, a stored 10:00:00 and a current
                    // 10:03:00 give 180000 ms, so the beans stay local. A future time, or one five
                    // minutes old or older, rewrites the file with now and uploads.
                    if (currentTimeMillis >= lastUploadTime && (elapsed = currentTimeMillis - lastUploadTime) <= 86400000L
                            && elapsed < 300000L) {
                        shouldUpload = false;
                    } else {
                        ReportUtils.writeLimitedText(file, String.valueOf(currentTimeMillis), 1024L, false);
                        shouldUpload = true;
                    }
                } catch (Throwable t) {
                    // An unreadable or unparsable file is overwritten with now and treated as due,
                    // so a bad timestamp cannot block uploads.
                    ReportUtils.logThrowable(3, t);
                    ReportUtils.writeLimitedText(file, String.valueOf(currentTimeMillis), 1024L, false);
                    shouldUpload = true;
                } finally {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        ReportUtils.logThrowable(2, e);
                    }
                }
            } else {
                // If no reader can be opened, the upload goes ahead but the file keeps its old
                // time.
                shouldUpload = true;
            }
        } else {
            ReportUtils.writeLimitedText(file, String.valueOf(currentTimeMillis), 1024L, false);
            shouldUpload = true;
        }
        if (!shouldUpload) {
            // Each bean gets f set to now and is re-saved with isAppActivation true, which skips
            // save's 20-row cap. uploadPending then never sends it again and deletes it once it
            // predates today's start.
            long uploadTime = System.currentTimeMillis();
            int size = beans.size();
            int index = 0;
            while (index < size) {
                UserInfoBean bean = (UserInfoBean) beans.get(index);
                index++;
                bean.f = uploadTime;
                save(bean, true);
            }
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            return;
        }
        int uploadType;
        // Package type follows mode: 1 gives type 1, and any other value gives type 2.
        if (this.mode == 1) {
            uploadType = 1;
        } else {
            uploadType = 2;
        }
        UserInfoPackage userInfoPackage = null;
        // With no beans, or no AppInfo instance, no package is built, and the null check below
        // logs and returns.
        if (beans.size() != 0) {
            AppInfo appInfo = AppInfo.getInstance();
            if (appInfo != null) {
                appInfo.flush();
                userInfoPackage = new UserInfoPackage();
                userInfoPackage.type = 0;
                userInfoPackage.deviceId = "";
                userInfoPackage.records = null;
                userInfoPackage.extras = null;
                userInfoPackage.processName = appInfo.processName;
                userInfoPackage.deviceId = appInfo.getBestId();
                ArrayList records = new ArrayList();
                int size = beans.size();
                int index = 0;
                String extraPrefix;
                while (true) {
                    // The prefix is fetched before the end check, so it is set even when the loop
                    // is empty; it is reused for AppInfo's extra values after the loop.
                    extraPrefix = StringUnscrambler.unscramble("").intern();
                    if (index >= size) {
                        break;
                    }
                    UserInfoBean bean = (UserInfoBean) beans.get(index);
                    index++;
                    if (bean == null) {
                        continue;
                    }
                    UserInfoRecord record = new UserInfoRecord();
                    record.time = bean.e;
                    record.value = bean.j;
                    record.processName = bean.c;
                    record.tag = bean.d;
                    record.launchRecord = bean.o == 1;
                    // Maps the stored event type onto the upload record type
                    int type = bean.b;
                    if (type == 1) {
                        record.type = 1;
                    } else if (type == 2) {
                        record.type = 4;
                    } else if (type == 3) {
                        record.type = 2;
                    } else if (type == 4) {
                        record.type = 3;
                    } else if (type == 8) {
                        record.type = 8;
                    } else if (type >= 10 && type < 20) {
                        record.type = (byte) type;
                    } else {
                        Object[] args = {type};
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3, args);
                        // Unknown types are logged and skipped, so the package can hold fewer
                        // records than there are beans.
                        continue;
                    }
                    HashMap recordExtras = new HashMap();
                    record.extras = recordExtras;
                    // p and q are sent only when they are not negative; -1 means unset.
                    if (bean.p >= 0) {
                        recordExtras.put(StringUnscrambler.unscramble("").intern(), "" + bean.p);
                    }
                    if (bean.q >= 0) {
                        record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.q);
                    }
                    HashMap customData = bean.r;
                    if (customData != null && customData.size() > 0) {
                        // Custom data and extra values go into the same extras map as the fixed
                        // keys, each with its key prefixed.
                        for (Map.Entry entry : (Set<Map.Entry>) bean.r.entrySet()) {
                            record.extras.put(new StringBuilder(StringUnscrambler.unscramble("").intern())
                                    .append((String) entry.getKey()).toString(), entry.getValue());
                        }
                    }
                    HashMap extraValues = bean.s;
                    if (extraValues != null && extraValues.size() > 0) {
                        for (Map.Entry entry : (Set<Map.Entry>) bean.s.entrySet()) {
                            record.extras.put(new StringBuilder(extraPrefix).append((String) entry.getKey()).toString(),
                                    entry.getValue());
                        }
                    }
                    // The fixed keys are written last, so they replace any prefixed key that
                    // happens to match. The first one carries the negation of l.
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + !bean.l);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.g);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.h);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.j);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.i);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.m);
                    record.extras.put(StringUnscrambler.unscramble("").intern(), "" + bean.k);
                    Object[] args = {record.type, record.extras.size()};
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, args);
                    records.add(record);
                }
                userInfoPackage.records = records;
                HashMap packageExtras = new HashMap();
                userInfoPackage.extras = packageExtras;
                // The package-wide extras describe the device and app as AppInfo reports them at
                // send time, not at the time each event was recorded.
                packageExtras.put(StringUnscrambler.unscramble("").intern(), "");
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "");
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.getBestId());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.getMemTotalSize());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.getMemTotalSize());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.osVersion);
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.getSdcardTotalSize());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.getExtraInfo());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.isRooted());
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.versionName);
                userInfoPackage.extras.put(StringUnscrambler.unscramble("").intern(), "" + appInfo.versionCode);
                HashMap appExtraValues = appInfo.getExtraValues();
                if (appExtraValues != null && appExtraValues.size() > 0) {
                    for (Map.Entry entry : (Set<Map.Entry>) appExtraValues.entrySet()) {
                        userInfoPackage.extras.put(new StringBuilder(extraPrefix).append((String) entry.getKey()).toString(),
                                entry.getValue());
                    }
                }
                // uploadType is always 1 or 2 at this point, so the package type matches it.
                if (uploadType != 1) {
                    if (uploadType != 2) {
                        Object[] args = {uploadType};
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3, args);
                        userInfoPackage = null;
                    } else {
                        userInfoPackage.type = 2;
                    }
                } else {
                    userInfoPackage.type = 1;
                }
            }
        }
        if (userInfoPackage == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            return;
        }
        // Each failure in encoding or request building logs and returns with nothing deleted. The
        // beans stay stored with f at -1, so uploadPending can offer them again.
        byte[] bytes = ReportUtils.encodeJceStruct(userInfoPackage);
        if (bytes == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            return;
        }
        CrashRecord request = ReportUtils.buildCrashRecord(appContext, 840, bytes);
        if (request == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            return;
        }
        UploadCallbacks.UserInfoCallback callback = new UploadCallbacks.UserInfoCallback(this, beans, 16, false);
        String uploadUrl = LoginComponent.getInstance().getStrategy().m;
        String defaultUploadUrl = StrategyBean.t;
        // The request is queued under 1001, the id that uploadPending checks with isDue. The
        // strategy's m and the static StrategyBean.t are passed as two addresses, and the last
        // flag is true only while mode is 1.
        TaskDispatcher.getInstance().enqueueRequest(1001, request, uploadUrl, defaultUploadUrl, callback, this.mode == 1);
    }

    /**
     * Sets nextUploadTime to one day after getTodayStartMillis and schedules ScheduleTask(this, 1)
     * five seconds after that time. For example, a day start of 0 ms and a current time of
     * 79200000 ms give nextUploadTime 86400000 and a delay of 7200000 + 5000 = 7205000 ms.
     */
    public void scheduleNext() {
        this.nextUploadTime = ReportUtils.getTodayStartMillis() + 86400000L;
        long delay = (this.nextUploadTime - System.currentTimeMillis()) + 5000L;
        TaskScheduler.getInstance().schedule(new ScheduleTask(this, 1), delay);
    }

    /**
     * Runs ScheduleTask(this, 0) through execute, which takes no delay argument, unlike
     * scheduleNext; if no scheduler instance exists, nothing happens.
     */
    public void postInitialTask() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        if (scheduler != null) {
            scheduler.execute(new ScheduleTask(this, 0));
        }
    }

    /**
     * Leaves context null and mode and nextUploadTime at 0. record, save, uploadPending and send
     * all read context, so they get null unless the field is set first.
     */
    public UserInfoReporter() {}

}
