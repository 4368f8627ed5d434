/*
 * Wraps any object in a binder so it can travel where an IInterface is expected, and gets it back.
 * It does this directly when the wrapper or its binder is an ObjectBox of this class. Otherwise it
 * reads, by reflection, the single instance field of the binder's class.
 */
package app.wrapper;

import android.os.IBinder;

import java.lang.reflect.Field;

import app.binder.BaseBinder;

/** Wraps one object in a local binder; {@link #unwrap} gives it back. */
public final class ObjectBox extends BaseBinder implements WrappedObject {
    /**
     * The class name serves as the interface descriptor passed to BaseBinder.
     */
    public static final String DESCRIPTOR = ObjectBox.class.getName();
    public final Object value;

    public ObjectBox(Object value) {
        super(DESCRIPTOR);
        this.value = value;
    }

    public static Object unwrap(WrappedObject wrapped) {
        if (wrapped instanceof ObjectBox) {
            return ((ObjectBox) wrapped).value;
        }
        // A wrapper that is not itself a box may still expose one through asBinder.
        IBinder binder = wrapped.asBinder();
        if (binder instanceof ObjectBox) {
            return ((ObjectBox) binder).value;
        }
        // another class loader's box: read its only field
        Field[] fields = binder.getClass().getDeclaredFields();
        // Exactly one non-static field must exist: a second one throws inside the loop, and none
        // throws after it.
        Field found = null;
        for (Field field : fields) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                if (found != null) {
                    throw new IllegalArgumentException("unexpected number of fields in " + binder.getClass());
                }
                found = field;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("not a wrapped object: " + binder.getClass());
        }
        try {
            // Needed so a non-public field can be read.
            found.setAccessible(true);
            return found.get(binder);
        } catch (IllegalAccessException e) {
            // Access failure is rethrown as IllegalArgumentException, so callers see the same
            // exception type as for a wrong field count.
            throw new IllegalArgumentException(e);
        }
    }
}
