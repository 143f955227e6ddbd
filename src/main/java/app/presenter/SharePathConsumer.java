/*
 * Stores a share image path in preferences under "share_img_path" and then passes the same path to
 * the view of BenefitWheelPresenter.
 */
package app.presenter;

import app.logging.ReadBookPrefs;

import io.reactivex.functions.Consumer;

public final class SharePathConsumer<T> implements Consumer<String> {
    public final BenefitWheelPresenter owner;

    public SharePathConsumer(BenefitWheelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(String path) {
        ReadBookPrefs.INSTANCE.putString(BenefitWheelPresenter.getView(owner).getAppContext(), "share_img_path", path);
                BenefitWheelPresenter.getView(owner).setSharePath(path);
    }
}
