/*
 * Checks the update flow MainActivity runs on launch against LocalBackend: the offer dialog, the
 * download dialog and its progress bar, when an install intent starts, what cancel does, and that
 * no offer appears once the installed version matches the newest. launch resets recorded dialogs
 * and waits for the offer. download confirms the offer and waits for the download dialog to close.
 * Tests create /sdcard when missing, and removeDownload deletes the file, its folder, and /sdcard
 * only if this instance made it.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Process;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check on launch. The app saves the download under /sdcard/updateLY/, a phone's path: the
 * host has no /sdcard, so the tests make it (they run as root, as the backend's ports need) and remove it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();

	private static final File SDCARD = new File("/sdcard");
	private static final File APK = new File("/sdcard/updateLY/dalnevex.apk");
	/**
	 * JUnit builds a new instance per test, so this runs once per test. It is true only when this
	 * instance created /sdcard, so a directory that already existed is left in place.
	 */
	private final boolean madeSdcard = SDCARD.mkdir();

	@After
	public void removeDownload() {
		// Deletes the file, then the folder, then /sdcard, since File.delete removes only empty
		// directories.
		APK.delete();
		APK.getParentFile().delete();
		if (madeSdcard) {
			SDCARD.delete();
		}
	}

	@Test
	public void newerVersionIsOfferedDownloadedWithProgressAndAForeignFileNotInstalled() {
		MainActivity main = launch();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本:1.0", shadowOf(offer).getTitle().toString());
		assertEquals("发现新版本:1.1", shadowOf(offer).getMessage().toString());

		ProgressBar bar = download(main);
		assertTrue(bar.getProgress() > 0);
		assertTrue(APK.length() > 0);
		// Nothing registers package info for the downloaded file here, and no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void installOnlyWhenPackageAndSignatureMatchCancelOnlyClosesNewestNotOffered() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Gives the installed app signature "0a0b" to compare archives against.
		pm.getInternalMutablePackageInfo("com.dalnevex").signatures = new Signature[] {new Signature("0a0b")};
		// Covers another package with the same signature, the same package with another signature,
		// and both matching. Only i == 2 must start an intent with the package-archive MIME type.
		String[][] archives = {{"com.other", "0a0b"}, {"com.dalnevex", "0c0d"}, {"com.dalnevex", "0a0b"}};
		for (int i = 0; i < archives.length; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = archives[i][0];
			info.signatures = new Signature[] {new Signature(archives[i][1])};
			pm.setPackageArchiveInfo(APK.getAbsolutePath(), info);
			MainActivity main = launch();
			download(main);
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(i == 2 ? "application/vnd.android.package-archive" : null, install == null ? null : install.getType());
		}

		MainActivity main = launch();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel only closes the offer: no newer dialog appears, the activity isn't finishing and
		// the process isn't killed.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !offer.isShowing());
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));

		// With the installed version equal to the offered 1.1, no offer should show. The log line
		// containing "newestVersion" marks the check as done, so the null assertion isn't made too
		// early.
		pm.getInternalMutablePackageInfo("com.dalnevex").versionName = "1.1";
		ShadowAlertDialog.reset();
		ShadowLog.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.contains("newestVersion")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static MainActivity launch() {
		LocalBackend.start();
		// Clears recorded dialogs, so the wait below sees only this launch's offer.
		ShadowAlertDialog.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return main;
	}

	/** Confirms the offer and waits until the download dialog closes; returns its progress bar. */
	private static ProgressBar download(MainActivity main) {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download dialog is the first dialog recorded after the offer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件版本更新", shadowOf(loading).getTitle().toString());
		// The dialog closes when the download ends, so the progress and file checks run on a
		// finished download.
		waitFor(() -> !loading.isShowing());
		return loading.findViewById(R.id.progress);
	}
}
