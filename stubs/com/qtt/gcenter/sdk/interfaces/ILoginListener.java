/*
 * Stand-in for the game-center SDK's login listener (the sign-in service is not rebuilt here):
 * it gets the platform and ticket of each new session.
 */
package com.qtt.gcenter.sdk.interfaces;

public interface ILoginListener {
    void onLogin(String platform, String ticket);
}
