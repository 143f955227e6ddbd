/*
 * Builds and runs a full-screen splash ad inside a container the caller supplies. Construction
 * registers this object as the base logic's listener and starts a request at once.
 * loadAdWithWebview, the base hook that receives the response, calls show() to lay out the image,
 * countdown, label and optional logo strip. The image fetch reports presentation or failure, a
 * single click is logged and opened, and the countdown ends the splash. Developer callbacks are
 * forwarded through mListener, while dismiss and destory clear the response and ready flag.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.NetworkImageView;
import com.ralnevio.ads.Ad;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.exception.PBException;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.util.EnvironmentUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.model.AdResponse;

public class SplashLogic extends AdLogic implements AdListener {
	public ViewGroup mContainer = null;
	public AdResponse mResponse = null;
	public TextView mAccessory = null;
	public AdListener mListener;
	public SplashCountdownView mCountdown;
	/**
	 * Set by the first handled click so later clicks are ignored; only dismiss clears it again.
	 */
	public boolean mDisableMutiClick = false;
	public String mPlacementID;
	/**
	 * Holds the last press position as "x,y", and stays "-999" in the click log if no press was
	 * recorded.
	 */
	public String clickPos = "-999";
	
	/**
	 * Loading starts inside the constructor, so the container and listener must be final before
	 * construction. The orientation check in loadAd uses the listener set just above.
	 */
	public SplashLogic(Ad ad, Activity context, ViewGroup container, String posId, AdListener listener) {
		super(ad, context, posId, null);
		mContainer = container;
		setAdListener(listener);
		mPlacementID = posId;
		loadAd();
	}
	
	/**
	 * Adds a white strip below the ad frame for the first item's logo. An empty URL or the literal
	 * text "null" skips it, and any failure is only logged.
	 */
	private void addLogo(LinearLayout root){
		try{
			final String logoUrl = mResponse.getAdItems()[0].getLogoUrl();
			if(TextUtils.isEmpty(logoUrl) || logoUrl.equals("null"))return ;
			LinearLayout logo = new LinearLayout(getContext());
			logo.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
		    int heightPixels = Utils.getWindowHeight(getContext());
		    // Uses 13.5% of the window height, e.g. 1920 px gives (int) 259.2 = 259 px.
		    int height = (int) (heightPixels * 0.135);
		    root.addView(logo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
   		
		    NetworkImageView iv=new NetworkImageView(getContext());
		    iv.setImageUrl(logoUrl, VolleyRequestQueue.getImageLoader(getContext().getApplicationContext()));
		    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    param.gravity = Gravity.CENTER;
			logo.addView(iv, param);
		} catch (Exception er) {
			PBLog.e("view", er);
		}
		
	}
	
	/**
	 * Packs url and adInfo into the message Bundle under those keys and sets what; the message is
	 * returned but not sent.
	 */
	final Message generateMessage(String url,String adInfo,int what){
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("adInfo", adInfo);
		msg.setData(bundle);
		msg.what = what;
		return msg;
	}
	
	/**
	 * Runs only once the splash bitmap has really arrived. It signals the handler, restarts the
	 * display timer that later click timing reads, and sends monitor and display-success reports
	 * for the first item.
	 */
	final void onPresent() {
		mHandler.sendEmptyMessage(10005);
		mShowStartTime = System.currentTimeMillis();
		// 发送网络监控请求
		mLogUtil.sendMonReport(mResponse.getAdItems()[0].getMonitorUrl());
		mLogUtil.sendDisplaySuccessLog(getAdType(), mAdInfo, mPlacementID, mAdItem.getTrackInfo());
	}
	
	private void sendDisplayErrorLog(PBException e) {
		int errcode = e.getErrorCode();
		String detailInfo = "adtype=" + getAdType();
		mLogUtil.sendDisplayErrorLog(errcode,e.getErrorMsg(), detailInfo, mPlacementID);
	}

	/**
	 * Code 2000, the no-network code used in show, only bumps the no-network counter instead of
	 * sending a display error.
	 */
	private void sendErrorLog(PBException e) {
		if (e.getErrorCode() != 2000) {
			sendDisplayErrorLog(e);
		} else {
			mNoNetWorkTimes++;
		}
	}
	
	/**
	 * The label starts INVISIBLE and only the countdown's TYPE_DISPLAY_ACCESSORY timeout reveals
	 * it.
	 */
	public void addAccessory(FrameLayout itemLayout) {
		mAccessory =new TextView(getContext());
		mAccessory.setText("广告");
		mAccessory.setTextColor(Color.WHITE);
		mAccessory.setTextSize(15);
		mAccessory.setBackgroundColor(Color.GRAY);
		mAccessory.setPadding(15, 5, 15, 5);
		mAccessory.setGravity(Gravity.CENTER);
		
		FrameLayout.LayoutParams        newParams    = new FrameLayout.LayoutParams(
				                                                                      FrameLayout.LayoutParams.WRAP_CONTENT,
				                                                                          FrameLayout.LayoutParams.WRAP_CONTENT);
		newParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		newParams.setMargins(5, 0, 0, 5);
		mAccessory.setVisibility(View.INVISIBLE);
		itemLayout.addView(mAccessory, newParams);
		
	}
	

	
	public void addCountDown(FrameLayout itemLayout,int completionTime,int hookTime){
		
		mCountdown = new SplashCountdownView(getContext());
		
		// The close time is forced past the label time so the label can appear before the splash
		// ends, e.g. autoClose 3 with showDur 5 becomes 7 and 5.
		if (completionTime < hookTime) {
			completionTime = hookTime + 2;
		}
		
		mCountdown.setAutoCloseTime(completionTime);
		mCountdown.setShowDurTime(hookTime);
		
		mCountdown.setOnTimeoutListener(new SplashCountdownView.OnTimeoutListener() {
			
			@Override
			public void onTimeout(int type) {
				if(type == SplashCountdownView.TYPE_DISPLAY_ACCESSORY) {
            		if(null != mAccessory){
            			mAccessory.setVisibility(View.VISIBLE);
            		}
            	} else if(type == SplashCountdownView.TYPE_DISAPPEAR) {
            		// Only notifies the developer listener; the views stay in the container and
            		// dismiss() is not called here.
            		onDismissScreen();
            	}
			}
		});
		
		FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(
                                                                             FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                             FrameLayout.LayoutParams.WRAP_CONTENT);
		newParams.gravity = Gravity.TOP | Gravity.RIGHT;
		newParams.setMargins(0, 3, 0, 5);
		itemLayout.addView(mCountdown, newParams);
	}

	
	/**
	 * Clears the response and ready flag before the base cleanup. Its name differs from the base
	 * destroy, so it does not override it.
	 */
	public void destory() {
		mResponse = null;
		mIsReady = false;
		super.destroy();
	}
	
	/**
	 * Tears down the shown view without preloading another and clears state and the click guard,
	 * so a new splash can be shown and clicked again. It then posts a handler message.
	 */
	@Override
	public void dismiss() {
		if (mView != null) {
			mView.dismissWithoutPreload();
		}
		mIsReady = false;
		mResponse = null;
		mDisableMutiClick = false;
		mHandler.sendEmptyMessage(10006);
	}
	
	@Override
	public int getAdType() {
		// The same value keys "splash" in the bundle AdRequest's type table.
		return 4;
	}
	
	/**
	 * Non-portrait orientation fails at once, but only when a listener exists; with no listener
	 * the request goes ahead.
	 */
	public void loadAd() {
		try {
			// 开屏广告只支持竖屏
			if (EnvironmentUtil.getInstance().getOrientation() != EnvironmentUtil.ORIENTATION_PORTRAIT
					&& mListener != null) {
				mListener.onFailedToReceiveAd(new PBException(-1, "splashad only support portrait"));
				return;
			}
			AdRequest request = new AdRequest();
			request.setIsFailOver(0);
			loadAd(request);
			
		} catch (Exception e) {
			PBLog.e("view", e);
		}
		
	}

	@Override
	public void loadAdWithWebview(AdResponse response) {
		// Only the first ad item is used, here and throughout show().
		mResponse = response;
		mAdInfo = mResponse.getAdItems()[0].getAdInfo();
		show();
	}

	@Override
	public void onClickAd() {
		if(mListener != null) {
			mListener.onClickAd();
		}
	}

	@Override
	public void onDismissScreen() {
		if(mListener != null) {
			mListener.onDismissScreen();
		}
	}

	@Override
	public void onFailedToReceiveAd(PBException e) {
		if(mListener != null) {
			mListener.onFailedToReceiveAd(e);
		}
	}

	@Override
	public void onPageFinished(String url) {
		
	}

	@Override
	public void onPresentScreen() {
		if(mListener != null) {
			mListener.onPresentScreen();
		}
	}

	@Override
	public void onReceiveAd() {
		if(mListener != null) {
			mListener.onReceiveAd();
		}
	}

	/**
	 * 2000 counts a no-network failure, 2010 goes to the display-error log, and any other code
	 * goes to the request-error log.
	 */
	@Override
	public void onRequestReturnError(PBException e) {
		if (e.getErrorCode() != 2000) {
			if (e.getErrorCode() == 2010) {
				sendDisplayErrorLog(e);
			} else {
				mLogUtil.sendReqErrorLog(2,getAdType(), e.getErrorCode(), e.getErrorMsg(), mPlacementID);
				 
			}
		} else {
			mNoNetWorkTimes++;
		}
	}

	@Override
	public void onRequestReturnSuccess() {

	}

	@Override
	public void setAdListener(AdListener listener) {
		mListener = listener;
		super.setAdListener(this);
	}
	
	private void show() {
		// A null context fails with 2009 through the listener before any view work is done.
		if (getContext() == null) {
			onFailedToReceiveAd(new PBException(2009, "Context or publisherID is null."));
			return ;
		}
			// The container must already be visible; otherwise only an error line is logged and no
			// callback fires.
			if(mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
				// 没有网络
				if(!Utils.isNetworkConnected(getContext())) {
					// 发送监控日志
					sendDisplayErrorLog(new PBException(2000, "no network connected"));
					return ;
				}
				
				// Clears any earlier splash so repeated shows don't stack views.
				mContainer.removeAllViews();
				AlphaAnimation aa= new AlphaAnimation(0.0f, 1.0f); 
		        aa.setDuration(500);
		        LayoutAnimationController lac = new LayoutAnimationController(aa);    
		        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);//设置动画的先后顺序    
		        LinearLayout root=new LinearLayout(getContext());
		        root.setLayoutAnimation(lac);
		        root.setOrientation(LinearLayout.VERTICAL);
		        LinearLayout.LayoutParams params=(android.widget.LinearLayout.LayoutParams) new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		        		ViewGroup.LayoutParams.FILL_PARENT);  
		        FrameLayout frame = new FrameLayout(getContext());
		        // Height 0 with weight 1 makes the ad frame take all the height the logo strip
		        // leaves.
		        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f);    
	            root.addView(frame, frameParams);
	            
		        mContainer.addView(root, params);

		        // NetworkImageView 的一些网络属性设置
		        NetworkImageView iv=new NetworkImageView(getContext());
		        iv.setScaleType(ImageView.ScaleType.FIT_XY);
		        // This fetch only drives the presented and failed callbacks; the same URL is bound
		        // to the view again further down for display. The orientation picks the portrait
		        // or landscape URL.
		        VolleyRequestQueue.getImageLoader(getContext().getApplicationContext()).get(EnvironmentUtil.getInstance().getOrientation() == EnvironmentUtil.ORIENTATION_PORTRAIT ? mResponse.getAdItems()[0].getPortraitImageUrl() : mResponse.getAdItems()[0].getLandscapeImageUrl(), new ImageListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						if(mListener != null) {
							String errInfo = "splash show fail:" + error;
							mLogUtil.sendReqErrorLog(1,getAdType(), PBException.ERROR_WEBVIEW_RESOURCE_LOADFAILED, errInfo, mPlacementID);
							onFailedToReceiveAd(new PBException(PBException.ERROR_WEBVIEW_RESOURCE_LOADFAILED, errInfo));
						}
					}
					
					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						// Volley's ImageLoader can first answer with a null bitmap while the
						// request is pending, so presentation is reported only once a real bitmap
						// exists. Nothing fires if mListener is null.
						if(mListener != null && response.getBitmap() != null) {
							onPresent();
							mContainer.setVisibility(View.VISIBLE);
						}
					}
				});
		      //记录用户点击位置
		        iv.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						if(action == MotionEvent.ACTION_DOWN) {
							float upX = event.getX();
							float upY = event.getY();
							// Rounds to hundredths, then integer division leaves whole pixels,
							// e.g. x 123.456 gives 12346/100 = 123.
							clickPos = Math.round(upX*100)/100 + "," + Math.round(upY * 100)/100;
						}
						// Returning false leaves the event unconsumed, so the click handling still
						// runs.
						return false;
					}
				});
		        // 添加广告屏幕点击事件
		        root.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mListener != null) {
							try {
								String adUri = mResponse.getAdItems()[0].getAdInfo();
								// Only the first click is handled; later clicks are ignored until
								// dismiss.
								if(!mDisableMutiClick) {
									mDisableMutiClick = true;
									// 记录延时
									mShowStartTime = System.currentTimeMillis();
									// Opening the ad depends on this log succeeding. On failure
									// the developer gets onFailedToReceiveAd instead of onClickAd.
									boolean success = mLogUtil.sendClickLog(getAdType(), mAdInfo, clickPos, mPlacementID);
									if(success) {
										// 开发者的点击回调接口
										onClickAd();
										if(null != adUri && adUri.length() > 0) {
											// Any URI starting with http in any case, https
											// included, opens the in-app browser; other URIs go to
											// Utils.processOpenUrl.
											if (adUri.toLowerCase().startsWith("http")) {
												Intent intent = new Intent(getContext(), AdBrowserActivity.class);
												intent.putExtra("ad_uri", adUri);
												getContext().startActivity(intent);
											} else {
												Utils.processOpenUrl(getContext(), adUri);
											}
										}
									} else {
										// 上报广告点击失败
										mLogUtil.sendReqErrorLog(1,getAdType(), PBException.ERROR_UPLOAD_ADINFOR_FAILED, "upload adinfo fail when ad clicked", mPlacementID);
										onFailedToReceiveAd(new PBException(PBException.ERROR_UPLOAD_ADINFOR_FAILED, "ad click url is null or invalid format"));
									}
								}
							} catch(Exception e) {
								PBLog.e("view", e);
							}
						}
					}
				});
		        frame.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				iv.setImageUrl(EnvironmentUtil.getInstance().getOrientation() == EnvironmentUtil.ORIENTATION_PORTRAIT
						? mResponse.getAdItems()[0].getPortraitImageUrl() : mResponse.getAdItems()[0].getLandscapeImageUrl(),
						VolleyRequestQueue.getImageLoader(getContext().getApplicationContext()));
				// The countdown and label overlay the image inside the frame, and the logo goes in
				// root below the frame.
				addCountDown(frame,mResponse.getAutoCloseTime(),mResponse.getShowDurTime());
				addAccessory(frame);
				addLogo(root);
			} else {
				PBLog.e("splash container should be visible");
			}
		
	}
}
