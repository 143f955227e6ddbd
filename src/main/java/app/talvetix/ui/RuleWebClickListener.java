/*
 * Opens the web view activity on a fixed rules page, passed as the web_url extra, and then reports
 * the click to the presenter's onRuleClick.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.WebViewActivity;

public final class RuleWebClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public RuleWebClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getAppContext(), WebViewActivity.class);
        intent.putExtra("web_url", "https://h5.app-host.example/web/ruleHaidou.html");
        // The presenter is told only after the launch has been queued.
        fragment.startActivity(intent);
        TaskFragment.getPresenter(fragment).onRuleClick();
    }
}
