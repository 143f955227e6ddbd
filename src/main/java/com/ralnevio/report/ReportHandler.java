/*
 * Runs ReportMessages on the looper it is given; ReportManager passes its HandlerThread's looper,
 * so dispatch runs off the caller's thread. dispatch picks a branch by message type. Plain get
 * reports are sent and followed by a retry of stored failed data. Batches and failed history
 * become tasks on the shared executor, and counter-list reports are postponed.
 */
package com.ralnevio.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;

import java.lang.ref.WeakReference;

public class ReportHandler extends Handler{

    public final ReportManager manager;
    public final WeakReference<ReportManager> managerRef;

    public ReportHandler(ReportManager manager , Looper looper , ReportManager ref){
        super(looper);
        this.manager = manager;
        this.managerRef = new WeakReference<ReportManager>(ref);
    }


    public void dispatch(ReportMessage msg) {
        // If the weakly held manager has been collected, the message is dropped.
        ReportManager tmp = managerRef.get();
        if(tmp == null){
            return ;
        }
        String type = msg.getType();
        if (ReportMessage.TYPE_GET_REQUEST.equals(type)) {
            PBLog.d(ReportManager.getTag(), "receive [get] request ....!!!");
            new ReportBuilder(msg.getAction() , ReportManager.getContext(manager))
                    .setUrl(msg.getUrl())
                    .build()
                    .send();
            managerRef.get().uploadFailedData();
            
        } else if (ReportMessage.TYPE_BATCH.equals(type)) {
            PBLog.d(ReportManager.getTag(), "receive [batch] request ....");
            ReportTask task = new PostUploadTask(msg.getAction());
            task.setContext(ReportManager.getContext(manager));
            task.runNetworkTask(msg.getData());
            
        } else if (ReportMessage.TYPE_HISTORY_FAILED_DATA.equals(type)) {
            // Failed history is retried only when external storage is available and the message
            // carries a report list; otherwise the message is dropped.
            if(Utils.isExternalStorageAvailable()){
            	if(msg.getReports() != null) {
					PBLog.d(ReportManager.getTag(), "receive [upload history failded data] request ....");
					ReportTask task = new RetryFailedTask(msg.getReports());
					task.setContext(ReportManager.getContext(manager));
					task.runNetworkTask(new Void[0]);
				}
            }
        }else if (ReportMessage.TYPE_POST_AD_REQ_COUNT.equals(type)) {
			PBLog.d(ReportManager.getTag(), "Postpone ad_request_count when network not available");
			new ReportBuilder(msg.getAction() , ReportManager.getContext(manager))
					.setUrl(msg.getUrl())
					.build()
					.postpone();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Every message sent here must carry a ReportMessage in obj; types that match no branch
        // are ignored.
        Object obj = msg.obj;
        dispatch((ReportMessage)obj);
    }
}
