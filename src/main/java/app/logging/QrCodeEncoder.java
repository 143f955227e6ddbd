/*
 * Renders text as a square QR code bitmap with a logo drawn over its centre, using ZXing to
 * compute the modules and Android Bitmap APIs to build the image. Encoding uses the highest
 * error-correction level, which keeps the code readable with its middle covered. The static
 * moduleSize is recomputed on every call and shared by all callers.
 */
package app.logging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeEncoder {
    /**
     * logo半边长，编码时取二维码尺寸的1/10
     **/
    public static int moduleSize = 50;

    public static Bitmap encodeQrCode(String content, Bitmap logo) {
        // Uses a 300-pixel square; like the overload, returns null when ZXing cannot encode the
        // content.
        return encodeQrCode(content, 300, logo);
    }

    public static Bitmap encodeQrCode(String content, int size, Bitmap logo) {
        Bitmap bitmap = null;

        try {
            // Half the logo side: size 300 gives 30, so the logo fills a 60 by 60 square.
            moduleSize = size / 10;
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 边框距
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = (new QRCodeWriter()).encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            int offsetX = bitMatrix.getWidth() / 2;
            int offsetY = bitMatrix.getHeight() / 2;

            //缩放比例
            Matrix matrix = new Matrix();
            // Scale factors stretch the logo to exactly 2 * moduleSize on each side whatever its
            // original shape; logo must be non-null.
            float sx = 2 * (float) moduleSize / logo.getWidth();
            float sy = 2 * (float) moduleSize / logo.getHeight();
            matrix.setScale(sx, sy);
            Bitmap bmp = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);

            int[] pixels = new int[size * size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // Pixels strictly inside the centre square come from the scaled logo: for size
                    // 300, offsets are 150 and moduleSize 30, so columns and rows 121 to 179 map
                    // to logo pixels 1 to 59.
                    if (j > (offsetX - moduleSize) && j < (moduleSize + offsetX)
                            && i > (offsetY - moduleSize) && i < (moduleSize + offsetY)) {
                        pixels[i * bitMatrix.getWidth() + j] = bmp.getPixel(j - offsetX + moduleSize, i - offsetY + moduleSize);
                    } else {
                        // Outside the logo each set module becomes opaque black and each clear one
                        // opaque white.
                        if (bitMatrix.get(j, i)) {
                            pixels[i * size + j] = 0xff000000;
                        } else {
                            pixels[i * size + j] = 0xffffffff;
                        }
                    }
                }
            }

            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            // Only WriterException is caught; bitmap stays null and that null is returned.
            e.printStackTrace();
        }

        return bitmap;
    }
}
