/*
 * Callbacks a presenter drives on the reward screens; each is a one-way notice with no arguments
 * and no return value.
 */
package app.mvp.view;

import base.mvp.BaseView;

/**
 * The account-binding results that LoginPresenter2 reports to the reward screens (wallet,
 * treasure, task, account safety): QQ and WeChat bind success or failure, a cancelled QQ login,
 * and the progress shown while a WeChat binding is sent.
 */
public interface RewardView extends BaseView {

    void onQqBindSuccess();

    void onQqBindFail();

    void onWeChatBindSuccess();

    void onWeChatBindFail();

    void onQqLoginCancelled();

    void showProgress();
}
