/*
 * Reads the multi-user data saved in "multi_user_data.txt" and emits it to an RxJava observer.
 * When nothing is stored it emits a new empty MultiUserBean instead, so the observer gets an item
 * unless the load or the cast throws, which is only logged.
 */
package app.book.remote;

import com.pelritec.readbook.bean.MultiUserBean;

import app.logging.FileUtil;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class LocalMultiUserSource<T> implements ObservableOnSubscribe<MultiUserBean> {

    public final UserRepository model;

    public LocalMultiUserSource(UserRepository userRepository) {
        this.model = userRepository;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<MultiUserBean> emitter) {
        try {
            Object cached = FileUtil.instance.loadObject(this.model.getContext(), "multi_user_data.txt");
            if (cached != null) {
                emitter.onNext((MultiUserBean) cached);
            } else {
                emitter.onNext(new MultiUserBean());
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}
