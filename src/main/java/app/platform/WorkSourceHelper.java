package app.platform;

import android.os.WorkSource;

import java.lang.reflect.Method;

/** WorkSource's hidden add(uid) and add(uid, packageName) methods, when the platform has them. */
public final class WorkSourceHelper {
    public static final Method uidMethod = find(int.class);
    public static final Method uidPackageMethod = find(int.class, String.class);

    private WorkSourceHelper() {
    }

    /** The public method taking exactly {@code types} and answering a boolean (the add methods). */
    private static Method find(Class<?>... types) {
        for (Method method : WorkSource.class.getMethods()) {
            if (method.getReturnType() == boolean.class
                    && java.util.Arrays.equals(method.getParameterTypes(), types)) {
                return method;
            }
        }
        return null;
    }
}
