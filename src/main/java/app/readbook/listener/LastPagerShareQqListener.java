/*
 * On click, shares the current book from LastPagerActivity through ShareHelper's image-list
 * variant, using its name, description, image and share URL. It then calls the presenter's
 * scrollToPosition with the book id and 4, where the Weixin listener passes 3.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LastPagerActivity;

import app.config2.ShareHelper;

public final class LastPagerShareQqListener implements View.OnClickListener {
    public final LastPagerActivity activity;

    public LastPagerShareQqListener(LastPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ShareHelper.Companion.getInstance().shareLinkWithImageList(activity,
                LastPagerActivity.getBookName(activity),
                LastPagerActivity.getBookDesc(activity),
                LastPagerActivity.getBookImg(activity),
                LastPagerActivity.getShareUrl(activity));

        LastPagerActivity.getPresenter(activity).scrollToPosition(
                LastPagerActivity.getBookId(activity),
                4);
    }
}
