package signature;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite database the data-transport events are stored in. */
public abstract class SignatureStore extends SQLiteOpenHelper {
    protected SignatureStore(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
