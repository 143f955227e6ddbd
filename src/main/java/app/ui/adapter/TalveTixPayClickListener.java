/*
 * Opens a web view screen at a fixed address from the channel adapter's context. It passes two
 * strings read from preferences as the "cookie" and "enkey" extras, then records a
 * "self_pay_click" analytics event.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.analytics.umeng.UmengAnalytics;
import app.logging.ReadBookPrefs;
import app.logging.AppConstants;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class TalveTixPayClickListener implements View.OnClickListener {
    public final TalveTixAdapter adapter;

    public TalveTixPayClickListener(TalveTixAdapter talveTixAdapter) {
        this.adapter = talveTixAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(TalveTixAdapter.getContext(this.adapter), WebViewActivity.class);
        intent.putExtra("web_url", "https://www.reading.example/?fr=app");
        // An empty string is given as the default for a missing preference. Both extras are added
        // on every click, whether or not the preferences exist.
        intent.putExtra("cookie", ReadBookPrefs.getString(TalveTixAdapter.getContext(this.adapter), "share_phpssid", ""));
        intent.putExtra("enkey", ReadBookPrefs.getString(TalveTixAdapter.getContext(this.adapter), AppConstants.getShareEnkeyKey(), ""));
        TalveTixAdapter.getContext(this.adapter).startActivity(intent);
        UmengAnalytics.Companion.getInstance(TalveTixAdapter.getContext(this.adapter)).trackEvent("self_pay_click");
    }
}
