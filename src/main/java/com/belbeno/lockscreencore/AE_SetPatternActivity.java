/*
 * Lets the user set a new unlock pattern in up to three stages, tracked in stage. If a pattern is
 * already saved the user must first draw it (stage 0); then the new pattern is drawn (stage 1) and
 * drawn again to confirm (stage 2). OK moves from stage 1 to 2, and in stage 2 saves the pattern
 * as "Pattern" in "SettingPreference" and returns RESULT_OK. Cancel closes the screen without
 * saving anything.
 */
package com.belbeno.lockscreencore;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belbeno.internal.Point;
import com.belbeno.internal.widget.LockPatternView;
import com.belbeno.internal.widget.PatternSerializer;
import com.cmm.app.lockscreen.patternlocker.R;

import java.util.List;

public class AE_SetPatternActivity extends Activity  {

	LockPatternView patternView;
	Button okButton;
	Button cancelButton;
	TextView titleMessage;
	TextView errorMessage;
	private String savedPattern = "";
	private String firstPattern = "";
	private String secondPattern = "";
	/**
	 * 0 means the saved pattern must be matched, 1 means the first drawing of the new pattern, 2
	 * means the confirming drawing.
	 */
	private int stage = 0;
	protected Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpattern);
		titleMessage = (TextView) findViewById(R.id.title_message);
		errorMessage = (TextView) findViewById(R.id.error_message);
		patternView = (LockPatternView) findViewById(R.id.pattern);
		patternView.setPracticeMode(true);

		patternView.setTactileFeedbackEnabled(true);
		
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// In stage 0 both buttons are invisible, so OK can only act in stages 1 and 2.
				if (stage == 1) {
					stage = 2;
					patternView.clearPattern();
					patternView.invalidate();
					okButton.setEnabled(false);

					titleMessage.setText(getString(R.string.pattern_draw_again));
				} else if (stage == 2) {
					SharedPreferences prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
					// OK is enabled in stage 2 only after the two drawings matched, so
					// firstPattern equals secondPattern here.
					prefs.edit().putString("Pattern", firstPattern).commit();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		okButton.setEnabled(false);

		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		savedPattern = getSharedPreferences("SettingPreference", MODE_PRIVATE).getString("Pattern", "");
		// When no pattern is saved, the screen starts at stage 1 with the layout's own title and
		// buttons.
		if (TextUtils.isEmpty(savedPattern)) {
			stage = 1;
		} else {
			stage = 0;
			titleMessage.setText(getString(R.string.pattern_draw_unlock));
			cancelButton.setVisibility(View.INVISIBLE);
			okButton.setVisibility(View.INVISIBLE);
		}
		patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

			@Override
			public void onPatternStart() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each new stroke clears the old error and disables OK, so OK only
						// reflects a finished drawing.
						errorMessage.setText("");
						okButton.setEnabled(false);
					}
				});

			}

			@Override
			public void onPatternDetected(List<Point> pattern) {
				if (stage == 0) {
					String pat = PatternSerializer.serialize(pattern);

					// A match moves on to stage 1 and shows the buttons; a miss keeps stage 0 and
					// only schedules the drawing to be cleared after 1000 ms.
					if (pat != null && pat.equals(savedPattern)) {
						stage++;
						cancelButton.setVisibility(View.VISIBLE);
						okButton.setVisibility(View.VISIBLE);
						patternView.clearPattern();
						patternView.invalidate();
						titleMessage.setText(getString(R.string.pattern_draw));
					} else {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (patternView.isPatternInProgress()) {
									patternView.clearPattern();
									patternView.invalidate();
								}
							}
						}, 1000);
					}
				} else if (stage == 1) {
					// Each drawing in stage 1 replaces firstPattern, so the user can redraw before
					// pressing OK.
					firstPattern = PatternSerializer.serialize(pattern);
					okButton.setEnabled(true);

				} else {
					secondPattern = PatternSerializer.serialize(pattern);
					// A mismatch goes back to stage 1, so the next drawing becomes a new
					// firstPattern. Example: draw A, press OK, draw B; the error shows and the
					// following drawing replaces A.
					if (firstPattern.equals(secondPattern)) {
						okButton.setEnabled(true);
					} else {
						errorMessage.setText(getString(R.string.pattern_not_match));
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (patternView.isPatternInProgress()) {
									patternView.clearPattern();
									patternView.invalidate();
								}
							}
						}, 1000);
						stage = 1;
						titleMessage.setText(getString(R.string.pattern_draw));
					}
				}
			}

			@Override
			public void onPatternCleared() {
				okButton.setEnabled(false);
			}

		});

		patternView.setPracticeMode(true);

	
	}
}
