// Stand-in for com.qq.e.ads.cfg.DownAPPConfirmPolicy of the GDT ads SDK.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
