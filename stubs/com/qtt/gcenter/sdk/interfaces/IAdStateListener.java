/*
 * Stand-in for the game-center SDK's ad listener (the ad service is not rebuilt here).
 */
package com.qtt.gcenter.sdk.interfaces;

public interface IAdStateListener {
    void onShow();

    void onReward();

    void onClose();
}
