/*
 * Receives callbacks from the WeChat SDK, reports authorization results to a registered listener
 * and exchanges a login code for a token. Each launch or new intent goes to the shared API object,
 * which calls back into onResp with this activity as handler. onResp maps the error code to a
 * label, notifies the auth listener for type 2 responses, starts a token request for successful
 * type 1 responses, then finishes the activity.
 */
package com.ralnevio.palmStudy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.logging.Logger;
import app.pay.wechat.TokenUrlBuilder;
import app.pay.wechat.WxApi;
import app.weixin.net.TokenFetcher;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			final Intent intent = getIntent();
			// If no API object is registered, the intent is dropped and no response callback
			// follows.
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
			// Updates the stored intent so later getIntent calls see the newest delivery, not the
			// first launch.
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
			String result = null;

			// Maps the SDK error code to a label; "OK" is the only value treated as success below.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					result = "OK";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = "Cancel";
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					result = "Denied";
					break;
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					result = "Unsupport";
					break;
				default:
					result = "Other";
					break;
			}

			// Only type 2 responses reach the auth listener, and only when one is registered.
			if ((resp.getType() == 2) && (WxApi.Companion.getAuthListener() != null)) {
				if (result.contentEquals("OK")) {
					WxApi.Companion.getAuthListener().onSuccess();
				} else {
					WxApi.Companion.getAuthListener().onFailure();
				}
			}

			// login response
			if (resp.getType() == 1) {

				Logger.INSTANCE.logDebug("Wei Xin Login" + result);

				// An errCode of 0 is ERR_OK; the cast to SendAuth.Resp relies on type 1 being a
				// login response.
				if (resp.errCode == 0) {
					String code = ((SendAuth.Resp) resp).code;
					// The login code is built into a token URL and handed to a new fetcher bound
					// to the application context rather than this short-lived activity.
					String tokenUrl = TokenUrlBuilder.instance.buildTokenUrl(code);
					TokenFetcher fetcher = new TokenFetcher(getApplicationContext());
					fetcher.requestToken(tokenUrl);
				}
			}

			// Ends the activity after every response, but an exception above skips this call.
			finish();
		} catch (Exception e) {
			Logger.INSTANCE.logError(e);
		}
	}



}
