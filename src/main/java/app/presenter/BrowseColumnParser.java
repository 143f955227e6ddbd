/*
 * Turns a raw response string into a BrowseColumnBean by mapping its JSON with a new Gson
 * instance, and malformed JSON makes Gson throw.
 */
package app.presenter;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.BrowseColumnBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;

import org.jetbrains.annotations.NotNull;

public final class BrowseColumnParser implements BaseRequest.IRequestCallBack<BrowseColumnBean> {
    @NotNull
    @Override
    public BrowseColumnBean success(@NotNull String responseStr) {
        Object fromJson = new Gson().fromJson(responseStr, BrowseColumnBean.class);
        return (BrowseColumnBean) fromJson;
    }
}
