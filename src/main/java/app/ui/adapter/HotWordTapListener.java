/*
 * Reports a tapped hot word to HotWordAdapter's StringListener as onStringSelected, carrying the
 * string stored at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.StringListener;

public final class HotWordTapListener implements View.OnClickListener {
    public final HotWordAdapter owner;
    public final String text;

    public HotWordTapListener(HotWordAdapter hotWordAdapter, String string) {
        this.owner = hotWordAdapter;
        this.text = string;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's listener is read at tap time. If it is null, nothing is sent.
        if (HotWordAdapter.getStringListener(this.owner) != null) {
            StringListener stringListener = HotWordAdapter.getStringListener(this.owner);
            if (stringListener != null) {
                stringListener.onStringSelected(text);
                return;
            }
        }
    }
}
