/*
 * Runs one of three background jobs on its own thread, chosen by the task type passed to the
 * constructor. Type 0 loads cached key/value records and a stored strategy into the login
 * component, copies positive limits from that strategy into the shared reporting settings, and
 * passes the strategy to each registered provider. Type 1 takes a file lock and uploads recorded
 * sessions. It then filters stored crash candidates by age, upload state and ABI, sends at most 20
 * reports and deletes the lock file. Any other type just invokes the target as an action.
 */
package app.crash;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.action.Action;
import app.chat.ActionCallback;
import app.task2.DispatchTask;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ReportTask extends Thread {

    /**
     * Selects the job in run: 0, 1, or any other value for the action branch.
     */
    public final int taskType;

    /**
     * Object the job works on. Run casts it to a login component for type 0, a crash controller
     * for type 1 and an action otherwise, so passing the wrong kind fails with a
     * ClassCastException when the job starts.
     */
    public final Object target;

    public ReportTask(Object obj, int taskType) {
        super();
        this.taskType = taskType;
        this.target = obj;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        if (taskType == 0) {
            try {
                MessageStore store = MessageStore.getInstance();
                HashMap map = null;
                try {
                    // Reads the cached records under key 1000 and removes them from the store, so
                    // each record is consumed once. Records with null data are left out of the
                    // key-to-bytes map.
                    ArrayList list = store.readAndRemoveByKey(1000);
                    if (list != null) {
                        map = new HashMap();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            CacheRecord record = (CacheRecord) list.get(i);
                            byte[] bArr = record.data;
                            if (bArr != null) {
                                map.put(record.key, bArr);
                            }
                        }
                    }
                } catch (Throwable t) {
                    // An error while reading the cache is logged and leaves map null, so the
                    // config step below is skipped but the strategy load still runs.
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                }
                if (map != null) {
                    // Two cached entries are looked up by fixed keys. The first, when present, is
                    // decoded with the platform default charset and stored as the app info's extra
                    // text while holding that object's lock.
                    byte[] firstValue = (byte[]) map.get(StringUnscrambler._se_v1("").intern());
                    byte[] secondValue = (byte[]) map.get(StringUnscrambler._se_v1("").intern());
                    if (firstValue != null) {
                        String str = new String(firstValue);
                        AppInfo appConfig = AppInfo.getInstance((Context) ((LoginComponent) target).injector);
                        synchronized (appConfig) {
                            appConfig.extra = str;
                        }
                    }
                    if (secondValue != null) {
                        String str = new String(secondValue);
                        AppInfo appConfig = AppInfo.getInstance((Context) ((LoginComponent) target).injector);
                        synchronized (appConfig) {
                        }
                    }
                }
                LoginComponent loginComponent = (LoginComponent) target;
                // Reads and removes the stored rows of type 2 and rebuilds a strategy from the
                // first row's parcel bytes. An empty list or null data sets the component's
                // strategy to null.
                ArrayList list = MessageStore.getInstance().readAndRemoveRows(2);
                byte[] bytes;
                StrategyBean parcelableFromBytes = (list == null || list.size() <= 0 || (bytes = ((CacheRecord) list.get(0)).data) == null) ? null : (StrategyBean) ReportUtils.parcelableFromBytes(bytes, StrategyBean.CREATOR);
                loginComponent.strategy = parcelableFromBytes;
                StrategyBean toSend = (StrategyBean) ((LoginComponent) target).strategy;
                if (toSend != null) {
                    toSend.m = StrategyBean.t;
                    toSend.n = StrategyBean.u;
                }
            } catch (Throwable t) {
                // A failure anywhere in loading is logged and the job carries on, so the providers
                // below still run with whatever strategy the component holds at that point.
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
            }
            LoginComponent component = (LoginComponent) target;
            StrategyBean strategy = (StrategyBean) component.strategy;
            String intern = StringUnscrambler._se_v1("").intern();
            ReportUtils.log(intern, 1, ReportUtils.class.getName());
            // Pending user info is uploaded only when a session reporter has been set.
            UserInfoReporter reporter = ReportUtils.sessionManager;
            if (reporter != null) {
                UserInfoReporter.uploadPending(reporter);
            }
            // Only positive values replace the shared timeout, file limit and session interval, so
            // a zero or negative field keeps the current setting.
            if (strategy != null) {
                long timeout = strategy.l;
                if (timeout > 0) {
                    ReportUtils.timeoutMs = timeout;
                }
                int maxFiles = strategy.q;
                if (maxFiles > 0) {
                    ReportUtils.maxFiles = maxFiles;
                }
                long interval = strategy.r;
                if (interval > 0) {
                    ReportUtils.sessionIntervalMs = interval;
                }
            }
            // Each provider runs in its own try block, so one that throws does not stop the rest.
            // Providers receive null when no strategy was loaded.
            for (DbCallback callback : (List<DbCallback>) component.providers) {
                try {
                    ReportUtils.log(intern, 1, new Object[]{callback.getClass().getName()});
                    callback.onStrategyChanged(strategy);
                } catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                }
            }
            return;
        }
        if (taskType != 1) {
            ((Action) target).invoke();
            return;
        }
        AppCrashController controller = (AppCrashController) target;
        Context context = (Context) controller.context;
        String lockName = StringUnscrambler._se_v1("").intern();
        // If the named lock cannot be acquired, the job logs and returns at once. The lock file is
        // deleted only at the end of a run that gets through every step.
        if (!ReportUtils.acquireFileLock(context, lockName)) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
            return;
        }
        String nameColumn = StringUnscrambler._se_v1("").intern();
        String timestampColumn = StringUnscrambler._se_v1("").intern();
        String detailColumn = StringUnscrambler._se_v1("").intern();
        String groupBy = StringUnscrambler._se_v1("").intern();
        String orderBy = StringUnscrambler._se_v1("").intern();
        String[] strArr = {nameColumn, timestampColumn, detailColumn};
        String tableName = StringUnscrambler._se_v1("").intern();
        // Queries the name, timestamp and detail columns of the session table with the given
        // grouping and ordering. A null cursor or zero rows leaves the list null, and the upload
        // step is then skipped.
        Cursor queryRecords = MessageStore.getInstance().queryRecords(tableName, strArr, null, groupBy, orderBy);
        ArrayList<SessionInfo> list = null;
        if (queryRecords != null) {
            if (queryRecords.getCount() > 0) {
                list = new ArrayList<>();
                while (true) {
                    try {
                        if (!queryRecords.moveToNext()) {
                            break;
                        }
                        SessionInfo sessionInfo = new SessionInfo();
                        sessionInfo.name = queryRecords.getString(queryRecords.getColumnIndex(nameColumn));
                        sessionInfo.timestamp = queryRecords.getLong(queryRecords.getColumnIndex(timestampColumn));
                        sessionInfo.detail = queryRecords.getString(queryRecords.getColumnIndex(detailColumn));
                        ReportUtils.log(sessionInfo.toString(), 1);
                        list.add(sessionInfo);
                    } catch (Throwable t) {
                        try {
                            ReportUtils.logThrowable(3, t);
                        } catch (Throwable logError) {
                            queryRecords.close();
                            throw logError;
                        }
                    }
                }
            }
            queryRecords.close();
        }
        if (list != null && !list.isEmpty()) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, list.size());
            Iterator<SessionInfo> iterator = list.iterator();
            ArrayList<SessionInfo> expiredSessions = new ArrayList<>();
            // sessions older than a week are moved out of the upload list
            while (iterator.hasNext()) {
                SessionInfo sessionInfo = iterator.next();
                // 604800000 ms is 7 days counted back from the start of today. With today starting
                // at T, a session stamped T minus 8 days is expired, while one at T minus 6 days
                // stays in the upload list.
                if (sessionInfo.timestamp < ReportUtils.getTodayStartMillis() - 604800000) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, sessionInfo.detail);
                    expiredSessions.add(sessionInfo);
                    iterator.remove();
                }
            }
            // Expired sessions go to saveBatch and the rest are uploaded. On the main thread the
            // upload is posted to the scheduler as a dispatch task of type 8, so it does not run
            // on that thread.
            ActionCallback.saveBatch(expiredSessions);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskScheduler.getInstance().execute(new DispatchTask(list, 8));
            } else {
                ActionCallback.uploadRecords(list);
            }
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
        }
        StrategyBean strategy = LoginComponent.getInstance().getStrategy();
        ArrayList reports;
        // Crash candidates are processed only when a strategy exists and its flag b is set.
        // Otherwise reports stays null and nothing is sent.
        if (strategy == null) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            reports = null;
        } else if (!strategy.b) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5);
            reports = null;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long todayStartMillis = ReportUtils.getTodayStartMillis();
            ArrayList candidates = ReportUploader.queryRecords();
            String candidatesMessage = StringUnscrambler._se_v1("").intern();
            ReportUtils.log(candidatesMessage, 1, new Object[]{candidates.size()});
            if (candidates.size() > 0) {
                ArrayList toDelete = new ArrayList<>();
                ArrayList outdated = new ArrayList<>();
                // Candidates picked out by filterExpired are marked for deletion and take no part
                // in the checks below.
                toDelete.addAll(ReportUploader.filterExpired(candidates));
                candidates.removeAll(toDelete);
                Iterator candidateIterator = candidates.iterator();
                while (candidateIterator.hasNext()) {
                    CrashCandidate candidate = (CrashCandidate) candidateIterator.next();
                    long timestamp = candidate.time;
                    // Each remaining candidate is checked in turn. One older than 7 days before
                    // today is outdated and deleted. One uploaded within the last 86400000 ms (one
                    // day) stays stored but is not resent, and one uploaded earlier is deleted
                    // unless it is important. One not uploaded, with at least 3 attempts and older
                    // than a day, is deleted. For example, an unuploaded candidate 2 days old with
                    // uploadCount 3 is deleted, while one with uploadCount 2 stays and is sent.
                    if (timestamp < todayStartMillis - 604800000) {
                        outdated.add(candidate);
                        candidateIterator.remove();
                        toDelete.add(candidate);
                    } else {
                        if (candidate.uploaded) {
                            if (timestamp >= currentTimeMillis - 86400000) {
                                candidateIterator.remove();
                            } else if (!candidate.important) {
                                candidateIterator.remove();
                                toDelete.add(candidate);
                            }
                        } else if (candidate.uploadCount >= 3 && timestamp < currentTimeMillis - 86400000) {
                            candidateIterator.remove();
                            toDelete.add(candidate);
                        }
                    }
                }
                // Outdated crashes whose field b has a type hint become records that are stored
                // through the report sender. Those without a hint are only deleted.
                List<CrashDetailBean> queryBeansByIds = ReportUploader.queryBeansByIds(outdated);
                if (queryBeansByIds != null && !queryBeansByIds.isEmpty()) {
                    ArrayList<CrashRecord2> outdatedRecords = new ArrayList<>();
                    for (CrashDetailBean crashDetailBean : queryBeansByIds) {
                        String typeHint = (String) ReportUploader.typeHints.get(crashDetailBean.b);
                        if (!TextUtils.isEmpty(typeHint)) {
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{crashDetailBean.c, typeHint});
                            CrashRecord2 item = new CrashRecord2(
                                    crashDetailBean.c,
                                    typeHint,
                                    crashDetailBean.r,
                                    false, 0L,
                                    StringUnscrambler._se_v1("").intern(), null
                            );
                            outdatedRecords.add(item);
                        }
                    }
                    ReportSender.instance.storeMessages(outdatedRecords);
                }
                if (toDelete.size() > 0) {
                    ReportUploader.deleteRecords(toDelete);
                }
                ArrayList mismatched = new ArrayList<>();
                reports = ReportUploader.queryBeansByIds(candidates);
                if (reports != null && reports.size() > 0) {
                    String abi = AppInfo.getInstance().abi;
                    Iterator reportIterator = reports.iterator();
                    while (reportIterator.hasNext()) {
                        CrashDetailBean next = (CrashDetailBean) reportIterator.next();
                        // Reports whose field f differs from the current app ABI are removed from
                        // sending and collected for deletion from the crash table.
                        if (!(abi.equals(next.f))) {
                            reportIterator.remove();
                            mismatched.add(next);
                        }
                    }
                }
                if (mismatched.size() > 0) {
                    String crashTable = StringUnscrambler._se_v1("").intern();
                    try {
                        if (mismatched.size() != 0) {
                            StringBuilder builder = new StringBuilder();
                            int size = mismatched.size();
                            for (int i = 0; i < size; i++) {
                                CrashDetailBean bean = (CrashDetailBean) mismatched.get(i);
                                // Each id from field a is prefixed with the separator string. The
                                // cut below always drops exactly 4 characters, which removes the
                                // leading separator only when that separator is 4 characters long.
                                builder.append(StringUnscrambler._se_v1("").intern());
                                builder.append(bean.a);
                            }
                            String joined = builder.toString();
                            // drops the separator in front of the first id
                            String where = joined.length() > 0 ? joined.substring(4) : joined;
                            builder.setLength(0);
                            Object[] args = new Object[2];
                            args[0] = crashTable;
                            // The table name and the number of deleted rows are logged together.
                            int deleted = MessageStore.getInstance().deleteRows(crashTable, where);
                            String deletedMessage = StringUnscrambler._se_v1("").intern();
                            args[1] = deleted;
                            ReportUtils.log(deletedMessage, 1, args);
                        }
                    } catch (Throwable t) {
                        if (!ReportUtils.logThrowable(2, t)) {
                            t.printStackTrace();
                        }
                    }
                }
            } else {
                reports = null;
            }
        }
        if (reports != null && reports.size() > 0) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, reports.size());
            // When there are more than 20 reports, only the 20 that sort last are sent. The list
            // is sorted by the beans' natural order and read from the end, so with 25 reports
            // indexes 24 down to 5 are kept, in that order.
            if (reports.size() > 20) {
                ArrayList latestReports = new ArrayList<>();
                Collections.sort(reports);
                for (int i = 0; i < 20; i++) {
                    latestReports.add(reports.get((reports.size() - 1) - i));
                }
                reports = latestReports;
            }
            ((ReportUploader) controller.uploader).sendReports(reports, 0L, false, false, false);
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
        }
        // Deletes the lock file named at the start of this branch.
        ReportUtils.deleteFileInFilesDir(context, lockName);
    }
}
