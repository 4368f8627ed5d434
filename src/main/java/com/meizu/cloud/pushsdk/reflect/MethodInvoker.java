/*
 * Calls a method by name on an object or on a class that a Reflector resolves, and returns the
 * value in an InvokeResult. invoke looks the Method up in a process-wide cache; on a miss it finds
 * the method by name and parameter types, treating primitive and boxed types alike, and caches it.
 * When the argument count differs from the bound types, the bound types are replaced for good by
 * the arguments' runtime classes.
 */
package com.meizu.cloud.pushsdk.reflect;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unused")
public class MethodInvoker {
    /**
     * Shared by all instances with keys from cacheKey, so each class, name and type list is
     * scanned only once.
     */
    private static final HashMap<String, Method> methodCache = new HashMap<String, Method>();
    private final Reflector reflector;
    private final String methodName;
    /**
     * Not final: invoke may overwrite it with the argument classes, and later calls on this
     * instance then use those types.
     */
    private Class<?>[] parameterTypes;

    public MethodInvoker(Reflector reflector, String methodName, Class<?>... parameterTypes) {
        this.reflector = reflector;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    public <T> InvokeResult<T> invokeStatic(Object... arguments) {
        try {
            // The Class object is passed as the receiver; Method.invoke ignores the receiver for
            // static methods.
            return invoke(reflector.resolveClass(), arguments);
        } catch (ClassNotFoundException error) {
            return new InvokeResult<T>();
        }
    }

    // When the argument count differs from the bound parameter types,
    // the method is looked up by the runtime classes of the arguments.
    @SuppressWarnings("unchecked")
    public <T> InvokeResult<T> invoke(Object obj, Object... arguments) {
        InvokeResult<T> result = new InvokeResult<T>();
        try {

            // The key is built from the bound types before any replacement, so a hit here skips
            // the count check.
            String methodKey = cacheKey();
            Method method = methodCache.get(methodKey);
            if (method == null) {
                if (parameterTypes.length == arguments.length) {
                    method = findMethod();
                } else {

                    if (arguments.length > 0) {
                        // Example: types bound as (String) but called with ("a", 5) become String
                        // and Integer, so a method declared (String, int) matches; a null argument
                        // makes getClass throw, which is caught and logged below.
                        parameterTypes = new Class[arguments.length];
                        for (int i = 0; i < arguments.length; i++)
                            parameterTypes[i] = arguments[i].getClass();
                        methodKey = cacheKey();
                    }

                    method = findMethod();
                }
                methodCache.put(methodKey, method);
            }

            // Needed for private or otherwise inaccessible methods found through
            // getDeclaredMethods.
            method.setAccessible(true);
            result.result = (T) method.invoke(obj, arguments);
            result.success = true;
        } catch (Exception error) {

            Logger2.error(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern() + error.getMessage());

        }
        return result;
    }

    private Method findMethod() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = reflector.resolveClass();

        // getMethods covers public methods, inherited ones included, and is searched first;
        // getDeclaredMethods then adds this class's own non-public methods, and the first match
        // wins.
        for (Method method : clazz.getMethods()) {
            if (matches(method, methodName, parameterTypes)) {
                return method;
            }
        }

        for (Method method : clazz.getDeclaredMethods()) {
            if (matches(method, methodName, parameterTypes)) {
                return method;
            }
        }

        throw new NoSuchMethodException(new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(methodName)
                .append(StringUnscrambler.unscramble("").intern())
                .append(Arrays.toString(parameterTypes))
                .append(StringUnscrambler.unscramble("").intern())
                .append(clazz).toString());
    }

    private boolean matches(Method method, String methodName, Class<?>[] parameterTypes) {
        return method.getName().equals(methodName) &&
                matchesParameters(method.getParameterTypes(), parameterTypes);
    }

    private boolean matchesParameters(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        if (declaredTypes.length == actualTypes.length) {
            for (int i = 0; i < actualTypes.length; i++) {
                // Placeholder matches any declared parameter type
                if (actualTypes[i] == Placeholder.class) {
                    continue;
                }

                // Both sides are boxed, so int matches Integer; no widening is done, so a declared
                // long rejects an Integer, while a declared Object accepts any non-primitive.
                if (!boxedType(declaredTypes[i]).isAssignableFrom(boxedType(actualTypes[i]))) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Maps each primitive class to its wrapper and returns other types unchanged.
     */
    private Class<?> boxedType(Class<?> type) {
        if (type == null) return null;
        if (type.isPrimitive()) {
            if (Boolean.TYPE == type) {
                return Boolean.class;
            } else if (Integer.TYPE == type) {
                return Integer.class;
            } else if (Long.TYPE == type) {
                return Long.class;
            } else if (Short.TYPE == type) {
                return Short.class;
            } else if (Byte.TYPE == type) {
                return Byte.class;
            } else if (Double.TYPE == type) {
                return Double.class;
            } else if (Float.TYPE == type) {
                return Float.class;
            } else if (Character.TYPE == type) {
                return Character.class;
            } else if (Void.TYPE == type) {
                return Void.class;
            }
        }
        return type;
    }

    private String cacheKey() throws ClassNotFoundException {
        StringBuilder builder = new StringBuilder(reflector.resolveClass().getName());
        // Class name, method name and type names are joined with no separator.
        builder.append(methodName);
        for (Class<?> type : parameterTypes) {
            builder.append(type.getName());
        }
        return builder.toString();
    }

    /**
     * Used only by its class identity, as a wildcard entry in parameterTypes.
     */
    public class Placeholder {
    }
}
