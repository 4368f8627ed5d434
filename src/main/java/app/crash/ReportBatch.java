/*
 * Wraps a batch's list of ReportItem objects as one struct under tag 0; readFrom hands readList a
 * fresh ReportItem as its template and casts the result to ArrayList.
 */
package app.crash;

import java.util.ArrayList;

import app.profile.AppEnv;

/** A batch of crash reports sent in one request. */
public final class ReportBatch extends TaggedStruct {
    public ArrayList items;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendList(items, "items");
    }

    @Override
    public void readFrom(JceStream in) {
        items = (ArrayList) in.readList(new ReportItem(), 0, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeList(items, 0);
    }
}
