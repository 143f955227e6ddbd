package app.presenter;

import com.pelritec.readbook.bean.MultiUserBean;

public final class LoginStatusConsumer<T> implements d.a.d.g<MultiUserBean> {
    public final ReadPdfPresenter presenter;

    public LoginStatusConsumer(ReadPdfPresenter readPdfPresenter) {
        this.presenter = readPdfPresenter;
    }

    /**
     * Copies only the login flag into the presenter. No response code is checked.
     */
    @Override
    public final void accept(MultiUserBean it) {
        ReadPdfPresenter readPdfPresenter = this.presenter;
        e.d.b.g.a(it, "it");
        ReadPdfPresenter.setLoggedIn(readPdfPresenter, it.isLogin());
    }
}
