// Stand-in for the Huawei HMS ads identifier (com.huawei.hms.ads.identifier): answers as a device without HMS Core.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

public class AdvertisingIdClient {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    /**
     * The id comes from the HMS Core service, which this build can not bind: the lookup fails
     * with an IOException saying whether HMS Core is installed at all.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        throw new IOException(installed ? "HMS Core service can not be bound" : "HMS Core is not installed");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
