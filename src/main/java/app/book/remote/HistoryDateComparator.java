/*
 * Compares reading-history beans by their finalDate for sorting, exposed as the BY_FINAL_DATE
 * instance.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.Comparator;

public final class HistoryDateComparator<T> implements Comparator<ReadHistoryBean> {
    public static final HistoryDateComparator BY_FINAL_DATE = new HistoryDateComparator<>();

    @Override
    public final int compare(ReadHistoryBean readHistoryBean1, ReadHistoryBean readHistoryBean2) {
        long lastReading1 = readHistoryBean1.getFinalDate();
        // Returns 1 when the first finalDate is smaller and 0 otherwise: 100 vs 200 gives 1, and
        // 200 vs 100 gives 0.
        return lastReading1 < readHistoryBean2.getFinalDate() ? 1 : (readHistoryBean1.getFinalDate() < readHistoryBean2.getFinalDate() ? -1 : 0);
    }
}
