/*
 * Retrofit service with one GET, taking no parameters, that returns an XMBean.
 */
package app.readbook.net.api;

import com.pelritec.readbook.bean.XMBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;

public interface XmBookApi {
    @NotNull
    @GET("api/xmkanshu")
    Call<XMBean> getXmBookList();
}
