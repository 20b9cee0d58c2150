/*
 * Stand-in for the game-center SDK's small-amount withdraw option (the withdraw service is not rebuilt here).
 */
package com.qtt.gcenter.sdk.ads.options;

public class SmallAmountWithDrawOption {
    public String index;
}
