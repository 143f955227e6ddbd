/*
 * Follows one app download stream for the update presenter. A finished event stores the download
 * result, records its path as the install path and starts the install. An error removes this
 * download's key from the presenter's downloading collection. Any other event only logs the
 * progress.
 */
package app.presenter;

import com.pelritec.readbook.bean.DownFileBean;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class DownloadAppConsumer<T> implements Consumer<DownFileBean> {

  public final UpdatePresenter presenter;
  public final String downloadKey;

  @Override
  public final void accept(DownFileBean it) {
    UpdatePresenter updatePresenter;
    if (it.isDownloadFinish()) {
      // The bean is stored first and then read back, so the install path comes from the stored
      // download result.
      UpdatePresenter.setDownFile(presenter, it);
      updatePresenter = presenter;
      DownFileBean downFile = UpdatePresenter.getDownFile(updatePresenter);
      if (downFile == null) {
        throw new NullPointerException();
      }

      String downPath = downFile.getDownPath();
      UpdatePresenter.setInstallPath(updatePresenter, downPath);
      UpdatePresenter.runInstallUpdate(presenter);
    } else if (it.isDownloadError()) {
      updatePresenter = presenter;
      // Only this download's key is removed; other entries in the collection stay.
      UpdatePresenter.getDownloadingUrls(updatePresenter).remove(downloadKey);
      Logger.logDebug("download app error");
    } else {
      String prefix = "download app progress ";
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      builder.append(it.getProgress());
      Logger.logDebug(builder.toString());
    }

  }

  public DownloadAppConsumer(UpdatePresenter presenter, String downloadKey) {
    this.presenter = presenter;
    this.downloadKey = downloadKey;
  }
}
