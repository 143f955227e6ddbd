/*
 * Implements the SDK request callback by parsing the raw response string as JSON into a
 * BrowseBannerBean with a new Gson instance on each call.
 */
package app.presenter;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.BrowseBannerBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;

import org.jetbrains.annotations.NotNull;

public final class BrowseBannerCallback implements BaseRequest.IRequestCallBack<BrowseBannerBean>{

    @Override
    @NotNull
    public BrowseBannerBean success(@NotNull final String responseStr) {
        Object object = new Gson().fromJson(responseStr, BrowseBannerBean.class);
        return (BrowseBannerBean) object;
    }
}
