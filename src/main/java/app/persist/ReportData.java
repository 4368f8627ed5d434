package app.persist;

/**
 * The persisted installation entry: its id, its registration state (1..5), the two tokens, the token's
 * lifetime and creation time (seconds), and the last error.
 */
public final class ReportData {
    public final String id;
    public final int state;
    public final String firstValue;
    public final String secondValue;
    public final long firstTime;
    public final long secondTime;
    public final String extra;

    public ReportData(String id, int state, String firstValue, String secondValue, long firstTime, long secondTime,
                      String extra) {
        this.id = id;
        this.state = state;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
        this.extra = extra;
    }
}
