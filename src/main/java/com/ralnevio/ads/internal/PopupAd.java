/*
 * Every PopupAd is a thin front for one process-wide PopAdLogic held in a static field, so all
 * instances share its ready state, listener and loaded ad. The constructor must run before
 * anything else, and every other method forwards straight to that shared logic.
 */
package com.ralnevio.ads.internal;

import android.content.Context;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.listener.AdListener;

public class PopupAd implements Ad {
	public static PopAdLogic mLogic;
	
	public PopupAd(Context context){
	
		// Locking on the class stops two constructors from both creating the logic. Only the first
		// instance is passed to it as owner; later ones just replace its context.
		synchronized (PopupAd.class) {
			if(null == mLogic){
				mLogic = new PopAdLogic(this, context);
			}
			
			mLogic.setContext(context);
			return;
		}
		
	}

	/**
	 * 销毁广告 
	 */
	public  void destroy() {
		mLogic.destroy();
	}
	
	/**
	 * 消除广告
	 * */
	public  void dismiss() {
		mLogic.dismiss();
	}
	
	/**
	 * 查询是否已准备好
	 * */
	@Override
	public boolean isReady() {
		return mLogic.isReady();
	}

	/**
	 * 请求广告
	 * */
	@Override
	public synchronized void loadAd(AdRequest request) {
		mLogic.loadAd(request);
	}

	/**
	 * 重置是否准备好状态
	 * */
	public void resetReady() {
		mLogic.resetReady();
	}
	
	/**
	 * 设置监听器
	 * */
	@Override
	public  void setAdListener(AdListener listener) {
		mLogic.setAdListener(listener);
	}
	
	/**
     * 设置媒体ID
     * @param id 唯一标识(发布者ID)
     */
    public void setPublisherId(String id) {
    	if (mLogic != null) {
    		mLogic.setPublisherID(id);
    	}
	}

    public void setSourceFrom(int sourceFrom){
    	mLogic.setSourceFrom(sourceFrom);
    }
    
	/**
	 * 显示广告
	 * */
	public void show() {
		mLogic.show();
	}
	
	/**
	 * 更新广告按钮状态
	 */
	public  void updateBtnState(){
		mLogic.updateBtnState();
	}
	
}
