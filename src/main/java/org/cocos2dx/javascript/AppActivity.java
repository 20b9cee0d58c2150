/*
 * Entry activity of the Cocos2d-x game. On create it starts GCenterSDK with the package name and
 * SDKCenter's channel value, and its login listener passes each platform and ticket, with the
 * SDK's app id, to SDKCenter for checking. Only after that does it mark the ad SDK as initialised
 * and initialise the other SDKCenter parts. Each later lifecycle event is passed to SDKCenter
 * after the superclass has handled it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.dorvavex.api.ad.SDKCenter;
import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.interfaces.ILoginListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GCenterSDK.getInstance().init(this, getPackageName(), SDKCenter.mUMengChannel, new ILoginListener() {
            @Override
            public void onLogin(String platform, String ticket) {
                SDKCenter.checkTicketAndGenOpenId(GCenterSDK.getInstance().getAppId(), platform, ticket);
            }
        });
        SDKCenter.mAdSdkInited = true;
        SDKCenter.initAxAdSDK(this);
        SDKCenter.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKCenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKCenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKCenter.onDestroy();
    }
}
