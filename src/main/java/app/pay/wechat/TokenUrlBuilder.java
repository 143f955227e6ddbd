/*
 * A singleton that joins WxApi's app id and secret with a sign-in code to form an access-token
 * request URL.
 */
package app.pay.wechat;

/**
 * Builds WeChat's OAuth2 access-token URL for the code a sign-in returned.
 */
public final class TokenUrlBuilder {
    public static final TokenUrlBuilder instance = new TokenUrlBuilder();

    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private TokenUrlBuilder() {
    }

    public final String buildTokenUrl(String code) {
        // The code is appended exactly as given, with no encoding.
        return TOKEN_URL + "?appid=" + WxApi.APP_ID + "&secret=" + WxApi.APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";
    }
}
