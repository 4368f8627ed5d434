/*
 * Reads a public Integer field by reflection, from a class and a field named at runtime, once at
 * class initialisation, and exposes the result as value.
 */
package reflect;

import apkmanager.stringen.v1.StringUnscrambler;

import java.lang.reflect.Field;

public abstract class ReflectedInt {
    public static final Integer value;
    
    static {
        Integer resolvedValue;
        
        try {
            String className = StringUnscrambler._se_v1("").intern();
            String fieldName = StringUnscrambler._se_v1("").intern();
            Field field = Class.forName(className).getField(fieldName);
            // A null receiver only works for static fields; an instance field throws here and
            // falls into the catch.
            Object fieldValue = field.get(null);
            
            if (fieldValue instanceof Integer) {
                resolvedValue = (Integer) fieldValue;
            } else {
                resolvedValue = null;
            }
        } catch (Throwable ignored) {
            // Any failure, including a missing class or field, leaves value null instead of
            // breaking class loading.
            resolvedValue = null;
        }
        
        // Only positive values are kept
        if (resolvedValue == null || resolvedValue <= 0) {
            resolvedValue = null;
        }
        
        value = resolvedValue;
    }
}
