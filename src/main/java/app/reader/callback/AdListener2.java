/*
 * Adapts the video controller's two calls onto AdRequestListener. The error code goes straight to
 * onAdError. The finish call has an empty default, so implementers override it only when they need
 * that moment.
 */
package app.reader.callback;

/**
 * The ad request listener under the name the presenters implement (onAdLoaded, onAdError), with
 * the two calls the video controller makes: an error, passed on as onAdError, and the end of the
 * video, after which the ad itself arrives through onAdLoaded once the server has recorded it.
 */
public interface AdListener2 extends AdRequestListener {

    default void onAppListener2Error(int errorCode) {
        onAdError(errorCode);
    }

    default void onAppListener2Finished() {
    }
}
