/*
 * Handles a read-time reply for a BookShelfPresenter; replies whose code is not 1 are ignored.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadTimeBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ReadTimeSubscriber implements Consumer<ReadTimeBean> {
    public final BookShelfPresenter presenter;

    @Override
    public final void accept(ReadTimeBean bean) {
        Intrinsics.checkExpressionValueIsNotNull(bean, "it");
        // On success the data is posted with 2, the duration is added only when the read task is
        // not -1, and the read time is refreshed in every successful case.
        if (bean.getCode() == 1) {
            BookShelfPresenter.postReadTime(this.presenter, 2, bean.getData());
            if (bean.getReadTask() != -1) {
                BookShelfPresenter.addReadTime(this.presenter, bean.getDuration());
            }
            BookShelfPresenter.refreshReadTime(this.presenter);
        }
    }

    public ReadTimeSubscriber(BookShelfPresenter presenter) {
        this.presenter = presenter;
    }
}
