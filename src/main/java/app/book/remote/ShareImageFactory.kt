/*
 * Captures a view at its measured size and returns an Observable that saves the bitmap through
 * BitmapShareSaver. The capture runs at once on the calling thread; the file write waits for
 * subscription.
 */
package app.book.remote

import android.content.Context
import android.view.View
import app.logging.ViewCapture
import app.readbook.net.service.ReaderFlagU
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

class ShareImageFactory : ReaderFlagU {

    override fun createShareObservable(view: View, mContext: Context): Observable<String> {
        val bitmapRef = Ref.ObjectRef<Any>()
        bitmapRef.element = ViewCapture.captureView(view, view.measuredWidth, view.measuredHeight)
        return Observable.create(BitmapShareSaver(mContext, bitmapRef))
    }


}
