package app.callback2;

import server.select.Outcome;

/** Takes the outcome of a server-selection run. */
public interface ResultSink {
    void accept(Outcome outcome);
}
