package c3;

import android.database.Cursor;
import android.util.Base64;

import app.mapping.ChannelMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import m1.EventContext;

/** Maps a cursor to a result; {@code kind} selects how. Kind 16: the transport contexts (key, channel id, extras). */
public final class ResultMapper implements Function<Cursor, Object> {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        List<EventContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(2);
            byte[] data = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
            contexts.add(new EventContext(cursor.getString(0), ChannelMapping.typeOf(cursor.getInt(1)), data));
        }
        return contexts;
    }
}
