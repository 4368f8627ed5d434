package app.crash;

/** A stored crash as listed for upload: row id, crash time, key, and whether it was uploaded or must be kept. */
public final class CrashCandidate {
    public long id;
    public long time;
    public String key;
    public boolean uploaded;
    public boolean important;
    public int type;
    public int uploadCount;
}
