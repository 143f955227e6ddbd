/*
 * Turns broadcasts into Umeng analytics events. One action sends an event named only by the
 * tag_book_name extra. The other builds a parameter map from extras chosen per event name and
 * sends the name and the map together. String extras are read with !!, so a missing one throws,
 * the catch logs it, and no event is sent for that broadcast. Names not listed in the when block
 * still reach the tracker, with an empty map.
 */
package com.pelritec.readbook.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.analytics.umeng.UmengAnalytics as UMAnalytics
import app.logging.Logger

class UMProcessReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action: String = intent.action ?: return
            if (TextUtils.isEmpty(action)) return
            // The action strings must match the senders exactly; any other action is ignored.
            if (action.contentEquals("com.pelritec.um.not.params")) {
                val bookName = intent.getStringExtra("tag_book_name")
                // A missing tag_book_name throws on !! here, so the event is dropped after
                // logging.
                UMAnalytics.getInstance(context).trackEvent(bookName!!)
            } else if (action.contentEquals("com.pelritec.um.params")) {
                val bookName = intent.getStringExtra("tag_book_name")
                // Values are typed Any because the map mixes string extras with int counts.
                val map = HashMap<String, Any>()
                // Matching is exact and case-sensitive, so Rank_show and rank_show are different
                // names; a null name matches no branch and then fails at the final !!.
                when (bookName) {
                    "reader_menu" -> {
                        map["name"] = intent.getStringExtra("name")!!
                        map["type"] = intent.getStringExtra("type")!!
                    }
                    "reader_chapter_click" -> {
                        map["bookid"] = intent.getStringExtra("bookid")!!
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                    }
                    "reader_chapter_bar" -> {
                        map["bookid"] = intent.getStringExtra("bookid")!!
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                    }
                    "chapter_purchase" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        // Int extras default to 0 instead of failing; for example chapter_purchase
                        // with only type set to gold sends {type=gold, coin=0, coupon=0}.
                        map["coin"] = intent.getIntExtra("coin", 0)
                        map["coupon"] = intent.getIntExtra("coupon", 0)
                    }
                    "reader_next_click" -> {
                        map["bookid"] = intent.getStringExtra("bookid")!!
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                    }
                    "reader_prev_click" -> {
                        map["bookid"] = intent.getStringExtra("bookid")!!
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                    }
                    "detail_cata_click" -> {
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                        map["bookid"] = intent.getStringExtra("bookid")!!
                    }
                    "detail_label_click" -> {
                        map["labelid"] = intent.getStringExtra("labelid")!!
                        map["bookid"] = intent.getStringExtra("bookid")!!
                    }
                    "reader_back_click" -> map["bookid"] = intent.getStringExtra("bookid")!!
                    "reader_night_click" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        map["name"] = intent.getStringExtra("name")!!
                    }
                    "reader_coin_30s" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        map["name"] = intent.getStringExtra("name")!!
                        // Here hicount is read as an int defaulting to 0, while the red-package
                        // and quit-video branches read it as a required string.
                        map["hicount"] = intent.getIntExtra("hicount", 0)
                    }
                    "redpackage_popup_video_click" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        map["name"] = intent.getStringExtra("name")!!
                        // count and hicount are added only when the intent holds a count extra;
                        // once it does, a missing hicount throws and the whole event is dropped.
                        if (intent.hasExtra("count")) {
                            map["count"] = intent.getStringExtra("count")!!
                            map["hicount"] = intent.getStringExtra("hicount")!!
                        }
                    }
                    "redpackage_small_receive_click" -> {
                        // With no count extra this branch adds nothing, so the event is sent with
                        // an empty map.
                        if (intent.hasExtra("count")) {
                            map["count"] = intent.getStringExtra("count")!!
                            map["hicount"] = intent.getStringExtra("hicount")!!
                        }
                    }
                    "redpackage_big_receive_click" -> {
                        if (intent.hasExtra("count")) {
                            map["count"] = intent.getStringExtra("count")!!
                            map["hicount"] = intent.getStringExtra("hicount")!!
                        }
                    }
                    "redpackage_mid_receive_click" -> {
                        if (intent.hasExtra("count")) {
                            map["count"] = intent.getStringExtra("count")!!
                            map["hicount"] = intent.getStringExtra("hicount")!!
                        }
                    }
                    "detail_add_click" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        map["name"] = intent.getStringExtra("name")!!
                        map["bookid"] = intent.getStringExtra("bookid")!!
                    }
                    "rank_ranklist_click" -> {
                        // The three rank events share listid, name and type, and rank_book_click
                        // adds bookid to those three.
                        map["listid"] = intent.getStringExtra("listid")!!
                        map["name"] = intent.getStringExtra("name")!!
                        map["type"] = intent.getStringExtra("type")!!
                    }
                    "rank_book_click" -> {
                        map["listid"] = intent.getStringExtra("listid")!!
                        map["name"] = intent.getStringExtra("name")!!
                        map["type"] = intent.getStringExtra("type")!!
                        map["bookid"] = intent.getStringExtra("bookid")!!
                    }
                    "Rank_show" -> {
                        map["listid"] = intent.getStringExtra("listid")!!
                        map["name"] = intent.getStringExtra("name")!!
                        map["type"] = intent.getStringExtra("type")!!
                    }
                    "PDF_reader_share_click" -> map["bookid"] = intent.getStringExtra("bookid")!!

                    "PDF_reader_prev_click" -> map["bookid"] = intent.getStringExtra("bookid")!!

                    "PDF_reader_backgroud_click" -> map["position"] = intent.getStringExtra("position")!!

                    "PDF_reader_chapter_bar" -> map["bookid"] = intent.getStringExtra("bookid")!!

                    "PDF_reader_next_click" -> map["bookid"] = intent.getStringExtra("bookid")!!

                    "PDF_reader_back_click" -> map["bookid"] = intent.getStringExtra("bookid")!!

                    "reader_quit_popup_click" -> {
                        map["bookid"] = intent.getStringExtra("bookid")!!
                        map["chapterid"] = intent.getStringExtra("chapterid")!!
                    }
                    "reader_quit_video_popup_click" -> {
                        map["type"] = intent.getStringExtra("type")!!
                        map["name"] = intent.getStringExtra("name")!!
                        // hicount is a required string here, so sending it as an int extra makes
                        // getStringExtra return null and the !! throw.
                        map["hicount"] = intent.getStringExtra("hicount")!!
                    }
                }
                // Sent for every name, listed or not; for example an unknown name arrives with an
                // empty map.
                UMAnalytics.getInstance(context).trackEventWithMap(bookName!!, map)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
