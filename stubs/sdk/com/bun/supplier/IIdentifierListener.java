// Stand-in for the MSA OAID SDK (com.bun.supplier): told whether the device supports the ids.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
