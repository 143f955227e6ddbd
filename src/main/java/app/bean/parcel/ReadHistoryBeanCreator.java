/*
 * Rebuilds a ReadHistoryBean from a Parcel through the bean's own Parcel constructor, and makes
 * ReadHistoryBean arrays of the requested size.
 */
package app.bean.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelritec.readbook.bean.ReadHistoryBean;

public final class ReadHistoryBeanCreator implements Parcelable.Creator<ReadHistoryBean> {
    @Override
    public ReadHistoryBean createFromParcel(Parcel parcel) {
        return new ReadHistoryBean(parcel);
    }

    @Override
    public ReadHistoryBean[] newArray(int size) {
        return new ReadHistoryBean[size];
    }
}
