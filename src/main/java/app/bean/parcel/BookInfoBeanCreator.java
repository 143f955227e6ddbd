/*
 * Rebuilds a BookInfoBean from a Parcel through the bean's own Parcel constructor, and makes
 * BookInfoBean arrays of the requested size.
 */
package app.bean.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelritec.readbook.bean.BookInfoBean;

public final class BookInfoBeanCreator implements Parcelable.Creator<BookInfoBean> {
    @Override
    public BookInfoBean createFromParcel(Parcel parcel) {
        return new BookInfoBean(parcel);
    }

    @Override
    public BookInfoBean[] newArray(int size) {
        return new BookInfoBean[size];
    }
}
