// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest): the open API's HTTP requests.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET requests to the open API (http://api.ximalaya.com/openapi-gateway-app/...) with the
 * caller's parameters plus app_key, pack_id and client_os_type=2, on a worker thread; the
 * callback hears the result on the main thread. A reply other than HTTP 200 ends in
 * onError(status, body); a failed connection or an unreadable reply in onError(-1, message).
 *
 * baseGetRequest hands the reply text to the caller's converter. getTracks (albums/browse) reads
 * the reply itself into a TrackList and expects:
 * {"album_title", "album_intro", "cover_url_large", "can_download" (boolean), "current_page",
 * "total_page", "tracks": [{"id", "track_title", "play_url_32", "duration" (seconds)}]};
 * absent fields read as empty, 0 or false.
 */
public class CommonRequest {
    public static final String BASE_URL = "http://api.ximalaya.com/openapi-gateway-app/";
    private static final String TAG = "CommonRequest";

    private static CommonRequest instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appKey = "";
    private String packId = "";
    private boolean initialised;

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackid(String packId) {
        this.packId = packId;
    }

    /**
     * Requests are refused until this has run, as the SDK refuses them. The secret would sign the
     * requests, which the stand-in server does not check, so none is sent.
     */
    public void init(Context context, String appSecret) {
        initialised = true;
    }

    public static <T> void baseGetRequest(String url, Map<String, String> params, IDataCallBack<T> callback,
                                          BaseRequest.IRequestCallBack<T> converter) {
        getInstanse().get(url, params, callback, converter);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        getInstanse().get(BASE_URL + "albums/browse", params, callback, CommonRequest::parseTrackList);
    }

    private <T> void get(String url, Map<String, String> params, IDataCallBack<T> callback,
                         BaseRequest.IRequestCallBack<T> converter) {
        if (!initialised) {
            mainHandler.post(() -> callback.onError(-1, "CommonRequest.init has not been called"));
            return;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            mainHandler.post(() -> callback.onError(-1, "bad url " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        builder.addQueryParameter("app_key", appKey);
        builder.addQueryParameter("pack_id", packId);
        builder.addQueryParameter("client_os_type", "2");
        final HttpUrl requestUrl = builder.build();
        if (ConstantsOpenSdk.isDebug) {
            Log.d(TAG, "GET " + requestUrl);
        }
        executor.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(requestUrl).build()).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (response.code() != 200) {
                    mainHandler.post(() -> callback.onError(response.code(), body));
                    return;
                }
                T result = converter.success(body);
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                if (ConstantsOpenSdk.isDebug) {
                    Log.d(TAG, "GET " + requestUrl + " failed", e);
                }
                mainHandler.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    static TrackList parseTrackList(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        TrackList list = new TrackList();
        list.setAlbumTitle(json.optString("album_title"));
        list.setAlbumIntro(json.optString("album_intro"));
        list.setCoverUrlLarge(json.optString("cover_url_large"));
        list.setCanDownload(json.optBoolean("can_download"));
        list.setCurrentPage(json.optInt("current_page"));
        list.setTotalPage(json.optInt("total_page"));
        JSONArray tracks = json.optJSONArray("tracks");
        if (tracks != null) {
            for (int i = 0; i < tracks.length(); i++) {
                JSONObject t = tracks.getJSONObject(i);
                Track track = new Track();
                track.setDataId(t.optLong("id"));
                track.setTrackTitle(t.optString("track_title"));
                track.setPlayUrl32(t.optString("play_url_32"));
                track.setDuration(t.optInt("duration"));
                list.getTracks().add(track);
            }
        }
        return list;
    }
}
