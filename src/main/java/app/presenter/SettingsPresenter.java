package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.PrefBean;
import com.pelritec.readbook.bean.ServerStatus;

import app.reader.view.ReaderPageView;
import app.book.remote.ConfigNetModel;
import app.mvp.view.ProgressView;
import base.mvp.BaseView;
import base.mvp.impl.BasePresenter;

/**
 * Runs server-status and preference requests and adds each subscription to disposables. destroy
 * does not clear them.
 */
public final class SettingsPresenter extends BasePresenter<ProgressView> implements ReaderPageView {
    public d.a.b.a_2 disposables = new d.a.b.a_2();

    /**
     * Passes whichPage to the server status request; ServerStatusConsumer turns the reply into a
     * warning or an error.
     */
    @Override
    public void jumpToPage(int whichPage) {
        try {
            BaseView mView = this.view;
            e.d.b.g.a(mView, "mView");
            Context context = ((ProgressView) mView).getAppContext();
            e.d.b.g.a(context, "mView.mContext");
            d.a.l<ServerStatus> observable = new ConfigNetModel(context).fetchServerStatus(whichPage);
            ServerStatusConsumer consumer = new ServerStatusConsumer<>(this);
            d.a.b.b_2 subscribe = observable.subscribeOn(d.a.i.b_2.c()).observeOn(d.a.a.b.b_2.a()).subscribe(consumer);
            this.disposables.b(subscribe);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the stored preference; PrefConsumer maps it to a progress value. Exceptions end here
     * without logging.
     */
    @Override
    public void refreshPage() {
        try {
            BaseView mView = this.view;
            e.d.b.g.a(mView, "mView");
            Context context = ((ProgressView) mView).getAppContext();
            e.d.b.g.a(context, "mView.mContext");
            d.a.l<PrefBean> observable = new ConfigNetModel(context).fetchPrefs();
            PrefConsumer consumer = new PrefConsumer<>(this);
            d.a.b.b_2 subscribe = observable.subscribeOn(d.a.i.b_2.c()).observeOn(d.a.a.b.b_2.a()).subscribe(consumer);
            this.disposables.b(subscribe);
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {

    }

    public static final ProgressView getView(SettingsPresenter presenter) {
        return (ProgressView) presenter.view;
    }
}
