/*
 * Shows ads for the game activity through GCenterSDK and reports their outcome back to the
 * scripts. Each request carries an attype code: codes 1 to 5 come in through showAdvert, while 0
 * is requested only by initSplashAdPlacement. Banner (4) and native (5) ads get a bottom
 * FrameLayout that is attached to the activity's content view on request and detached by
 * hideAdvert, so a container having a parent is what marks that ad as showing. The SDK listener's
 * callbacks update SDKCenter's static counters and splash flag and, for types 1 to 3, answer
 * SDKCenter_onPlayAdvertResult when the ad closes.
 */
package com.dorvavex.api.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.AdOption;
import com.qtt.gcenter.sdk.interfaces.IAdStateListener;

import org.cocos2dx.javascript.AppActivity;

public class ADHelper {
    // attype: 0 开屏(仅内部使用), 1 激励视频, 2 全屏视频, 3 插屏, 4 banner, 5 原生
    private static final int BANNER_HEIGHT_DP = 50;
    private static final int NATIVE_HEIGHT_DP = 150;
    private final AppActivity mActivity;
    /**
     * Both containers are created once in the constructor and reused for every request; an
     * attached container has a non-null parent, which nativeAdIsShowing and hideAdvert rely on.
     */
    private final FrameLayout mBannerContainer;
    private final FrameLayout mNativeContainer;

    public ADHelper(AppActivity activity) {
        mActivity = activity;
        mBannerContainer = createContainer(BANNER_HEIGHT_DP);
        mNativeContainer = createContainer(NATIVE_HEIGHT_DP);
    }

    /**
     * Height is converted from dp to pixels; width fills the parent, and bottom gravity places the
     * container at the foot of a FrameLayout parent.
     */
    private FrameLayout createContainer(int heightDp) {
        FrameLayout container = new FrameLayout(mActivity);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SDKCenter.dip2px(heightDp), Gravity.BOTTOM));
        return container;
    }

    public void initADObject() {
        SDKCenter.getOaid(mActivity);
        Log.i("BL-CSKZ", "ad objects ready, oaid=" + SDKCenter.mOaid);
    }

    public void initSplashAdPlacement(boolean show) {
        if (show) {
            SDKCenter.mIsShowingSplashAd = true;
            requestAd(0, "splash", "");
        }
    }

    public void showAdvert(int attype, String rwtype, String addiparam) {
        // Out-of-range codes, including the splash code 0, answer error at once without calling
        // the SDK; for example attype 9 with rwtype gold yields SDKCenter_onPlayAdvertResult with
        // gold and error.
        if (attype < 1 || attype > 5) {
            SDKCenter.callLuaFunction("SDKCenter_onPlayAdvertResult", rwtype, "error");
        } else {
            requestAd(attype, rwtype, addiparam);
        }
    }

    private void requestAd(final int attype, final String rwtype, String addiparam) {
        FrameLayout container = containerOf(attype);
        // The parent check keeps a container that is still attached from being added a second
        // time, which addView would reject.
        if (null != container && null == container.getParent()) {
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(container);
        }
        AdOption option = new AdOption();
        option.index = rwtype;
        option.extra = addiparam;
        option.reward = (1 == attype);
        GCenterSDK.getInstance().showAd(mActivity, option, new IAdStateListener() {
            private boolean mRewarded = false;

            @Override
            public void onShow() {
                if (1 == attype || 2 == attype) {
                    SharedPreferences.Editor editor = mActivity.getSharedPreferences("cinema_start_data", Context.MODE_PRIVATE).edit();
                    if (1 == attype) {
                        editor.putInt("rewardVideoAdNum", ++SDKCenter.mRewardVideoAdNum);
                    } else {
                        editor.putInt("fullscreenAdNum", ++SDKCenter.mFullscreenAdNum);
                    }
                    editor.apply();
                }
            }

            @Override
            public void onReward() {
                mRewarded = true;
            }

            @Override
            public void onClose() {
                // A splash close only clears the flag, and banner and native closes answer
                // nothing.
                if (0 == attype) {
                    SDKCenter.mIsShowingSplashAd = false;
                } else if (attype <= 3) {
                    // Only a reward video needs onReward to have fired before it closes; types 2
                    // and 3 always report ok on close.
                    boolean ok = (1 != attype) || mRewarded;
                    SDKCenter.callLuaFunction("SDKCenter_onPlayAdvertResult", rwtype, ok ? "ok" : "error");
                }
            }
        });
    }

    public void showAxAdvert(String rwtype) {
        Log.i("BL-CSKZ", "showAxAdvert " + rwtype);
    }

    // banner 与原生广告的底部容器, 其他类型为 null
    private FrameLayout containerOf(int attype) {
        return (4 == attype) ? mBannerContainer : (5 == attype) ? mNativeContainer : null;
    }

    public void hideAdvert(int attype) {
        FrameLayout container = containerOf(attype);
        if (null != container && null != container.getParent()) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public int getNativeAdHeight() {
        // Height is in pixels, taken from the layout params set in createContainer, and is 0 while
        // the container is detached.
        return (1 == nativeAdIsShowing()) ? mNativeContainer.getLayoutParams().height : 0;
    }

    public int nativeAdIsShowing() {
        return (null != mNativeContainer.getParent()) ? 1 : 0;
    }

    public void onResume() {
        Log.i("BL-CSKZ", "ADHelper onResume");
    }

    public void onPause() {
        Log.i("BL-CSKZ", "ADHelper onPause");
    }

    public void onDestroy() {
        hideAdvert(4);
        hideAdvert(5);
    }
}
