/*
 * Carries a key and a string map in the tagged stream at tags 0 and 1, read and written in the
 * same order, with display printing both by name.
 */
package app.crash;

import java.util.HashMap;
import java.util.Map;

import app.profile.AppEnv;

/** Extra data a server answer may carry in its payload. */
public final class ExtraResponse extends TaggedStruct {
    public String key;
    public Map values;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendString(key, "key");
        out.appendMap("values", values);
    }

    @Override
    public void readFrom(JceStream in) {
        key = in.readString(0, false);
        // The one-entry template makes readMap read keys and values as strings.
        HashMap valuesTemplate = new HashMap();
        valuesTemplate.put("", "");
        values = in.readMap(valuesTemplate, 1, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeString(key, 0);
        out.writeMap(values, 1);
    }
}
