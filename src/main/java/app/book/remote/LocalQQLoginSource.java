/*
 * Reads the stored QQ login record from QQLoginBeanDb and emits it to an RxJava observer, logging
 * any exception.
 */
package app.book.remote;

import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.dao.QQLoginBeanDb;

import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class LocalQQLoginSource<T> implements ObservableOnSubscribe<QQLoginBean> {

    public final UserRepository model;

    public LocalQQLoginSource(UserRepository userRepository) {
        this.model = userRepository;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<QQLoginBean> emitter) {
        try {
            QQLoginBean qqLoginBean = QQLoginBeanDb.Companion.getInstance(this.model.getContext()).getQQLoginBean();
            // With no stored record, a placeholder whose openid is the string "error" is emitted,
            // so the observer still receives an item and can tell it apart by that openid.
            if (qqLoginBean == null) {
                QQLoginBean errorBean = new QQLoginBean();
                errorBean.setOpenid("error");
                emitter.onNext(errorBean);
                return;
            }
            emitter.onNext(qqLoginBean);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}
