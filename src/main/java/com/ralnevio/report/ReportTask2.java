/*
 * Turns one report URL into a stored record and an upload request. prepare hands the builder's URL
 * to sendReport, which wraps it in a ReportUrlRequest, converts that request's URL query into
 * JSON, saves a ReportData row and attaches the row id to the request. createRequest only returns
 * the request that sendReport stored, so it gives null unless prepare ran first. parseResponse
 * passes the reply to a ReportUploader that shares this task's ReportDatabase and the builder's
 * listener.
 */
package com.ralnevio.report;

import android.text.TextUtils;
import android.util.Pair;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.QueryParser;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.upload.ReportResult;
import com.ralnevio.v4.upload.ReportUploader;
import com.ralnevio.v4.report.ReportRequest;
import com.ralnevio.v4.report.ReportUrlRequest;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes") public class ReportTask2 extends
		ReportTask {

	public static final String TAG2 = "m";

	public ReportUrlRequest request;

	public ReportDatabase reportDb = new ReportDatabase();

	public ReportBuilder builder;
	
	public ReportTask2(ReportBuilder builder) {
		this.builder  = builder;
		setContext(ReportBuilder.getContext(this.builder));
	}
	
	

	/**
	 * 插入数据本地数据库
	 */
	private long insertReport(ReportData data) {
		// Without external storage nothing is written and -1 is returned, and data.id is left
		// unassigned.
		if (!Utils.isExternalStorageAvailable()) {
			// 其它剩下状态不能写记录
			return -1;
		}
		data.id = reportDb.insert(data);
		return data.id;
	}

	/**
	 * 建立并保存数据
	 */
	private ReportData buildAndSaveReport(String url, String json) {
		ReportData data = createReportData(url, json, ReportBuilder.getType(builder));
		insertReport(data);
		return data;
	}

	/**
	 * 建立上报数据
	 */
	private ReportData createReportData(String url, String json, String type) {
		ReportData data = new ReportData();
		data.url = url;
		data.createTime = System.currentTimeMillis();
		data.reportJsonData = json;
		// Type "CounterList" starts at status 4, every other type at 1.
		data.status = (type.equals("CounterList")) ? 4 : 1;
		data.type = type;

		return data;
	}

	/**
	 * 发送日志上报
	 * 
	 */
	@SuppressWarnings("unchecked")
	private boolean sendReport(String url) {
		if (TextUtils.isEmpty(url)) {
			PBLog.e(TAG2, "url can't be null");
			return false;
		}

		request = new ReportUrlRequest(url, context);

		String json = buildJsonFromQuery(request.getUrl());
		ReportData data = buildAndSaveReport(request.getUrl(), json);
		PBLog.d(TAG2, "save report to DB : " + data.toString());
		// Only a row id other than -1 is attached to the request.
		if (data.id != -1) {
			request.addIds(new Long[] { data.id });
		}
		return true;
	}

	/**
	 * 把URL query String为JSON，从key=para1%20para2，变成key=para1 para2
	 * 
	 * @param query
	 * @return
	 */
	@SuppressWarnings("unused")
	private String buildJsonFromQuery(String query) {
		// Worked example: a URL ending in ?a=x%20y&ofl=0 gives {"a":"x y","ofl":"1"}, since ofl is
		// always stored as "1". A URL without a query gives null. A parse or decode failure is
		// logged and the pairs put so far are returned, which is "{}" for an unparseable URL.
		String str = "";
		JSONObject json = new JSONObject();
		try {
			URL url = new URL(query);
			str = url.getQuery();
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			String[] arr = str.split("&");
			for (int i = 0; i < arr.length; i++) {
				String kvStr = arr[i];
				Pair<String, String> kv = QueryParser.parseKeyValue(kvStr);
				String value = URLDecoder.decode(kv.second, "UTF-8");
				if ("ofl".equals(kv.first)) {
					value = "1";
				}
				json.put(kv.first, value);

			}

		} catch (JSONException e) {
			PBLog.e(TAG2, "gen json error ", e);
		} catch (MalformedURLException e) {
			PBLog.e(TAG2, "gen url query error", e);;
		} catch (UnsupportedEncodingException e) {
			PBLog.e(TAG2, "Decode time string fail");
		}

		PBLog.d(TAG2, "json.toString():" + json.toString());

		return json.toString();
	}

	@Override public ReportRequest createRequest(Object... args) {
		return request;
	}
	public ReportUploader createTask(String arg){
		ReportUploader result = new ReportUploader(arg, reportDb);
		result.setListener(ReportBuilder.getListener(builder));
		return result;
	}
	@Override
	public ReportResult parseResponse(String arg) {
		return createTask(arg);
	}
	/**
	 * Must run before createRequest; returns false, with no request built and nothing saved, when
	 * the builder's URL is null or empty.
	 */
	@Override public boolean prepare(Object... args) {
		return sendReport(ReportBuilder.getUrl(builder));
	}

	/**
	 * Saves the report and sends it.
	 */
	public void send() {
		runNetworkTask();
	}

	/**
	 * Only saves the report; it goes out with the next upload of stored reports.
	 */
	public void postpone() {
		runLocalTask();
	}
}
