/*
 * Stateless file helpers in a Kotlin object: Java-serialized objects in the files dir, app-private
 * directories created on demand, readable sizes, bitmap downsampling and PNG saving. Loading and
 * saving catch and log their failures rather than throwing.
 */
package app.logging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.DecimalFormat

/**
 * File helpers. Callers use both FileUtil.x and FileUtil.instance.x; instance is this object.
 */
object FileUtil {

    @JvmField
    val instance: FileUtil = this

    /**
     * Root of shared external storage, e.g. "/storage/emulated/0".
     */
    @JvmStatic
    fun getExternalRootPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }

    val externalRootPath: String
        /**
         * The explicit JVM name avoids a clash with the getExternalRootPath function, whose
         * signature a default getter would repeat.
         */
        @JvmName("externalRootPath") get() = getExternalRootPath()

    /**
     * Reads an object written by saveObject from the app's files dir. A missing file, or one
     * that cannot be read back, gives null.
     */
    @JvmStatic
    fun loadObject(context: Context, fileName: String): Any? {
        if (!File(context.filesDir, fileName).exists()) {
            return null
        }
        try {
            // use closes the stream even when readObject throws, and the return inside the inlined
            // block leaves loadObject directly. A class mismatch or a corrupt file lands in the
            // catch.
            ObjectInputStream(context.openFileInput(fileName)).use { input ->
                return input.readObject()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return null
    }

    /**
     * Writes obj with Java serialization to fileName in the app's files dir, replacing the file.
     * obj must be Serializable; a failure is only logged.
     */
    @JvmStatic
    fun saveObject(context: Context, fileName: String, obj: Any?) {
        try {
            // openFileOutput with MODE_PRIVATE truncates the file first, so a write that fails
            // part way leaves a file that loadObject reads back as null.
            ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE)).use { output ->
                output.writeObject(obj)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * "download" under the app's files dir, created if missing.
     */
    @JvmStatic
    fun getDownloadDir(context: Context): String {
        return makeDir(File(context.filesDir, "download"))
    }

    /**
     * The app's external Downloads dir, or getDownloadDir when external storage is unavailable.
     */
    @JvmStatic
    fun getCstDownloadDir(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return getDownloadDir(context)
        return makeDir(dir)
    }

    /**
     * "pdf" under the app's files dir, created if missing.
     */
    @JvmStatic
    fun getPdfDir(context: Context): String {
        return makeDir(File(context.filesDir, "pdf"))
    }

    private fun makeDir(dir: File): String {
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * Sizes below 1 KB are given in bytes, e.g. 512 gives "512B" and 1536 gives "1.50KB".
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        // DecimalFormat follows the default locale, so the separator may be a comma, e.g.
        // "1,50KB".
        val df = DecimalFormat("0.00")
        return when {
            size < 1024 -> size.toString() + "B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            // Example: 1572864 bytes is under 1 GB and gives "1.50MB"; sizes from 1 GB up are
            // shown in GB.
            size < 1024 * 1024 * 1024 -> df.format(size / (1024.0 * 1024)) + "MB"
            else -> df.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }

    /**
     * Decodes the file at path, downsampled by a power of two while both sides stay at least
     * reqWidth × reqHeight. Gives null if the file cannot be decoded.
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only the size is read and no pixels are allocated.
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Example: a 4000×3000 file with a 1000×700 request tries 2 (2000×1500) and then 4
        // (1000×750). It stops at 8 (500 < 1000), so it decodes at sample size 4, about 1000×750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Writes bitmap as PNG to path, creating the parent dir if missing; a failure is only logged.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String) {
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                output.flush()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
