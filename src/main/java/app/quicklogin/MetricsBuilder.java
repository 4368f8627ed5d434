package app.quicklogin;

import java.util.List;

import p1.ClientMetrics;

/** Builds {@link ClientMetrics} from the parts read out of the event store. */
public final class MetricsBuilder {
    public ClientMetrics.Window timeWindow;
    public List<ClientMetrics.Source> sources;
    public ClientMetrics.Storage storage;
    public String label;

    public ClientMetrics build() {
        return new ClientMetrics(timeWindow, sources, storage, label);
    }
}
