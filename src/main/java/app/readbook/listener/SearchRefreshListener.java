/*
 * On click, unless the activity reports progress showing, calls the presenter's showEmpty and then
 * spins iv_search_refersh with the rotate_search animation.
 */
package app.readbook.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.R;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchRefreshListener implements View.OnClickListener {
    
    public final SearchActivity activity;

    public SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SearchActivity.isProgressShowing(activity)) return;
        SearchActivity.getPresenter(activity).showEmpty();
        // 启动旋转动画
        Animation rotate = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.rotate_search);
        ImageView iv_search_refersh = (ImageView) activity.findCachedView(R.id.iv_search_refersh);
        ((android.view.View) iv_search_refersh).startAnimation(rotate);
    }
}
