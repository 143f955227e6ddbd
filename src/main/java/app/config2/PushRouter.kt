/*
 * Turns a push notification's extras into a screen launch. handlePush parses the JSON string
 * stored under cn.jpush.android.EXTRA, reads its page type and calls one open method. Each open
 * method builds an explicit Intent, adds extras and starts it from the application context. Every
 * launch uses FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start an
 * activity, together with CLEAR_TOP. Each open method except openWebPage catches and logs its own
 * exceptions; for openWebPage, handlePush's catch covers the call.
 */
package app.config2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.logging.Logger
import app.logging.ReadBookPrefs
import com.pelritec.readbook.view.activity.BookDetailActivity
import com.pelritec.readbook.view.activity.FriendActivity
import com.pelritec.readbook.view.activity.MainActivity
import com.pelritec.readbook.view.activity.ReadBookActivity
import com.pelritec.readbook.view.activity.ReadBookPdfActivity
import com.pelritec.readbook.view.activity.TiXianJiLuActivity
import com.pelritec.readbook.view.activity.WebViewActivity
import org.json.JSONObject

class PushRouter(context: Context) {
    private var context: Context
    /**
     * Name of the JSON field that holds the page type used for dispatch.
     */
    private var typeKey: String? = "page"

    init {
        this.context = context.getApplicationContext()
    }

    fun handlePush(bundle: Bundle) {
        try {
            val string = bundle.getString("cn.jpush.android.EXTRA")
            if (string.isNullOrEmpty()) {
                return
            }
            val jSONObject: JSONObject = JSONObject(string)
            // A payload without the page field is ignored. A value that is present but not a
            // number becomes 0 through optInt and falls to the else branch.
            if (jSONObject.isNull(typeKey)) {
                return
            }
            // Types 4, 8 and 9 all open main tab 2, and type 3 opens tab 0. Unknown types return
            // without launching anything.
            when (jSONObject.optInt(typeKey, 0)) {
                1 -> openBookDetail(jSONObject.optInt("book_id", 0))
                2 -> openBook(jSONObject)
                3 -> openMainTab(0)
                4 -> openMainTab(2)
                5 -> openWebPage("web/rotate.html")
                6 -> openWithdrawRecord(jSONObject.optInt("type", 1))
                7 -> openFriends()
                8 -> openMainTab(2)
                9 -> openMainTab(2)
                10 -> openShelfOrDetail(jSONObject)
                else -> return
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openBook(jSONObject: JSONObject) {
        try {
            val opt: Int = jSONObject.optInt("book_id", 0)
            // book_type 1, which is also the default when the field is absent, opens the text
            // reader with cover, title and author. Any other type opens the PDF reader tagged as
            // coming from a notification.
            if (jSONObject.optInt("book_type", 1) == 1) {
                var optString: String = jSONObject.optString("cover_img", "")
                if (optString.contains("/")) {
                    optString = "https://h5.bookhost.example/" + optString
                }
                val optString2 = jSONObject.optString("title", "")
                val optString3 = jSONObject.optString("author_name", "")
                val intent: Intent = Intent(
                    context,
                    ReadBookActivity::class.java
                )
                intent.putExtra("tag_book_id", opt)
                intent.putExtra("tag_book_img", optString)
                intent.putExtra("tag_book_name", optString2)
                intent.putExtra("tag_book_author", optString3)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            } else {
                val intent: Intent = Intent(
                    context,
                    ReadBookPdfActivity::class.java
                )
                intent.putExtra("tag_book_id", opt)
                intent.putExtra("tag_readbook_from", "notifi")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openMainTab(i: Int) {
        try {
            val intent: Intent = Intent(
                context,
                MainActivity::class.java
            )
            // The tab index is sent as pager_index. handlePush only ever passes 0 or 2.
            intent.putExtra("pager_index", i)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openBookDetail(i: Int) {
        try {
            val intent: Intent = Intent(
                context,
                BookDetailActivity::class.java
            )
            // A push without book_id arrives here as 0.
            intent.putExtra("book_id", i)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openWithdrawRecord(i: Int) {
        try {
            val intent: Intent = Intent(
                context,
                TiXianJiLuActivity::class.java
            )
            // 1, which is also the default when the push has no type field, selects the point
            // record. Any other value selects cash.
            if (i == 1) {
                intent.putExtra("tag_tixian_from", "point")
            } else {
                intent.putExtra("tag_tixian_from", "cash")
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openShelfOrDetail(jSONObject: JSONObject) {
        try {
            val opt: Int = jSONObject.optInt("book_id", 0)
            jSONObject.optInt("book_type", 1)
            // shelf defaults to true, so main tab 0 opens unless the push sets shelf to false
            // explicitly. Only then does the book detail open.
            if (jSONObject.optBoolean("shelf", true)) {
                openMainTab(0)
            } else {
                openBookDetail(opt)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openFriends() {
        try {
            val intent: Intent = Intent(
                context,
                FriendActivity::class.java
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    fun openWebPage(str: String) {
        val intent: Intent = Intent(
            context,
            WebViewActivity::class.java
        )
        intent.putExtra("web_url", "https://h5.bookhost.example/" + str)
        // Sends the stored share_phpssid value as the cookie extra, with an empty string as the
        // default.
        intent.putExtra("cookie", ReadBookPrefs.getString3(context, "share_phpssid", ""))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    companion object {
        private var instance: PushRouter? = null
        /**
         * As in the other singletons here, the first caller's context is the one that gets kept.
         */
        fun getInstance(context: Context): PushRouter {
            if (instance == null) {
                synchronized(
                    PushRouter::class.java
                ) {
                    if (instance == null) {
                        instance = PushRouter(context)
                    }
                }
            }
            return instance!!
        }
    }
}
