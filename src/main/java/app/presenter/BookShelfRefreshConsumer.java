/*
 * Handles an integer event by putting the audio view into its empty state and then showing the
 * presenter's current bookshelf. If the consumer was built with skipRefresh set, the event is
 * ignored. The emitted integer is never read.
 */
package app.presenter;

import app.logging.Logger;
import app.mvp.view.AudioBookView;
import com.pelritec.readbook.bean.BookShelfBean;
import io.reactivex.functions.Consumer;

public final class BookShelfRefreshConsumer<T> implements Consumer<Integer> {
    public final TrackEvents presenter;
    public final boolean skipRefresh;

    public BookShelfRefreshConsumer(TrackEvents presenter, boolean skipRefresh) {
        this.presenter = presenter;
        this.skipRefresh = skipRefresh;
    }

    @Override
    public final void accept(Integer aLong) {
        try {
            if (skipRefresh) {
                return;
            }

            // The empty state is shown before the shelf is fetched. A null shelf therefore leaves
            // the view empty, and the NullPointerException thrown below is caught and logged.
            TrackEvents.getView(presenter).showAudioEmpty();
            AudioBookView view = TrackEvents.getView(presenter);

            BookShelfBean bean = TrackEvents.getBookShelf(presenter);
            if (bean == null) {
                throw new NullPointerException();
            }

            view.showBookOnShelf(bean);
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }
}
