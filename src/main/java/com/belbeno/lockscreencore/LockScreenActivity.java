/*
 * Shows a full-screen pattern lock over a background image, and unlocks when the drawn pattern,
 * once serialized, equals the string stored under "Pattern" in the "SettingPreference"
 * preferences. onCreate sets things up in a fixed order: it loads the background, sets whether
 * date and time show, attaches the pattern listener, starts a banner ad with a fallback banner
 * view, and registers a call-state listener. A correct pattern and an off-hook call both unlock
 * the same way: they call lockHelper.onUnlock, set unlocked and finish. onDestroy removes the call
 * listener, and leaving through the user-leave hint is reported to the application and to
 * lockHelper.
 */
package com.belbeno.lockscreencore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbeno.util.DisplayUtil;
import com.belbeno.internal.Point;
import com.belbeno.internal.widget.LockPatternView;
import com.belbeno.internal.widget.PatternSerializer;
import com.belbeno.lock.screen.LockHelper;
import com.belbeno.lock.screen.Logger;
import com.cmm.app.lockscreen.patternlocker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class LockScreenActivity extends Activity {

	LockPatternView patternView;
	SharedPreferences preferences;
	Handler handler = new Handler();
	private LockHelper lockHelper;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Power, volume and home key events are consumed by returning true. Every other key
		// returns false without calling super, so no key event reaches normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return false;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.log("onDetachedFromWindow");
	}

	/**
	 * Only CALL_STATE_OFFHOOK is handled, so an answered or placed call dismisses the lock just as
	 * a correct pattern does. Ringing and idle states are ignored.
	 */
	class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				lockHelper.onUnlock();
				unlocked = true;
				finish();
				break;
			}
		}
	}

	boolean unlocked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock);

		// Preferences must be assigned before loadBackground, because it reads the "BACKGROUND"
		// key from them.
		preferences = getSharedPreferences("SettingPreference",
				Context.MODE_PRIVATE);
		loadBackground();
		// Both are shown when never saved, as on the settings screen.
		findViewById(R.id.date).setVisibility(preferences.getBoolean("enable_date", true) ? View.VISIBLE : View.GONE);
		findViewById(R.id.time).setVisibility(preferences.getBoolean("enable_time", true) ? View.VISIBLE : View.GONE);
		lockHelper = new LockHelper();
		patternView = (LockPatternView) findViewById(R.id.pattern);
		patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternDetected(List<Point> pattern) {
				String drawnPattern = PatternSerializer.serialize(pattern);
				// When no pattern has been saved, the empty default is compared. A null
				// serialization never unlocks, because of the null check.
				String patternString = preferences.getString("Pattern", "");
				if (drawnPattern != null && drawnPattern.equals(patternString)) {
					 lockHelper.onUnlock();
					 unlocked = true;
					 finish();
				} else {
					// clear the wrong pattern after a short delay
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// A wrong pattern stays on screen for 1000 ms. It is cleared only if
							// the view still reports a pattern in progress when the delayed task
							// runs.
							if (patternView.isPatternInProgress()) {
								patternView.clearPattern();
								patternView.invalidate();
							}
						}
					}, 1000);
				}
			}

			@Override
			public void onPatternCleared() {
			}
		});
		
		// The layout must declare adParent as a RelativeLayout, because the banner is added to it
		// through a cast.
		adParent = findViewById(R.id.adParent);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		((RelativeLayout) adParent).addView(adView);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// On success the fallback banner is hidden. On failure only adView is hidden, and
				// the container and the fallback banner are both made visible.
				adParent.setVisibility(View.VISIBLE);
				findViewById(R.id.startAppBanner).setVisibility(View.GONE);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(final int errorCode) {

				adView.setVisibility(View.GONE);
				adParent.setVisibility(View.VISIBLE);
				findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
				super.onAdFailedToLoad(errorCode);
			}

		});

		// Requests from the emulator and from each listed device ID receive test ads.
		adRequest = new AdRequest.Builder()
				
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("932BC0F3A6CE1358D9188149103BBE6E")
				.addTestDevice("763FDD86ECB4C08618E736044A27EA7B")
				.addTestDevice("B53FB0A64A7E1F79B0014B6A494BF37E")
				.addTestDevice("C2BC5B3947C1F9C9F2E9A7452583C299")
				.addTestDevice("35A96CCED048F439618C0B948792BB12")
				.addTestDevice("7FC51DDEC19DAEA781D4E2C53347FC12")
				.addTestDevice("15708F0D300B92635D05A45249A33E17").build();

		adView.loadAd(adRequest);

		// The same field is used to register here with LISTEN_CALL_STATE and to unregister in
		// onDestroy with LISTEN_NONE.
		phoneStateListener = new CallStateListener();
		patternView.setPracticeMode(true);


		// listen for any state change

		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		// Listen for change in call state

		mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);


	}

	AdRequest adRequest;

	AdView adView;

	View adParent;

	CallStateListener phoneStateListener;

	/**
	 * Reads the whole stream into a growable array, then decodes twice: first bounds only to learn
	 * the size, then with a sample size. When a chunk does not fit, the array grows to twice the
	 * needed length. For example, the first 1024-byte read allocates 2048, and the third read
	 * grows it to 6144. Any exception yields null, and the caller closes the stream.
	 */
	public Bitmap decodeSampledBitmap(final InputStream input, final int reqWidth, final int reqHeight) {

		Bitmap bitmap = null;

		try {
			byte[] bytes = new byte[0];
			byte[] buffer = new byte[1024];
			int read;

			int length = 0;
			while ((read = input.read(buffer)) > -1) {
				if (read != 0) {

					if (length + read > bytes.length) {
						byte[] old = bytes;
						bytes = new byte[(length + read) * 2];
						System.arraycopy(old, 0, bytes, 0, length);
					}

					System.arraycopy(buffer, 0, bytes, length, read);

					length += read;
				}
			}

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, length, options);

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Returns 1 when the image fits within both requested dimensions; otherwise it returns the
	 * smaller of the two rounded ratios. For example, a 3000x4000 image requested at 1080x1920
	 * gives widthRatio round(2.78)=3 and heightRatio round(2.08)=2, so it returns 2.
	 */
	public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			if (heightRatio >= widthRatio) {
				inSampleSize = widthRatio;
			} else {
				inSampleSize = heightRatio;
			}
		}
		return inSampleSize;
	}

	private void loadBackground() {
		android.graphics.Point p = DisplayUtil.getScreenSize(this);
		String imagePath = preferences.getString("BACKGROUND", "");
		// An empty path or a missing file falls through to a random bundled drawable. An
		// IOException returns without that fallback, leaving the image unset.
		if (!TextUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			if (file.exists()) {
				try {
					InputStream is = new FileInputStream(file);
					// decoding down the image scale
					Bitmap b = decodeSampledBitmap(is, p.x, p.y);
					((ImageView) findViewById(R.id.layout_parent)).setImageBitmap(b);
					is.close();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
		}

		// nextInt(9)+1 gives 1 to 9, so the drawable name is "a1" through "a9". getIdentifier
		// returns 0 for a missing name, and that value is logged.
		int i = new Random().nextInt(9) + 1;
		int resourceId = getResources().getIdentifier("a" + i, "drawable", getPackageName());

		Logger.log("resourceId " + resourceId);

		((ImageView) findViewById(R.id.layout_parent)).setImageResource(resourceId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The call listener is detached here, so it stops receiving call states after the activity
		// is gone.
		super.onDestroy();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	protected void onUserLeaveHint() {
		// The application is notified before lockHelper.onUserLeave receives this activity.
		super.onUserLeaveHint();

		Log.d("HOME", "onUserLeaveHint");

		((MyApplication) getApplication()).onLockScreenLeft();
		
		lockHelper.onUserLeave(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The incoming intent object is reused with a new action, so any extras it carries go out
		// with the broadcast.
		intent.setAction("com.belbeno.app.lockscreen.receiver.CUSTOM_INTENT");
        sendBroadcast(intent);
	}
}
