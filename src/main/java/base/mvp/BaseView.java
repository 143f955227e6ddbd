/*
 * Default methods route every context name to getAppContext and every failure signal to
 * showNetworkError, so a screen implements one method and overrides only what it shows.
 */
package base.mvp;

import android.content.Context;

/**
 * What a presenter sees of its screen. Presenters reach the screen's context under three names
 * (getAppContext, mContext, getContext); destroy() is their "could not load" signal, which a
 * screen overrides where it shows an error state.
 */
public interface BaseView {

    /**
     * This is the only abstract member: BaseActivity returns itself and BaseFragment returns its
     * activity.
     */
    Context getAppContext();

    default Context getMContext() {
        return getAppContext();
    }

    default Context getContext() {
        return getAppContext();
    }

    default void destroy() {
        showNetworkError();
    }

    /**
     * The error state of the screens that show it under this name; destroy() reaches it unless a
     * screen overrides destroy() itself.
     */
    default void showNetworkError() {
    }

    /** A load failed: the same signal as destroy(). */
    default void showLoadError() {
        destroy();
    }

    /** The server refused a load: the same signal as destroy(). */
    default void onLoadFailed() {
        destroy();
    }
}
