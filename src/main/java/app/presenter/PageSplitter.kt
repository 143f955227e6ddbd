/*
 * Splits text into display lines. It first normalizes the whitespace, then cuts fixed-length runs
 * sized by how many CJK characters fit the view's text width. A run that contains a newline is cut
 * right after it, so paragraphs always start a new line.
 */
package app.presenter

import android.text.TextPaint
import app.logging.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Splits `text` into lines of as many characters as fit the view's text width,
 * judged by the width of one CJK character, and emits them as one list.
 */
class PageSplitter<T>(private val presenter: BookShelfPresenter, private val text: String) : ObservableOnSubscribe<List<String>> {

    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
        try {
            var text = text
            text = text.replace(" ", "")
            // Tabs and line breaks get two ideographic spaces each, so every paragraph after a
            // newline is indented by two full-width characters.
            text = text.replace("\t", "\u3000\u3000")
            text = text.replace("\n", "\n\u3000\u3000")
            val chars = text.toCharArray()
            val paint = presenter.view.paint as TextPaint
            val context = presenter.view.appContext
            val display = context.resources.displayMetrics
            paint.density = display.density
            val tvWidth = presenter.view.textWidth
            var countWidth: Float
            countWidth = paint.measureText("一")
            // For example, a text width of 1000 px and a measured glyph width of 40 px give 25
            // characters per line.
            val lineChars = (tvWidth / countWidth).toInt()
            val page = ArrayList<String>()
            var i = 0
            while (i < chars.size) {
                var nextStart = i + lineChars
                if (nextStart >= chars.size) {
                    nextStart = chars.size
                }
                var line = text.substring(i, nextStart)
                // 处理换段,手动换段
                if (line.contains("\n")) {
                    // Includes the newline itself, so it stays at the end of this line and the
                    // next line starts after it.
                    nextStart = i + line.indexOf("\n") + 1
                    line = text.substring(i, nextStart)
                }
                i = nextStart
                if (line.contentEquals("\n")) {
                    // 空行情况
                    continue
                }
                page.add(line)
            }
            // The whole list is emitted once, then completion. If an exception occurs, it is only
            // logged and the emitter gets neither a result nor an error.
            emitter.onNext(page)
            emitter.onComplete()
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }
}
