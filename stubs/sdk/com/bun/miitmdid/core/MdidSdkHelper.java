// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): answers as a device without an id provider.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's codes: the device offers no ids; the helper was called before JLibrary.InitEntry. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    /**
     * No id provider exists on this device: the listener hears "not supported" with no supplier,
     * and the not-supported code is returned.
     */
    public static int InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        if (!JLibrary.entered) {
            return INIT_HELPER_CALL_ERROR;
        }
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
