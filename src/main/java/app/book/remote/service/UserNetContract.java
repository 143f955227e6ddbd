/*
 * User network calls for pictures, the user, user info and a map-based login, each sent when its
 * Observable is subscribed.
 */
package app.book.remote.service;

import android.content.Context;

import com.pelritec.readbook.bean.PictureBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.bean.UserInfoBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.UserNetModel, each returning a cold Observable.
 */
public interface UserNetContract {
    @NotNull
    Observable<PictureBean> fetchPictures();

    @NotNull
    Observable<UserBean> fetchUser();

    @NotNull
    Observable<UserInfoBean> fetchUserInfo(@NotNull Context context, @Nullable UserBean userBean);

    @NotNull
    Observable<UserBean> login(@NotNull Map<String, String> map);
}
