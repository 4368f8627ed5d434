package com.gyf.immersionbar;

import java.util.ArrayList;

/** The bars that follow navigation-bar changes. */
public final class d_2 {
    public static final Registry a = new Registry();

    private d_2() {
    }

    public static final class Registry {
        public final ArrayList a = new ArrayList();
    }
}
