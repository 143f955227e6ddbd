/*
 * Copies the login flag from a MultiUserBean reply onto a ReadPdfPresenter; a null reply fails the
 * Intrinsics check and throws before the flag changes.
 */
package app.presenter;

import com.pelritec.readbook.bean.MultiUserBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStatusConsumer<T> implements Consumer<MultiUserBean> {
    public final ReadPdfPresenter presenter;

    public LoginStatusConsumer(ReadPdfPresenter readPdfPresenter) {
        this.presenter = readPdfPresenter;
    }

    @Override
    public final void accept(MultiUserBean it) {
        ReadPdfPresenter readPdfPresenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        ReadPdfPresenter.setLoggedIn(readPdfPresenter, it.isLogin());
    }
}
