/*
 * Click handler that sets the pay style on RechargeActivity to "wx" and shows that choice in the
 * layout. The wechat row gets the selected background and its check mark. The alipay row gets the
 * unselected background, and its check mark is hidden.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.RechargeActivity;

import app.res.ResDrawable;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class RechargeWechatSelectListener implements View.OnClickListener {
    public final RechargeActivity activity;

    @Override
    public final void onClick(View v) {
        // The style string is set before any view is touched, so it stays set even if a later view
        // lookup throws.
        RechargeActivity.selectStyle(activity, "wx");
        ((LinearLayout) activity.findCachedView(ResId.ll_recharge_style_wechat))
                .setBackgroundResource(ResDrawable.icon_recharge_style_select_bg);
        ((LinearLayout) activity.findCachedView(ResId.ll_recharge_style_alipay))
                .setBackgroundResource(ResDrawable.icon_recharge_style_unselect_bg);
        ImageView wechatSelect = (ImageView) activity.findCachedView(ResId.iv_recharge_style_wechat_select);
        Intrinsics.checkExpressionValueIsNotNull(wechatSelect, "iv_recharge_style_wechat_select");
        wechatSelect.setVisibility(View.VISIBLE);
        ImageView alipaySelect = (ImageView) activity.findCachedView(ResId.iv_recharge_style_alipay_select);
        Intrinsics.checkExpressionValueIsNotNull(alipaySelect, "iv_recharge_style_alipay_select");
        // GONE, not INVISIBLE, also takes the alipay check mark out of the layout.
        alipaySelect.setVisibility(View.GONE);
    }

    public RechargeWechatSelectListener(RechargeActivity activity) {
        this.activity = activity;
    }
}
