/*
 * Carries one string under command code 2008, writing it into an a_2 container in c and reading it
 * back from the same key in d.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.a_2;
import com.vivo.push.o_2;

public final class y extends o_2 {
    private String a;

    /**
     * Leaves a null until d fills it.
     */
    public y() {
        super(2008);
    }

    public y(String value) {
        super(2008);
        this.a = value;
    }

    @Override
    public final void c(a_2 data) {
        data.a(StringUnscrambler.unscramble("").intern(), this.a);
    }

    @Override
    public final void d(a_2 data) {
        this.a = data.a(StringUnscrambler.unscramble("").intern());
    }

    @Override
    public final String toString() {
        return StringUnscrambler.unscramble("").intern();
    }
}
