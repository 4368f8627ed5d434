/*
 * Holds what a client of an API is built from. It keeps the application context instead of the
 * context it was given, and derives a ClientKey from the api.
 */
package telemetry;

import android.content.Context;

import app.auth.AuthOptions;
import app.task2.ClientKey;

/** What a client of an API is built from. */
public class ClientParams {
    public final Context context;
    public final ClientKey.Api api;
    public final AuthOptions options;
    public final String tag;
    public final ClientKey key;
    public final int id;

    public ClientParams(Context context, ClientKey.Api api, AuthOptions options, String tag, int id) {
        // Storing the application context keeps the params from holding on to a shorter-lived
        // context, such as an activity.
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.tag = tag;
        this.key = new ClientKey(api);
        this.id = id;
    }
}
