/*
 * Plain holder for user profile fields: sex starts at 0, and each string, nullable or not, starts
 * empty.
 */
package com.game.thirdsdk.weixin.bean

/**
 * 获取用户信息
 */
class UserInfoBean {
    var openid: String? = ""
    var nickname: String? = ""
    var sex = 0
    var province: String? = ""
    var city: String? = ""
    var country: String? = ""
    var headimgurl: String? = ""
    var privilege: String? = ""
    var unionid: String? = ""
    var errcode = ""
    var errmsg = ""
}
