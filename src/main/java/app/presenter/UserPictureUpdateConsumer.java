/*
 * Handles a profile update response. Code 1 logs success and sets needRefreshMy to true in
 * GlobalCache. Other codes are only logged and leave that flag untouched.
 */
package app.presenter;

import app.config2.GlobalCache;
import app.logging.Logger;
import com.pelritec.readbook.bean.UserBean;

import io.reactivex.functions.Consumer;

public final class UserPictureUpdateConsumer<T> implements Consumer<UserBean> {
    public static final UserPictureUpdateConsumer INSTANCE = new UserPictureUpdateConsumer<>();

    @Override
    public final void accept(UserBean it) {
        if (it.getCode() == 1) {
            Logger.logDebug("update picture success");
            GlobalCache.Companion.getInstance().put("needRefreshMy", true);
        } else {
            Logger.logDebug("update picture fail");
        }
    }
}
