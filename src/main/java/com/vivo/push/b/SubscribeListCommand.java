/*
 * Client request with code 2004 for subscribe and 2005 otherwise. It adds one string list, which c
 * writes as a Serializable and d reads back with data.c.
 */
package com.vivo.push.b;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.a_2;

import java.io.Serializable;
import java.util.ArrayList;

public final class SubscribeListCommand extends ClientRequestCommand {
    private ArrayList<String> values;

    public SubscribeListCommand(boolean isSubscribe, String appId, ArrayList<String> stringList) {
        super(isSubscribe ? 2004 : 2005, appId);
        this.values = stringList;
    }

    @Override
    public final void c(a_2 data) {
        super.c(data);
        // The cast selects the a_2.a overload that takes a Serializable; ArrayList implements that
        // interface.
        data.a(StringUnscrambler.unscramble("").intern(), (Serializable) this.values);
    }

    @Override
    public final void d(a_2 data) {
        super.d(data);
        this.values = data.c(StringUnscrambler.unscramble("").intern());
    }

    @Override
    public final String toString() {
        return StringUnscrambler.unscramble("").intern();
    }
}
