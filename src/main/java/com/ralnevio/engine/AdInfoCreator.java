/*
 * Rebuilds AdInfo objects through AdInfo(Parcel) and allocates AdInfo arrays for the Parcelable
 * framework.
 */
package com.ralnevio.engine;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdInfoCreator implements Parcelable.Creator<AdInfo> {
    @Override
    public AdInfo createFromParcel(Parcel source) {
        return new AdInfo(source);
    }

    @Override
    public AdInfo[] newArray(int size) {
        return new AdInfo[size];
    }
}
