/*
 * Fetches the mall pull list for the given params on subscription and emits the body of a 2xx
 * reply. A non-2xx reply produces no item. An exception produces a debug log line and a new
 * MallPullListBean whose code is 2.
 */
package app.book.remote;

import com.pelritec.readbook.bean.MallPullListBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.MallApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class MallPullListSource<T> implements ObservableOnSubscribe<MallPullListBean> {

  @Override
  public final void subscribe(@NotNull ObservableEmitter<MallPullListBean> observableEmitter) {
    try {
      Response<MallPullListBean> result = (MallNetModel.retrofitOf(api, "https://h5.reader.example/").create(MallApi.class)).
              getPullList(params).execute();

      if (result != null && result.isSuccessful()) {
        observableEmitter.onNext(result.body());
      }
    } catch (Exception ex1) {
      MallPullListBean temp = new MallPullListBean();
      temp.setCode(2);
      observableEmitter.onNext(temp);
      Logger.logDebug("get Mall pull list book thread interrupted");
    }

  }

  private final MallNetModel api;

  /**
   * The map is read only when subscribe runs, so the request uses its contents at that moment.
   */
  private final Map params;

  public MallPullListSource(MallNetModel api, Map params) {
    this.api = api;
    this.params = params;
  }

}
