/*
 * Base for report jobs that run on one static single-thread executor shared by every subclass, so
 * tasks run one at a time in submission order. runNetworkTask wraps the task in an
 * HttpTaskRunnable, which calls prepare, createRequest, performRequest through sendRequest,
 * parseResponse, and notifyResult through deliverResult, in that order. runLocalTask stops after
 * createRequest. context must be set before running, since it feeds the HTTP client.
 */
package com.ralnevio.report;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.v4.http.HttpClient2;
import com.ralnevio.v4.parser.ReportResponse;
import com.ralnevio.v4.parser.ResponseParser;
import com.ralnevio.v4.report.ReportRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 数据上报任务
 *
 */
public abstract class ReportTask<T extends ResponseParser,Params> {
	public static final String TAG = "f";
	public static ExecutorService executor = Executors.newSingleThreadExecutor();
	public Context context;

	/**
	 * Stands in for a server reply when a request fails or returns nothing, so the parser gets
	 * {"err":-1,"result":false,"ver":-1} instead of an empty string.
	 */
	private String buildErrorResponse(int status){
    	JSONObject result = new JSONObject();
    	try{
        	result.put("err", -1);
        	result.put("result", false);
        	result.put("ver", -1);
    	}catch(Exception e){
    		;
    	}
    	return result.toString();
    }

    public void setContext(Context ctx){
        this.context = ctx;
    }


    /**
     * 获取上报请求
     * @param params 上报数据
     * @return 上报请求
     */
    public abstract ReportRequest createRequest(Params... params);

    public abstract boolean prepare(Params... params);


    /**
     * 解析响应结果
     * @param response 原始响应结果 , 一般是String
     * @return 解析结果
     */
    public abstract T parseResponse(String response);


    /**
     * These static bridges let the runnables in this package reach the private performRequest and
     * notifyResult.
     */
    public static String sendRequest(ReportTask task , ReportRequest request){
        return task.performRequest(request);
    }


    public static void deliverResult(ReportTask task , ReportRequest request , ResponseParser parser){
        task.notifyResult(request, parser);
    }

    /**
     * 执行上报请求
     * @param request 上报请求
     * @return 通过网络上报请求返回的结果
     */
    private String performRequest(ReportRequest request){
        HttpClient2 httpClient2 = HttpClient2.getInstance(context);
        HashMap<String, String> headMap = request.getHeaders();
        String ret = "";
        String method = request.getMethod();
        try{
            ret = httpClient2.request(String.class, request.getUrl(), method, request.getEntity() , headMap);
            // An empty or null body and any exception both become the error JSON, so parseResponse
            // never receives an empty string.
            if(TextUtils.isEmpty(ret)){
                ret = this.buildErrorResponse(-1);
            }
        }catch(Exception e){
            ret = this.buildErrorResponse(-1);
        }
        return ret;
    }

    /**
     * 待结果解析后，通知处理结果
     */
    private void notifyResult(ReportRequest request, T parser) {
        ReportResponse resp = parser.parse();
        // A null parse result ends here with no handling. Otherwise the request's ids are passed
        // along so the parser can act on the matching rows.
        if (resp == null) {
            return;
        }
        parser.handleResult(resp, request.getIds());
    }
    
    
    public void runNetworkTask(Params... ts){
        executor.execute(new HttpTaskRunnable(this, ts));
    }


    public void runLocalTask(Params... ts){
        executor.execute(new SimpleTaskRunnable(this, ts));
    }

}
