/*
 * Runs one user-info save off the caller's thread: when app info exists it first sets the bean's j
 * field from getUuid, then saves the bean through the reporter with false, and when
 * cancelAfterSave is true it also calls UserInfoReporter.uploadPending.
 */
package app.crash;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

public final class UserInfoUpdateTask implements Runnable {
    public final boolean cancelAfterSave;
    public final UserInfoBean userInfo;
    public final UserInfoReporter reporter;

    public UserInfoUpdateTask(UserInfoReporter userInfoReporter, UserInfoBean userInfoBean, boolean cancelAfterSave) {
        this.reporter = userInfoReporter;
        this.userInfo = userInfoBean;
        this.cancelAfterSave = cancelAfterSave;
    }

    @Override
    public final void run() {
        UserInfoReporter userInfoReporter = this.reporter;
        // Runs before the try block, so a null reporter throws out of run instead of being logged.
        userInfoReporter.getClass();
        UserInfoBean userInfoBean = this.userInfo;
        try {
            // A null bean skips the save but still allows uploadPending to run.
            if (userInfoBean != null) {
                AppInfo peekInstance = AppInfo.getInstance();
                if (peekInstance != null) {
                    userInfoBean.j = peekInstance.getUuid();
                }
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                userInfoReporter.save(userInfoBean, false);
            }
            if (this.cancelAfterSave) {
                UserInfoReporter.uploadPending(userInfoReporter);
            }
        } catch (Throwable t) {
            // Anything thrown is passed to logThrowable at level 2, and the stack trace prints
            // only when that call returns false.
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }
    }
}
