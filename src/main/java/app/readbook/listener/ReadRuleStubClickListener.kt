/*
 * Shows the reading rule layout on click. The first click inflates it from its ViewStub and keeps
 * the result on the activity.
 */
package app.readbook.listener

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import app.analytics.umeng.UmengAnalytics
import app.res.ResId
import com.pelritec.readbook.view.activity.ReadBookActivity

class ReadRuleStubClickListener(@JvmField val activity: ReadBookActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        // inflate the rule layout lazily on first click
        if (ReadBookActivity.getReadRuleLayout(activity) == null) {
            // A ViewStub leaves the hierarchy once inflated, so later clicks reuse the stored
            // layout instead of looking the stub up again.
            ReadBookActivity.setReadRuleLayout(activity, activity.findViewById<ViewStub>(ResId.read_stub_rule2).inflate() as LinearLayout)
        }
        ReadBookActivity.getReadRuleLayout(activity)!!.visibility = View.VISIBLE
        ReadBookActivity.getReadRuleLayout(activity)!!.setOnClickListener(ReadBookLayoutHideClickListener(this))
        UmengAnalytics.getInstance(activity.appContext!!).trackEvent("reader_30S_task_click")
    }
}
