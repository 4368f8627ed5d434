/*
 * Builds Android Handlers through reflection, and at class load creates one for the main looper.
 * The static initializer wraps that Handler in an AppConfig. If anything fails, it takes the value
 * from SecureStorage.wrapError instead. The result is kept in a local only when it is not a
 * Failure. createHandler picks its route by API level and uses a plain Handler only when the
 * three-argument constructor cannot be found.
 */
package app.async;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import apkmanager.stringen.v1.StringUnscrambler;

import sequences.SecureStorage;

import java.lang.reflect.Constructor;

import kotlin.Result.Failure;

public abstract class HandlerFactory {

    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            result = new AppConfig(createHandler(Looper.getMainLooper()), false);
        } catch (Throwable th) {
            result = SecureStorage.wrapError(th);
        }
        // When the caught value is a Failure, the conditional yields null, so the cast cannot
        // throw ClassCastException.
        AppConfig main = (AppConfig) (!(result instanceof Failure) ? result : null);
    }

    // Builds a Handler for the looper through reflection: a static factory on API 28+,
    // otherwise the hidden (Looper, Callback, boolean) constructor, else a plain Handler.
    public static final Handler createHandler(Looper looper) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // The method name comes from the string table. It is looked up among Handler's
                // declared methods taking one Looper and invoked with a null receiver, so it must
                // be static.
                String interned = StringUnscrambler.unscramble("").intern();
                Class cls = Handler.class;
                Class[] clsArr = new Class[1];
                clsArr[0] = Looper.class;
                Object invoke = cls.getDeclaredMethod(interned, clsArr).invoke(null, looper);
                // A null return becomes a NullPointerException, which the outer catch rethrows
                // unchanged.
                if (invoke == null) {
                    throw new NullPointerException(StringUnscrambler.unscramble("").intern());
                }
                return (Handler) invoke;
            }
            Constructor<Handler> constructor;
            try {
                Class cls2 = Handler.class;
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = Looper.class;
                parameterTypes[1] = Handler.Callback.class;
                parameterTypes[2] = boolean.class;
                constructor = cls2.getDeclaredConstructor(parameterTypes);
            } catch (NoSuchMethodException e) {
                return new Handler(looper);
            }
            Object[] args = new Object[3];
            args[0] = looper;
            args[1] = null;
            // The callback is null and the boolean parameter is passed as true.
            args[2] = Boolean.TRUE;
            return constructor.newInstance(args);
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler. Checked
            // reflection exceptions therefore escape without being declared.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
