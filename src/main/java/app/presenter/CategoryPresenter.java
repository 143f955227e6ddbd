/*
 * Presenter for the book category screen, using the TtsView callbacks as its entry points.
 * onTtsStart fetches the categories on an IO thread and hands them to CategoryConsumer on the main
 * thread. setVoice and speakText send analytics events built from a category name and ids.
 * Subscriptions are held in disposables until destroy.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookCategoryInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.BookCategoryRemoteModel;
import app.logging.Logger;
import app.mvp.view.BookCategoryView;
import app.reader.view.TtsView;
import app.res.R;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class CategoryPresenter extends BasePresenter<BookCategoryView> implements TtsView {

    /**
     * Holds the category subscriptions; once it has been disposed, RxJava disposes anything added
     * to it afterwards right away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static accessor for the view, in the same form as the other presenters' getView helpers.
     */
    public static final BookCategoryView getView(CategoryPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void onTtsStart() {
        try {
            // Without a network connection the view is destroyed and no request starts.
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
            } else {
                Observable<BookCategoryInfo> observable = new BookCategoryRemoteModel(mView.getAppContext()).getBookCategories();
                CategoryConsumer consumer = new CategoryConsumer(this);
                // The subscription is added to disposables, and destroy calls dispose() on that holder.
                Disposable disposable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
                disposables.add(disposable);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setVoice(@NotNull String catNname) {
        try{
            // Starts from the R.string.nanpin label with type 1. A catNname that contains the
            // R.string.nvpin label switches to that label and type 2.
            String name = mView.getAppContext().getString(R.string.nanpin);
            int type =1;
            Map<String,String> eventValues = new HashMap<>();
            if(catNname.contains( mView.getAppContext().getString(R.string.nvpin))){
                name = mView.getAppContext().getString(R.string.nvpin);
                type =2;
            }
            // Both values are sent as strings with the label_show event, for example type "2"
            // along with the nvpin label.
            eventValues.put("type",String.valueOf(type));
            eventValues.put("name",name);
            UmengAnalytics umengAnalytics = UmengAnalytics.Companion.getInstance(mView.getAppContext());
            umengAnalytics.trackEventWithMap("label_show", eventValues);
        }catch (Exception e){
            Logger.logError(e);
        }
    }

    @Override
    public void speakText(int type, @NotNull String name, int id) {
        try{
            // Records the clicked item's type, name and id with the sort_sorticon_click event; an
            // id of 15 is sent as "15".
            Map<String,String> eventValues = new HashMap<>();
            eventValues.put("type",String.valueOf(type));
            eventValues.put("name",name);
            eventValues.put("listid",String.valueOf(id));
            UmengAnalytics umengAnalytics = UmengAnalytics.Companion.getInstance(mView.getAppContext());
            umengAnalytics.trackEventWithMap("sort_sorticon_click", eventValues);
        }catch (Exception e){
            Logger.logError(e);
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
