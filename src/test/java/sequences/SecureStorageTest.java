/*
 * Checks that SecureStorage stores enciphered text in the default SharedPreferences under the
 * given key, and that getDecrypted turns it back into the original text or returns the default
 * when the key was never written. The raw stored strings are read straight from the preferences to
 * compare them with the plain text.
 */
package sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Encrypted preferences: a value is stored enciphered and read back as it was. */
@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {

    @Test
    public void encryptedValueIsHiddenInThePrefsAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorage.putEncrypted(context, "config", "{\"timeout\":5000}");

        // The raw stored string differs from the plain JSON, yet decrypting gives back the exact
        // original.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("config", null);
        assertNotEquals("{\"timeout\":5000}", stored);
        assertEquals("{\"timeout\":5000}", SecureStorage.getDecrypted(context, "config", null));
    }

    @Test
    public void aKeyNeverStoredReadsAsItsDefault() {
        // A key that was never written returns the supplied default, "5000".
        assertEquals("5000", SecureStorage.getDecrypted(RuntimeEnvironment.getApplication(), "timeout", "5000"));
    }

    @Test
    public void theSameValueIsStoredUnderADifferentCipherTextEachTime() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorage.putEncrypted(context, "first", "5000");
        SecureStorage.putEncrypted(context, "second", "5000");

        // The same plain text stored twice gives different cipher texts, so stored strings cannot
        // be compared to tell whether two values are equal. Decrypting still gives back "5000".
        assertNotEquals(PreferenceManager.getDefaultSharedPreferences(context).getString("first", null),
                PreferenceManager.getDefaultSharedPreferences(context).getString("second", null));
        assertEquals("5000", SecureStorage.getDecrypted(context, "second", null));
    }
}
