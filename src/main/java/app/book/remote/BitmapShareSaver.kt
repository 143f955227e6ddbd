/*
 * Writes a captured bitmap to a PNG file and emits the file's absolute path to the subscriber. The
 * file name depends only on the package name, so each share overwrites the previous image. On
 * failure the error is logged and no path is emitted.
 */
package app.book.remote

import android.content.Context
import android.graphics.Bitmap
import app.logging.FileUtil
import app.logging.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class BitmapShareSaver(private val context: Context, private val bitmapRef: Ref.ObjectRef<Any>): ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        try {
            val phoneCachePath = FileUtil.externalRootPath
            val temFileName = "IMG_SHARE_${context.packageName}.png"
            val file = File("$phoneCachePath/$temFileName")
            // Any earlier share image is removed first, so the file is recreated empty before
            // writing.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            val fos = FileOutputStream(file)
            // A null or non-Bitmap element makes this cast throw, which sends control to the
            // catch.
            val bitmap = bitmapRef.element as Bitmap
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos)
            fos.flush()
            fos.close()
            emitter.onNext(file.absolutePath)

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
