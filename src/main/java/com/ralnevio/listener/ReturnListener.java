package com.ralnevio.listener;

import com.ralnevio.v4.model.AdResponse;

/**
 * Result callback
 */
public interface ReturnListener {

	/**
	 * The callback function when the data has been returned successfully
	 * 
	 * @param list
	 *            the returned data
	 */
	void onRequestReturn(AdResponse list);

	/**
	 * The callback function when the request has been sent; a failure goes to the ad logic's
	 * onRequestReturnError instead
	 */
	void onRequesting();
}
