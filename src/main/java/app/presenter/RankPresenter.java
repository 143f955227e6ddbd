/*
 * Serves the rank screen. Two methods broadcast click-tracking intents that carry the rank
 * parameters, and two start network requests whose results go to consumers that update the view.
 * Requests run on the io scheduler and deliver on the main thread, and each subscription is kept
 * so that destroy can cancel it. All four methods read the view's app context, and an exception
 * there is caught inside the method.
 */
package app.presenter;

import android.content.Intent;

import com.pelritec.readbook.bean.RankBook;
import com.pelritec.readbook.bean.RankName;

import app.book.remote.RankNetModel;
import app.logging.Logger;
import app.mvp.view.RankView;
import app.reader.view.ChapterLoadView;
import app.res.R;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public final class RankPresenter extends BasePresenter<RankView> implements ChapterLoadView {

    public CompositeDisposable disposables = new CompositeDisposable();

    public static final RankView getView(RankPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void loadChapters(int sex, int channel, int id) {
        try {
            // Sex 2 selects R.string.nvpin and 3 selects R.string.chuban, while any other value,
            // including 0 or 1, keeps R.string.nanpin as the name extra.
            String sexStr = mView.getAppContext().getString(R.string.nanpin);
            if (sex == 2) {
                sexStr = mView.getAppContext().getString(R.string.nvpin);
            } else if (sex == 3) {
                sexStr = mView.getAppContext().getString(R.string.chuban);
            }
            // Broadcast the click event with its rank parameters
            Intent intent = new Intent("com.pelritec.um.params");
            // The tag_book_name extra names the event for the receiver, and the ids travel as
            // strings, so channel 7 is sent as "7".
            intent.putExtra("tag_book_name", "rank_book_click");
            intent.putExtra("name", sexStr);
            intent.putExtra("type", String.valueOf(sex));
            intent.putExtra("listid", String.valueOf(channel));
            intent.putExtra("bookid", String.valueOf(id));

            mView.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void loadPages(int sex, int channel) {
        try {
            String sexStr = mView.getAppContext().getString(R.string.nanpin);
            if (sex == 2) {
                sexStr = mView.getAppContext().getString(R.string.nvpin);
            } else if (sex == 3) {
                sexStr = mView.getAppContext().getString(R.string.chuban);
            }
            // Broadcast the click event with its rank parameters
            Intent intent = new Intent("com.pelritec.um.params");
            // Uses the same name choice as loadChapters, but the event is rank_ranklist_click and
            // no book id is sent.
            intent.putExtra("tag_book_name", "rank_ranklist_click");
            intent.putExtra("name", sexStr);
            intent.putExtra("type", String.valueOf(sex));
            intent.putExtra("listid", String.valueOf(channel));
            mView.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void loadChapterAt(int id) {
        try {
            // Fetches the books for the given rank id and hands them to RankBookConsumer on the
            // main thread.
            Observable<RankBook> observable = new RankNetModel(mView.getAppContext()).getRankBooks(id);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RankBookConsumer<RankBook>(this));
            disposables.add(disposable);
        } catch (Exception e) {

        }

    }

    @Override
    public void preloadChapter(int id) {
        try {
            // Fetches the rank names for the given id, and RankNameSubscriber then shows them or
            // logs a code 0 failure.
            Observable<RankName> observable = new RankNetModel(mView.getAppContext()).getRankNames(id);
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RankNameSubscriber<RankName>(this));
            disposables.add(disposable);
        } catch (Exception e) {

        }

    }

    @Override
    public void destroy() {
        // Cancels every pending request so that no consumer reaches the view after this presenter
        // is destroyed.
        disposables.dispose();
    }
}
