/*
 * Plain carrier passed in Message.obj from ReportManager to ReportHandler. type picks the branch
 * in dispatch and decides which other fields are read. Batch messages use action and data, get and
 * counter messages use action and url, and failed-history messages use reports.
 */
package com.ralnevio.report;

import java.util.List;

public class ReportMessage {
    public static final String TYPE_BATCH = "batch";

    public static final String TYPE_GET_REQUEST = "get_request";
    public static final String TYPE_POST_AD_REQ_COUNT = "post_ad_req_count";
    
    public static final String TYPE_HISTORY_FAILED_DATA = "history_failed_data";
    
    public String type;
    public Object data;
    public String action;
    public String url;

    public List<ReportData> reports;
    
    public String getAction() {
		return action;
	}
    public void setAction(String action) {
		this.action = action;
	}
    
    public void setReports(List<ReportData> failedReports) {
    	this.reports = failedReports;
	}
    
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public Object getData() {
        return data;
    }
    
    public void setData(Object data) {
		this.data = data;
	}
    
    public List<ReportData> getReports() {
		return reports;
	}
}
