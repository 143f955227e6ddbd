/*
 * Uploads today's locally stored read records in one batch and clears them once the server accepts
 * them. The records come from ReadRecordStore. Each becomes a JSON object with book id, optional
 * chapter, duration, end time and points, and the whole array is posted through the reading API.
 * With no records it skips the network and emits a status with code 1 at once. Callers can
 * therefore treat "nothing to send" like a successful upload.
 */
package app.book.remote;

import android.text.TextUtils;

import app.local.ReadRecordStore;
import app.logging.Logger;

import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.UnLoginReadBean;

import io.reactivex.ObservableEmitter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.readbook.net.api.ReadingApi;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class ReadBatchUploader<T> implements io.reactivex.ObservableOnSubscribe<ServerStatus> {

    public final ReadApiModel readModel;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            List<UnLoginReadBean> readRecords = ReadRecordStore.Companion.getInstance(readModel.getContext()).getTodayReadRecords();
            if (null == readRecords || readRecords.isEmpty()) {
                ServerStatus serverStatus = new ServerStatus();
                serverStatus.setCode(1);
                emitter.onNext(serverStatus);
                return;
            }

            JSONArray dataArray = new JSONArray();
            for (int i = 0, size = readRecords.size(); i < size; i++) {
                UnLoginReadBean tempData = readRecords.get(i);
                JSONObject item = new JSONObject();
                // Ids are kept as strings and sent as integers. A non-numeric id throws
                // NumberFormatException, which the catch only logs, so nothing is uploaded or
                // emitted and the records stay stored.
                item.put("book_id", Integer.parseInt(tempData.getBookId()));
                // A null or empty chapter id leaves the "chapter" key out. Example: book id "12"
                // with chapter "" gives an object with book_id 12 and no chapter entry.
                if (!TextUtils.isEmpty(tempData.getChapterId())) {
                    item.put("chapter", Integer.parseInt(tempData.getChapterId()));
                }
                item.put("duration", tempData.getDuration());
                item.put("endtime", tempData.getEndtime());
                item.put("points", tempData.getPoints());
                dataArray.put(item);
            }

            Retrofit retrofit = ReadApiModel.createRetrofit(readModel, "https://api.reader.example/");
            ReadingApi readingApi = retrofit.create(ReadingApi.class);

            Response<ServerStatus> response = readingApi.uploadReadBatch(dataArray).execute();
            // A non-successful response emits nothing and leaves the records in place.
            if (response != null && response.isSuccessful()) {
                // Local records are cleared only when the body's code is 1, the server's success.
                // In every other case they stay stored for a later upload.
                if (response.body().getCode() == 1) {
                    ReadRecordStore.Companion store = ReadRecordStore.Companion;
                    store.getInstance(readModel.getContext()).clearAll();
                }
                // The body is emitted whatever its code, so the subscriber can check the code
                // itself.
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            Logger.logDebug("readBatch Net thread interrupted");
        }
    }

    public ReadBatchUploader(ReadApiModel readModel) {
        this.readModel = readModel;
    }
}
