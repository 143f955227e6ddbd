/*
 * Rebuilds a BookShelfBean from a Parcel through the bean's own Parcel constructor, and makes
 * BookShelfBean arrays of the requested size.
 */
package app.bean.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelritec.readbook.bean.BookShelfBean;

public final class BookShelfBeanCreator implements Parcelable.Creator<BookShelfBean> {
    @Override
    public BookShelfBean createFromParcel(Parcel parcel) {
        return new BookShelfBean(parcel);
    }

    @Override
    public BookShelfBean[] newArray(int size) {
        return new BookShelfBean[size];
    }
}
