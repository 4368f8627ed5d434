package app.pay.web;

import java.util.ArrayList;
import java.util.List;

/** The pay apps (package entries) the native pay path may use. */
public final class ServerSelector {
    public static final List activeOptions = new ArrayList();

    private ServerSelector() {
    }
}
