/*
 * Receives WeChat payment callbacks and turns them into calls on a registered pay listener. A
 * launch or new intent is handed to the shared API object, which calls onResp with this activity
 * as handler. Only type 5 responses are acted on: errCode 0 calls onSuccess and any other code
 * calls onFailure, then the activity finishes.
 */
package com.ralnevio.palmStudy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.logging.Logger;
import app.pay.wechat.WxApi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			final Intent intent = getIntent();
			// With no API object registered, the intent is ignored and onResp never runs.
			if (WxApi.Companion.getApi() != null) {
				WxApi.Companion.getApi().handleIntent(intent, this);
			}
		} catch (Exception e) {
			Logger.INSTANCE.logError(e);
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		try {
			// Stores the new intent so getIntent returns it rather than the original launch
			// intent.
			setIntent(intent);
			if (WxApi.Companion.getApi() != null) {
				WxApi.Companion.getApi().handleIntent(intent, this);
			}
		} catch (Exception e) {
			Logger.INSTANCE.logError(e);
		}
	}


	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			Logger.INSTANCE.logDebug("wx recharge response");
			// pay response
			if (resp.getType() == 5) {
				/*
				If result code is 0, success.
				If result code is -2, user cancel the charge.
				 */
				if (resp.errCode == 0) {
					// The listener is checked separately in each branch, so a missing listener
					// only skips the callback, never the logging or finish.
					if (WxApi.Companion.getPayListener() != null) {
						WxApi.Companion.getPayListener().onSuccess();
					}
					Logger.INSTANCE.logDebug("wx recharge success");
				} else {
					if (WxApi.Companion.getPayListener() != null) {
						WxApi.Companion.getPayListener().onFailure();
					}
					// A code of -2 is told apart from other failures only in the log; both paths
					// already called onFailure.
					if (resp.errCode == -2) {
						Logger.INSTANCE.logDebug("wx recharge cancel");
					} else {
						Logger.INSTANCE.logDebug("wx recharge fail");
					}
				}
			}
			// Closes the activity for every response type; an exception above skips it.
			finish();
		} catch (Exception e) {
			Logger.INSTANCE.logError(e);
		}
	}
}
