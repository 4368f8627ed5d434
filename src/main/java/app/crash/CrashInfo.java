package app.crash;

import java.util.Map;

/** An ANR read from the system: where its trace is, when, in which process, the messages and the stacks. */
public final class CrashInfo {
    public String filePath;
    public long timeMillis;
    public String processName;
    public String shortMsg;
    public String longMsg;
    public Map<String, String> plugins;
    public String stack;
}
