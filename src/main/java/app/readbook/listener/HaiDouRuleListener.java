/*
 * Opens the HaiDou rules page in the in-app web view, passing the page address under the web_url
 * extra. It then reports an integral_rule_click event through the presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class HaiDouRuleListener implements View.OnClickListener {
    public final HaiDouActivity activity;

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(activity.getAppContext(), WebViewActivity.class);
        intent.putExtra("web_url", "https://h5.example/web/ruleHaidou.html");
        activity.startActivity(intent);
        // The event is sent right after the launch request, because startActivity does not wait
        // for the new screen.
        HaiDouActivity.getPresenter(activity).showMessageText("integral_rule_click");
    }

    public HaiDouRuleListener(HaiDouActivity activity){
        this.activity = activity;
    }
}
