package com.ralnevio.listener;

import com.ralnevio.ads.internal.IAd;
import com.ralnevio.exception.PBException;

import java.util.List;

/**
 * Native ad callback
 */
public interface NativeAdListener {

	/**
	 * The callback function when the native object has gotten its content.
	 	@param list the list of ads 
	 */
	void onNativeLoaded(List<IAd> list);

	/**
	 * The callback function when failed get data
	 * 
	 * @param exception
	 *            {@link com.ralnevio.exception.PBException}
	 */
	void onNativeFailed(PBException exception);
}
