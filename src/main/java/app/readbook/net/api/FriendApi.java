/*
 * Retrofit service with a single GET, taking no parameters, that returns the friends bean.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.FriendBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FriendApi {

    @NotNull
    @GET("api/friends")
    Call<FriendBean> getFriends();
}
