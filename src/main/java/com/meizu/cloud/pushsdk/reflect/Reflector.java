/*
 * Wraps either an object or a class name and resolves the Class that ConstructorInvoker and
 * MethodInvoker act on; it creates those invokers bound to itself. Classes loaded by name are
 * cached in a process-wide map.
 */
package com.meizu.cloud.pushsdk.reflect;

import java.util.HashMap;

public class Reflector {
    private static final HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();
    private Object target;
    private String name;
    private Class<?> clazz;

    private Reflector(Object obj) {
        target = obj;
    }

    private Reflector(String className) {
        name = className;
    }

    /**
     *  默认参数是Object对象
     */
    public static Reflector forObject(Object obj) {
        return new Reflector(obj);
    }

    /**
     * 默认参数是className
     */
    public static Reflector forName(String className) {
        return new Reflector(className);
    }

    /**
     * 绑定指定参数类型的构造函数，通过ConstructorInvoker.newInstance创建相应类型的新对象，
     * 结果包含在InvokeResult对象中。
     */
    public ConstructorInvoker constructor(Class<?>... parameterTypes) {
        return new ConstructorInvoker(this, parameterTypes);
    }

    /**
     * 获取子成员方法的绑定
     */
    public MethodInvoker method(String methodName, Class<?>... parameterTypes) {
        return new MethodInvoker(this, methodName, parameterTypes);
    }

    /**
     * Checks in order a set clazz field, then the runtime class of the wrapped object, then the
     * cache, then Class.forName, whose ClassNotFoundException propagates and leaves the cache
     * unchanged for that name.
     */
    public Class<?> resolveClass() throws ClassNotFoundException {
        if (clazz != null) {
            return clazz;
        }

        if (target != null) {
            return target.getClass();
        }

        HashMap<String, Class<?>> cache = classCache;
        Class<?> resolved = cache.get(name);
        if (resolved == null) {
            resolved = Class.forName(name);
            cache.put(name, resolved);
        }

        return resolved;
    }
}
