/*
 * Stand-in for the MSA device identifier SDK's supplier (a device service, not rebuilt here).
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
