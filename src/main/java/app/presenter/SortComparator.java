/*
 * Orders book entries by ascending getSort value and is shared through the single instance field.
 */
package app.presenter;

import com.pelritec.readbook.bean.TalveTixInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * 书籍排序比较器
 */
public final class SortComparator<T> implements Comparator<TalveTixInfo.DataBean> {

    public static final SortComparator instance = new SortComparator<TalveTixInfo.DataBean>();

    @Override
    public final int compare(TalveTixInfo.DataBean bookInfoBean1, TalveTixInfo.DataBean bookInfoBean2) {
        Intrinsics.checkExpressionValueIsNotNull(bookInfoBean1, "bookInfoBean1");
        int id1 = bookInfoBean1.getSort();
        Intrinsics.checkExpressionValueIsNotNull(bookInfoBean2, "bookInfoBean2");
        int id2 = bookInfoBean2.getSort();
        // Example: sort 3 against 5 gives -1, 5 against 3 gives 1, and equal values give 0; a null
        // entry fails the check above and throws.
        return id1 < id2 ? -1 : bookInfoBean1.getSort() > bookInfoBean2.getSort() ? 1 : 0;
    }
}
