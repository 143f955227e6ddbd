/*
 * Image view that, as soon as it is built, has Glide load the progress drawable resource as an
 * animated GIF into itself; any exception thrown while starting the load is logged.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.logging.Logger;
import app.res.ResDrawable;

public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadGif();
    }

    public final void loadGif() {
        try {
            // Runs from the constructor, so the animation starts without any call from outside.
            Glide.with(this)
                    .asGif()
                    .load(ResDrawable.progress)
                    .into(this);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

}
