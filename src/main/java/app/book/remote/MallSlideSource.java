/*
 * Fetches the slideshow for a mall position with one synchronous Retrofit call per subscription.
 * Unlike the book and pull-list sources, this one passes a failure to the subscriber through
 * tryOnError rather than as a placeholder bean with a code.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SlideDataBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.MallApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class MallSlideSource<T> implements ObservableOnSubscribe<SlideDataBean> {

  @Override
  public final void subscribe(@NotNull ObservableEmitter<SlideDataBean> observableEmitter) {
    try {
      Response<SlideDataBean> result = (MallNetModel.retrofitOf(api, "https://h5.reader.example/").create(MallApi.class)).
              getSlideshow(position).execute();

      // Only a 2xx response emits. A non-2xx response leaves the subscriber with no item; an
      // exception is passed on as an error.
      if (result != null && result.isSuccessful()) {
        observableEmitter.onNext(result.body());
      }
    } catch (Exception ex1) {
      Logger.logDebug("get mall Slide Net thread interrupted");
      // tryOnError does not throw if the subscriber has already been disposed, whereas onError
      // would pass the exception to the global handler.
      observableEmitter.tryOnError(ex1);
    }

  }

  private final MallNetModel api;

  private final String position;

  public MallSlideSource(MallNetModel api, String position) {
    this.api = api;
    this.position = position;
  }

}
