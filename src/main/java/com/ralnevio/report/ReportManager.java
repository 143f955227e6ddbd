/*
 * Process-wide entry point for reporting. The send methods wrap their arguments in a ReportMessage
 * and post it to a ReportHandler on a dedicated HandlerThread, so callers do not wait on database
 * or network work. It also listens for connectivity changes and retries stored failed reports in
 * batches. Retries run when the callback reports the Wi-Fi case, and after each plain get report
 * is sent. release quits the looper and clears the singleton, so getInstance builds a fresh one.
 */
package com.ralnevio.report;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralnevio.data.ReportBatch;
import com.ralnevio.database.ReportDatabase;
import com.ralnevio.engine.NetworkConstants;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.connectivity.ConnectivityListener;
import com.ralnevio.v4.connectivity.NetworkMonitor;

import java.util.LinkedList;
import java.util.List;

public class ReportManager implements ConnectivityListener {
	public static final String TAG = "i";
	public static ReportManager instance;
	public Context context;
	public Looper looper;
	public ReportDatabase database = new ReportDatabase();
	public ReportHandler handler;
	
	public ReportManager(Context ctx) {
		this.context = ctx;
		// it  should be  monitor network .
		NetworkMonitor monitor = NetworkMonitor.getInstance(context);

		// create handler's thread looper
		HandlerThread handlerThread = new HandlerThread("TriggerHandlerThread");
		handlerThread.start();
		// HandlerThread.getLooper waits until the thread has prepared its looper, which is why
		// start comes first.
		looper = handlerThread.getLooper();
		// create handler
		handler = new ReportHandler(this, looper, this);
		
		//Add listener to this ReportManager
		monitor.addListener(this);
		
		// Stored-report work, here and in ReportHandler, is done only when external storage is
		// available.
		if(Utils.isExternalStorageAvailable()){
			new ReportDatabase().resetStatus(ReportData.REPORT_STATUS_FAILED);
		}
	}
	
	
	/**
	 * The context is used only when the instance is first created; later calls return the existing
	 * manager.
	 */
	public static ReportManager getInstance(Context ctx){
		if(instance == null){
			synchronized(ReportManager.class){
				if(instance == null){
					instance = new ReportManager(ctx);
				}
			}
		}
		return instance;
	}

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(ReportManager manager) {
        return manager.context;
    }
    
    private void sendFailedData(List<ReportData> reports){
        Message msg = handler.obtainMessage();
        ReportMessage m = new ReportMessage();
        m.setType(ReportMessage.TYPE_HISTORY_FAILED_DATA);
        m.setReports(reports);
        msg.obj = m;
        msg.sendToTarget();
    }
    
    private List<ReportData> loadFailedData(){
		List<ReportData> failedReports = database.queryByStatus(ReportData.REPORT_STATUS_FAILED);
		PBLog.d(TAG, " failed data count :"  + failedReports.size());
		return failedReports;
	}
    
    /**
     * Returns null for an empty list. Each batch is created with 20, and a new one is opened only
     * when isFull says the current one is full. If that means 20 reports, 45 failed rows become
     * batches of 20, 20 and 5.
     */
    private List<ReportBatch> splitBatches(List<ReportData> failedReports){
    	if(failedReports.isEmpty()){
    		return null;
    	}
    	
    	List<ReportBatch> batches = new LinkedList<ReportBatch>();
    	ReportBatch batch = new ReportBatch(20);
    	batches.add(batch);    	
    	for(int i = 0; i < failedReports.size(); i++){
    		if(batch.isFull()){
    			batch = new ReportBatch(20);
    			batches.add(batch);
    		}
    		
    		batch.addReport(failedReports.get(i));
    	}
    	
    	return batches;
    }
    
    public void uploadFailedData(){
    	List<ReportData> failedReports = loadFailedData();
        if(failedReports == null){
            return;
        }

        List<ReportBatch> batches = splitBatches(failedReports);
        if(batches == null){
        	return;
        }
        
        // Each batch becomes its own message, so the handler starts a separate RetryFailedTask for
        // each, and they run one after another on the executor.
        for(ReportBatch batch : batches){
        	sendFailedData(batch.getReports());
        }
    }

	@Override
	public void onNetworkChanged(int oldType, int newStatus) {
		// Upload runs only when the first argument equals the Wi-Fi type and the new status is
		// connected; every other transition is ignored.
		if ((NetworkConstants.NETWORK_TYPE_WIFI == oldType) && (NetworkConstants.NETWORK_STATUS_CONNECTED == newStatus)) {
			PBLog.d(TAG, "connect wifi network upload  ....");
            uploadFailedData();
		}
	}

	public void sendBatch(String type, Object[] data) {
		ReportMessage m = new ReportMessage();
		m.setType(ReportMessage.TYPE_BATCH);
		// The array is stored as a single Object, and PostUploadTask.prepare unwraps it again.
		m.setData(data);
		m.setAction(type);
		Message msg = handler.obtainMessage();
		msg.obj = m;
		msg.sendToTarget();
	}

	public void sendGetRequest(String url, String action) {
		// An invalid URL or an empty action drops the report without notice. The counter-list
		// action is posted for postponing rather than for immediate sending.
		if(URLUtil.isValidUrl(url) && !TextUtils.isEmpty(action)) {
			ReportMessage m = new ReportMessage();

			m.setAction(action);
			m.setType(action.equals(ReportData.REPORT_TYPE_COUNTER_LIST)?ReportMessage.TYPE_POST_AD_REQ_COUNT :ReportMessage.TYPE_GET_REQUEST);

			m.setUrl(url);
			Message msg = handler.obtainMessage();
			msg.obj = m;
			msg.sendToTarget();
		}
	}
	
	/**
	 * Release {@link ReportManager}
	 * if release , you need call {@link ReportManager.getInstance(Context)} to create a new instance .
	 */
	public void release() {
		// Takes the same class lock that getInstance uses on its creation path.
		synchronized(ReportManager.class) {
			if (looper != null) {
				looper.quit();
				looper = null;
			}
			instance = null;
		}
	}
}
