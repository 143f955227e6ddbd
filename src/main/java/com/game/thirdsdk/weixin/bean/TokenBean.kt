/*
 * Plain holder for a token response: the int defaults to 0 and each string to empty.
 */
package com.game.thirdsdk.weixin.bean

/**
 * 获取openid
 */
class TokenBean {
    var expires_in = 0
    var access_token = ""
    var refresh_token = ""
    var openid = ""
    var unionid = ""
    var errcode = ""
    var errmsg = ""
}
