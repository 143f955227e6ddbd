/*
 * TokenFetcher calls onToken on the main thread, and only for replies without an errcode.
 */
package app.weixin.callback;

import com.game.thirdsdk.weixin.bean.TokenBean;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the WeChat access token that TokenFetcher got for a sign-in code.
 */
public interface TokenCallback {
    void onToken(@NotNull TokenBean tokenBean);
}
