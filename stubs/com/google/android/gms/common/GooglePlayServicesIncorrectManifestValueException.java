// Stand-in for Google Play services' GooglePlayServicesIncorrectManifestValueException (play-services-basement).
package com.google.android.gms.common;

public final class GooglePlayServicesIncorrectManifestValueException extends IllegalStateException {
    public GooglePlayServicesIncorrectManifestValueException(String message) {
        super(message);
    }
}
