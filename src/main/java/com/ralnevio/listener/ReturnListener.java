package com.ralnevio.listener;

import com.ralnevio.exception.PBException;
import com.ralnevio.v4.data.AdResponse;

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
	void onReturnSuccess(AdResponse list);

	/**
	 * The callback function when failed get data
	 * 
	 * @param exception
	 *            {@link com.ralnevio.exception.PBException}
	 */
	void onReturnError(PBException exception);
}
