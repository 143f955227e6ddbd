/*
 * Ties the Ximalaya player's state to the main screen's floating listening popup: playback start
 * shows it and pause resets it. Every other callback is empty, so stop, completion, buffering,
 * progress and track switches leave the popup as it is.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.jetbrains.annotations.Nullable;

public final class MainPlayerStatusListener implements IXmPlayerStatusListener {

  public final MainActivity activity;

  @Override public void onPlayStop() {

  }

  @Override public void onSoundSwitch(@Nullable PlayableModel lastModel, @Nullable PlayableModel curModel) {

  }

  @Override public void onBufferingStop() {

  }

  @Override public void onSoundPlayComplete() {

  }

  /**
   * Returns false for every player error and does nothing else with the exception.
   */
  @Override public boolean onError(@Nullable XmPlayerException exception) {
    return false;
  }

  @Override public void onPlayProgress(int currPos, int duration) {

  }

  @Override public void onBufferProgress(int progress) {

  }

  @Override public void onSoundPrepared() {

  }

  @Override public void onBufferingStart() {

  }

  @Override public void onPlayPause() {
    MainActivity.callResetPopTingBook(activity);
  }

  @Override public void onPlayStart() {
    MainActivity.callShowPopTingBook(activity);
  }

  public MainPlayerStatusListener(MainActivity activity) {
    super();
    this.activity = activity;
  }
}
