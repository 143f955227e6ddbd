/*
 * Takes each OAID emitted on the RxJava path, stores it as OaidManager's static value, then
 * persists it through the SessionStore instance for the holder's Context.
 */
package app.logging;

import android.content.Context;

import io.reactivex.functions.Consumer;

public final class IdSaver implements Consumer<String> {
   public final OaidManager holder;

   public IdSaver(OaidManager holder) {
      this.holder = holder;
   }

   @Override
   public final void accept(String oaid) {
      OaidManager.setOaid(oaid);
      SessionStore.Companion factory = SessionStore.Companion;
      Context context = OaidManager.getContext(this.holder);
      factory.getInstance(context).saveOaid(oaid);
   }
}
