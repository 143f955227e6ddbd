/*
 * Saves one read record to ReadRecordStore after capping and merging its points. It sums the
 * points of today's saved records and trims the new record so the day's total stays within the
 * limit. If today already holds a matching record, that record's duration and points are added
 * into the new one. The new record is then saved, and 1 is emitted.
 */
package app.book.remote;

import app.local.ReadRecordStore;
import app.logging.Logger;

import com.pelritec.readbook.bean.UnLoginReadBean;

import io.reactivex.ObservableEmitter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UnLoginReadTimeSaver<T> implements io.reactivex.ObservableOnSubscribe<Integer> {

    public final ReadApiModel readModel;

    public final UnLoginReadBean readRecord;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            List<UnLoginReadBean> readRecords = ReadRecordStore.Companion.getInstance(readModel.getContext()).getTodayReadRecords();
            int pointsTotal = 0;
            if (null != readRecords && !readRecords.isEmpty()) {
                for (int i = 0, size = readRecords.size(); i < size; i++) {
                    UnLoginReadBean tempData = readRecords.get(i);
                    pointsTotal += tempData.getPoints();
                }
            }
            //当天积分总数不超过3050
            if (pointsTotal + readRecord.getPoints() > 3050) {
                readRecord.setPoints(3050 - pointsTotal);
            }

            //当天已有该记录就叠加时长和积分
            ReadRecordStore.Companion store = ReadRecordStore.Companion;
            ReadRecordStore instance = store.getInstance(readModel.getContext());
            UnLoginReadBean todayRepeat = instance.findTodayRecord(readRecord);
            if (null != todayRepeat) {
                // readRecord is the caller's own object, so the capped and merged values are also
                // visible to the caller. Example: 50 capped points plus 40 from the matching
                // record gives 90.
                readRecord.setDuration(readRecord.getDuration() + todayRepeat.getDuration());
                readRecord.setPoints(readRecord.getPoints() + todayRepeat.getPoints());
            }
            instance.saveReadRecord(readRecord);
            // 1 is emitted only after the save returns. An exception is logged and emits nothing.
            emitter.onNext(1);
        } catch (Exception e) {
            Logger.logDebug("unLoginReadTime Net thread interrupted");
        }
    }

    public UnLoginReadTimeSaver(ReadApiModel readModel, UnLoginReadBean readRecord) {
        this.readModel = readModel;
        this.readRecord = readRecord;
    }
}
