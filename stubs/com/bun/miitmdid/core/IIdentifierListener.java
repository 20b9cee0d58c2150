/*
 * Stand-in for the MSA device identifier SDK's listener (a device service, not rebuilt here).
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
