package l1;

import java.util.List;

/** The body of one upload: the batches of events, one per log source. */
public final class LogRequest {
    public final List<Object> requests;

    public LogRequest(List<Object> requests) {
        this.requests = requests;
    }
}
