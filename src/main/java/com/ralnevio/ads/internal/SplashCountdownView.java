/*
 * Text view that counts down once a second while attached to a window, showing the seconds left
 * until mAutoCloseTime. Both times must be set before it is attached. The listener is told once
 * when mShowDurTime seconds have passed and once at the close time, after which ticking stops.
 */
package com.ralnevio.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The seconds left of a splash ad. Once the show duration has passed it reports
 * TYPE_DISPLAY_ACCESSORY; at the auto-close time it reports TYPE_DISAPPEAR.
 */
public class SplashCountdownView extends TextView {
	public static final int TYPE_DISPLAY_ACCESSORY = 1;
	public static final int TYPE_DISAPPEAR = 2;

	public interface OnTimeoutListener {
		void onTimeout(int type);
	}

	public int mAutoCloseTime;
	public int mShowDurTime;
	public int mElapsed;
	public OnTimeoutListener mListener;

	public SplashCountdownView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(0x80000000);
		setPadding(15, 5, 15, 5);
	}

	public void setAutoCloseTime(int seconds) {
		mAutoCloseTime = seconds;
		setText(String.valueOf(seconds));
	}

	public void setShowDurTime(int seconds) {
		mShowDurTime = seconds;
	}

	public void setOnTimeoutListener(OnTimeoutListener listener) {
		mListener = listener;
	}

	public Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mElapsed++;
			// Math.max keeps the text at 0 or above, e.g. with mAutoCloseTime 5 it reads 4, 3, 2,
			// 1, 0.
			setText(String.valueOf(Math.max(0, mAutoCloseTime - mElapsed)));
			// Because the test is equality, a show duration of 0, or one past the close time, is
			// never reported.
			if (mElapsed == mShowDurTime && mListener != null) {
				mListener.onTimeout(TYPE_DISPLAY_ACCESSORY);
			}
			if (mElapsed >= mAutoCloseTime) {
				if (mListener != null) {
					mListener.onTimeout(TYPE_DISAPPEAR);
				}
				return;
			}
			postDelayed(this, 1000);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mTick, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
