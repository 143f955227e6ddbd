/*
 * Reacts to a value change reported through ThemeValueListener on BaseInfoActivity. It passes the
 * new value to the activity's callShowSex and to the presenter's setCommentCount, then shows the
 * ll_base_info_edit_success layout. Finally it schedules a delayed handler message whose what code
 * is the activity's getMaxCount value. Any exception is logged and not passed on.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.BaseInfoActivity;

import app.logging.Logger;
import app.reader.callback.ThemeValueListener;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class BaseInfoEditListener implements ThemeValueListener {
    public final BaseInfoActivity activity;

    public BaseInfoEditListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int i) {
        try {
            BaseInfoActivity.callShowSex(activity, i);
            BaseInfoActivity.getPresenter(activity).setCommentCount(i);
            LinearLayout linearLayout = (LinearLayout) activity.findCachedView(ResId.ll_base_info_edit_success);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_base_info_edit_success");
            linearLayout.setVisibility(View.VISIBLE);
            // The message reaches the activity's handler after 2000 ms, so the success layout is
            // already visible before that message arrives.
            BaseInfoActivity.getHandler(activity).sendEmptyMessageDelayed(
                    BaseInfoActivity.getMaxCount(activity),
                    2000L
            );
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
