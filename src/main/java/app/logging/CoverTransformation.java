/*
 * Draws the whole cover through a clamped shader into a same-size ARGB bitmap as a rounded
 * rectangle, so the corners come out transparent.
 */
package app.logging;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of a cover by radius pixels. The result keeps
 * the source size and the source bitmap is recycled.
 */
public final class CoverTransformation implements Transformation {
    private final int radius;

    public CoverTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: radius 8 on a 120×160 cover gives a 120×160 result with each corner rounded by
        // 8 px in both directions.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, so Picasso caches each radius separately.
        return "cover_radius_" + radius;
    }
}
