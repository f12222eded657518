/*
 * Lets the user pick a size between MIN_SIZE and MAX_SIZE with a seek bar in a preference dialog.
 * The bar runs from 0 to the width of the range, so value holds an offset from minSize while the
 * dialog is open. minSize is added back only when the positive button saves the value.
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

public class SizeBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar = null;
	private int maxSize = Constants.MAX_SIZE;
	private int minSize = Constants.MIN_SIZE;
	private int stepSize = 1;
	private int value = minSize;

	public SizeBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.size_layout, null);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);

		// A stored size of 45 opens the bar at 35; with nothing stored, the default 80 opens it at
		// 70, the right end.
		this.value = getPersistedInt(this.maxSize) - this.minSize;

		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setKeyProgressIncrement(this.stepSize);
		seekBar.setMax(this.maxSize - this.minSize);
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
		// With stepSize 1 the value equals the raw progress, and listeners receive this offset
		// rather than the size, for example 35 for a size of 45.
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
				persistInt( this.value + this.minSize );
			}
		}

		super.onClick(dialog, which);
	}
}
