/*
 * Activity that opens the url from the "ad_uri" extra in an HTMLViewer and closes itself when the
 * viewer reports its screen dismissed; without the extra it finishes at once.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.exception.PBException;

/**
 * The in-app browser of a clicked ad: shows the url of the extra "ad_uri" and finishes when the
 * page is closed.
 */
public class AdBrowserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("ad_uri");
		if (url == null) {
			finish();
			return;
		}
		HTMLViewer viewer = new HTMLViewer(this, url, true);
		// Only onDismissScreen acts: it ends the activity together with the viewer.
		viewer.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd() {
			}

			@Override
			public void onFailedToReceiveAd(PBException exception) {
			}

			@Override
			public void onPresentScreen() {
			}

			@Override
			public void onDismissScreen() {
				finish();
			}

			@Override
			public void onClickAd() {
			}
		});
		viewer.show();
	}
}
