/*
 * Extends Presenter with six argument-free void callbacks for network tip and state changes.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface NetworkStateView extends Presenter {

    void showNetworkTip();

    void hideNetworkTip();

    void onWifiConnected();

    void onShelfLoaded();

    void showNetworkError();

    void onNetworkLost();
}
