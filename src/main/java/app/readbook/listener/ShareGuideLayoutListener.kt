/*
 * On a layout pass, shows the guide popup centred over the window while the "share_read_yindao"
 * preference is true, which is its value when unset.
 */
package app.readbook.listener

import android.view.Gravity
import android.view.ViewTreeObserver
import app.logging.ReadBookPrefs
import app.ui.popup.ReadYindaoPopup
import com.pelritec.readbook.view.activity.ReadBookActivity
import kotlin.jvm.internal.Ref

class ShareGuideLayoutListener(val activity: ReadBookActivity, val shownFlag: Ref.BooleanRef): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (ReadBookPrefs.getBoolean(activity.appContext!!, "share_read_yindao", true)) {
            // show the guide popup only once per layout listener
            if (!shownFlag.element) {
                val popup = ReadYindaoPopup(activity)
                popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                // Global layout callbacks fire on every layout pass, and this shared flag is what
                // keeps later passes from opening another popup.
                shownFlag.element = true
            }
        }
    }
}
