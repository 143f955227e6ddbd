/*
 * Resends a list of failed ReportData rows handed in at construction; prepare and createRequest
 * work from stored state, not from their parameters. prepare checks the list, collects each row's
 * id and marks those rows in progress through its ReportDatabase. It then builds a
 * HistoryReportRequest carrying the ids. createRequest returns that stored request, and the parser
 * shares the same ReportDatabase instance.
 */
package com.ralnevio.report;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.parser.ReportResponseParser;
import com.ralnevio.v4.parser.ResponseParser;
import com.ralnevio.v4.report.HistoryReportRequest;
import com.ralnevio.v4.report.ReportRequest;

import java.util.List;

/**
 * 重试上报失败数据 , 执行在子线程中
 *
 */
public class RetryFailedTask extends ReportTask<ResponseParser, Void>{
	public static final String TAG = "d";
    public List<ReportData> reports;
    public HistoryReportRequest request;
    public ReportDatabase dao = new ReportDatabase();
    
   
    public RetryFailedTask(List<ReportData> failedReports){
        this.reports = failedReports;
    }
    
    
    private boolean prepareRetry(List<ReportData> failedReports) {
        if(failedReports == null || failedReports.size() == 0){
            PBLog.d(TAG, "No failure datas ");
            return false;
        }
        Long[] ids = new Long[failedReports.size()];
        for(int i = 0 ; i < failedReports.size() ; i++){
        	// For rows with ids 7 and 9 this yields {7, 9}. The array is used for the status
        	// update and is attached to the request for the response handling.
        	ids[i] = failedReports.get(i).id;
        }
        // set as under uploading status.
        dao.updateStatus(ReportData.REPORT_STATUS_PROGRESS, ids);
        request = new HistoryReportRequest(failedReports,context);
        request.addIds(ids);
        return true;
    }

    @Override
    public ReportRequest createRequest(Void[] params) {
        return getRequest(params);
    }
    @Override
    public ResponseParser parseResponse(String response) {
        return createParser(response);
    }

    public ReportResponseParser createParser(String response){
        return new ReportResponseParser(response , dao);
    }

    public ReportRequest getRequest(Void... params) {
        return request;
    }

    @Override
    public boolean prepare(Void[] params) {
        return hasReports(params);
    }

    public boolean hasReports(Void... v) {
        if(reports == null || reports.size() == 0){
            PBLog.d(TAG, "No failure datas ");
            return false;
        }
        return prepareRetry(reports);
    }
}
