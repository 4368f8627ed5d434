package app.pay.web;

import java.util.ArrayList;
import java.util.List;

/** The pay apps (package entries) the web pay page may hand over to. */
public final class AgentManager {
    public static final List candidates = new ArrayList();

    private AgentManager() {
    }
}
