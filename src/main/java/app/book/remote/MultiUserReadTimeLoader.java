/*
 * Reads the last saved multi-user data object from "multi_user_data.txt" and emits it with its
 * read time multiplied by 60. No network call is made. A missing file emits nothing, and a read or
 * cast failure is only logged.
 */
package app.book.remote;

import app.logging.FileUtil;
import app.logging.Logger;

import com.pelritec.readbook.bean.MultiUserBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

public final class MultiUserReadTimeLoader<T> implements io.reactivex.ObservableOnSubscribe<MultiUserBean> {

    public final ReadApiModel readModel;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<MultiUserBean> emitter) {
        try {
            Object object = FileUtil.loadObject(readModel.getContext(), "multi_user_data.txt");
            if (null != object) {
                MultiUserBean lastUserBean = (MultiUserBean) object;
                double readTime = lastUserBean.getReadTime();
                //分钟转为秒
                lastUserBean.setReadTime(readTime * 60);
                emitter.onNext(lastUserBean);
            }
        } catch (Exception e) {
            Logger.logDebug("getReadTime Net thread interrupted");
        }
    }

    public MultiUserReadTimeLoader(ReadApiModel readModel) {
        this.readModel = readModel;
    }
}
