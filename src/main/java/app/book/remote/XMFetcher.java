/*
 * Requests the book list through XmBookApi and emits the server's bean on success. An unsuccessful
 * reply and any exception both emit a locally built bean with code "2" and an empty message, so
 * subscribers receive an item rather than an error and must check the code.
 */
package app.book.remote;

import com.pelritec.readbook.bean.XMBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

import app.readbook.net.api.XmBookApi;
import app.logging.Logger;

public final class XMFetcher implements ObservableOnSubscribe<XMBean> {
    public final XmRemoteModel repository;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<XMBean> emitter) {
        try {
            Response result = XmRemoteModel.buildRetrofit(repository, "https://h5.bookapp.example/")
                    .create(XmBookApi.class)
                    .getXmBookList()
                    .execute();
            if (result != null && result.isSuccessful()) {
                emitter.onNext((XMBean) result.body());
            } else {
                // The same fallback is built in the catch below; change both together to keep the
                // two failure paths alike.
                XMBean bean = new XMBean();
                bean.setCode("2");
                bean.setMsg("");
                emitter.onNext(bean);
            }
        } catch (Exception e) {
            Logger.logError(e);
            XMBean bean = new XMBean();
            bean.setCode("2");
            bean.setMsg("");
            emitter.onNext(bean);
        }
    }

    public XMFetcher(XmRemoteModel repository) {
        this.repository = repository;
    }
}
