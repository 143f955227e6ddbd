/*
 * Holds independent helpers for Android screens: window and status-bar flags, duration, percent
 * and date text, Picasso image loading in three cache variants, random numbers, MD5 hex digests,
 * and bitmap, clipboard, keyboard and package lookups. The helpers share no mutable state and need
 * no call order; only getUserAgent persists a result, through SessionStore. Several helpers catch
 * exceptions and return a neutral value such as an empty string, false or 0, usually after logging
 * through LogUtil, so callers must read those values as failure.
 */
package app.logging

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate")
object CommonUtils {

    // Java callers also reach this object as CommonUtils.instance.
    @JvmField
    val instance: CommonUtils = this

    /**
     * Sets the decor view's system UI visibility as one whole value, replacing any flags set
     * earlier. Both branches keep LAYOUT_FULLSCREEN so content is laid out under the status bar;
     * true adds LIGHT_STATUS_BAR and false adds LAYOUT_STABLE instead. Exceptions are logged
     * rather than thrown.
     */
    fun setStatusBarMode(activity: Activity, lightTextMode: Boolean) {
        try {
            val window = activity.getWindow()
            val decor = window.getDecorView()
            if (lightTextMode) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        } catch (t: Exception) {
            LogUtil.logError(t)
        }
    }

    /**
     * Read-modify-write of the window flags: only the FLAG_TRANSLUCENT_STATUS bit changes, and
     * every other bit keeps its value.
     */
    fun setTranslucentStatus(mActivity: Activity , on: kotlin.Boolean ) {
        val  win = mActivity.window;
        val  winParams = win.attributes;
        var  bits = winParams.flags;
         if (on) {
            bits =bits or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.toInt() ;
        }
         else {
            bits =bits and (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS .inv() )
        }
        winParams.flags =bits ;
        // Assigning the attributes back is what makes the window apply the changed flags; editing
        // winParams alone does not update the window.
        win.attributes = winParams
    }

    /**
     * Turns milliseconds into zero-padded "mm:ss" text after rounding to whole seconds. Example:
     * 125400 ms rounds to 125 s, giving 2 minutes and 5 seconds, so "02:05". Minutes are not
     * capped, so 6000 s gives "100:00".
     */
    fun formatDuration(duration: Long): String {
        var min = Math.round(duration.toFloat() / 1000) / 60
        val second =  Math.round(duration.toFloat() / 1000) % 60

        var time = ""
        if (min < 10) {
            time += "0"
        }
        time += "$min:"
        if (second < 10) {
            time += "0"
        }
        time += second
        return time
    }

    /**
     * Returns the plain fraction with two decimals, not scaled by 100: 1 of 4 gives "0.25".
     * DecimalFormat rounds half-even, so 1 of 8 (0.125) gives "0.12". A zero denominator produces
     * an infinite or NaN float, which DecimalFormat prints as a symbol rather than digits.
     */
    fun formatPercent(numerator: Int, denominator: Int ): String {
        val percent = numerator.toFloat() / denominator
        val df = DecimalFormat("0.00")
        val fp = df.format(percent)
        return fp
    }

