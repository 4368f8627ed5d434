// Stand-in for Google Play services' GooglePlayServicesMissingManifestValueException (play-services-basement).
package com.google.android.gms.common;

public final class GooglePlayServicesMissingManifestValueException extends IllegalStateException {
    public GooglePlayServicesMissingManifestValueException() {
        super("the Play services version meta-data is missing from the manifest");
    }
}
