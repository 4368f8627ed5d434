/*
 * Carries one plug-in's id, version and name inside a ReportItem. writeTo and readFrom both use
 * tags 0, 1 and 2 for these fields in that order, and display prints each field with its name.
 */
package app.crash;


import app.profile.AppEnv;

/** A plug-in loaded when the crash happened. */
public final class PlugInEntry extends TaggedStruct {
    public String id;
    public String version;
    public String name;

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendString(id, "id");
        out.appendString(version, "version");
        out.appendString(name, "name");
    }

    @Override
    public void readFrom(JceStream in) {
        id = in.readString(0, false);
        version = in.readString(1, false);
        name = in.readString(2, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeString(id, 0);
        out.writeString(version, 1);
        out.writeString(name, 2);
    }
}
