/*
 * Lets the user pick an object count with a seek bar in a preference dialog and stores it as an
 * int preference. onCreateDialogView reads the persisted count into value and sets up the bar.
 * onProgressChanged snaps each progress change to a multiple of stepSize. onClick writes value
 * back only when the positive button closes the dialog, so a cancelled dialog leaves the stored
 * count unchanged.
 */
package com.landalin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.landalin.rain.R;

public class AmountBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private SharedPreferences mPrefs;
	private SeekBar seekBar = null;
	private int maxObjects = Constants.MAX_OBJECTS;
	private int minObjects = 0;
	private int stepSize = 5;
	private int value = minObjects;

	public AmountBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.amount_layout, null);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);

		// With nothing stored yet, the bar opens at the maximum, 150; because minObjects is 0,
		// progress equals the stored count.
		this.value = getPersistedInt(this.maxObjects) - this.minObjects;

		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setKeyProgressIncrement(this.stepSize);
		seekBar.setMax(this.maxObjects);
		seekBar.setProgress(this.value);
		
		return view;
	}

	public void onProgressChanged(SeekBar seek, int newValue,
			boolean fromTouch) {
		if (this.stepSize >= 1) {
			// Progress snaps to the nearest step, so progress 37 with step 5 gives 7.4, rounded
			// to 7, and the value becomes 35; 38 gives 40.
			int change = Math.round((float) newValue / stepSize);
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
				// The bar itself is not snapped, only value is, so dragging to 37 and pressing the
				// positive button saves 35.
				persistInt( this.value + this.minObjects );
			}
		}

		super.onClick(dialog, which);
	}
}
