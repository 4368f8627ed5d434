/*
 * Turns JSON text or a parsed tree into a value of a requested reflective Type. fromJson builds a
 * JsonArrayWrapper or JsonObjectWrapper tree and hands it to convert, which tries the shared
 * converter list in order. TypedConverter calls back into convert for every element, field and map
 * value.
 */
package app.json;

import apkmanager.stringen.v1.StringUnscrambler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class JsonDeserializer {
    public static final ArrayList converters = new ArrayList<>();

    static {
        // Kind 4 accepts every class, so it must stay last or it would shadow the rest.
        converters.add(new TypedConverter(6));
        converters.add(new TypedConverter(3));
        converters.add(new TypedConverter(2));
        converters.add(new TypedConverter(5));
        converters.add(new PrimitiveConverter());
        converters.add(new TypedConverter(1));
        converters.add(new TypedConverter(0));
        converters.add(new TypedConverter(4));
    }

    public static final Object convert(Object objTree, Type targetType) {
        for (int i = 0; i < converters.size(); i++) {
            Converter converter = (Converter) converters.get(i);
            Type rawType;
            // Strips ParameterizedType layers, e.g. Map<String, List<Integer>> becomes Map.class;
            // a type variable or wildcard throws instead.
            for (rawType = targetType; !(rawType instanceof Class); rawType = ((ParameterizedType) rawType).getRawType()) {
                if (!(rawType instanceof ParameterizedType)) {
                    throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                }
            }
            if (converter.accepts((Class) rawType)) {
                Object jobj = converter.convert(objTree, targetType);
                // A null result moves on to the next converter, e.g. kind 5 gives null for a
                // non-object tree; if none yields a value, null is returned.
                if (jobj != null) {
                    return jobj;
                }
            }
        }
        return null;
    }

    public static final Object fromJson(String jsonString, Type targetType) {
        Object objTree;
        // Null or empty text gives null; text matching neither wrapped form reaches convert as the
        // trimmed String itself.
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        String jsonText = jsonString.trim();
        if (jsonText.startsWith(StringUnscrambler._se_v1("").intern()) && jsonText.endsWith(StringUnscrambler._se_v1("").intern())) {
            objTree = new org.json.alipay.JsonArrayWrapper(jsonText);
        } else if (jsonText.startsWith(StringUnscrambler._se_v1("").intern()) && jsonText.endsWith(StringUnscrambler._se_v1("").intern())) {
            objTree = new org.json.alipay.JsonObjectWrapper(jsonText);
        } else {
            return convert(jsonText, targetType);
        }
        return convert(objTree, targetType);
    }
}
