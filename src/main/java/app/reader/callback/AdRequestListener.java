/*
 * Callback for an ad request: an error code on failure, or the loaded AdBean.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.AdBean;

import org.jetbrains.annotations.NotNull;

public interface AdRequestListener {
    void onAdError(int errorCode);

    void onAdLoaded(@NotNull AdBean adBean);
}
