/*
 * Runnable that makes one blocking ad request on whatever thread runs it and posts every callback
 * to the main looper. The listener first hears that a request is starting. The answer is then
 * fetched with HttpClient2 and parsed. On success, the first ad item is stored on the logic before
 * the logic and then the listener are told. On any failure, the logic's refresh flag is cleared
 * and it receives both onRequestReturnError and errorCallBack.
 */
package com.ralnevio.ads.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.ReturnListener;
import com.ralnevio.util.EnvironmentUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClient2;
import com.ralnevio.v4.model.AdResponse;

/**
 * Sends one ad request to the ad server and hands the answer to the listener, or the error to the
 * ad logic, on the main thread.
 */
public class LoadAdTask implements Runnable {
	public static final String TAG = "CoCoAdSDK-LoadAdTask";
	public static final String AD_URL = "https://service.example/core/ad";

	public Context mContext;
	public AdRequest mRequest;
	public AdLogic mLogic;
	public ReturnListener mListener;
	/**
	 * Bound to the main looper when the task is built, so posts reach the UI thread no matter
	 * which thread builds or runs the task.
	 */
	public Handler mMainHandler = new Handler(Looper.getMainLooper());

	public LoadAdTask(Context context, AdRequest request, AdLogic logic, ReturnListener listener) {
		mContext = context;
		mRequest = request;
		mLogic = logic;
		mListener = listener;
	}

	/**
	 * The request url: publisher, placement, ad type, app version, fail-over flag and device id.
	 */
	public String buildUrl() {
		// Uri.Builder percent-encodes each value; String.valueOf turns a null id into the text
		// "null" instead of failing.
		Uri.Builder builder = Uri.parse(AD_URL).buildUpon()
				.appendQueryParameter("pid", String.valueOf(mRequest.getPublisherID()))
				.appendQueryParameter("placeid", String.valueOf(mLogic.getPlacementId()))
				.appendQueryParameter("adtype", String.valueOf(mRequest.getAdType()))
				.appendQueryParameter("appv", String.valueOf(mRequest.getAppVersion()))
				.appendQueryParameter("isfailover", String.valueOf(mRequest.getIsFailOver()))
				.appendQueryParameter("fullscreen", mRequest.isFullScreen() ? "1" : "0")
				.appendQueryParameter("os", "Android");
		EnvironmentUtil util = EnvironmentUtil.getInstance();
		// The device id is optional: the parameter is left out when EnvironmentUtil has no
		// instance or no id yet.
		if (util != null && util.getUniqid() != null) {
			builder.appendQueryParameter("uniqid", util.getUniqid());
		}
		return builder.build().toString();
	}

	@Override
	public void run() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onRequesting();
			}
		});
		try {
			String body = HttpClient2.getInstance(mContext).request(String.class, buildUrl(), "GET", null);
			final AdResponse response = AdResponse.parse(body);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The item is stored before onRequestReturnSuccess so that later page-finished
					// logging in the logic can find mAdItem.
					mLogic.mAdItem = response.getAdItems()[0];
					mLogic.onRequestReturnSuccess();
					mListener.onRequestReturn(response);
				}
			});
		} catch (PBException e) {
			// A PBException keeps its own code; any other exception, from the request or the
			// parse, is reported as NETWORK_ERROR.
			fail(e);
		} catch (Exception e) {
			PBLog.d(TAG, "ad request failed: " + e);
			fail(new PBException(PBException.NETWORK_ERROR, PBException.MSG_NETWORK_ERROR));
		}
	}

	private void fail(final PBException e) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mLogic.setRefresh(false);
				mLogic.onRequestReturnError(e);
				mLogic.errorCallBack(e.getErrorCode(), e.getErrorMsg());
			}
		});
	}
}
