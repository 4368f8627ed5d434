package app.availability;

/** The signing keys a genuine services package may carry: the release key first, then the others. */
public final class ClickListener {
    public static final ByteKeyStub[] knownSignatures = {KeyHolder.typeAlpha, KeyHolder.typeBeta};

    private ClickListener() {
    }
}
