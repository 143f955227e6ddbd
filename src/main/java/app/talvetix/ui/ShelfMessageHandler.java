/*
 * Handler that routes messages for the shelf fragment by comparing msg.what with the fragment's
 * refresh and ad message codes. The refresh code reports visible ads and the ad code shows loading
 * progress. Any other code is ignored, and exceptions from either action are swallowed.
 */
package app.talvetix.ui;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShelfMessageHandler extends Handler {
    public final BookShelfFragment fragment;

    public ShelfMessageHandler(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(@NotNull Message msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        super.handleMessage(msg);
        try {
            // The refresh code is checked first. If the two codes were ever equal, only the ads
            // report would run.
            if (msg.what == BookShelfFragment.getRefreshMessage(this.fragment)) {
                BookShelfFragment.callReportVisibleAds(this.fragment);
            } else {
                if (msg.what == BookShelfFragment.getAdMessage(this.fragment)) {
                    BookShelfFragment.callShowLoadingProgress(this.fragment);
                }
            }
        } catch (Exception e) {
        }
    }
}
