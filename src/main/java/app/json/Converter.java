package app.json;

import java.lang.reflect.Type;

/** Turns a parsed JSON value into a value of the target type. */
public interface Converter {
    Object convert(Object objTree, Type targetType);

    boolean accepts(Class type);
}
