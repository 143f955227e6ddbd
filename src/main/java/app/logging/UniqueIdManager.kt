/*
 * Keeps one device id in the companion's uniqueId and mirrors it in preferences under
 * "shareUniqueId" and in a ".hdAppLog" file, which goes to the DCIM, Music and Downloads public
 * directories when external storage is mounted and to the app cache directory otherwise.
 * getOrCreateId is the entry point: it returns the in-memory value, or else reconciles the two
 * persisted copies, checks each as a UUID and rewrites the side that is missing or invalid. A new
 * id is generated only when no usable copy exists, by hashing a device identifier together with a
 * digit string from build properties.
 */
package app.logging

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class UniqueIdManager(context: Context) {

    private val context = context.applicationContext
    /**
     * Order for reading: the first directory holding a non-empty file wins, while writes go to all
     * three.
     */
    private val storageDirs: Array<String> = arrayOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOWNLOADS)

    /**
     * Sets uniqueId, then writes it to preferences and storage. An exception before the assignment
     * is logged and leaves uniqueId unchanged, possibly empty.
     */
    fun generateUniqueId() {
        try {
            val deviceIdEntropy = getIdFromProviders(context)
            val bootIdEntropy = buildDeviceInfoSeed()
            // The id is a name-based UUID of both values, so devices that differ in either get
            // distinct ids. The result always parses as a UUID, which getOrCreateId relies
            // on.
            uniqueId = UUID.nameUUIDFromBytes((deviceIdEntropy + bootIdEntropy).toByteArray()).toString()
            saveUniqueIdToPrefs(uniqueId)
            writeIdToStorage(uniqueId)
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    fun saveUniqueIdToPrefs(uniqueIdCore: String) {
        PrefsUtil.putString(context, "shareUniqueId", uniqueIdCore)
    }

    fun loadUniqueIdFromPrefs(): String {
        return PrefsUtil.getString(context, "shareUniqueId", "")
    }

    /**
     * Produces "35" followed by 13 digits, each the length of one Build field modulo 10, for 15
     * characters in all; a field 12 characters long contributes "2". If reading any field fails,
     * the error is logged and the result is an empty string.
     */
    fun buildDeviceInfoSeed(): String {
        try {
            // One digit per build property, taken from the length of its value
            val runtimeProps = StringBuilder()

            runtimeProps.append("35")
            runtimeProps.append(Build.BOARD.length % 10)
            runtimeProps.append(Build.BRAND.length % 10)
            runtimeProps.append(Build.CPU_ABI.length % 10)
            runtimeProps.append(Build.DEVICE.length % 10)
            runtimeProps.append(Build.DISPLAY.length % 10)
            runtimeProps.append(Build.HOST.length % 10)
            runtimeProps.append(Build.ID.length % 10)
            runtimeProps.append(Build.MANUFACTURER.length % 10)
            runtimeProps.append(Build.MODEL.length % 10)
            runtimeProps.append(Build.PRODUCT.length % 10)
            runtimeProps.append(Build.TAGS.length % 10)
            runtimeProps.append(Build.TYPE.length % 10)
            runtimeProps.append(Build.USER.length % 10)

            return runtimeProps.toString()
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
        return ""
    }

    /**
     * Returns the cached id when present. Otherwise, with no persisted copy a new id is generated;
     * with only one copy, restoreIdFromSource validates it; with both copies, the checks below
     * decide. After a logged exception the current uniqueId is returned, possibly empty.
     */
    fun getOrCreateId(): String {
        try {
            if (!TextUtils.isEmpty(uniqueId)) {
                return uniqueId
            }
            val idFromPrefs = loadUniqueIdFromPrefs()
            val idFromStorage = readIdFromStorage()

            if (TextUtils.isEmpty(idFromPrefs) && TextUtils.isEmpty(idFromStorage)) {
                generateUniqueId()
                return uniqueId
            }

            if (TextUtils.isEmpty(idFromPrefs)) {
                restoreIdFromSource(idFromStorage, false)
                return uniqueId
            }

            if (TextUtils.isEmpty(idFromStorage)) {
                restoreIdFromSource(idFromPrefs, true)
                return uniqueId
            }

            // Both copies exist: the preferences copy wins, an invalid copy is overwritten
            val isPrefsValid = isValidUuid(idFromPrefs!!)
            val isStorageValid = isValidUuid(idFromStorage!!)

            if (isPrefsValid && isStorageValid) {
                if (idFromPrefs.contentEquals(idFromStorage)) {
                    uniqueId = idFromPrefs
                    return uniqueId
                } else {
                    uniqueId = idFromPrefs
                    writeIdToStorage(uniqueId)
                    return uniqueId
                }
            }

            if (!isPrefsValid) {
                uniqueId = idFromStorage
                saveUniqueIdToPrefs(uniqueId)
                return uniqueId
            }

            // Reached only when preferences are valid and storage is not; the preferences copy is
            // then written over every storage file.
            if (!isStorageValid) {
                uniqueId = idFromPrefs
                writeIdToStorage(uniqueId)
                return uniqueId
            }

            return uniqueId

        } catch (e: Exception) {
            LogUtil.logError(e)
        }

        return uniqueId
    }

    /**
     * Returns the raw file text without trimming or validation, which getOrCreateId does. When
     * external storage is not mounted, only the cache-directory file is read.
     */
    fun readIdFromStorage(): String {
        try {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                for (dir in storageDirs) {
                    val path = Environment.getExternalStoragePublicDirectory(dir).absolutePath!! + "/.hdAppLog"
                    val targetFile = File(path)
                    if (targetFile.exists()) {
                        val uniqueId = readFileText(targetFile)
                        if (!TextUtils.isEmpty(uniqueId)) {
                            return uniqueId
                        }
                    }
                }
            } else {
                val cacheDir: File = context.cacheDir
                val path = cacheDir.absolutePath!! + "/.hdAppLog"
                val file = File(path)
                if (file.exists()) {
                    val uniqueId = readFileText(file)
                    if (!TextUtils.isEmpty(uniqueId)) {
                        return uniqueId
                    }
                }
            }
            return ""
        } catch (e: Exception) {
            LogUtil.logError(e)
        }

        return ""
    }

    /**
     * Adopts the single copy if it parses as a UUID and writes it to the other store: fromPrefs
     * true means the value came from preferences and goes to storage, false the reverse. An
     * invalid copy is dropped and a fresh id generated.
     */
    private fun restoreIdFromSource(idFromStorage: String?, fromPrefs: Boolean) {
        try {
            if (isValidUuid(idFromStorage!!)) {
                uniqueId = idFromStorage
                if (fromPrefs) {
                    writeIdToStorage(uniqueId)
                } else {
                    saveUniqueIdToPrefs(uniqueId)
                }
                return
            }
            generateUniqueId()
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    /**
     * Writes to every directory in storageDirs; writeIdFile catches its own errors, so one failing
     * directory does not stop the rest.
     */
    fun writeIdToStorage(uniqueIdCore: String) {
        try {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                for (dir in storageDirs) {
                    val path = Environment.getExternalStoragePublicDirectory(dir).absolutePath
                    writeIdFile(path, uniqueIdCore)
                }
            } else {
                val cacheDir: File =  context.cacheDir
                val pathName = cacheDir.absolutePath
                writeIdFile(pathName, uniqueIdCore)
            }

        } catch (e: Exception) {
            LogUtil.logError(e)
        }

    }

    /**
     * Accepts only text that UUID.fromString parses; because readFileText keeps file text as is, a
     * trailing newline or spaces in a file make that copy fail here.
     */
    fun isValidUuid(uuid: String): Boolean {
        return try {
            val uuidObject = UUID.fromString(uuid);
            uuidObject.toString()
            true;
        } catch (e: Exception) {
            false;
        }
    }

    /**
     * Returns the first non-empty result of DeviceInfo.getImei, getSerialNumber and getAndroidId,
     * tried in that order, or an empty string after logging an exception.
     */
    private fun getIdFromProviders(context: Context): String {
        try {
            var deviceId = DeviceInfo.getImei(context)
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceInfo.getSerialNumber()
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceInfo.getAndroidId(context)
                }
            }
            return deviceId
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
        return ""
    }

    /**
     * Reads the whole file one byte at a time and decodes it as UTF-8; a read error returns an
     * empty string, which callers treat as no copy. The stream is closed in finally on every path.
     */
    fun readFileText(op: File): String {
        var inputStream: FileInputStream? = null
        val baos = ByteArrayOutputStream()
        try {
            inputStream = FileInputStream(op)
            var c: Int
            while (true) {
                c = inputStream.read()
                if (c == -1) {
                    break
                }
                baos.write(c)
            }
            return String(baos.toByteArray(), Charsets.UTF_8)
        } catch (e: Exception) {
            return ""
        } finally {
            try {
                if (inputStream != null) {
                    inputStream!!.close()
                }
            } catch (e: Exception) {
                LogUtil.logDebug("unknow exception")
            }

        }
    }

    /**
     * Creates the file if needed and writes through a non-appending stream, so the file holds only
     * the new id with no newline. A failed create returns silently and write errors are swallowed,
     * so callers get no failure signal.
     */
    fun writeIdFile(pathName: String?, uniqueIdCore: String) {
        val op = File("$pathName/.hdAppLog")
        if (!op.exists()) {
            try {
                op.createNewFile()
            } catch (e: IOException) {
                return
            }
        }

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(op)
            fos!!.write(uniqueIdCore.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {

        } finally {
            try {
                if (fos != null) {
                    fos!!.close()
                }
            } catch (e: Exception) {
                LogUtil.logDebug("close FileOutPutStream failed.")
            }

        }
    }

    companion object {

        private var instance: UniqueIdManager? = null

        /**
         * Process-wide cache shared by all instances; a non-empty value makes getOrCreateId return
         * without touching preferences or files.
         */
        var uniqueId = ""
            set(value) {
                field = value
            }

        /**
         * Double-checked creation, as in OaidManager: the first caller's application context is
         * kept.
         */
        fun getInstance(context: Context): UniqueIdManager {
            if (instance == null) {
                synchronized(UniqueIdManager::class.java) {
                    if (instance == null) {
                        instance = UniqueIdManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
