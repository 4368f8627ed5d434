/*
 * Holds a required default delegate and an optional override; getDelegate returns the override
 * when it is set and the default otherwise, and the constructor rejects a null default.
 */
package com.meizu.cloud.pushsdk.support;

import apkmanager.stringen.v1.StringUnscrambler;

public class DelegateHolder<T> {
    private T defaultDelegate;
    private T overrideDelegate;

    public T getDelegate() {
        return this.overrideDelegate != null ? this.overrideDelegate : this.defaultDelegate;
    }

    public DelegateHolder(T defaultDelegate) {
        if (defaultDelegate == null) {
            throw new RuntimeException(StringUnscrambler.unscramble("").intern());
        } else {
            this.defaultDelegate = defaultDelegate;
        }
    }
}
