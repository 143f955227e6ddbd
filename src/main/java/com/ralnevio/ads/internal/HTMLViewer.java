package com.ralnevio.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.util.PBLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * The layout acts as the click listener for every button it creates, so each one needs a distinct
 * id.
 */
public class HTMLViewer extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
	public static final String TAG = HTMLViewer.class.getName();
	/**
	 * Its navigation overrides touch mControllerView, so the toolbar must exist before any page
	 * loads; init calls loadUrl only after creating it.
	 */
	public HTMLWebViewer mWebView = null;
	public ControllerView mControllerView = null;
	/**
	 * View ids for the overlay and popup buttons; onClick dispatches on them, so they must not
	 * collide with 301 to 305, the other ids it handles.
	 */
	public static final int ID_BTN_CLOSE = 12345;
	public static final int ID_BTN_SHOW_CONTROLLER = 12346;
	public static final int ID_BTN_OPEN_IN_BROWSER = 12347;
	public static final int ID_BTN_CANCEL = 12348;
	public static final int ID_BTN_SEND_LINK = 12349;
	public ImageView mCloseBtn = null;
	public ImageView mShowControllerBtn = null;
	public ProgressBar mBar = null;
	/**
	 * The share popup currently showing, or null when none is open.
	 */
	public PopupWindow mPop = null;
	public WindowManager mWm = null;
	/**
	 * The URL given to the constructor; sharing and opening in a browser use it, not the page
	 * currently displayed.
	 */
	public String mUrl = null;
	public AdListener mAdListener;
	public Context mContext = null;
	/**
	 * Interactive mode means no overlay buttons and no link interception, and the view is shown
	 * through setContentView when the context is an Activity.
	 */
	public boolean isInteract = false;
	/**
	 * The close button's measured size, refreshed before each draw; it stays 50 until the first
	 * measurement and bounds the show-toolbar button's drag.
	 */
	public int mButtonWidth = 50;
	public int mButtonHeight = 50;
	/**
	 * Backdrop for the close button: a black rounded rectangle at alpha 100 with 8 dp corners,
	 * sized to the shape's own bounds.
	 */
	public Shape mBackgroundShape = new RectShape() {

		@Override
		public void draw(Canvas canvas, Paint paint) {
			int height = (int) mBackgroundShape.getHeight();
			int width = (int) mBackgroundShape.getWidth();
			paint.setColor(Color.BLACK);
			paint.setAlpha(100);
			int corner = getSize(8);
			RectF r = new RectF(0, 0, width, height);
			canvas.drawRoundRect(r, corner, corner, paint);
		}

	};

	public HTMLViewer(Context context, String url) {
		super(context);
		init(context, url);
	}

	public HTMLViewer(Context context, String url, boolean interact) {
		super(context);
		isInteract = interact;
		init(context, url);
	}

	private void addCloseButton(Context context, ViewGroup parent) {
		mCloseBtn = new ImageView(context);
		mCloseBtn.setId(ID_BTN_CLOSE);
		// Updates mButtonWidth and mButtonHeight before every draw; returning true lets the draw
		// go ahead.
		mCloseBtn.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mButtonWidth = mCloseBtn.getWidth();
				mButtonHeight = mCloseBtn.getHeight();
				return true;
			}
		});
		mCloseBtn.setBackgroundDrawable(createCornerShape());
		mCloseBtn.setImageBitmap(getCloseButton(context));
		mCloseBtn.setOnClickListener(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		// Margins go through getSize, so the button sits 15 dp in from the top-left at any
		// density.
		lp.leftMargin = getSize(15);
		lp.topMargin = getSize(15);
		parent.addView(mCloseBtn, lp);
	}

	private void addShowControllerButton(Context context, ViewGroup parent) {
		mShowControllerBtn = new ImageView(context);
		mShowControllerBtn.setId(ID_BTN_SHOW_CONTROLLER);
		mShowControllerBtn.setImageBitmap(getShowControllerButton(context));
		mShowControllerBtn.setOnClickListener(this);
		// Fixed 40 dp square in the bottom-right corner, 15 dp in from both edges.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getSize(40), getSize(40));
		lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		lp.rightMargin = getSize(15);
		lp.bottomMargin = getSize(15);
		parent.addView(mShowControllerBtn, lp);
		mShowControllerBtn.setOnTouchListener(new OnTouchListener() {
			// Upper limit for the drag, 45 dp in pixels; startX and startY hold the last touch
			// position.
			float y = getSize(45);
			float startX = 0;
			float startY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = event.getRawX();
					startY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Vertical drag moves the button: moving the finger up 10 px raises
					// bottomMargin by 10 px, and the result is then clamped between 0 and y minus
					// mButtonHeight.
					float _y = event.getRawY() - startY;
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
					lp.bottomMargin = (int) (lp.bottomMargin - _y);
					if (lp.bottomMargin < 0) {
						lp.bottomMargin = 0;
					} else if (lp.bottomMargin > (y - mButtonHeight)) {
						lp.bottomMargin = (int) (y - mButtonHeight);
					}
					// Example at density 2: y is 90 and getSize(40) is 80; with mButtonHeight 60
					// the margin is clamped to at most 30, then 10 is added, half the gap between
					// 80 and 60.
					if (getSize(40) > mButtonHeight) {
						lp.bottomMargin += (getSize(40) - mButtonHeight) / 2;
					}
					// startY is reset on each move, so the next delta is measured from here, not
					// from the press.
					startY = event.getRawY();
					v.setLayoutParams(lp);
					break;
				case MotionEvent.ACTION_UP:
					int delta = (int) (event.getRawX() - startX);
					// A release less than 100 px horizontally from the press counts as a tap: the
					// toolbar appears and the floating button hides.
					if (Math.abs(delta) < 100) {
						mControllerView.setVisibility(View.VISIBLE);
						v.setVisibility(View.INVISIBLE);
						return false;
					}

					break;
				}
				return true;
			}
		});
	}

	public void destroy() {
		// Mirrors show(): only a view added through mWm is removed from it, and only while it
		// still has a parent.
		if (!(mContext instanceof Activity && isInteract)) {
			if (this.getParent() != null) {
				mWm.removeView(this);
			}
		}
		if (mAdListener != null) {
			// The listener is notified even when the view was shown through setContentView and is
			// left in place.
			mAdListener.onDismissScreen();
		}
	}

	public ControllerView getController() {
		return mControllerView;
	}

	private Drawable createCornerShape() {
		ShapeDrawable shape = new ShapeDrawable();
		shape.setShape(mBackgroundShape);
		return shape;
	}

	private Bitmap getCloseButton(Context context) {
		Bitmap image = null;
		AssetManager am = context.getAssets();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		String imgname = null;
		// Picks an asset by screen density: up to 120 dpi the _l file, up to 160 _m, up to 240 _h,
		// up to 320 _xh, and anything higher, such as 480 dpi, _xxh.
		if (dm.densityDpi <= DisplayMetrics.DENSITY_LOW) {
			imgname = "punchbox_close_btn_l.png";
		} else if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			imgname = "punchbox_close_btn_m.png";
		} else if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			imgname = "punchbox_close_btn_h.png";
		} else if (dm.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
			imgname = "punchbox_close_btn_xh.png";
		} else {
			imgname = "punchbox_close_btn_xxh.png";
		}
		InputStream imgis = null;
		try {
			imgis = am.open(imgname);
		} catch (IOException e) {
			PBLog.d(TAG, "get close button failed.");
		}
		// A missing asset leaves image null, so the button shows no bitmap rather than throwing.
		if (imgis != null) {
			image = BitmapFactory.decodeStream(imgis);
			try {
				imgis.close();
			} catch (IOException e) {
				PBLog.d(TAG, "close button inputstream error");
			}
		}
		return image;
	}

	private Bitmap getShowControllerButton(Context context) {
		Bitmap image = null;

		AssetManager am = context.getAssets();
		InputStream imgis = null;
		try {
			imgis = am.open("punchbox_browser_show_controller.png");
		} catch (IOException e) {
			PBLog.d(TAG, "get close button failed.");
		}
		if (imgis != null) {
			image = BitmapFactory.decodeStream(imgis);
			try {
				imgis.close();
			} catch (IOException e) {
				PBLog.d(TAG, "close button inputstream error");
			}
		}
		return image;
	}

	final int getSize(int size) {
		// Converts dp to pixels and truncates the result: at density 1.5, getSize(15) gives 22.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
	}

	private void init(Context context, String url) {
		// With a null context init returns early and every view stays null.
		if (context == null) {
			return;
		}
		mContext = context;
		mUrl = url;
		setOrientation(LinearLayout.VERTICAL);

		mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams barlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels and are not converted through getSize.
		barlp.setMargins(0, -12, 0, -12);
		mBar.setLayoutParams(barlp);
		mBar.setMax(100);

		LinearLayout webViewLayout = new LinearLayout(context);
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWebView = new HTMLWebViewer(context);
		mWebView.setOnTouchListener(this);
		mWebView.setOnKeyListener(new BackKeyListener());
		mWebView.requestFocus();
		mWebView.setLayoutParams(llparam);
		frameLayout.addView(mWebView);
		LinearLayout.LayoutParams weightparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 gives the web area whatever height the progress bar and toolbar leave.
		weightparam.weight = 1;
		webViewLayout.setLayoutParams(weightparam);
		// The overlay buttons are added only outside interactive mode, so mCloseBtn and
		// mShowControllerBtn stay null there.
		if (!isInteract) {
			addCloseButton(context, frameLayout);
			addShowControllerButton(context, frameLayout);
		}
		webViewLayout.addView(frameLayout);
		mControllerView = new ControllerView(context);
		addView(mBar);
		addView(webViewLayout);
		addView(mControllerView);
		// show and destroy use this WindowManager for the non-interactive overlay.
		mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWebView.loadUrl(this.mUrl);
		this.mControllerView.getBackButton().setOnClickListener(this);
		this.mControllerView.getForwardButton().setOnClickListener(this);
		this.mControllerView.getRefreshButton().setOnClickListener(this);
		this.mControllerView.getShareButton().setOnClickListener(this);
		this.mControllerView.getCloseButton().setOnClickListener(this);
		// The toolbar stays hidden until onPageStarted or the show-toolbar button reveals it.
		mControllerView.setVisibility(View.GONE);
	}

	final void checkButtonEnabled() {
		// Both calls go through the HTMLWebViewer overrides, which set the button state as a side
		// effect.
		if (mWebView.canGoBack()) {
			mControllerView.getBackButton().setEnabled(true);
		} else {
			mControllerView.getBackButton().setEnabled(false);
		}

		if (mWebView.canGoForward()) {
			mControllerView.getForwardButton().setEnabled(true);
		} else {
			mControllerView.getForwardButton().setEnabled(false);
		}
	}

	private void showAlertDialog(View v) {
		LinearLayout dialogLL = new DialogView(getContext());

		dialogLL.setFocusable(true);
		dialogLL.setFocusableInTouchMode(true);

		// Full-width popup holding the three share choices; it is anchored to the bottom of the
		// root view below.
		mPop = new PopupWindow(dialogLL, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPop.setFocusable(true);
		mPop.setOutsideTouchable(true);
		mPop.setBackgroundDrawable(mControllerView.getBackgroundDrawable());

		dialogLL.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.KEYCODE_BACK && keyCode == KeyEvent.KEYCODE_BACK) {
					cancelPopWindow();
				} else if (event.getAction() == KeyEvent.KEYCODE_MENU && keyCode == KeyEvent.KEYCODE_MENU) {
					cancelPopWindow();
				}
				return false;
			}
		});

		mPop.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 取消 pop 窗口
	 */
	final void cancelPopWindow() {
		if (mPop != null) {
			// Nulling mPop turns later calls into no-ops; each popup button calls this before it
			// acts.
			mPop.dismiss();
			mPop = null;
		}
	}

	public boolean canGoBack() {
		return mWebView.canGoBack();
	}

	@Override
	public void onClick(View v) {
		// 301 to 305 go back, go forward, reload, hide the toolbar and open the share popup; every
		// branch ends by giving the WebView focus, which BackKeyListener needs in order to receive
		// keys.
		switch (v.getId()) {
		case 301:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				// After moving back there is always a page to go forward to, so forward is
				// enabled.
				mControllerView.getForwardButton().setEnabled(true);
			} else {
				mControllerView.getBackButton().setEnabled(false);
			}
			break;
		case 302:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
				mControllerView.getBackButton().setEnabled(true);
			} else {
				mControllerView.getForwardButton().setEnabled(false);
			}
			break;
		case 303:
			mWebView.reload();
			break;
		case 305:
			mControllerView.setVisibility(View.GONE);
			// mShowControllerBtn is null in interact mode, so it is shown only when the overlay
			// buttons exist.
			if (mShowControllerBtn != null) {
				mShowControllerBtn.setVisibility(View.VISIBLE);
			}
			break;
		case 304:
			// Without a URL there is nothing to share or open, so no popup is shown.
			if (!TextUtils.isEmpty(mUrl)) {
				showAlertDialog(v);
			}
			break;
		case ID_BTN_CLOSE:
			destroy();
			mWebView.requestFocus();
			return;
		case ID_BTN_SHOW_CONTROLLER:
			break;
		case ID_BTN_OPEN_IN_BROWSER:
			cancelPopWindow();
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(this.mUrl));
			// FLAG_ACTIVITY_NEW_TASK is needed because this view's context may not be an Activity,
			// for example when shown as a WindowManager overlay.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addCategory(Intent.CATEGORY_DEFAULT);
			getContext().startActivity(it);
			mWebView.requestFocus();
			return;
		case ID_BTN_SEND_LINK:
			cancelPopWindow();
			// Shares mUrl as plain text through the system chooser, with no chooser title.
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, this.mUrl);
			Intent chooser = Intent.createChooser(send, null);
			chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(chooser);
			mWebView.requestFocus();
			return;
		case ID_BTN_CANCEL:
			cancelPopWindow();
			// 让webView获取焦点
			mWebView.requestFocus();
			return;
		default:
			mWebView.requestFocus();
			return;
		}

		// 让webView重新获取焦点
		mWebView.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touches to the WebView's normal handling.
		return false;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void show() {
		// Interactive mode with an Activity replaces the Activity's content; any other case adds a
		// full-screen transparent application window, which destroy later removes.
		if (isInteract && (mContext instanceof Activity)) {
			((Activity) mContext).setContentView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			params.gravity = Gravity.CENTER;
			params.format = PixelFormat.TRANSPARENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			mWm.addView(this, params);
		}

		if (mAdListener != null) {
			mAdListener.onPresentScreen();
		}
	}

	/**
	 * 内嵌html Web 类
	 *
	 */
	public class HTMLWebViewer extends WebView {
		public HTMLWebViewer(Context context) {
			super(context);
			getSettings().setJavaScriptEnabled(true);
			setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			requestFocus();
			setVisibility(View.VISIBLE);
			setWebChromeClient(new ChromeClient());
			setWebViewClient(new HTMLViewerWebClient());
		}

		public boolean canGoBack() {
			// Each query also syncs the toolbar button, so any caller of canGoBack, including
			// BackKeyListener, refreshes it.
			mControllerView.getBackButton().setEnabled(super.canGoBack());
			return super.canGoBack();
		}

		public boolean canGoForward() {
			mControllerView.getForwardButton().setEnabled(super.canGoForward());
			return super.canGoForward();
		}

		public void goBack() {
			super.goBack();
			// After stepping back, the button is disabled when no earlier page remains.
			if (!super.canGoBack()) {
				mControllerView.getBackButton().setEnabled(false);
			}
		}

		public void goForward() {
			super.goForward();
			if (!super.canGoForward()) {
				mControllerView.getForwardButton().setEnabled(false);
			}
		}
	}

	class HTMLViewerWebClient extends WebViewClient {

		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			// Each new page reveals the toolbar; forward is disabled first and checkButtonEnabled
			// then sets both buttons from the history.
			mControllerView.setVisibility(View.VISIBLE);
			mControllerView.getForwardButton().setEnabled(false);
			checkButtonEnabled();

		};

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Interactive mode lets the WebView load every URL itself.
			if (isInteract) {
				return false;
			}
			// Only these prefixes with two slashes match, so a link such as tel:123 gets the
			// default handling; matched links are opened by an outside app through ACTION_VIEW.
			if (url.startsWith("market://") || url.startsWith("tel://")) {
				// If starting the activity throws, for example because no app handles the link,
				// the exception is swallowed and the URL gets the default handling.
				try {
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(url));
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.addCategory(Intent.CATEGORY_DEFAULT);
					getContext().startActivity(it);
					return true;
				} catch (Exception ex) {
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// mBar's maximum is 100, so a finished page hides the bar and any other value shows it
			// at that progress.
			if (newProgress == 100) {
				mBar.setVisibility(View.GONE);
			} else {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class BackKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on key release; the press and all other keys return false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				// With no back history the back key closes the viewer, otherwise it steps back;
				// either way the release is consumed.
				if (!canGoBack()) {
					HTMLViewer.this.destroy();
				} else {
					mWebView.goBack();
				}

				return true;
			}
			return false;
		}
	}

	/**
	 * Popup content: send-link, open-in-browser and cancel buttons, with a white spacer before
	 * cancel and a weighted spacer after it.
	 */
	private class DialogView extends LinearLayout {

		public DialogView(Context context) {
			super(context);

			setBackgroundColor(Color.BLACK);
			setOrientation(LinearLayout.VERTICAL);
			TextView tv = new TextView(context);

			tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

			TextView tv2 = new TextView(context);

			tv2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			tv2.setBackgroundColor(Color.WHITE);

			Button btn1 = new Button(context);
			Button btn2 = new Button(context);
			Button btn3 = new Button(context);

			LayoutParams btnLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			btn1.setLayoutParams(btnLP);
			btn1.setText("发送链接");
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			btn2.setLayoutParams(btnLP);
			btn2.setText("浏览器打开");
			btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			btn3.setLayoutParams(btnLP);
			btn3.setText("取消");
			btn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

			addView(btn1);
			addView(btn2);
			addView(tv2);
			addView(btn3);
			addView(tv);
			// The ids are what onClick switches on; the button text plays no part in routing the
			// click.
			btn3.setId(ID_BTN_CANCEL);
			btn2.setId(ID_BTN_OPEN_IN_BROWSER);
			btn1.setId(ID_BTN_SEND_LINK);
			btn3.setOnClickListener(HTMLViewer.this);
			btn2.setOnClickListener(HTMLViewer.this);
			btn1.setOnClickListener(HTMLViewer.this);
		}

	}
}
