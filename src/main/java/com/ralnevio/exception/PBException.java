/*
 * Defines a checked exception that carries an integer error code, a message and an extra int
 * field, plus public constants pairing codes with fixed messages for network, ad-state and
 * ad-matching failures. Callers build it from one of the code constants and read the values back
 * through the getters.
 */
package com.ralnevio.exception;

public class PBException extends Exception {
	public static final String MSG_NO_NETWORK_CONNECT = "Network is not connected";
	public static final int NO_NETWORK_CONNECT = 2000;

	public static final String MSG_NETWORK_ERROR = "Network error";
	public static final int NETWORK_ERROR = 2001;

	public static final String MSG_RETURN_NULL = "Return null";
	public static final int RETURN_NULL = 2002;

	/**
	 * These codes have no matching message constant, so callers must supply their own text.
	 */
	public static final int LESS_THAN_SDK_VERSION = 2003;
	public static final int REMOTE_ERROR = 2004;

	public static final String MSG_AD_CLOSE = "Ad is closed or not loadAd";
	public static final int AD_CLOSE_OR_NOT_LOAD_AD = 2005;

	public static final String MSG_AD_IS_NOT_READY = "ad is not ready.";
	public static final int AD_IS_NOT_READY = 2006;

	public static final int AD_SCALE_IS_OUT_OF_BOUND = 2007;
	public static final String MSG_PARAMETER_SCALE_INVALID = "Parameter \"scale\" is out of bound ,must between 0.5 ~ 1.0";

	public static final int CONTEXT_IS_NOT_TYPE_OF_ACTIVITY = 2008;
	public static final int CONTEXT_HAS_BEEN_DESTROY = 2009;

	public static final String MSG_IMAGE_LOAD_TIMEOUT = "Load image time out";
	public static final int IMAGE_LOAD_TIMEOUT = 2010;
	
	// Context or publisherID is null
	public static final String MSG_CONTEXT_OR_PUBLISHERID_IS_NULL = "Context or publisherID is null." ;
	public static final int CONTEXT_OR_PUBLISHERID_IS_NULL = 2011;
	
	// the app switch is closed
	public static final String MSG_APP_CLOSE = "App switch is closed";
	/**
	 * Codes in the 1000 range sit apart from the 2000-range codes above, and each has its own
	 * message constant.
	 */
	public static final int APP_CLOSE = 1010;

	// no suitable ad group
	public static final String MSG_NO_SUITABLE_AD_GROUP = "No suitable ad group";
	public static final int NO_SUITABLE_AD_GROUP = 1006;

	// no suitable ad store
	public static final String MSG_NO_SUITABLE_AD_STORE = "No suitable ad store";
	public static final int NO_SUITABLE_AD_STORE = 1007;

	// no suitable ad store url
	public static final String MSG_NO_SUITABLE_AD_STORE_URL = "No suitable ad store url";
	public static final int NO_SUITABLE_AD_STORE_URL = 1008;

	// no suitable ad template
	public static final String MSG_NO_SUITABLE_AD_TEMPLATE = "No suitable ad template";
	public static final int NO_SUITABLE_AD_TEMPLATE = 1009;	
	
	// the ad is closed
	public static final int AD_CLOSE = 1005;

	public static final int ERROR_WEBVIEW_RESOURCE_LOADFAILED = 2012;
	public static final int ERROR_UPLOAD_ADINFOR_FAILED = 2013;


	/**
	 * Public and mutable, so the getters return whatever was last assigned, not only the
	 * constructor values.
	 */
	public int mErrorCode;
	public String mErrorMsg;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	public int mSF;

	/**
	 * No message is passed to Exception, so the inherited getMessage returns null; read the text
	 * through getErrorMsg.
	 */
	public PBException(int errCode, String errMsg) {
		mErrorCode = errCode;
		// A null message becomes an empty string, so getErrorMsg returns non-null unless the field
		// is reassigned.
		if (null != errMsg) {
			mErrorMsg = errMsg;
		} else {
			mErrorMsg = "";
		}
	}
	
	public PBException(int errCode, String errMsg ,int sf ) {
		mErrorCode = errCode;
		if (null != errMsg) {
			mErrorMsg = errMsg;
		} else {
			mErrorMsg = "";
		}
		// The only place mSF is set; otherwise this constructor matches the two-argument one.
		this.mSF = sf ;
	}

	/**
	 * Get the error code
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * Get the error message
	 */
	public String getErrorMsg() {
		return mErrorMsg;
	}
	
	
	public int getErrorSF(){
		return this.mSF ;
	}

	@Override
	public String toString() {
		// Only the code is printed, for example "[PBException]  errorCode:2001"; the message is
		// left out.
		return "[PBException]" + "  errorCode:" + mErrorCode ;
	}
}
