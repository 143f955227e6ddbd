/*
 * Extends Presenter with speech calls, where speakText takes a pitch, non-null text and an index.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface TtsView extends Presenter {

    void speakText(int pitch, @NotNull String text, int index);

    void onTtsStart();

    void setVoice(@NotNull String voice);
}
