/*
 * Retrofit service that fetches any URL and returns the raw response body.
 */
package app.readbook.net.api;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description: 文件下载
 */
public interface FileDownloadApi {

    @NotNull
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@NotNull @Url String url);
}
