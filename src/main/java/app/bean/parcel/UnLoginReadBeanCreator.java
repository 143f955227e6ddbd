/*
 * Rebuilds an UnLoginReadBean from a Parcel through the bean's own Parcel constructor, and makes
 * UnLoginReadBean arrays of the requested size.
 */
package app.bean.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelritec.readbook.bean.UnLoginReadBean;

public final class UnLoginReadBeanCreator implements Parcelable.Creator<UnLoginReadBean> {
    @Override
    public UnLoginReadBean createFromParcel(Parcel parcel) {
        return new UnLoginReadBean(parcel);
    }

    @Override
    public UnLoginReadBean[] newArray(int size) {
        return new UnLoginReadBean[size];
    }
}
