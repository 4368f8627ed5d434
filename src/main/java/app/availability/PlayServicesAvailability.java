/*
 * Checks whether a services package on the device can be used by the calling app, and builds
 * intents that help resolve a failed check. checkAvailability first checks, once per process under
 * a shared lock, that the app's manifest holds an int equal to requiredVersion. It then inspects
 * the installed services package and, on some devices, a companion package: signatures, versions
 * and the enabled flag give a numeric status, replaced by 18 when the package appears to be
 * installing. getErrorResolutionIntent turns such a status into an Intent. Shared state lives in
 * static fields of Preconditions, FeatureChecks, NetworkRequestHelper and KeyHolder.
 */
package app.availability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.Preconditions;
import app.auth.UriConstants;
import app.callback3.ResultCallback;
import app.packages.ContextProvider;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.R;

import features.FeatureChecks;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesAvailability {
	/**
	 * Must equal the int read from the app's manifest metadata in checkAvailability; it is also
	 * written into the details of the resolution intent.
	 */
	public static final int requiredVersion;

	static {
		// Only loads the Flags class
		requiredVersion = 12451000;
	}

	/**
	 * Codes 1 and 2 get a URI intent carrying diagnostic details, 3 falls out of the switch to the
	 * URI built from targetPackage below, and every other code returns null.
	 */
	public Intent getErrorResolutionIntent(int errorCode, String source, Context context) {
		String targetPackage = StringUnscrambler._se_v1("").intern();
		switch (errorCode) {
		default:
			return null;
		case 1:
		case 2:
			// Instant apps get a bare intent with only an action and target package, without the
			// detail query.
			if ((context != null) && (FeatureChecks.isInstant(context))) {
				Intent intent = new Intent(StringUnscrambler._se_v1("").intern());
				intent.setPackage(StringUnscrambler._se_v1("").intern());
				return intent;
			}
			// The details follow a prefix: requiredVersion, separator, source (may be empty),
			// separator, package name, separator, app versionCode. For source "x", package "com.a"
			// and versionCode 5, that is the prefix, then requiredVersion, then "x", "com.a" and
			// "5", each after a separator.
			StringBuilder builder = new StringBuilder(StringUnscrambler._se_v1("").intern());
			builder.append(requiredVersion);
			String separator = StringUnscrambler._se_v1("").intern();
			builder.append(separator);
			if (!TextUtils.isEmpty(source)) {
				builder.append(source);
			}
			builder.append(separator);

			if (context != null)
				builder.append(context.getPackageName());
			builder.append(separator);
			if (context != null) {
				try {
					// The package manager comes from the wrapped context's target, not from
					// context directly.
					ResultCallback wrapper = ContextProvider.wrap(context);
					String pkgName = context.getPackageName();
					PackageInfo packageInfo = ((Context) wrapper.target).getPackageManager()
							.getPackageInfo(pkgName, 0);
					builder.append(packageInfo.versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					// the version is left out
				}

			}

			String details = builder.toString();

			Uri.Builder uriBuilder = Uri.parse(StringUnscrambler._se_v1("").intern()).buildUpon()
					.appendQueryParameter(StringUnscrambler._se_v1("").intern(), targetPackage);
			if (!TextUtils.isEmpty(details)) {
				uriBuilder.appendQueryParameter(StringUnscrambler._se_v1("").intern(), details);
			}
			Intent intent = new Intent(StringUnscrambler._se_v1("").intern());
			intent.setData(uriBuilder.build());
			intent.setPackage(StringUnscrambler._se_v1("").intern());
			intent.addFlags(524288);
			return intent;
		case 3:
		}
		Uri uri = Uri.fromParts(StringUnscrambler._se_v1("").intern(), targetPackage, null);
		Intent intent = new Intent(StringUnscrambler._se_v1("").intern());
		intent.setData(uri);
		return intent;
	}

	public int checkAvailability(Context context, int minVersion) {
		// Only loads the Flags class

		try {
			// Only a probe: the string is discarded, and a failure just logs and lets the check go
			// on.
			context.getResources().getString(R.string.common_google_play_services_unknown_issue);
		} catch (Throwable e) {
			Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
		}

		// The manifest check is skipped for one package name and when Flags.secondaryFlag is set.
		if (!StringUnscrambler._se_v1("").intern().equals(context.getPackageName()) && !Flags.secondaryFlag.get()) {

			synchronized (Preconditions.LOCK) {
				// the manifest value is read only once
				if (!Preconditions.mainThreadOnly) {
					// The flag is set before the lookup, so a failed lookup is not retried and
					// refCount keeps whatever value it had.
					Preconditions.mainThreadOnly = true;

					String pkgName = context.getPackageName();

					ResultCallback wrapper = ContextProvider.wrap(context);
					try {
						BaseBundle metaData = ((Context) wrapper.target).getPackageManager()
								.getApplicationInfo(pkgName, 128).metaData;
						if (metaData != null) {
							metaData.getString(StringUnscrambler._se_v1("").intern());
							Preconditions.refCount = metaData.getInt(StringUnscrambler._se_v1("").intern());
						}
					} catch (PackageManager.NameNotFoundException e) {
						Log.wtf(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
					}
				}
			}

			// Read outside the lock; 0 means no value was found and raises the missing-value
			// exception, any other mismatch raises the incorrect-value exception.
			int refCount = Preconditions.refCount;

			if (refCount == 0)

				throw new GooglePlayServicesMissingManifestValueException();

			if (refCount != requiredVersion) {
				StringBuilder builder = new StringBuilder(StringUnscrambler._se_v1("").intern())
						.append(PlayServicesAvailability.requiredVersion).append(StringUnscrambler._se_v1("").intern())
						.append(refCount).append(StringUnscrambler._se_v1("").intern());
				throw new GooglePlayServicesIncorrectManifestValueException(builder.toString());
			}
		}

		boolean checkCompanion;
		// The companion package is checked only on non-instant apps whose device lacks both cached
		// system features; the features are queried once and stored in FeatureChecks.instantCheck.
		if (!FeatureChecks.isInstant(context)) {
			if (FeatureChecks.instantCheck == null) {
				FeatureChecks.instantCheck = context.getPackageManager()
						.hasSystemFeature(StringUnscrambler._se_v1("").intern())
						|| context.getPackageManager().hasSystemFeature(StringUnscrambler._se_v1("").intern());
			}

			if (!FeatureChecks.instantCheck)
				checkCompanion = true;
			else
				checkCompanion = false;
		} else {
			checkCompanion = false;
		}

		if (minVersion < 0) {
			throw new IllegalArgumentException();
		}

		String pkgName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		// Any break out of evaluation without assigning status leaves 9: companion missing,
		// unknown signature or mismatched signatures.
		int status = 9;

		evaluation: {
			PackageInfo companionInfo = null;

			if (checkCompanion) {
				try {
					companionInfo = packageManager.getPackageInfo(StringUnscrambler._se_v1("").intern(), 8256);
				} catch (PackageManager.NameNotFoundException e) {
					Log.w(StringUnscrambler._se_v1("").intern(),
							String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()));
					break evaluation;
				}
			}

			// Breaking out of this block lands on status 1, used when the services package or its
			// ApplicationInfo cannot be found.
			serviceMissing: {
				PackageInfo servicesInfo;
				try {
					servicesInfo = packageManager.getPackageInfo(StringUnscrambler._se_v1("").intern(), 64);
				} catch (PackageManager.NameNotFoundException e) {
					Log.w(StringUnscrambler._se_v1("").intern(),
							String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()));
					break serviceMissing;
				}
				// Creates the shared NetworkRequestHelper once; KeyHolder.appContext is set only
				// if still null, otherwise a warning is logged.
				synchronized (NetworkRequestHelper.class) {
					if (NetworkRequestHelper.instance == null) {

						synchronized (KeyHolder.class) {

							if (KeyHolder.appContext == null) {

								KeyHolder.appContext = context.getApplicationContext();

							} else {
								Log.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
							}
						}
						NetworkRequestHelper helper = new NetworkRequestHelper();
						context.getApplicationContext();
						NetworkRequestHelper.instance = helper;
					}
				}

				if (!NetworkRequestHelper.hasKnownSignature(servicesInfo)) {
					Log.w(StringUnscrambler._se_v1("").intern(),
							String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()));
					break evaluation;
				}

				if (checkCompanion) {
					// checkCompanion implies companionInfo was found above, since a failed lookup
					// already left evaluation.
					Preconditions.checkNotNull(companionInfo);
					if (!NetworkRequestHelper.hasKnownSignature(companionInfo)) {
						Log.w(StringUnscrambler._se_v1("").intern(),
								String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()));
						break evaluation;
					}
				}

				// The first signature of the companion must match the first signature of the
				// services package.
				if ((checkCompanion) && (companionInfo != null) && (!companionInfo.signatures[0].equals(servicesInfo.signatures[0]))) {
					Log.w(StringUnscrambler._se_v1("").intern(),
							String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()));
					break evaluation;
				}

				// versions are compared without their last three digits
				int installedMajor;
				// -1 is kept rather than divided, because -1 / 1000 is 0 in Java. For example,
				// installed 12450999 gives 12450 and minVersion 12451000 gives 12451, so status
				// becomes 2; installed 12451999 gives 12451 and passes.
				if (servicesInfo.versionCode == -1)
					installedMajor = -1;
				else
					installedMajor = servicesInfo.versionCode / 1000;

				int requiredMajor;
				if (minVersion == -1)
					requiredMajor = -1;
				else
					requiredMajor = minVersion / 1000;

				if (installedMajor < requiredMajor) {
					String prefix = StringUnscrambler._se_v1("").intern();
					StringBuilder builder = new StringBuilder(prefix).append(pkgName).append(StringUnscrambler._se_v1("").intern())
							.append(minVersion).append(StringUnscrambler._se_v1("").intern()).append(servicesInfo.versionCode);
					Log.w(StringUnscrambler._se_v1("").intern(), builder.toString());
					status = 2;
					break evaluation;
				}

				ApplicationInfo applicationInfo = servicesInfo.applicationInfo;
				// When the package info lacks an ApplicationInfo it is fetched separately; if that
				// fails the result is status 1.
				if (applicationInfo == null)
					try {
						applicationInfo = packageManager.getApplicationInfo(StringUnscrambler._se_v1("").intern(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						Log.wtf(StringUnscrambler._se_v1("").intern(),
								String.valueOf(pkgName).concat(StringUnscrambler._se_v1("").intern()), e);
						break serviceMissing;
					}

				if (!applicationInfo.enabled) {
					status = 3;
					break evaluation;
				}

				status = 0;
				break evaluation;
			}
			status = 1;
		}

		// a missing package that is being installed or is still enabled counts as updating
		boolean updating = true;
		// Only status 1 can become 18; any other status sets updating to false.
		updateCheck: {
			if (status != 18) {
				if (status == 1) {
					String servicesPackage = StringUnscrambler._se_v1("").intern();
					lookupFailed: {
						List<PackageInstaller.SessionInfo> allSessions;
						try {
							// Any exception while listing sessions counts as not updating.
							allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
						} catch (Exception e) {
							break lookupFailed;
						}
						// An install session for the services package is enough to report 18 at
						// once.
						for (PackageInstaller.SessionInfo info : allSessions) {
							if (servicesPackage.equals(info.getAppPackageName())) {
								break updateCheck;
							}
						}
						PackageManager installedManager = context.getPackageManager();
						try {
							updating = installedManager.getApplicationInfo(servicesPackage, 8192).enabled;
							break updateCheck;
						} catch (PackageManager.NameNotFoundException e) {
							// not installed at all
						}
					}
				}
				updating = false;
			}
		}

		// 18 replaces whatever status evaluation produced.
		if (updating)

			return 18;

		return status;
	}
}
