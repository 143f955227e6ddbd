/*
 * Hides the tv_hongbao_des_tip text view of ReadBookActivity when the animation it listens to
 * ends. Start and repeat events do nothing.
 */
package app.readbook.listener;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.res.ResId;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class HongbaoTipAnimationListener implements Animation.AnimationListener {
    public final ReadBookActivity activity;

    public HongbaoTipAnimationListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        // The view is looked up only at animation end. If the lookup returns null, the Kotlin
        // check throws an IllegalStateException naming the view, rather than failing in
        // setVisibility.
        TextView responseTip = (TextView) activity.findCachedView(ResId.tv_hongbao_des_tip);
        Intrinsics.checkExpressionValueIsNotNull(responseTip, "tv_hongbao_des_tip");
        responseTip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }
}
