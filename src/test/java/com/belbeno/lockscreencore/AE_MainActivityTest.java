/*
 * Exercises AE_MainActivity's settings screen under Robolectric. Each test launches it, clicks its
 * check boxes or buttons, and feeds activity results back through the shadow. It then checks the
 * stored preferences, the started activities and services, and the broadcasts, notifications and
 * dialogs. Every setting is read from and written to the "SettingPreference" file. The prefs field
 * opens that file so a test can seed values before a launch and inspect them afterwards.
 */
package com.belbeno.lockscreencore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.screenoff.ScreenOffActivity;
import android.screenoff.ScreenOffAdminReceiver;
import android.view.View;
import android.widget.CheckBox;

import com.belbeno.lock.screen.LockScreenService;
import com.cmm.app.lockscreen.patternlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AE_MainActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

	/**
	 * Runs the full create, start and resume sequence, so the screen is built and every setting
	 * has been restored from preferences.
	 */
	private AE_MainActivity start() {
		return Robolectric.buildActivity(AE_MainActivity.class).setup().get();
	}

	private static void assertStarted(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void startOpensSettingsWithBannerFallback() {
		AE_MainActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(activity.findViewById(R.id.btn_set_pattern));
		// With no ad loaded, the ad view is gone and the other banner is shown in its place.
		assertEquals(View.GONE, activity.adView.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());
	}

	@Test
	public void backShowsRatePromptWhenDue() {
		AE_MainActivity activity = start();
		// On the first launch, back opens the rate dialog instead of finishing. Its negative
		// button then finishes the activity once the main looper runs.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// The second launch is not due: back finishes at once.
		activity = start();
		activity.onBackPressed();
		// assertSame shows that no new dialog was built.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());

		activity = start();
		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the store's details page for this package.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
		// After a positive answer, six more launches never show the prompt again.
		for (int i = 0; i < 6; i++) {
			start().onBackPressed();
		}
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void disabledLockKeepsPatternOutOfLog() {
		// The lock is not enabled here, since check_box is never stored. Launching must still not
		// log the stored pattern.
		prefs.edit().putString("Pattern", "15973").commit();
		start();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("15973"));
		}
	}

	@Test
	public void enablingLockSetsPatternThenStartsService() {
		AE_MainActivity activity = start();
		// Enabling asks for a pattern first, with request code 11. A cancelled result leaves the
		// box unchecked.
		activity.enableCheckBox.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(11, request.requestCode);
		assertStarted(AE_SetPatternActivity.class, request.intent);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(activity.enableCheckBox.isChecked());

		activity.enableCheckBox.performClick();
		request = shadowOf(activity).getNextStartedActivityForResult();
		// The pattern is written before the OK result, as AE_SetPatternActivity would have saved
		// it.
		prefs.edit().putString("Pattern", "123").commit();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(activity.enableCheckBox.isChecked());
		assertStarted(LockScreenService.class, shadowOf(activity).getNextStartedService());
		// A successful enable also brings up the rate dialog.
		assertEquals(activity.getString(R.string.rate_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// A created service gives unchecking something to stop. isStoppedBySelf shows that the
		// service stopped itself.
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		activity.enableCheckBox.performClick();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Checking the box again, with a pattern stored, starts the service again.
		activity.enableCheckBox.performClick();
		assertStarted(LockScreenService.class, shadowOf(activity).getNextStartedService());
	}

	@Test
	public void startRestoresEachSetting() {
		// Each stored key maps to one control: check_box to the enable box, BACKGROUND to the
		// custom background box, enable_screen_off to the screen-off box, Pin_on_status to the pin
		// box and its notification, and enable_date to the date box.
		prefs.edit().putString("Pattern", "123").putBoolean("check_box", true).putString("BACKGROUND", "/bg")
				.putBoolean("enable_screen_off", true).putBoolean("Pin_on_status", true).putBoolean("enable_date", false).commit();
		AE_MainActivity activity = start();
		assertTrue(activity.enableCheckBox.isChecked());
		assertTrue(activity.customBgCheckBox.isChecked());
		assertTrue(activity.screenOffCheckBox.isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.enable_pin_on_status)).isChecked());
		assertNotNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2711));
		assertFalse(((CheckBox) activity.findViewById(R.id.enable_date)).isChecked());
		// enable_time is not stored, so the time box is checked by default.
		assertTrue(((CheckBox) activity.findViewById(R.id.enable_time)).isChecked());
		// With check_box true, launching starts the lock service.
		assertStarted(LockScreenService.class, shadowOf(activity).getNextStartedService());
	}

	@Test
	public void customBackgroundIsCopiedFromPickedImage() throws Exception {
		AE_MainActivity activity = start();
		activity.customBgCheckBox.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Checking the custom background box opens an image chooser with request code 10.
		// Cancelling it unchecks the box.
		assertEquals(10, request.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(activity.customBgCheckBox.isChecked());

		// A failed copy with no stored background leaves the box unchecked.
		File picked = new File(activity.getCacheDir(), "picked.jpg");
		activity.customBgCheckBox.performClick();
		request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertFalse(activity.customBgCheckBox.isChecked());

		FileOutputStream out = new FileOutputStream(picked);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// The photo button starts the same pick, with request code 10.
		activity.findViewById(R.id.btn_set_pattern_photo).performClick();
		request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The picked file is copied into the app's files directory as bg/bg_tmp, all three bytes,
		// and that path is stored as BACKGROUND.
		File copy = new File(activity.getFilesDir(), "bg/bg_tmp");
		assertEquals(3, copy.length());
		assertEquals(copy.getPath(), prefs.getString("BACKGROUND", ""));
		assertTrue(activity.customBgCheckBox.isChecked());

		// A cancelled pick keeps the stored background; unchecking drops it.
		activity.findViewById(R.id.btn_set_pattern_photo).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.customBgCheckBox.isChecked());
		activity.customBgCheckBox.performClick();
		// Unchecking stores an empty string rather than removing the key, so the default null is
		// not returned.
		assertEquals("", prefs.getString("BACKGROUND", null));
	}

	@Test
	public void screenOffShortcutOnceAdminGranted() {
		AE_MainActivity activity = start();
		DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Checking the screen-off box asks for device admin with request code 1001. A refusal
		// stores nothing and installs no shortcut.
		activity.screenOffCheckBox.performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1001, request.requestCode);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.contains("enable_screen_off"));
		assertTrue(shadowOf(activity).getBroadcastIntents().isEmpty());

		activity.screenOffCheckBox.performClick();
		request = shadowOf(activity).getNextStartedActivityForResult();
		ComponentName admin = new ComponentName(activity, ScreenOffAdminReceiver.class);
		// Marks ScreenOffAdminReceiver active before the OK result arrives, as the system does
		// when the user accepts.
		shadowOf(dpm).setActiveAdmin(admin);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		List<Intent> broadcasts = shadowOf(activity).getBroadcastIntents();
		// Granting admin broadcasts a launcher shortcut whose target is ScreenOffActivity, and
		// stores enable_screen_off as true.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
		assertStarted(ScreenOffActivity.class, (Intent) broadcasts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertTrue(prefs.getBoolean("enable_screen_off", false));

		// Unchecking gives up device admin and stores false.
		activity.screenOffCheckBox.performClick();
		assertFalse(dpm.isAdminActive(admin));
		assertFalse(prefs.getBoolean("enable_screen_off", true));
	}

	@Test
	public void pinOnStatusPostsAndCancelsNotification() {
		AE_MainActivity activity = start();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		View pin = activity.findViewById(R.id.enable_pin_on_status);
		// Checking the pin box posts an ongoing notification with id 2711 that reopens
		// AE_MainActivity, and stores Pin_on_status.
		pin.performClick();
		Notification notification = shadowOf(manager).getNotification(2711);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertStarted(AE_MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
		assertTrue(prefs.getBoolean("Pin_on_status", false));

		// Unchecking cancels that notification and stores false.
		pin.performClick();
		assertNull(shadowOf(manager).getNotification(2711));
		assertFalse(prefs.getBoolean("Pin_on_status", true));
	}
}
