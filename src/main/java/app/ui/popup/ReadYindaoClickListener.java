/*
 * Click handler that dismisses the ReadYindaoPopup and stores false under share_read_yindao, using
 * the popup's context for the preference write.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;

import app.logging.PrefUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ReadYindaoClickListener implements View.OnClickListener {
    public final ReadYindaoPopup popup;

    public ReadYindaoClickListener(ReadYindaoPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first, so the popup closes even if the write below fails on a null
        // context.
        this.popup.dismiss();
        PrefUtil prefUtil = PrefUtil.INSTANCE;
        Context context = ReadYindaoPopup.getContext(this.popup);
        if (context == null) {
            Intrinsics.throwNpe();
        }
        prefUtil.putBoolean(context, "share_read_yindao", false);
    }
}
