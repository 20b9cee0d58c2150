/*
 * Stand-in for the game-center SDK's ad option (the ad service is not rebuilt here):
 * the placement, the extra parameter sent with the request, and whether it is a reward video.
 */
package com.qtt.gcenter.sdk.ads.options;

public class AdOption {
    public String index;
    public String extra;
    public boolean reward;
}
