/*
 * Handles the server's reply to a video ad request for a VideoAdController. A reply whose code is
 * not 1 is logged as a failure and dropped. A reply with code 1 is logged and recorded through the
 * controller companion's recordShare, using the activity in the controller's weak reference. It is
 * then passed to the shelf-top listener when one is set. Any exception, including a missing
 * activity, is logged instead of propagating.
 */
package app.config2;

import android.content.Context;

import app.reader.callback.AdRequestListener;

import com.pelritec.readbook.bean.AdBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class VideoRequestConsumer<T> implements Consumer<AdBean> {
    public final VideoAdController owner;

    @Override
    public final void accept(AdBean adBean) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(adBean, "it");
            if (adBean.getCode() != 1) {
                Logger.logDebug("send video request fail " + adBean.getMsg());
                return;
            }
            Logger.logDebug("send video request success");
            VideoAdController.Companion companion = VideoAdController.Companion;
            // The referenced activity may be gone; a null throws into the catch, so the share is
            // not recorded and the listener is not told.
            Context context = (Context) this.owner.getActivityRef().get();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "mWeakReference.get()!!");
            companion.recordShare(context);
            if (this.owner.getShelfTopListener() != null) {
                AdRequestListener shelfTopListener = this.owner.getShelfTopListener();
                if (shelfTopListener != null) {
                    shelfTopListener.onAdLoaded(adBean);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public VideoRequestConsumer(VideoAdController videoAdController) {
        this.owner = videoAdController;
    }
}
