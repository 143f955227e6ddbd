/*
 * On click, shares the current book from LastPagerActivity through ShareHelper.shareLink, using
 * its name, description, image and share URL. It then calls the presenter's scrollToPosition with
 * the book id and 3; the QQ listener differs only in its share method and in passing 4.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LastPagerActivity;

import app.config2.ShareHelper;

public final class LastPagerShareWeixinListener implements View.OnClickListener {
    public final LastPagerActivity activity;

    public LastPagerShareWeixinListener(LastPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ShareHelper.Companion.getInstance().shareLink(
                activity,
                LastPagerActivity.getBookName(activity),
                LastPagerActivity.getBookDesc(activity),
                LastPagerActivity.getBookImg(activity),
                LastPagerActivity.getShareUrl(activity));

        LastPagerActivity.getPresenter(activity).scrollToPosition(
                LastPagerActivity.getBookId(activity),
                3);
    }
}
