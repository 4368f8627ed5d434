/*
 * Holds one attachment of a ReportItem as a kind byte, a name and raw bytes under tags 0, 1 and 2,
 * read and written in that order. In ReportUploader, zipped files from compressFile and the bean's
 * y bytes use kind 2, and every other part uses kind 1.
 */
package app.crash;


import app.profile.AppEnv;

/** An attachment of a crash report: its kind, name and bytes. */
public final class ReportPart extends TaggedStruct {
    public byte kind;
    public String name;
    public byte[] data;

    public ReportPart() {
    }

    public ReportPart(byte kind, String name, byte[] data) {
        this.kind = kind;
        this.name = name;
        this.data = data;
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        AppEnv out = new AppEnv(sb, indent);
        out.appendInt(kind, "kind");
        out.appendString(name, "name");
        out.appendBytes(data, "data");
    }

    @Override
    public void readFrom(JceStream in) {
        kind = in.readByte(kind, 0, false);
        name = in.readString(1, false);
        data = in.readBytes(2, false);
    }

    @Override
    public void writeTo(JceStream out) {
        out.writeByte(kind, 0);
        out.writeString(name, 1);
        out.writeBytes(data, 2);
    }
}
