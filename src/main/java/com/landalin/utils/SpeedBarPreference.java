/*
 * Lets the user pick a speed between MIN_SPEED and MAX_SPEED with a seek bar in a preference
 * dialog. The bar spans 0 to 28, and value holds the offset from minSpeed while the dialog is
 * open. onClick adds minSpeed back and persists the result only on the positive button.
 */
package com.landalin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.landalin.rain.R;

public class SpeedBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar = null;
	private int maxSpeed = Constants.MAX_SPEED;
	private int minSpeed = Constants.MIN_SPEED;
	private int stepSize = 1;
	private int value = minSpeed;

	public SpeedBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.speed_layout, null);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);

		// A stored speed of 12 opens the bar at progress 10; with nothing stored, the default 30
		// opens it at 28, the right end.
		this.value = getPersistedInt(this.maxSpeed) - this.minSpeed;

		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setKeyProgressIncrement(this.stepSize);
		seekBar.setMax(this.maxSpeed - this.minSpeed);
		seekBar.setProgress(this.value);
		
		return view;
	}

	public void onProgressChanged(SeekBar seek, int newValue,
			boolean fromTouch) {
		if (this.stepSize >= 1) {
			int change = Math.round(newValue / stepSize);
			this.value = change * stepSize;
		} else {
			this.value = newValue;
		}
		callChangeListener(this.value);
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (shouldPersist()) {
				// Progress 10 is saved as 12. Any other button skips saving but still reaches
				// super.onClick.
				persistInt( this.value + this.minSpeed );
			}
		}

		super.onClick(dialog, which);
	}
}
