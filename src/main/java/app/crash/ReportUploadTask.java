/*
 * Handles the result of uploading a batch of crash detail beans. It stores one entry for each bean
 * whose type has a label, bumps and sets fields on every bean, saves each one and logs the
 * outcome. startTime lets each entry carry the elapsed time, and primary chooses which of two
 * labels the entries carry. onResult is the Callback2 method that receives the success flag and a
 * message.
 */
package app.crash;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReportUploadTask implements Callback2 {
    public final ArrayList beans;
    public final boolean primary;
    public final long startTime;

    public ReportUploadTask(long startTime, ArrayList beans, boolean primary) {
        this.startTime = startTime;
        this.beans = beans;
        this.primary = primary;
    }

    @Override
    public final void onResult(boolean success, String message) {
        // Elapsed milliseconds since the startTime given at construction; a start of 1000 and a
        // current time of 1450 give 450.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        String label = this.primary ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
        ArrayList arrayList = this.beans;
        if (!arrayList.isEmpty()) {
            ArrayList records = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                CrashDetailBean crashDetailBean = (CrashDetailBean) it.next();
                String name = (String) ReportUploader.typeLabels.get(crashDetailBean.b);
                // Beans whose b value has no entry in ReportUploader.typeLabels, or only an empty
                // one, get no stored entry but are still updated and saved below.
                if (!TextUtils.isEmpty(name)) {
                    records.add(new CrashRecord2(crashDetailBean.c, name, crashDetailBean.r, success, currentTimeMillis, label, message));
                }
            }
            // Called whenever the bean list is non-empty, even if every bean was skipped and
            // records is empty.
            ReportSender.instance.storeMessages(records);
        }
        if (arrayList.size() > 0) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, Boolean.valueOf(success));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                CrashDetailBean crashDetailBean2 = (CrashDetailBean) it2.next();
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, crashDetailBean2.c, Integer.valueOf(crashDetailBean2.l), Boolean.valueOf(crashDetailBean2.d), crashDetailBean2.j);
                // l grows by one on every callback and d takes this attempt's result, with log
                // lines before and after showing both values.
                crashDetailBean2.l++;
                crashDetailBean2.d = success;
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, crashDetailBean2.c, Integer.valueOf(crashDetailBean2.l), Boolean.valueOf(crashDetailBean2.d), crashDetailBean2.j);
            }
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                CrashDetailBean crashDetailBean3 = (CrashDetailBean) it3.next();
                ((ReportUploader) AppCrashController.getInstance().uploader).getClass();
                ReportUploader.saveBean(crashDetailBean3);
            }
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, Integer.valueOf(arrayList.size()));
        }
        if (!success) {
            // A failed upload gets a level 5 log even when the bean list is empty.
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 5, new Object[0]);
        }
    }
}
