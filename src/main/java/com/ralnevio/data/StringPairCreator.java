/*
 * Raw-typed Parcelable.Creator for StringPair: the interface methods return Object and forward to
 * the typed helpers createPair and newPairArray.
 */
package com.ralnevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
	
	public StringPair createPair(Parcel in) {
		return new StringPair(in);
	}

	public StringPair[] newPairArray(int size) {
		return new StringPair[size];
	}

    @Override
	public Object createFromParcel(Parcel source) {
		return createPair(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPairArray(size);
	}

}
