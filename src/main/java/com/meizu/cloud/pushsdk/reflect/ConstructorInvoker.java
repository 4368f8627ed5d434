/*
 * Creates an instance of the class a Reflector resolves by calling its declared constructor with
 * the exact bound parameter types, and returns the new object in an InvokeResult.
 */
package com.meizu.cloud.pushsdk.reflect;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;

import java.lang.reflect.Constructor;

@SuppressWarnings("unused")
public class ConstructorInvoker {
    private final Reflector reflector;
    private final Class<?>[] parameterTypes;

    /**
     * 绑定指定参数类型的构造函数，通过newInstance创建相应类型的新对象，
     * 结果包含在InvokeResult对象中。
     */
    public ConstructorInvoker(Reflector reflector, Class<?>... parameterTypes) {
        this.reflector = reflector;
        this.parameterTypes = parameterTypes;
    }

    /**
     * 返回构造函数的值
     */
    @SuppressWarnings("unchecked")
    public <T> InvokeResult<T> newInstance(Object... arguments) {
        InvokeResult<T> result = new InvokeResult<T>();
        try {
            // getDeclaredConstructor needs exact types, with no boxing or subtype matching;
            // setAccessible lets private constructors be called.
            Constructor<?> constructor = reflector.resolveClass().getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);

            result.result = (T) constructor.newInstance(arguments);
            result.success = true;
        } catch (Exception error) {
            Logger2.error(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern(), error);
        }
        return result;
    }
}
