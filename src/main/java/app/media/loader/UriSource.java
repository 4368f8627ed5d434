/*
 * Holds one image Uri for a compression builder and opens it through the content resolver, giving
 * a fresh stream on each call.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.t_2;

import java.io.IOException;
import java.io.InputStream;

// One queued image of a compression builder (t_2), read from its content Uri.
public final class UriSource {
    public final t_2 owner;
    public final Uri uri;

    public UriSource(t_2 owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    public InputStream open(Context context) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        // The resolver can answer null instead of throwing, and that case is turned into an
        // IOException naming the Uri.
        if (stream == null) {
            throw new IOException(String.valueOf(uri));
        }
        return stream;
    }
}
