/*
 * Base type for records that read and write themselves through a JceStream and render as text;
 * toString builds that text by calling display with indent 0 on a new builder.
 */
package app.crash;

import java.io.Serializable;

public abstract class TaggedStruct implements Serializable {
    public abstract void display(StringBuilder sb, int indent);

    public abstract void readFrom(JceStream jceStream);

    public abstract void writeTo(JceStream jceStream);

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
