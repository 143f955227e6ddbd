/*
 * Forwards a picture list response to the user info view only when the response code is 1; other
 * codes are silently dropped.
 */
package app.presenter;

import com.pelritec.readbook.bean.PictureBean;

import io.reactivex.functions.Consumer;

public final class PictureLoadConsumer<T> implements Consumer<PictureBean> {
    public final UserInfoPresenter2 presenter;

    @Override
    public final void accept(PictureBean it) {
        if (it.getCode() == 1) {
            UserInfoPresenter2.getView(presenter).showPictures(it.getData());
        }
    }

    public PictureLoadConsumer(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }
}
