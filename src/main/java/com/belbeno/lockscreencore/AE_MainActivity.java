/*
 * Settings screen for the pattern lock screen. Each checkbox saves its choice to the
 * "SettingPreference" preferences and starts or stops LockScreenService to match. Work that needs
 * another screen goes through startActivityForResult, and onActivityResult handles the reply by
 * request code: 10 copies a picked image into the app's files as the custom background, 11 checks
 * the pattern saved by AE_SetPatternActivity, and 1001 finishes the device-admin grant that adds a
 * "Screen Off" launcher shortcut. A banner ad falls back to a StartApp banner view if it fails to
 * load, and an interstitial, reloaded after each close, is shown when a setting changes.
 */
package com.belbeno.lockscreencore;

import lib.rate.core.AppRater;
import lib.rate.core.RetryPolicy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.screenoff.ScreenOffActivity;
import android.screenoff.ScreenOffAdminReceiver;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.belbeno.lock.screen.LockScreenService;
import com.belbeno.lock.screen.Logger;
import com.belbeno.util.FileUtils;
import com.cmm.app.lockscreen.patternlocker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AE_MainActivity extends Activity {
	protected static final String TAG = AE_MainActivity.class.getSimpleName();
	CheckBox enableCheckBox;
	CheckBox customBgCheckBox;
	CheckBox screenOffCheckBox;
	/**
	 * Keys in this file are check_box, Pattern, BACKGROUND, enable_screen_off, Pin_on_status,
	 * enable_date and enable_time; AE_SetPatternActivity writes Pattern into the same file. It is
	 * assigned in onCreate before any listener is attached, and every handler and onActivityResult
	 * depends on that.
	 */
	SharedPreferences prefs;
	View adParent;
	AdView adView;
	InterstitialAd interstitialAd;
	AdRequest interstitialAdRequest;
	AdRequest bannerAdRequest;
	RelativeLayout setPatternButton = null;

	private StartAppAd startAppAd;
	{
		startAppAd = new StartAppAd(this);
	}

	private void showRateDialog() {
		// The dialog appears only when AppRater, with launch interval 1 and incremental retries,
		// says a prompt is due; "later" just closes it.
		if (AppRater.with(this).setLaunchInterval(1).setRetryPolicy(RetryPolicy.INCREMENTAL).shouldShow()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.rate_title));
			builder.setMessage(getString(R.string.rate_content));
			builder.setPositiveButton(getString(R.string.rate_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								// This runs only if startActivity did not throw, so the app is
								// marked rated only when the store page actually opened; any
								// failure is swallowed and the prompt can come back.
								AppRater.with(AE_MainActivity.this).markRated();
							} catch (Exception e) {
							}
						}
					});
			builder.setNegativeButton(getString(R.string.rate_later),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is the image chooser, started both by the custom background checkbox and by
		// the photo button.
		if (requestCode == 10) {
			Logger.log("PICK_IMAGE cb");
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				// The content URI is turned into a file path so the image can be copied into
				// private storage under getFilesDir()/bg/.
				String realPath = FileUtils.getRealPath(data.getData(), this);

				File src = new File(realPath);
				// The copy always has the fixed name bg_tmp, so each pick overwrites the previous
				// one and the stored path stays the same.
				File dest = new File(getFilesDir() + "/bg/", "bg_tmp");
				File bgPath = new File(getFilesDir() + "/bg/");
				if (!bgPath.exists()) {
					bgPath.mkdir();
				}
				
				if (dest.exists()) {
					dest.delete();
				}
				try {
					FileUtils.copy(new FileInputStream(src), new FileOutputStream(dest));
					// BACKGROUND holds the absolute path of the copy; an empty string means no
					// custom background, which is how onCreate and the checkbox read it.
					prefs.edit().putString("BACKGROUND", dest.getPath()).commit();
					customBgCheckBox.setChecked(true);
				} catch (IOException e) {
					e.printStackTrace();
					// On a failed copy the box is unchecked only if no earlier background exists;
					// for example, if a previous pick saved bg_tmp and this copy throws, the box
					// stays checked and the old path stays in use.
					if (TextUtils.isEmpty(prefs.getString("BACKGROUND", ""))) {
						customBgCheckBox.setChecked(false);
					}
				}
			} else {
				// Cancelling the chooser follows the same rule as a failed copy.
				if (TextUtils.isEmpty(prefs.getString("BACKGROUND", ""))) {
					customBgCheckBox.setChecked(false);
				}
			}
		} else if (requestCode == 11) {
			Logger.log("VAO DAY");
			// The decision comes from the preferences, not from resultCode: the lock is enabled
			// only if a pattern is now saved and check_box is true. Example: the user ticks the
			// enable box with no pattern, so check_box becomes true, the pattern screen saves a
			// pattern, and this branch starts the service; opened from the set-pattern button
			// while check_box is false, the box ends unchecked.
			if (!TextUtils.isEmpty(prefs.getString("Pattern", "")) && prefs.getBoolean("check_box", false)) {
				Logger.log("VAO DAY11111");
				enableCheckBox.setChecked(true);
				// check_box is true here, so toggleLockService starts the service.
				toggleLockService();
				showRateDialog();
			} else {
				Logger.log("VAO DAY " + TextUtils.isEmpty(prefs.getString("Pattern", "SSSS")));
				enableCheckBox.setChecked(false);
			}
		} else if (requestCode == 1001) {
			// Request 1001 is the system screen for adding a device admin.
			DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// Acts only if the user actually granted admin. A refusal unchecks the box.
			if (devicePolicyManager.isAdminActive(new ComponentName(this, ScreenOffAdminReceiver.class))) {
				createShortcutIcon();
				ScreenOffActivity.isAdminActive(this);
				// enable_screen_off is written only after admin is confirmed, so the preference
				// never says "on" without an active admin from this path.
				prefs.edit().putBoolean("enable_screen_off", true).commit();
			} else {
				screenOffCheckBox.setChecked(false);
			}
		}
	}

	private void createShortcutIcon() { // create launcher icon for ScreenOffActivity
		Log.d("creatShortcutIcon", "creatShortcutIcon");

		Intent shortcutIntent = new Intent(this, ScreenOffActivity.class);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// This uses the launcher INSTALL_SHORTCUT broadcast; a launcher that handles it adds a
		// "Screen Off" icon that opens ScreenOffActivity with NEW_TASK and CLEAR_TOP.
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher_off);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		sendBroadcast(intent);
	}

	private void requestDeviceAdmin() {
		boolean isAdminActive = ScreenOffActivity.isAdminActive(this);
		if (!isAdminActive) {
			// The system add-admin screen shows the explanation text, and its result comes back to
			// onActivityResult as request 1001.
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, ScreenOffAdminReceiver.class));
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "You must enable device administration for certain features " + "of the app to function.");
			startActivityForResult(intent, 1001);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The StartApp SDK is initialized before any StartApp ad object is asked to show or load.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		// initAds touches no views, so it can run before setContentView and the interstitial
		// starts loading as early as possible.
		initAds();
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		enableCheckBox = (CheckBox) findViewById(R.id.enable);
		enableCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// check_box is saved before anything else, so the request-11 branch of
				// onActivityResult can see that the user asked for the lock.
				prefs.edit().putBoolean("check_box", enableCheckBox.isChecked()).commit();
				if (enableCheckBox.isChecked()) {
					try {
						Logger.log("start Lockscreen service");
						// With no pattern saved, the set-pattern screen opens first and the
						// service is started later, from the request-11 branch.
						if (TextUtils.isEmpty(prefs.getString("Pattern", null))) {
							Intent setPassIntent = new Intent(AE_MainActivity.this, AE_SetPatternActivity.class);
							startActivityForResult(setPassIntent, 11);

						} else {
							toggleLockService();
						}
					} catch (Exception e) {
						Logger.log(e.getMessage());
					}
				} else {
					// check_box was just saved as false, so toggleLockService stops the running
					// service.
					toggleLockService();
					showAdOrReload(true);
				}
			}
		});
		// The lock counts as enabled only when a pattern exists and check_box is true; in that
		// case the service is started each time this screen is created.
		if (!TextUtils.isEmpty(prefs.getString("Pattern", "")) && prefs.getBoolean("check_box", false)) {
			enableCheckBox.setChecked(true);
			Logger.log("start??");
			startService(new Intent(this, LockScreenService.class));
		} else {
			Logger.log("CLGT " + TextUtils.isEmpty(prefs.getString("Pattern", "")) + prefs.getBoolean("check_box", false));
			enableCheckBox.setChecked(false);
		}



		customBgCheckBox = (CheckBox) findViewById(R.id.enable_custom_bg);
		screenOffCheckBox = (CheckBox) findViewById(R.id.enable_screen_off);

		if (TextUtils.isEmpty(prefs.getString("BACKGROUND", ""))) {
			customBgCheckBox.setChecked(false);
		} else {
			customBgCheckBox.setChecked(true);
		}

		// When screen-off is not enabled, any device admin held by ScreenOffAdminReceiver is
		// removed at launch so it matches the preference.
		if (prefs.getBoolean("enable_screen_off", false)) {
			screenOffCheckBox.setChecked(true);
		} else {
			screenOffCheckBox.setChecked(false);
			DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			devicePolicyManager.removeActiveAdmin(new ComponentName(this, ScreenOffAdminReceiver.class));
		}
		screenOffCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the box only asks for admin rights; the preference is saved in
				// onActivityResult once rights are granted. Unchecking removes the admin and
				// clears the preference at once.
				if (screenOffCheckBox.isChecked()) {
					requestDeviceAdmin();
				}
				else {
					DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
					devicePolicyManager.removeActiveAdmin(new ComponentName(AE_MainActivity.this, ScreenOffAdminReceiver.class));
					prefs.edit().putBoolean("enable_screen_off", false).commit();
				}

			}
		});

		customBgCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customBgCheckBox.isChecked()) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10);
				}
				else {
					// Clearing BACKGROUND to an empty string is the "no custom background" value;
					// the bg_tmp file itself is left in place.
					prefs.edit().putString("BACKGROUND", "").commit();
				}
				showAdOrReload(true);
			}
		});

		final CheckBox enablePinOnStatus = (CheckBox) findViewById(R.id.enable_pin_on_status);

		// This listener is attached before the saved state is applied below. Restoring true
		// therefore fires it: the notification is posted again and an ad is requested. Restoring
		// false on a box that is already unchecked does not fire it.
		enablePinOnStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Intent intent = new Intent(getApplicationContext(), AE_MainActivity.class);
					// The pending intent reopens this screen; request code 62 with
					// FLAG_UPDATE_CURRENT reuses the same pending intent on every post.
					PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 62, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher);
					mBuilder.setContentTitle(getString(R.string.app_name));
					mBuilder.setContentText(getString(R.string.notification_message));
					// An ongoing notification that does not auto-cancel stays in the status bar
					// until cancel(2711) below.
					mBuilder.setAutoCancel(false).setOngoing(true).setContentIntent(pIntent);
					Notification n = mBuilder.getNotification();
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					// Id 2711 must match the id passed to cancel in the else branch.
					notificationManager.notify(2711, n);
					prefs.edit().putBoolean("Pin_on_status", true).commit();
				} else {
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel(2711);
					prefs.edit().putBoolean("Pin_on_status", false).commit();
				}
				showAdOrReload(true);
			}
		});

		if (prefs.getBoolean("Pin_on_status", false)) {
			enablePinOnStatus.setChecked(true);
		} else {
			enablePinOnStatus.setChecked(false);
		}
		CheckBox dateCheckBox = (CheckBox) findViewById(R.id.enable_date);
		CheckBox timeCheckBox = (CheckBox) findViewById(R.id.enable_time);
		setupDateTimeCheckBoxes(dateCheckBox, timeCheckBox);
		adParent = findViewById(R.id.adParent);
		// The banner is created in code and placed inside the adParent layout.
		adView = new AdView(this);

		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		((RelativeLayout) adParent).addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// After a successful load the banner is shown and the StartApp banner view is
				// hidden.
				adParent.setVisibility(View.VISIBLE);
				findViewById(R.id.startAppBanner).setVisibility(View.GONE);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// On failure the AdView is hidden but adParent stays visible, and the StartApp
				// banner view shows in its place.
				adView.setVisibility(View.GONE);
				adParent.setVisibility(View.VISIBLE);
				findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
				super.onAdFailedToLoad(errorCode);
			}

		});

		// Ad requests from the emulator and from the listed device IDs are served as test ads.
		bannerAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
				.addTestDevice("7604082D2D60365E87ED6611623A9269").addTestDevice("353655426345B7670A282B99F4871798")
				.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592").addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
				.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956").addTestDevice("15074418AF396D874C0912E5E7B18E74")
				.build();
		adView.loadAd(bannerAdRequest);

		// Setting the pattern from here uses request 11, the same reply path as the enable
		// checkbox.
		setPatternButton = (RelativeLayout) findViewById(R.id.btn_set_pattern);
		setPatternButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log("show activity to set passcode now");
				Intent setPassIntent = new Intent(AE_MainActivity.this, AE_SetPatternActivity.class);
				startActivityForResult(setPassIntent, 11);
			}
		});
		// The photo button uses the same request code 10 as the custom background checkbox, so a
		// successful pick here also ticks that box.
		View setPhotoButton = findViewById(R.id.btn_set_pattern_photo);
		setPhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10);
			}
		});
	}

	/**
	 * Both settings default to true when the key is missing. The boxes are only ever checked here,
	 * never unchecked, and the listeners are attached afterwards, so restoring a value writes
	 * nothing back.
	 */
	private void setupDateTimeCheckBoxes(CheckBox dateCheckBox, CheckBox timeCheckBox) {
		if (prefs.getBoolean("enable_date", true)) {
			dateCheckBox.setChecked(true);
		}
		if (prefs.getBoolean("enable_time", true)) {
			timeCheckBox.setChecked(true);
		}
		dateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("enable_date", isChecked);
				editor.commit();
			}
		});
		timeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("enable_time", isChecked);
				editor.commit();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StartAppAd is told about each resume and pause along with the activity.
		startAppAd.onResume();
		Logger.log("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Despite its name, this does not flip a state: it follows check_box. True starts the service;
	 * starting an already running service only delivers another start command. False stops the
	 * current instance if one exists.
	 */
	public void toggleLockService() {
		if (prefs.getBoolean("check_box", false)) {
			Logger.log("start nhe");
			startService(new Intent(this, LockScreenService.class));
		} else {
			if (LockScreenService.getInstance() != null) {
				LockScreenService.getInstance().stopSelf();
			}

		}
	}

	@Override
	public void onBackPressed() {
		// When a rating prompt is due it replaces the normal exit, and either button then calls
		// finish(); otherwise a StartApp ad is shown and back is handled as usual.
		if (AppRater.with(this).setLaunchInterval(1).setRetryPolicy(RetryPolicy.INCREMENTAL).shouldShow()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.rate_title));
			builder.setMessage(getString(R.string.rate_content));
			builder.setPositiveButton(getString(R.string.rate_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						AppRater.with(AE_MainActivity.this).markRated();
					} catch (Exception e) {
					}
					// finish() runs whether or not the store page opened, so choosing "rate"
					// always leaves the screen.
					finish();
				}
			});
			builder.setNegativeButton(getString(R.string.rate_later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
		}
		else {
			showStartAppAd();
			super.onBackPressed();
		}
	}

	private void showStartAppAd() {
		startAppAd.showAd();
		// Loading right after showing prepares the next StartApp ad.
		startAppAd.loadAd();
	}

	/**
	 * Falls back to a StartApp ad when forceShow is false, or the interstitial is null or not
	 * loaded.
	 */
	private void showAdOrReload(boolean forceShow) {
		// Every caller in this class passes true, so in practice the StartApp path is taken only
		// when the interstitial has not finished loading.
		if (forceShow && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}

	/**
	 * The interstitial starts loading here, and the listener below reloads it after each close, so
	 * a later showAdOrReload can find a loaded ad.
	 */
	private void initAds() {
		interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
				.addTestDevice("7604082D2D60365E87ED6611623A9269").addTestDevice("B5321E1FFF6B08AF83D4E161F8209592")
				.addTestDevice("353655426345B7670A282B99F4871798").addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
				.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956").addTestDevice("15074418AF396D874C0912E5E7B18E74")
				.build();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.loadAd(interstitialAdRequest);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// request a fresh interstitial for the next time
				interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9").addTestDevice("7604082D2D60365E87ED6611623A9269")
						.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592").addTestDevice("353655426345B7670A282B99F4871798")
						.addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B").addTestDevice("7FDE77AAB0CA18E3753490B1106B1956")
						.addTestDevice("15074418AF396D874C0912E5E7B18E74")
						.build();
				// Without this reload, once closed the interstitial would stay shown-and-spent and
				// every later call would fall back to StartApp.
				interstitialAd.loadAd(interstitialAdRequest);
			}

		});
	}

}
