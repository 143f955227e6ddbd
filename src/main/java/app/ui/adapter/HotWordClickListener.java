/*
 * When a word is tapped, sends the hot word text bound to this listener to HotWordAdapter's string
 * listener through onStringSelected.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.StringListener;

public final class HotWordClickListener implements View.OnClickListener {
    public final HotWordAdapter owner;
    public final String text;

    public HotWordClickListener(HotWordAdapter hotWordAdapter, String string) {
        this.owner = hotWordAdapter;
        this.text = string;
    }

    @Override
    public final void onClick(View view) {
        // With no listener the tap is ignored. The text is the value passed at construction, not
        // read back from the view.
        if (HotWordAdapter.getStringListener(this.owner) != null) {
            StringListener stringListener = HotWordAdapter.getStringListener(this.owner);
            if (stringListener != null) {
                stringListener.onStringSelected(text);
                return;
            }
        }
    }
}