    /**
     * Formats in the device's default time zone and locale; a new SimpleDateFormat per call means
     * threads never share one instance, which that class does not support.
     */
    fun formatDate( millis: Long ): String {
        val date = Date(millis)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    /**
     * HH is the 24-hour field, so results run from "00:00" to "23:59".
     */
    fun currentTime(  ): String {
        val date = Date()
        val sdf = SimpleDateFormat("HH:mm")
        return sdf.format(date)
    }

    /**
     * Loads imgUrl into target through Picasso with its default caching; the same resource serves
     * as placeholder while loading and as the image on error. An empty URL returns before Picasso
     * is touched, so target keeps whatever it showed. The corner size goes through
     * DensityUtil.dpToPx before reaching CoverTransformation. Picasso requires into to be called
     * on the main thread.
     */
    @JvmStatic
    fun loadRoundedImage( mContext : Context, cornerDip: kotlin.Float, imgUrl: String, placeHolderResId: kotlin.Int, target: ImageView ) {
        try {
            if (TextUtils.isEmpty(imgUrl)) {
                return
            }
            val cornerRadius = DensityUtil.dpToPx(mContext, cornerDip)
            Picasso.get().load(imgUrl).run {
                placeholder(placeHolderResId)
                error(placeHolderResId)
                transform(CoverTransformation( cornerRadius ))
                into(target)
            }
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text in the default time zone to epoch milliseconds.
     * Unparseable text is logged and yields 0, the same value as the epoch instant itself.
     */
    fun parseDateTime(strTime:String  ):Long {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val instant = sdf.parse(strTime)
            return instant.time
        }
        catch ( tr: Exception) {
           LogUtil.logError(tr)
        }
        return 0L
    }

    /**
     * Same default-zone formatting as formatDate, with month, day and 24-hour time but no year.
     */
    fun formatShortDateTime(  dateTimeMilis: Long ): String {
        val instant = Date(dateTimeMilis)
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        return sdf.format(instant)
    }

    // Java callers (the reading settings popup) call it as a static.
    @JvmStatic
    fun createSelectorDrawable(context: Context,  normalColor: Int,  selectedColor: Int): StateListDrawable {
        // StateListDrawable uses the first entry whose states all match the view, so order
        // matters: selected and pressed come before enabled, and the empty state list comes last
        // as the catch-all. The colour arguments go to getDrawable, so they must be drawable or
        // colour resource ids, not ARGB values.
        val res: StateListDrawable =  StateListDrawable()

        res.addState(intArrayOf(android.R.attr.state_selected),  context.getResources().getDrawable( selectedColor))
        res.addState(intArrayOf(android.R.attr.state_pressed), context.getResources().getDrawable( selectedColor))
        res.addState(intArrayOf(android.R.attr.state_enabled), context.getResources().getDrawable( normalColor))
        res.addState(intArrayOf(), context.getResources().getDrawable( normalColor))

        return res
    }

    /**
     * Returns a value from min inclusive to max exclusive: min 3 and max 7 gives 3 to 6. nextInt
     * throws IllegalArgumentException when max is not greater than min.
     */
    fun randomInRange(min: Int, max: Int): Int {
        val random = SecureRandom()
        return random.nextInt(max - min) + min
    }

    /**
     * Returns the user agent stored in SessionStore, building a WebView only when none is stored
     * and saving its default string so later calls skip that step. Any failure, including a null
     * string reaching the non-null assertion, is logged and gives an empty string.
     */
    public fun getUserAgent( context: Context ): String {
        try {
            val store = SessionStore.getInstance( context )
            var userAgent = store.getUserAgent()
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = WebView(  context ).settings.userAgentString

                store.saveUserAgent(userAgent)

            }
            return userAgent!!
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
        return ""
    }

    /**
     * Uses the focused view's window token; with no focused view there is no token and nothing
     * happens. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) { // Check if no view has focus:
        val view = activity.currentFocus
        if (view != null) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Same as loadRoundedImage, but NO_CACHE skips the memory-cache lookup and NO_STORE keeps the
     * result out of that cache. RGB_565 decodes without alpha at two bytes per pixel, half of
     * ARGB_8888, so transparent areas of the image are lost.
     */
    fun loadImageNoCache( mContext : Context, cornerDip: kotlin.Float, imgUrl: String, placeHolderResId: kotlin.Int, target: ImageView ) {
        try {
            if (TextUtils.isEmpty(imgUrl)) {
                return
            }
            val cornerRadius = DensityUtil.dpToPx(mContext, cornerDip)
            Picasso.get().load(imgUrl).run {
                placeholder(placeHolderResId)
                error(placeHolderResId)
                transform(CoverTransformation( cornerRadius ))
                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                config(Bitmap.Config.RGB_565)
                into(target)

            }
        } catch ( e: Exception ) {
            LogUtil.logError(e)
        }
    }

    /**
     * Returns 0 to n - 1; an n of 0 or less throws IllegalArgumentException.
     */
    public fun randomInt( n: kotlin.Int ): kotlin.Int {
        val random = SecureRandom()
        return random.nextInt(n)
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, or an empty string
     * if the platform has no MD5.
     */
    fun md5( string:String ): String {
        var hash = ""
        try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            val bytes = md5.digest(string.toByteArray(Charsets.UTF_8))
            val sb = StringBuffer()
            for (b in bytes) {
                // Masking with 0xFF maps a negative byte to 0 to 255, so toHexString gives at most
                // two digits instead of a sign-extended eight: byte -1 becomes "ff", and byte 10
                // gives "a", padded below to "0a".
                var temp = Integer.toHexString(b.toInt() and 0xFF )
                if (temp.length == 1) {
                    sb.append("0")
                    sb.append(temp)
                } else {
                    sb.append(temp)
                }
            }
            hash = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return hash
    }

    /**
     * Encodes bmp as PNG in memory; PNG is lossless, so the quality value 100 has no effect.
     * Recycling comes after compress because encoding needs the pixels; when bNeedRecycle is true
     * the caller must not use bmp again.
     */
    fun bitmapToBytes(  bmp: Bitmap,  bNeedRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (bNeedRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()

        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    // Java callers (the share popup) call it as a static.
    @JvmStatic
    fun copyToClipboard( mContext : Context, copyStr:String  ): Boolean {
        // Puts copyStr on the system clipboard as plain text under a fixed label; any exception
        // returns false without logging.
        try {
            val myClipboard: ClipboardManager =  mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val myClip = ClipData.newPlainText("Label", copyStr)
            myClipboard.setPrimaryClip(myClip)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * Scans the running processes for pid, with three distinct outcomes: null when the system
     * returns no list, the name on a match, and an empty string when nothing matches or after a
     * logged exception.
     */
    fun getProcessName(  cxt: Context, pid:kotlin.Int): String? {
        try {
            val am =  cxt.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
            val l = am.runningAppProcesses ?: return null
            for (procInfo in l) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (e: Exception) {
            LogUtil.logError(e)
        }

        return "";
    }

    /**
     * Like loadRoundedImage, but NO_CACHE skips reading the memory cache for this request while
     * the decoded image may still be stored there; unlike loadImageNoCache it keeps the default
     * bitmap config.
     */
    fun loadImage( mContext : Context, cornerDip: kotlin.Float, imgUrl: String, placeHolderResId: kotlin.Int, target: ImageView ) {
        try {
            if (TextUtils.isEmpty(imgUrl)) {
                return
            }
            val cornerRadius = DensityUtil.dpToPx(mContext, cornerDip)
            Picasso.get().load(imgUrl).run{
                placeholder(placeHolderResId)
                error(placeHolderResId)
                transform(CoverTransformation( cornerRadius ))
                memoryPolicy(MemoryPolicy.NO_CACHE)
                into(target)
            }

        } catch (e: Exception) {
            LogUtil.logError(e)
        }
    }

    /**
     * Returns the package's first install time in epoch milliseconds, or 0 after logging if the
     * lookup fails.
     */
    @JvmStatic
    public fun  getInstallTime( context: Context): Long {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName,
                0
            )
            return packageInfo.firstInstallTime
        } catch (e: Exception) {
            LogUtil.logError(e)
        }
        return 0L
    }
}
