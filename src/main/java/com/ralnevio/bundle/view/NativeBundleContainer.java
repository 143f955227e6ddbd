/*
 * Records touch coordinates on a NativeAdContainer and then passes every event on unchanged to the
 * parent's dispatch. A down event stores its point and the view's current width and height in
 * adClickData. An up or cancel event stores the release point, and other actions leave it
 * untouched. Callers read the latest gesture through getAdClickData.
 */
package com.ralnevio.bundle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevio.bundle.bean.AdClickData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeBundleContainer extends NativeAdContainer {

	/**
	 * This one object is reused for every gesture, so it holds only the most recent press and
	 * release.
	 */
	public AdClickData adClickData = new AdClickData();

	public NativeBundleContainer(@NonNull Context context) {
		this(context, null);
	}

	public NativeBundleContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NativeBundleContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
				// A cancelled gesture also writes the up point, so the up fields hold wherever the
				// gesture ended, e.g. a finger dragged out of the view.
				case MotionEvent.ACTION_CANCEL:
					adClickData.setUpX(ev.getX());
					adClickData.setUpY(ev.getY());
					break;
				case MotionEvent.ACTION_DOWN:
					adClickData.setDownX(ev.getX());
					adClickData.setDownY(ev.getY());
					adClickData.setAdWidth(getWidth());
					adClickData.setAdHeight(getHeight());
					break;
				case MotionEvent.ACTION_MOVE: // do nothing
				default: // do nothing
			}
		} catch (Exception e) {
			// ignore exception
		}
		// Recording never consumes the event, and any exception while recording is swallowed, so
		// dispatch still proceeds.
		return super.dispatchTouchEvent(ev);
	}

	public AdClickData getAdClickData() {
		return adClickData;
	}
}
