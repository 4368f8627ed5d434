/*
 * Reduces an object graph to plain values, Lists and sorted Maps, then renders them as JSON text.
 * toPlainObject picks the first converter whose accepts matches the runtime class and switches on
 * its kind itself, recursing into elements, fields and map values. toJson then wraps that plain
 * result in JsonArrayWrapper or JsonObjectWrapper, or hands a primitive or wrapper to
 * JsonObjectWrapper.c. Dates leave as millisecond Longs and enums as names, the forms
 * TypedConverter reads back.
 */
package app.json;

import apkmanager.stringen.v1.StringUnscrambler;

import app.packages.CryptoHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class JsonSerializer {
    /**
     * Same order as JsonDeserializer's list without PrimitiveConverter; toPlainObject casts every
     * entry to TypedConverter, so only that class may be added here.
     */
    public static final ArrayList converters = new ArrayList<>();

    static {
        converters.add(new TypedConverter(6));
        converters.add(new TypedConverter(3));
        converters.add(new TypedConverter(2));
        converters.add(new TypedConverter(5));
        converters.add(new TypedConverter(1));
        converters.add(new TypedConverter(0));
        converters.add(new TypedConverter(4));
    }

    public static String toJson(Object javaObj) {
        if (javaObj == null) {
            return null;
        }
        Object jsonObj = toPlainObject(javaObj);
        // Tests the plain value, not the input, so a Date reaches this check as its Long
        // millisecond count.
        if (CryptoHelper.isPrimitiveOrWrapper(jsonObj.getClass())) {
            return org.json.alipay.JsonObjectWrapper.c(jsonObj.toString());
        }
        // Arrays and Iterables became ArrayLists, so the List cast holds; beans and maps became
        // TreeMaps and take the Map branch.
        if (Collection.class.isAssignableFrom(jsonObj.getClass())) {
            Collection<?> jbean = (Collection) jsonObj;
            return new org.json.alipay.JsonArrayWrapper((List) jbean).toString();
        } else if (Map.class.isAssignableFrom(jsonObj.getClass())) {
            Map<?, ?> jbean2 = (Map) jsonObj;
            return new org.json.alipay.JsonObjectWrapper((Map) jbean2).toString();
        } else {
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern() + jsonObj.getClass());
        }
    }

    public static Object toPlainObject(Object javaObj) {
        try {
            if (javaObj == null) {
                return null;
            }
            for (int i = 0; i < converters.size(); i++) {
                TypedConverter converter = (TypedConverter) converters.get(i);
                if (converter.accepts(javaObj.getClass())) {
                    Object jbean;
                    TreeMap map;
                    switch (converter.kind) {
                        case 0: {
                            // Array reflection also reads primitive arrays, boxing each element,
                            // e.g. int[]{1, 2} becomes a List of Integer 1 and 2.
                            int length = Array.getLength(javaObj);
                            ArrayList list = new ArrayList<>();
                            for (int index = 0; index < length; index++) {
                                list.add(toPlainObject(Array.get(javaObj, index)));
                            }
                            jbean = list;
                            break;
                        }
                        case 1: {
                            ArrayList list = new ArrayList<>();
                            jbean = list;
                            // accepts admits only Collections, but this loop needs nothing beyond
                            // Iterable.
                            for (Object item : (Iterable) javaObj) {
                                list.add(toPlainObject(item));
                            }
                            break;
                        }
                        case 2:
                            // Milliseconds since the epoch, boxed to Long; TypedConverter kind 2
                            // casts the tree back to Long.
                            jbean = ((Date) javaObj).getTime();
                            break;
                        case 3:
                            // Uses name(), not toString(), so Enum.valueOf in TypedConverter kind
                            // 3 can restore the constant.
                            jbean = ((Enum) javaObj).name();
                            break;
                        case 4: {
                            map = new TreeMap<>();
                            jbean = map;
                            // Walks from the runtime class up through each superclass, stopping
                            // before Object, so inherited fields are included; static fields are
                            // not filtered out here.
                            Class cInstance = javaObj.getClass();
                            while (true) {
                                Field[] fields = cInstance.getDeclaredFields();
                                if (cInstance.equals(Object.class)) {
                                    break;
                                }
                                if (fields != null && fields.length > 0) {
                                    for (Field field : fields) {
                                        Object plainValue = null;
                                        if (field != null) {
                                            String fieldName = field.getName();
                                            // A field whose name equals the unscrambled string is
                                            // skipped.
                                            if (!StringUnscrambler._se_v1("").intern().equals(fieldName)) {
                                                // Private fields are read by making them accessible;
                                                // field.get may throw IllegalAccessException, which
                                                // the catch below rethrows unchanged.
                                                boolean accessible = field.isAccessible();
                                                field.setAccessible(true);
                                                Object value = field.get(javaObj);
                                                if (value != null) {
                                                    field.setAccessible(accessible);
                                                    plainValue = toPlainObject(value);
                                                }
                                            }
                                        }
                                        // Null fields, and fields whose value converts to null,
                                        // are left out, so an absent key stands for null.
                                        if (plainValue != null) {
                                            map.put(field.getName(), plainValue);
                                        }
                                    }
                                }
                                cInstance = cInstance.getSuperclass();
                            }
                            break;
                        }
                        case 5:
                            // TreeMap keeps keys sorted, so output key order does not depend on
                            // the input map's order.
                            map = new TreeMap<>();
                            jbean = map;
                            for (Map.Entry entry : (Set<Map.Entry>) ((Map) javaObj).entrySet()) {
                                // A single non-String key aborts the whole conversion.
                                if (!(entry.getKey() instanceof String)) {
                                    throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                                }
                                map.put((String) entry.getKey(), toPlainObject(entry.getValue()));
                            }
                            break;
                        default:
                            // Kind 6 lands here and returns the value unchanged.
                            jbean = javaObj;
                            break;
                    }
                    if (jbean != null) {
                        return jbean;
                    }
                }
            }
            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern() + javaObj.getClass());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from reflection without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked and does nothing at run time; the RuntimeException
        // return type lets callers write throw sneakyThrow(...) so the compiler sees the flow end.
        throw (T) thrown;
    }
}
