/*
 * Unchecked exception that records which Feature was unavailable. Its message is a fixed
 * unscrambled text followed by that feature's string form.
 */
package api.errors;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.Feature;

public final class FeatureNotSupportedException extends UnsupportedOperationException {
    public final Feature feature;

    public FeatureNotSupportedException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // String.valueOf gives the text "null" when feature is null, so building the message never
        // throws.
        String featureText = String.valueOf(feature);
        return StringUnscrambler.unscramble("").intern().concat(featureText);
    }
}
