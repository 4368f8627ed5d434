package app.availability;

import apkmanager.stringen.v1.StringUnscrambler;

import java.lang.ref.WeakReference;

/**
 * Octets de clé chargés à la demande selon la variante, puis conservés
 * dans une WeakReference : le cache peut être libéré par le GC, auquel
 * cas les octets sont recalculés au prochain appel.
 */
public final class CacheRecord extends ByteKeyStub {

    public CacheRecord(final byte[] x, final int y) {
        super(x);
        variant = y;
    }

    public static final WeakReference EMPTY_REF = new WeakReference<>(null);
    public final int variant;
    public WeakReference cache = EMPTY_REF;

    @Override
    public final byte[] getKeyBytes() {
        synchronized (this) {
            byte[] cached = (byte[]) cache.get();
            if (cached == null) {
                switch (variant) {
                    case 0:
                        cached = ByteKeyStub.toBytes(
                                StringUnscrambler._se_v1("").intern());
                        break;
                    case 1:
                        cached = ByteKeyStub.toBytes(
                                StringUnscrambler._se_v1("").intern());
                        break;
                    case 2:
                        cached = ByteKeyStub.toBytes(
                                StringUnscrambler._se_v1("").intern());
                        break;
                    default:
                        cached = ByteKeyStub.toBytes(
                                StringUnscrambler._se_v1("").intern());
                        break;
                }
                cache = new WeakReference<>(cached);
            }
            return cached;
        }
    }
}
