/*
 * Stand-in for the game-center SDK's withdraw listener (the withdraw service is not rebuilt here).
 */
package com.qtt.gcenter.sdk.interfaces;

public interface IWithDrawStateListener {
    void onComplete();

    void onFail();
}
