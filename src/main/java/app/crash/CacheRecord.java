package app.crash;

/** One row of the crash reporter's own record table: a typed, keyed blob with its time. */
public final class CacheRecord {
    public long id;
    public int type;
    public String key;
    public String name;
    public String value;
    public String summary;
    public String info;
    public String flag;
    public long time;
    public byte[] data;
}
