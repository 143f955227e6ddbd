/*
 * An RxJava consumer that puts a decoded frame on the player's coverImage; a null bitmap leaves
 * the current cover as it is.
 */
package app.novel.reader.widget;

import android.graphics.Bitmap;

import com.pelritec.readbook.widget.MyVideoPlayer;

import io.reactivex.functions.Consumer;

/**
 * Shows the video's first frame as the player's cover.
 */
public final class ThumbnailConsumer implements Consumer<Bitmap> {
    public final MyVideoPlayer player;

    public ThumbnailConsumer(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            player.coverImage.setImageBitmap(bitmap);
        }
    }
}
