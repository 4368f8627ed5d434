/*
 * Value key that pairs a ClientKey with a Feature. It is used as the object of delayed handler
 * messages 15 and 16 and for lookups in retryKeys. removeMessages and indexOf both depend on
 * equals, so equals and hashCode must stay consistent over the same two fields.
 */
package app.task2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.Preconditions;
import app.util5.ServiceHelper;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKey {
    public final Feature feature;
    public final ClientKey key;

    public FeatureKey(ClientKey clientKey, Feature feature) {
        this.key = clientKey;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey featureKey = (FeatureKey) obj;
            // Two keys are equal only when both the client key and the feature match according to
            // Preconditions.areEqual.
            if (Preconditions.areEqual(key, featureKey.key) && Preconditions.areEqual(feature, featureKey.feature))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields in a fixed order, so equal keys always hash alike.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        // Builds the text as labeled entries, first the client key and then the feature.
        ServiceHelper serviceHelper = new ServiceHelper(this);

        String string = StringUnscrambler._se_v1("").intern();
        serviceHelper.appendEntry(key, string);

        string = StringUnscrambler._se_v1("").intern();
        serviceHelper.appendEntry(feature, string);

        return serviceHelper.toString();
    }
}
