/*
 * Round-trips one report through ReportDatabase: it inserts the report, queries it back by the
 * failed status and compares each field, then moves it to the success status and queries both
 * statuses again. Setup needs external storage reported as mounted and a fresh DatabaseManager
 * instance initialised with the application before the database is created.
 */
package com.ralnevio.database;

import android.app.Application;
import android.os.Environment;

import com.ralnevio.report.ReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Chance SDK's report store: a report is written, read back by its status, and moved to another status. */
@RunWith(RobolectricTestRunner.class)
public class ReportDatabaseTest {
    @Test
    public void aStoredReportIsReadBackByStatusAndItsStatusChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, so the manager is initialised with storage in the mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Replacing the static instance gives this run a new manager instead of one left by
        // another test.
        DatabaseManager.instance = new DatabaseManager();
        DatabaseManager.getInstance().init(app);
        ReportDatabase db = new ReportDatabase();
        ReportData report = new ReportData();
        report.url = "https://service.example/core/log?evt=10&pid=p1";
        report.reportJsonData = "{\"evt\":\"10\",\"pid\":\"p1\"}";
        report.type = ReportData.REPORT_TYPE_AD_CLICK;
        report.createTime = 1700000000000L;
        report.status = ReportData.REPORT_STATUS_FAILED;

        long id = db.insert(report);
        List<ReportData> failed = db.queryByStatus(ReportData.REPORT_STATUS_FAILED);

        assertEquals(1, failed.size());
        assertEquals(id, failed.get(0).id);
        assertEquals(report.url, failed.get(0).url);
        assertEquals(report.reportJsonData, failed.get(0).reportJsonData);
        // The click type reads back as the string ClickList.
        assertEquals("ClickList", failed.get(0).type);
        assertEquals(1700000000000L, failed.get(0).createTime);

        // updateStatus takes an array of ids, so one call can move several reports; here the array
        // holds only the inserted id.
        db.updateStatus(ReportData.REPORT_STATUS_SUCCESS, new Long[] {id});
        assertTrue(db.queryByStatus(ReportData.REPORT_STATUS_FAILED).isEmpty());
        assertEquals(1, db.queryByStatus(ReportData.REPORT_STATUS_SUCCESS).size());
    }
}
