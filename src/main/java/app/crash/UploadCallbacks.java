package app.crash;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.ArrayList;

/** The upload callbacks of the crash reporter's session records. */
public final class UploadCallbacks {
    private UploadCallbacks() {
    }

    /** After the session records went up, marks each as uploaded (upload time f) and saves it again. */
    public static final class UserInfoCallback implements Callback2 {
        public final UserInfoReporter reporter;
        public final ArrayList beans;
        public final int kind;
        public final boolean immediate;

        public UserInfoCallback(UserInfoReporter reporter, ArrayList beans, int kind, boolean immediate) {
            this.reporter = reporter;
            this.beans = beans;
            this.kind = kind;
            this.immediate = immediate;
        }

        @Override
        public void onResult(boolean success, String message) {
            if (!success || beans == null) {
                return;
            }
            long now = System.currentTimeMillis();
            for (Object o : beans) {
                UserInfoBean bean = (UserInfoBean) o;
                bean.f = now;
                reporter.save(bean, true);
            }
        }
    }
}
