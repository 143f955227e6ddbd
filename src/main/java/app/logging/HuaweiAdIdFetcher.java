/*
 * Emits the advertising ID read through the HMS identifier client as the source of an RxJava
 * Observable, using the Context held by an OaidManager.
 */
package app.logging;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class HuaweiAdIdFetcher implements ObservableOnSubscribe<String> {
   public final OaidManager holder;

   public HuaweiAdIdFetcher(OaidManager holder) {
      this.holder = holder;
   }

   @Override
   public final void subscribe(@NotNull ObservableEmitter<String> emitter) {
      // Any exception, including a null info, is logged only when Logger.debugEnabled is true;
      // nothing is emitted and onComplete is never called.
      try {
         AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(OaidManager.getContext(this.holder));
         String id = info.getId();
         emitter.onNext(id);
      } catch (Exception ex) {
         Logger.INSTANCE.logError(ex);
      }

   }
}
