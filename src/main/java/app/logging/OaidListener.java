/*
 * Receives the identifier supplier's callback, reads the OAID, stores it as OaidManager's static
 * value and saves it through SessionStore, the same two steps IdSaver performs.
 */
package app.logging;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import org.jetbrains.annotations.Nullable;

public final class OaidListener implements IIdentifierListener {
   public final OaidManager holder;

   public OaidListener(OaidManager holder) {
      this.holder = holder;
   }

   @Override
   public void OnSupport(boolean supported, @Nullable IdSupplier supplier) {
      // The supported flag is ignored; only a non-null supplier is used, and any failure while
      // reading or saving is logged and dropped.
      if (supplier != null) {
         try {
            String oaid = supplier.getOAID();
            OaidManager.setOaid(oaid);
            SessionStore.Companion factory = SessionStore.Companion;
            Context context = OaidManager.getContext(this.holder);
            factory.getInstance(context).saveOaid(OaidManager.getOaid());
         } catch (Exception ex) {
            Logger.INSTANCE.logError(ex);
         }

      }
   }
}
