/*
 * Horizontal dark-grey bar of five equally wide browser navigation buttons. Each button gets a
 * fixed id, so one click handler can tell them apart by getId. The getters hand out the buttons
 * for attaching listeners or changing their enabled state.
 */
package com.ralnevio.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The tool bar of the in-app browser: back, forward, refresh, share and close, with the view ids
 * HTMLViewer's onClick switches on (301 to 305).
 */
public class ControllerView extends LinearLayout {
	public static final int ID_BACK = 301, ID_FORWARD = 302, ID_REFRESH = 303, ID_SHARE = 304, ID_CLOSE = 305;

	public Button mBackButton;
	public Button mForwardButton;
	public Button mRefreshButton;
	public Button mShareButton;
	public Button mCloseButton;

	public ControllerView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.DKGRAY);
		mBackButton = addButton(context, ID_BACK, "<");
		mForwardButton = addButton(context, ID_FORWARD, ">");
		mRefreshButton = addButton(context, ID_REFRESH, "\u21bb");
		mShareButton = addButton(context, ID_SHARE, "\u2197");
		mCloseButton = addButton(context, ID_CLOSE, "\u00d7");
	}

	private Button addButton(Context context, int id, String text) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		// A width of 0 with weight 1 splits the bar evenly, e.g. five buttons on a 500 px bar get
		// 100 px each.
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public Button getBackButton() {
		return mBackButton;
	}

	public Button getForwardButton() {
		return mForwardButton;
	}

	public Button getRefreshButton() {
		return mRefreshButton;
	}

	public Button getShareButton() {
		return mShareButton;
	}

	public Button getCloseButton() {
		return mCloseButton;
	}

	/**
	 * The background of the share pop-up.
	 */
	public Drawable getBackgroundDrawable() {
		// A new drawable is returned on every call, so no two callers share one instance.
		return new ColorDrawable(Color.DKGRAY);
	}
}
