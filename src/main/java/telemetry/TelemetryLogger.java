package telemetry;

import android.content.Context;

import api.ApiSettings;
import app.auth.AuthOptions;
import app.task2.ClientKey;

import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

/** The client of the telemetry API: keeps the telemetry it is given for the service to collect. */
public final class TelemetryLogger extends ClientParams {
    public static final AuthOptions OPTIONS = new AuthOptions();
    public static final ClientKey.Api API = new ClientKey.Api(TelemetryLogger.class.getName(), new ClientFactory());

    public final List<TelemetryData> logged = new ArrayList<>();

    public TelemetryLogger(Context context, AuthOptions options, ApiSettings settings) {
        super(context, API, options, null, 0);
    }

    public void log(TelemetryData data) {
        synchronized (logged) {
            logged.add(data);
        }
    }
}
