/*
 * Two nullable strings that travel through a Parcel. writeToParcel writes first and then second,
 * and the Parcel constructor reads them back in that order, with StringPairCreator building the
 * instances.
 */
package com.ralnevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable {
	
	/** Creator */
    public static final Parcelable.Creator<StringPair> CREATOR    = new StringPairCreator();
	
    public String first;
    
    public String second;

    public StringPair() {
		
	}
    
	/**
	 * The read order must match writeToParcel, or first and second would be swapped.
	 */
	public StringPair(Parcel in) {
    	first = in.readString();
        second = in.readString();
    }
	

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
    
    

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
	}
	
}
