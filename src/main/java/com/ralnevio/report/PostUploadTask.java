/*
 * Batch upload task. prepare wraps the caller's data in a BatchReportRequest for the report type
 * given at construction. createRequest hands that stored request back, and responses are parsed
 * against a new ReportDatabase.
 */
package com.ralnevio.report;

import android.text.TextUtils;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.parser.ReportResponseParser;
import com.ralnevio.v4.parser.ResponseParser;
import com.ralnevio.v4.report.BatchReportRequest;
import com.ralnevio.v4.report.ReportRequest;

/**
 * 用于批量上报数据
 *
 */
public class PostUploadTask extends ReportTask{
	public static final String TAG = "c";
    public BatchReportRequest request;
    public String reportType;

    public PostUploadTask(String type){
        this.reportType = type;
    }

    private boolean prepareUpload(String type , Object... datas){
        // context must already be set through setContext, as ReportHandler does, because the
        // request is built from it here.
        request = new BatchReportRequest(type , context , datas);
        PBLog.d(TAG , "prepare upload  list  count : " + datas.length);
        return true;
    }

    @Override
    public ReportRequest createRequest(Object... param) {
        return request;
    }

    @Override
    public ResponseParser parseResponse(String response) {
        return createParser(response);
    }
    public ReportResponseParser createParser(String response){
        return new ReportResponseParser(response , new ReportDatabase());
    }
    @Override
    public boolean prepare(Object... datas) {
        if(datas == null || datas.length == 0){
            PBLog.w(TAG, "update datas can't be empty ");
            return false;
        }
        if(!TextUtils.isEmpty(reportType)){
            // sendBatch's Object[] travels through ReportMessage as a single Object, so varargs
            // wrap it once more. For example, data [a,b,c] arrives as {[a,b,c]} and d has length
            // 3.
            Object[] d = (Object[])datas[0];
            PBLog.d(TAG, "execute post upload  datas");
            return prepareUpload(reportType, d);
        }
        PBLog.w(TAG, "type can't be null ");
        return false;
    }
}
