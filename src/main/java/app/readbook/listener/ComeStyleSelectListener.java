/*
 * Maps a choice from PreferencePopup to a start page and a page orientation. Choice 0, 1 or 2
 * opens the main screen at MallConfig index 0, 1 or 2 and sets orientation 3, 1 or 2 respectively.
 * Any other value does nothing.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ComeActivity;

import app.config.MallConfig;
import app.ui.popup.PreferencePopup;

public final class ComeStyleSelectListener implements PreferencePopup.PreferenceListener {
    public final ComeActivity activity;

    public ComeStyleSelectListener(ComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreferenceSelected(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ComeActivity.openMainWithPagerFrom(activity, MallConfig.INSTANCE.getIndexes()[2]);
                    ComeActivity.getPresenter(activity).setPageOrientation(2);
                }
            } else {
                ComeActivity.openMainWithPagerFrom(activity, MallConfig.INSTANCE.getIndexes()[1]);
                ComeActivity.getPresenter(activity).setPageOrientation(1);
            }
        } else {
            ComeActivity.openMainWithPagerFrom(activity, MallConfig.INSTANCE.getIndexes()[0]);
            // Choice 0 gives orientation 3, not 0, so this is the only branch where the two
            // numbers differ.
            ComeActivity.getPresenter(activity).setPageOrientation(3);
        }
    }
}
