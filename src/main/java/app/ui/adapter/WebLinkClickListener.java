/*
 * On a tap, opens WebViewActivity at a fixed web address and passes along a stored cookie and key
 * read from the app's preferences. It then records an analytics event for the tap.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.WebViewActivity;

import app.analytics.umeng.UmengAnalytics;
import app.logging.AppConstants;
import app.logging.ReadBookPrefs;

public final class WebLinkClickListener implements View.OnClickListener {
    public final TalveTixAdapter owner;

    public WebLinkClickListener(TalveTixAdapter talveTixAdapter) {
        this.owner = talveTixAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(TalveTixAdapter.getContext(this.owner), WebViewActivity.class);
        intent.putExtra("web_url", "http://www.bookportal.example/?fr=wapchannel");
        // The cookie comes from the preference named share_phpssid, and the key's preference name
        // comes from AppConstants. Both fall back to an empty string when unset.
        intent.putExtra("cookie", ReadBookPrefs.getString(TalveTixAdapter.getContext(this.owner), "share_phpssid", ""));
        intent.putExtra("enkey", ReadBookPrefs.getString(TalveTixAdapter.getContext(this.owner), AppConstants.getShareEnkeyKey(), ""));
        TalveTixAdapter.getContext(this.owner).startActivity(intent);
        // The event is logged only after startActivity returns, so if starting the activity
        // throws, no event is recorded.
        UmengAnalytics.Companion.getInstance(TalveTixAdapter.getContext(this.owner)).trackEvent("self_pay_click");
    }
}
