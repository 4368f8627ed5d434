package app.crash;

/** A network type code in the device's list of known types. */
public final class NetworkCode {
    public final int type;

    public NetworkCode(int type) {
        this.type = type;
    }
}
