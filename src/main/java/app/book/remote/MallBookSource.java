/*
 * Fetches mall books on subscription, using the params map as the request input, and emits the
 * parsed body on a 2xx reply. A non-2xx reply emits nothing. An exception emits a new MallBookBean
 * with code 2, so only the exception path reports failure as an item.
 */
package app.book.remote;

import com.pelritec.readbook.bean.MallBookBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.MallApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class MallBookSource<T> implements ObservableOnSubscribe<MallBookBean> {

  @Override
  public final void subscribe(@NotNull ObservableEmitter<MallBookBean> observableEmitter) {
    try {
      Response<MallBookBean> result = (MallNetModel.retrofitOf(api, "https://h5.reader.example/").create(MallApi.class)).
              getMallBooks(params).execute();

      if (result != null && result.isSuccessful()) {
        observableEmitter.onNext(result.body());
      }
    } catch (Exception ex1) {
      MallBookBean temp = new MallBookBean();
      temp.setCode(2);
      observableEmitter.onNext(temp);
      Logger.logDebug("get Mall books thread interrupted");
    }

  }

  private final MallNetModel api;

  /**
   * A raw map from MallNetModel, whose fetch methods pass String keys and Integer values.
   */
  private final Map params;

  public MallBookSource(MallNetModel api, Map params) {
    this.api = api;
    this.params = params;
  }

}
