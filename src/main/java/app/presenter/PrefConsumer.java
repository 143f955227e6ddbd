/*
 * Shows a preference value from a PrefBean reply as progress on a SettingsPresenter's view. With
 * code 1, empty data maps to 0 and other data is parsed as an integer; any other code leaves the
 * view unchanged.
 */
package app.presenter;

import android.text.TextUtils;

import com.pelritec.readbook.bean.PrefBean;

import app.mvp.view.ProgressView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PrefConsumer<T> implements Consumer<PrefBean> {
    public final SettingsPresenter presenter;

    public PrefConsumer(SettingsPresenter settingsPresenter) {
        this.presenter = settingsPresenter;
    }

    @Override
    public final void accept(PrefBean it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                if (TextUtils.isEmpty(it.getData())) {
                    SettingsPresenter.getView(this.presenter).setProgressValue(0);
                    return;
                }
                ProgressView view = SettingsPresenter.getView(this.presenter);
                String data = it.getData();
                Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
                // Non-numeric data such as "abc" makes parseInt throw; the catch below logs it,
                // and the progress stays as it was.
                view.setProgressValue(Integer.parseInt(data));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
