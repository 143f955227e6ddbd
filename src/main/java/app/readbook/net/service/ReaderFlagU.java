/*
 * Declares one call that turns a View and a Context into an Observable emitting a String.
 */
package app.readbook.net.service;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

/**
 * The share-image call of app.book.remote.ShareImageFactory.
 */
public interface ReaderFlagU {
    Observable<String> createShareObservable(View view, Context mContext);
}
