/*
 * Stand-in for the game-center SDK (its sign-in, report, ad and withdraw services are not rebuilt here).
 * init starts with no session signed in; forceLogin opens a new local session and hands the login listener a ticket for it; reports are logged and kept;
 * ads show nothing of their own and tell the listener that they showed, closed and, for a reward video, rewarded.
 */
package com.qtt.gcenter.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.qtt.gcenter.sdk.ads.options.AdOption;
import com.qtt.gcenter.sdk.ads.options.SmallAmountWithDrawOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.interfaces.IAdStateListener;
import com.qtt.gcenter.sdk.interfaces.ILoginListener;
import com.qtt.gcenter.sdk.interfaces.IWithDrawStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GCenterSDK {
    private static final String TAG = "GCenterSDK";
    private static final GCenterSDK sInstance = new GCenterSDK();
    public final List<GCReportInfo> reports = new ArrayList<>();
    private Activity mActivity;
    private String mAppId = "";
    private String mChannelId = "";
    private ILoginListener mLoginListener;
    private String mTUid = "";
    private String mTk = "";
    private String mAccountId = "";

    public static GCenterSDK getInstance() {
        return sInstance;
    }

    public void init(Activity activity, String appId, String channelId, ILoginListener listener) {
        mActivity = activity;
        mAppId = appId;
        mChannelId = channelId;
        mLoginListener = listener;
        mTUid = mTk = mAccountId = "";
    }

    public void reportInfo(GCReportInfo info) {
        Log.i(TAG, "reportInfo " + info);
        reports.add(info);
    }

    public void setGameHotFixedVersion(String nativeVersion, String resVersion) {
        Log.i(TAG, "hot-fix version " + resVersion);
    }

    public void forceLogin(Activity activity, String loginType) {
        mTUid = UUID.randomUUID().toString();
        mTk = UUID.randomUUID().toString().replace("-", "");
        mAccountId = Long.toString(UUID.randomUUID().getMostSignificantBits() >>> 1);
        Log.i(TAG, "forceLogin " + loginType + " account " + mAccountId);
        mLoginListener.onLogin("wechat", UUID.randomUUID().toString().replace("-", ""));
    }

    public void showSmallAmountWithdrawAd(Activity activity, SmallAmountWithDrawOption option,
                                          IWithDrawStateListener listener) {
        if (mTk.isEmpty()) {
            listener.onFail();
        } else {
            listener.onComplete();
        }
    }

    public void showAd(Activity activity, AdOption option, IAdStateListener listener) {
        Log.i(TAG, "showAd " + option.index + " " + option.extra);
        listener.onShow();
        if (option.reward) {
            listener.onReward();
        }
        listener.onClose();
    }

    public String getTUid() {
        return mTUid;
    }

    public String getTk() {
        return mTk;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getClientId() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
