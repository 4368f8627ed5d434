/*
 * Holds one shared Registry whose untyped listener list is created once, when the class loads; the
 * private constructor blocks instances.
 */
package com.gyf.immersionbar;

import java.util.ArrayList;

/** The bars that follow navigation-bar changes. */
public final class NavBarListenerRegistry {
    public static final Registry instance = new Registry();

    private NavBarListenerRegistry() {
    }

    public static final class Registry {
        public final ArrayList listeners = new ArrayList();
    }
}
