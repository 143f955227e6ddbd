/*
 * One stored report row, where each DatabaseAnno field is a column. status holds one of the
 * REPORT_STATUS values: ReportManager loads rows in REPORT_STATUS_FAILED to retry them, and
 * RetryFailedTask moves those rows to REPORT_STATUS_PROGRESS before resending. The REPORT_TYPE
 * strings name the kinds of report passed around as actions.
 */
package com.ralnevio.report;

import com.ralnevio.database.DatabaseAnno;

public class ReportData {

        public static final String REPORT_TYPE_AD_REQUEST = "RequestList";
        public static final String REPORT_TYPE_AD_SHOW = "DisplayList";
        public static final String REPORT_TYPE_AD_CLICK = "ClickList";
        public static final String REPORT_TYPE_LOCAL_CACHE = "LocalCachedList";
        public static final String REPORT_TYPE_INSALL_APP = "InstallationList";
        public static final String REPORT_TYPE_APP_INFO = "AppList";

        public static final String REPORT_TYPE_CRASH = "report_type_crash";

        public static final String REPORT_TYPE_DOWNLOAD = "DownloadList";
        public static final String REPORT_TYPE_STARTUP_DAU = "AppStartupDAU";
        public static final String REPORT_TYPE_AD_VIDEO  = "VideoList";

        /**
         * An action equal to this value makes ReportManager.sendGetRequest route the message to
         * the postpone branch instead of sending it at once.
         */
        public static final String REPORT_TYPE_COUNTER_LIST = "CounterList";


        /**
         * 上报中
         */
        public static final int REPORT_STATUS_PROGRESS = 1;
        /**
         * 上报成功
         */
        public static final int REPORT_STATUS_SUCCESS = 2;
        /**
         * 等待上报
         */
        public static final int REPORT_STATUS_PENDING = 0;
        /**
         * 上报失败
         */
        public static final int REPORT_STATUS_FAILED = 4;


        /**
         * id is the value RetryFailedTask collects into its Long[] ids, both for status updates
         * and to attach to the retry request.
         */
        @DatabaseAnno(IntegerPrimaryKey=true)
        public long id;

        @DatabaseAnno
        public String url;

        @DatabaseAnno
        public String reportJsonData;

        @DatabaseAnno
        public String type;

        @DatabaseAnno
        public long createTime;

        @DatabaseAnno
        public int status;

        public ReportData() {
        }

        @Override
        public String toString() {
                return "ReportData [id=" + id + ", url=" + url + ", reportJsonData=" + reportJsonData + ", type=" + type
                        + ", createTime=" + createTime + ", status=" + status + "]";
        }

}
