/*
 * User account calls: two map-based logins, profile and multi-user queries, a server status, an
 * SMS code for a phone number, and two QQ login calls. @NotNull makes each a non-null type for
 * Kotlin.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.MultiUserBean;
import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.UserRepository, each returning a cold Observable.
 */
public interface UserContract {
    /**
     * login and loginWithParams share parameter and result types, so only the chosen method tells
     * them apart.
     */
    @NotNull
    Observable<UserInfoBean> login(@NotNull Map<String, String> loginMap);

    @NotNull
    Observable<UserInfoBean> loginWithParams(@NotNull Map<String, String> loginMap);

    @NotNull
    Observable<UserInfoBean> getUserInfo();

    @NotNull
    Observable<MultiUserBean> getMultiUsers();

    @NotNull
    Observable<ServerStatus> getServerStatus();

    @NotNull
    Observable<YanZhengMaBean> getSmsCode(@NotNull String phone);

    @NotNull
    Observable<QQLoginBean> loginWithQq(@NotNull String qqInfo);

    @NotNull
    Observable<QQLoginBean> getQqLogin();
}
