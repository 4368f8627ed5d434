package app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.api.GoogleApiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Play services on a device without them: the services' resolution screen, declared in the manifest, shows the "get
 * Play services" dialog with the app's name; the availability check refuses to run, because the services version it
 * reads from the manifest sits under a hidden meta-data key (PlayServicesAvailability.checkAvailability).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorHandlerTest {

    @Test
    public void resolutionScreenShowsTheInstallDialogWithTheAppsName() {
        // The Intent ApiClientManager.startResolution puts in its error notification, to the manifest's activity.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GoogleApiActivity.class);
        assertEquals(GoogleApiActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        GoogleApiActivity activity = Robolectric.buildActivity(GoogleApiActivity.class, intent).setup().get();

        ApiErrorHandler.INSTANCE.showGoogleApiErrorDialog(activity, 1, activity);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String appName = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        assertEquals("Get Google Play services", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(com.google.android.gms.base.R.string.common_google_play_services_install_text, appName),
                shadowOf(dialog).getMessage().toString());
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void availabilityCheckStopsAtTheManifestVersionKey() {
        assertThrows(GooglePlayServicesMissingManifestValueException.class,
                () -> ApiErrorHandler.INSTANCE.checkAvailability(RuntimeEnvironment.getApplication(),
                        PlayServicesAvailability.requiredVersion));
    }
}
