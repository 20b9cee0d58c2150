/*
 * Bridges the Cocos2d-x JavaScript game to Android services: ads through ADHelper, the GCenterSDK
 * login, report and withdraw calls, WeChat login, sound effects, device ids, OBB unpacking and
 * other app installs. Everything is static and hangs on the activity stored by init, so most calls
 * do nothing, or throw, before init has run. Results return to script through callLuaFunction,
 * which evaluates a global call such as SDKCenter_onWXLoginResult("...") on the GL thread. Network
 * replies for login arrive as messages on MyHandler, whose cases chain into one another and share
 * the static token and open-id fields. Login results and first-start data persist in two
 * SharedPreferences files.
 */
package com.dorvavex.api.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.Toast;

import com.dorvavex.api.utils.NetworkUtil;
import com.dorvavex.api.utils.QRCodeUtil;
import com.dorvavex.api.utils.Sign;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.SmallAmountWithDrawOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.interfaces.IWithDrawStateListener;
import com.yx.wddyy.game.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only facade; nothing here reads instance state except getMacAddress, which still goes
 * through the static activity.
 */
public class SDKCenter {
    /**
     * 1 means init failed or has not finished and 0 means success; auth forwards it to script and
     * createAndPreloadAd checks it.
     */
    private static int s_initResult = 1;
    private static boolean s_isInit = false;
    private static String mWXOpenId = "";
    private static String mWXAccessToken = "";
    private static String mWXRefreshToken = "";
    private static String mWXNickname = "";
    @SuppressLint("StaticFieldLeak")
    private static AppActivity s_activity;
    private static MyHandler mHandler;
    @SuppressLint("StaticFieldLeak")
    private static ADHelper mADHelper;
    private static String mTAG = "BL-CSKZ";
    /**
     * These two counters are loaded from the cinema_start_data preferences in init; nothing in
     * this class writes them back.
     */
    public static int mFullscreenAdNum = 0;
    public static int mRewardVideoAdNum = 0;
    /**
     * True only on the calendar day stored as firstStartTime, which is the day of the first
     * launch.
     */
    public static boolean mIsNewAddDate = false;
    public static boolean mIsFirstStart = false;
    public static boolean mAdSdkInited = false;
    public static boolean mIsShowingSplashAd = false;
    public static String mResVersion = "";
    public static final String mNMADSDKAppKey = "";
    public static final String mNMADSDKApp_ID = "";
    public static final String mWXAPP_ID = "";
    public static final String mWXSECRET = "";
    public static final String mUMengChannel = "cinema";
    private static boolean mInitAxAd = false;
    private static String mObbCode;
    /**
     * Maps the name passed to preloadSoundEffect to the SoundPool sample id; only successful loads
     * (id above 0) are stored.
     */
    private static HashMap<String, Integer> mSoundId = new HashMap<>();
    private static SoundPool mSoundPool;

    private static String s_channelid = "0";
    private static String s_extrasParams = "";
    private static String s_uid = "";
    private static String s_loginToken = "";
    private static String s_name = "";
    static String mOaid = "";


    /**
     * The s_isInit guard makes a second call a no-op, so the first activity passed in stays in use
     * for the whole process.
     */
    public static void init(AppActivity activity) {
        if (s_isInit) {
            return;
        }
        s_isInit = true;
        s_activity = activity;
        // Marked failed first, so if reading preferences throws, s_initResult stays 1 and
        // createAndPreloadAd does nothing.
        s_initResult = 1; // fail

        // A no-argument Handler binds to the looper of the thread calling init, so every MyHandler
        // case runs on that thread.
        mHandler = new MyHandler();

        Date curr_date = new Date(System.currentTimeMillis());
        // The date format uses year/month/day with no time, so two launches on the same local day
        // give equal strings and set mIsNewAddDate again.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String date_str = simpleDateFormat.format(curr_date);

        SharedPreferences preferences = s_activity.getSharedPreferences("cinema_start_data", Context.MODE_PRIVATE);
        if (null != preferences) {
            String first_start_time = preferences.getString("firstStartTime", "");
            mRewardVideoAdNum = preferences.getInt("rewardVideoAdNum", 0);
            mFullscreenAdNum = preferences.getInt("fullscreenAdNum", 0);
            // An empty stored value means no earlier launch, so today is saved with apply (async
            // write) and both flags are set.
            if (first_start_time.isEmpty()) {
                mIsFirstStart = true;
                mIsNewAddDate = true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("firstStartTime", date_str);
                editor.apply();
            } else if (date_str.equalsIgnoreCase(first_start_time)) {
                mIsNewAddDate = true;
            }
        }
        s_initResult = 0; // success
        Log.i("BL-CSKZ", "SDKCenter init success");

        createAndPreloadAd();
    }

    public static void initAxAdSDK(Context context) {
        Log.i("BL-CSKZ", "initAxAdSDK");
    }

    /**
     * Needs both init success and mAdSdkInited; if either is false no ADHelper is created and
     * every ad call below returns quietly because mADHelper is null.
     */
    public static void createAndPreloadAd() {
        if (s_initResult == 0) {
            if (mAdSdkInited) {
                Log.i(mTAG, "createAndPreloadAd...");
                mADHelper = new ADHelper(s_activity);
                // The ad objects are created 1200 ms later on the current thread's looper; the
                // splash placement is skipped on the very first launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mADHelper.initADObject();
                        if (!mIsFirstStart) {
                            mADHelper.initSplashAdPlacement(true);
                        }
                    }
                }, 1200);
            }
        }
    }

    public static int isSdkInitSuccess() {
        return mAdSdkInited?1:0;
    }

    /**
     * PNG is lossless, so the quality value 20 is ignored by compress. When needRecycle is true
     * the bitmap is recycled after compression and must not be drawn again by the caller.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 20, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void mobilePhoneShaking(int milliseconds) {
        if (null != s_activity) {
            Vibrator vb = (Vibrator) s_activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Zero means the default: a call with 0 vibrates for 500 ms, any other value is passed
            // through.
            int time = (0 == milliseconds) ? 500 : milliseconds;
            vb.vibrate(time);
        }
    }

    public static void copyToClipboard(final String strlink) {
        if (null != s_activity) {
            try {
                Log.d("cocos2dx", "copyToClipboard " + strlink);
                // The clipboard is set on the UI thread; the try only catches errors from posting,
                // not from the Runnable itself.
                s_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager cm = (ClipboardManager) s_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("Copied Text", strlink);
                        cm.setPrimaryClip(myClip);
                    }
                });
            } catch (Exception ex) {
                Log.d("cocos2dx", "copyToClipboard error");
                ex.printStackTrace();
            }
        }
    }

    public static boolean createQRCodeImage(String content, int width, int height, int withLogo,
                                            String outPath) {
        Bitmap logo = null;
        // Any non-zero withLogo loads the app icon to place in the QR image; 0 passes a null logo.
        if (0!=withLogo) {
            logo = BitmapFactory.decodeResource(s_activity.getResources(), R.drawable.icon);
        }
        return QRCodeUtil.createQRImage(content,width, height, logo, outPath);
    }

    public static String getDeviceCodeByReyun() {
        return getDeviceCode();
    }

    static void showLoginUI() {
    }

    static void logout() {
        if (null == s_activity) {
            return;
        }
        showInToast("正在注销中...");
    }

    /**
     * Returns false if the source is missing, is not a plain file, is unreadable, or if any read
     * or write throws; both streams are closed by try-with-resources, and the copy goes in 1 KB
     * chunks.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread;
            File oldfile = new File(oldPath);
            if (!oldfile.exists()) {
                Log.e(mTAG, "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldfile.isFile()) {
                Log.e(mTAG, "copyFile:  oldFile not file.");
                return false;
            } else if (!oldfile.canRead()) {
                Log.e(mTAG, "copyFile:  oldFile cannot read.");
                return false;
            }

            try (FileInputStream inStream = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void getInstallParams() {
    }

    public static String getInstalledParams() {
        return "";
    }

    static void setUserInfo(String channelid, String sex, String birthday, String province, String city, String name, String level, String vip, String balance, String party_name, String role_id, String role_name, String server_id, String server_name, String uid, String ext, String pUserId, boolean ePrinted, String access_token, String openid, String nickname,String privilege,String amemo) {
    }

    static void payForProduct(String zone_id, String zone_name,
                              String product_id, String product_name, String product_desc,
                              String estimate_price, String rate, String pUserId,
                              String role_id, String role_name, int grade, float price,
                              String tm,
                              String extrasParams, String access_token, String openid, String nickname) {
        s_extrasParams = extrasParams;

        boolean isCustomRateType = false;
        int rateRet = 0;
        // An empty tm selects custom rate; otherwise the price is truncated toward zero, so 6.9
        // becomes 6.
        if (TextUtils.isEmpty(tm)) {
            isCustomRateType = true;
        } else {
            rateRet = (int) price;
        }
    }

    public static void statTrackingIORegister(int type, String reason) {
    }

    /**
     * Maps a script event name, compared without case, to a GCenterSDK report type; names that
     * match no branch are ignored.
     */
    public static void statNeoTracking(String string, int type) {
        if (string.equalsIgnoreCase("created_role")) {
            // 创建角色
            GCReportInfo reportInfo = new GCReportInfo.Builder().setInfoType("role_create").build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (string.equalsIgnoreCase("role_login")) {
            // 角色登录
            GCReportInfo reportInfo = new GCReportInfo.Builder().setInfoType("role_login").build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (string.equalsIgnoreCase("role_loaded")) {
            // 进入游戏
            GCReportInfo reportInfo = new GCReportInfo.Builder().setInfoType("role_loaded").build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (string.toLowerCase().startsWith("new_lv")) {
            // 角色升级
            string = string.substring(6);
            GCReportInfo reportInfo = new GCReportInfo.Builder().setInfoType("role_upgrade").setRoleLevel(string).build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        }
    }

    static int getSDKType() {
        return 2;
    }

    static String getLoginToken() {
        return s_loginToken;
    }

    static String getUId() {
        return s_uid;
    }

    static String getUserName() {
        return s_name;
    }

    static String getChannelID() {
        return s_channelid;
    }

    public static String getSDKTUid() {
        return GCenterSDK.getInstance().getTUid();
    }

    public static String getSDKTk() {
        return GCenterSDK.getInstance().getTk();
    }

    /**
     * Returns "<package>_<versionCode>", for example "<package>_42"; if the lookup fails the code
     * part stays 0, and without an activity the result is "".
     */
    static String getPackageNameAndCode() {
        long versionCode = 0;
        String packageName = "";
        if (null != s_activity) {
            packageName = s_activity.getPackageName();
            try {
                // ---get the package info---
                PackageManager pm = s_activity.getApplicationContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                // From Android P the long version code is read; older releases only offer the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("BL-CSKZ", e.getMessage());
            }
            return packageName + "_" + versionCode;
        }
        return "";
    }

    static void showSplash() {
    }

    static void exit() {
    }

    static void showPersonCenter() {
    }

    static boolean getChannelisShowExitDialog() {
        return true;
    }

    public static int getNeedShowAdType() {
        return 11111;
    }

    /**
     * Posts to the UI thread, so it can be called from the GL or network threads.
     */
    static void showInToast(final String msg) {
        if (null != s_activity) {
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(s_activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 10 * 2.75 + 0.5 = 28.0, so 28 px.
     */
    static int dip2px(float dpValue) {
        final float scale = s_activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10 dp.
     */
    static int px2dip(float pxValue) {
        final float scale = s_activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Finds a charset in which the string survives an encode/decode round trip.
     * @param code
     * @return the charset name, or "" if none matches
     */
    private static String getEncoding(String code){
        // Order matters because the first charset that round-trips wins: "abc" already matches
        // GB2312, while a name with a character GB2312 cannot encode falls through ISO-8859-1 to
        // UTF-8.
        String []list={"GB2312","ISO-8859-1","UTF-8","GBK","Big5","UTF-16LE","Shift_JIS","EUC-JP"};
        for (int i = 0; i < list.length; i++) {
            try{
                if (code.equals(new String(code.getBytes(list[i]),list[i]))){
                    return list[i];
                }
            }catch (Exception e) {
                continue;
            }
        }
        return "";
    }

    public static void showSmallAmountWithdrawAd() {
        if (null == s_activity) {
            return;
        }
        Log.i("BL-CSKZ","showSmallAmountWithdrawAd");
        SmallAmountWithDrawOption option = new SmallAmountWithDrawOption();
        option.index = "SmallAmountWithdraw";
        // Script gets "ok" or "error" through SDKCenter_onSmallAmountWithdrawResult, depending on
        // which listener method the SDK calls.
        GCenterSDK.getInstance().showSmallAmountWithdrawAd(s_activity, option, new IWithDrawStateListener() {
            @Override
            public void onComplete() {
                Log.i("BL-CSKZ","showSmallAmountWithdrawAd onComplete");
                callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "ok");
            }

            @Override
            public void onFail() {
                Log.e("BL-CSKZ","showSmallAmountWithdrawAd onFail");
                callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "error");
            }
        });
    }

    public static void closeAdvertContent(int attype) {
        if (null != s_activity) {
            if (null != mADHelper) {
                // ADHelper calls are moved onto the UI thread because ad views must be changed
                // there.
                s_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mADHelper.hideAdvert(attype);
                    }
                });
            }
        }
    }

    public static void playAdvertContent(int attype, String rwtype, String addiparam) {
        if (null != s_activity) {
            if (null != mADHelper) {
                // Type 100 goes to showAxAdvert only while mInitAxAd is true; otherwise it falls
                // back to showAdvert like every other type.
                if ((100 == attype) && mInitAxAd) {
                    s_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mADHelper.showAxAdvert(rwtype);
                        }
                    });
                } else {
                    s_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mADHelper.showAdvert(attype, rwtype, addiparam);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same routing as the three-argument overload, with an empty extra parameter.
     */
    public static void playAdvertContent(int attype, String rwtype) {
        if (null != s_activity) {
            if (null != mADHelper) {
                if ((100 == attype) && mInitAxAd) {
                    s_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mADHelper.showAxAdvert(rwtype);
                        }
                    });
                } else {
                    s_activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mADHelper.showAdvert(attype, rwtype, "");
                        }
                    });
                }
            }
        }
    }

    /**
     * 0 when no ADHelper exists, so script can call these before ads are ready.
     */
    public static int nativeAdHeight() {
        if (null == mADHelper) {
            return 0;
        }
        return mADHelper.getNativeAdHeight();
    }

    public static int nativeAdIsShowing() {
        if (null == mADHelper) {
            return 0;
        }
        return mADHelper.nativeAdIsShowing();
    }

    public static void onResume() {
        if (null != mADHelper) {
            mADHelper.onResume();
        }
    }

    public static void onPause() {
        if (null != mADHelper) {
            mADHelper.onPause();
        }
    }

    public static void onDestroy() {
        if (null != mADHelper) {
            mADHelper.onDestroy();
        }
    }

    /**
     * Only answers when visitor data was saved earlier; with nothing stored, script gets no
     * callback at all.
     */
    public static void loginByVisitor() {
        String LoginData = getVisitorLoginData();
        if (!LoginData.isEmpty()) {
            callLuaFunction("SDKCenter_onWXLoginResult", LoginData);
        }
    }

    public static void loginByWeChat(final String resVersion) {
        Log.i("BL-CSKZ", "loginByWeChat 1");
        // A non-empty version is kept even when the splash ad cuts this call short, so a later
        // call can report it.
        if (null != resVersion) {
            if (!resVersion.isEmpty()) {
                mResVersion = resVersion;
            }
        }

        // While a splash ad is showing the login is not started and no result is sent.
        if (mIsShowingSplashAd) {
            return;
        }

        Log.i("BL-CSKZ", "loginByWeChat 2");
        if (null != resVersion) {
            if (!resVersion.isEmpty()) {
                GCenterSDK.getInstance().setGameHotFixedVersion("", mResVersion);
            }
        }

        // Stored login JSON from an earlier session is sent straight back, skipping the SDK login
        // and the load_finish report.
        String LoginData = getWxLoginData();
        if (!LoginData.isEmpty()) {
            callLuaFunction("SDKCenter_onWXLoginResult", LoginData);
            return;
        }
        Log.i("BL-CSKZ", "loginByWeChat 3");
        GCReportInfo reportInfo = new GCReportInfo.Builder().setInfoType("load_finish").build();
        GCenterSDK.getInstance().reportInfo(reportInfo);
        // Without stored data the SDK's forced login is started on the UI thread; its result comes
        // back later, through a ticket check whose reply the case 6 branch of MyHandler reads.
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().forceLogin(s_activity, "force_wechat_login");
            }
        });
    }

    public static void bindToWeChat() {
        String LoginData = getWxLoginData();
        if (!LoginData.isEmpty()) {
            callLuaFunction("SDKCenter_onWXBindResult", LoginData);
        }
    }

    /**
     * The report is built from the static mWXOpenId and mWXNickname fields, so callers set those
     * fields before calling.
     */
    private static void processAfterLogined(String openId, String userName) {
        Log.i("BL-CSKZ", "processing after login...");
        GCReportInfo reportInfo = new GCReportInfo.Builder()
                .setInfoType("sdk_login_success")
                .setOpenId(mWXOpenId)
                .setRoleName(mWXNickname).build();
        GCenterSDK.getInstance().reportInfo(reportInfo);
    }

    /**
     * Runs on the looper of the thread that called init. Each case reads the raw reply from the
     * "result" string in the message data; cases 2, 3 and 4 form a token check, refresh and
     * user-info chain, and case 6 handles the ticket check.
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            JSONObject objResult;
            switch (msg.what) {
                case 2: {
                    try {
                        String strBack = data.getString("result");
                        objResult = new JSONObject(strBack);
                        int errcode = objResult.getInt("errcode");
                        // errcode 0 means the current access token is accepted, so user info is
                        // fetched next (case 4); any other code asks for a refresh (case 3).
                        if (0 == errcode) {
                            String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                                    mWXAccessToken, mWXOpenId);
                            NetworkUtil.sendWxAPI(mHandler, url, 4);
                        } else {
                            String url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                                    mWXAPP_ID, mWXRefreshToken);
                            NetworkUtil.sendWxAPI(mHandler, url, 3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 3: {
                    try {
                        String strBack = data.getString("result");
                        objResult = new JSONObject(strBack);
                        // A refresh reply with a positive errcode wipes all stored login data and
                        // tells script "0", so the next login starts from scratch.
                        if (objResult.has("errcode")) {
                            int errCode = objResult.getInt("errcode");
                            if (errCode > 0) {
                                clearLoginData();
                                callLuaFunction("SDKCenter_onWXLoginResult", "0");
                                return;
                            }
                        }

                        // The refreshed tokens replace the shared fields before the user-info
                        // request that uses them.
                        mWXOpenId = objResult.getString("openid");
                        mWXAccessToken = objResult.getString("access_token");
                        mWXRefreshToken = objResult.getString("refresh_token");

                        // 微信获取
                        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                                mWXAccessToken, mWXOpenId);
                        NetworkUtil.sendWxAPI(mHandler, url, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
                case 4: {
                    try {
                        String strBack = data.getString("result");
                        objResult = new JSONObject(strBack);
                        // 取用户信息
                        String encoding = getEncoding(objResult.getString("nickname"));
                        String nickname = new String(objResult.getString("nickname").getBytes(encoding),"utf-8");
                        objResult.put("nickname", nickname);
                        objResult.put("openid", mWXOpenId);
                        objResult.put("access_token", mWXAccessToken);
                        String LoginData = objResult.toString();
                        // The JSON is escaped because callLuaFunction places it inside a
                        // double-quoted script string.
                        String outString = escapeForScriptString(LoginData);
                        callLuaFunction("SDKCenter_onWXLoginResult", outString);
                        mWXNickname = nickname;
                        processAfterLogined(mWXOpenId, mWXNickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
                case 6: {
                    try {
                        String strBack = data.getString("result");
                        // Reads fields from the nested "data" object; a missing key throws
                        // JSONException, which sends "0" to script.
                        objResult = new JSONObject(strBack).getJSONObject("data");
                        mWXOpenId = objResult.getString("open_id");
                        mWXNickname = objResult.getString("nickname");
                        String avatar = objResult.getString("avatar");
                        JSONObject jsobj = new JSONObject();
                        jsobj.put("openid", mWXOpenId);
                        jsobj.put("nickname", mWXNickname);
                        jsobj.put("headimgurl", avatar);
                        // Province, city and sex are fixed to "0" so the JSON has the same keys as
                        // the one from the user-info branch.
                        jsobj.put("province", "0");
                        jsobj.put("city", "0");
                        jsobj.put("sex", "0");

                        jsobj.put("tuid", GCenterSDK.getInstance().getTUid());
                        jsobj.put("tk", GCenterSDK.getInstance().getTk());
                        jsobj.put("appid", GCenterSDK.getInstance().getAppId());
                        jsobj.put("accid", GCenterSDK.getInstance().getAccountId());
                        jsobj.put("channid", GCenterSDK.getInstance().getChannelId());
                        jsobj.put("clientid", GCenterSDK.getInstance().getClientId());

                        String LoginData = jsobj.toString();
                        String outString = escapeForScriptString(LoginData);
                        // The escaped JSON is what gets stored, so later sessions send the stored
                        // string to script unchanged, without escaping it a second time.
                        saveWxLoginData(outString);
                        Log.i("BL-CSKZ", "sdk checked success");
                        callLuaFunction("SDKCenter_onWXLoginResult", outString);
                        processAfterLogined(mWXOpenId, mWXNickname);
                    } catch (JSONException e) {
                        Log.e("BL-CSKZ", "sdk checked exception:" + e.toString());
                        e.printStackTrace();
                        callLuaFunction("SDKCenter_onWXLoginResult", "0");
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Chinese is split by country: zh-CN gives "cn", any other zh country gives "tw", and other
     * languages return their code, such as "en".
     */
    public static String getLocalLanguage() {
        String language = "";
        String country = "";
        Locale locale = Locale.getDefault();
        country = locale.getCountry();
        language = locale.getLanguage();
        if (0 == language.compareTo("zh")) {
            if (0 != country.compareTo("CN")) {
                language = "tw";
            } else {
                language = "cn";
            }
        }
        return language;
    }

    /**
     * Computes an id once and caches it in its own preferences file, so later calls return the
     * stored value even if the inputs change.
     */
    static String getDeviceCode() {
        final String DEVICE_ID_FILE_NAME = "gank_device_id.xml";
        String PREF_DEVICE_ID = "gank_device_id";

        final SharedPreferences prefs = s_activity.getApplicationContext().getSharedPreferences(DEVICE_ID_FILE_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_DEVICE_ID, null);
        if (id != null) {
            // Use the ids previously computed and stored in the prefs file
        } else {
            final String androidId = Settings.Secure.getString(s_activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Use the Android ID unless it's broken, in which case fallback on deviceId,
            // unless it's not available, then fallback on a random number which we store
            // to a prefs file
            try {
                // The Android ID is turned into a name-based UUID, so the same ID always gives the
                // same result; the one fixed value tested here takes the fallback path.
                if (!"9774d56d682e549c".equals(androidId)) {
                    id = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
                } else {
                    // Without READ_PHONE_STATE on Android M and later this returns "" and caches
                    // nothing, so a later call tries again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (PackageManager.PERMISSION_DENIED == s_activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE))) {
                        return "";
                    }

                    final String deviceId = ((TelephonyManager) s_activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    // A null device id falls back to a random UUID, which stays fixed from then on
                    // only because it is saved below.
                    id = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf-8")).toString() : UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // Write the value out to the prefs file
            prefs.edit().putString(PREF_DEVICE_ID, id).apply();
        }

        return id;
    }

    /**
     * Returns 1 if the package manager knows the package name, else 0.
     */
    public static int appIsInstalled(String uri) {
        PackageManager pm = s_activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            e.printStackTrace();
        }

        return installed ? 1 : 0;
    }

    /**
     * Nothing happens when the package has no launch intent.
     */
    public static void startOtherApp(String bundleIdentifier) {
        if (null != s_activity) {
            Intent LaunchIntent = s_activity.getPackageManager().getLaunchIntentForPackage
                    (bundleIdentifier);
            if (null != LaunchIntent) {
                s_activity.startActivity(LaunchIntent);
            }
        }
    }

    public static void installOtherApp(String path, String arg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = null;

        // From Android N the APK is shared through a FileProvider with authority
        // "<package>.provider" and a read grant; older releases copy it to recommendapp.apk under
        // a folder named for the package on external storage and use a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(path);
            if (!apkFile.exists()) {
                Log.d("BL-CSKZ", path + " ApkFile not found!");
                return;
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(s_activity.getApplicationContext(),
                    s_activity.getPackageName() + ".provider", apkFile);
        } else {
            String destDirPath = Environment.getExternalStorageDirectory() + "/" + s_activity.getPackageName() +"/";
            File destDir = new File(destDirPath);
            if (!destDir.exists()) {
                destDir.mkdir();
            }

            String destFile = destDirPath + "recommendapp.apk";
            if (!copyFile(path, destFile)) {
                Log.d("BL-CSKZ", "copyFile Error!");
                return;
            }

            File apkFile = new File(destFile);
            if (!apkFile.exists()) {
                Log.d("BL-CSKZ", path + " ApkFile not found!");
                return;
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // The installer is only started when some activity can handle the intent, so startActivity
        // does not throw.
        if (s_activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            s_activity.startActivity(intent);
        }
    }

    public static void withdrawToWechat(String contentId, int priceKey) {
        Log.i("BL-CSKZ","withdrawToWechat() "+contentId+"  " +priceKey);
    }

    public static void sharePictureToWeChat(String path, String arg, int iFlag) {
    }

    public static void sharePictureToQQ(String path, int iFlag) {
    }

    public static void shareToWeChat(String title, String des, String targetUrl, int iFlag) {
    }

    public static void shareToQQ(String title, String des, String targetUrl, String iconUrl,
                                 final int iFlag) {
    }

    /**
     * names is a list split on "|", for example "a.mp3|/sdcard/b.mp3". Entries starting with "/"
     * load from the file system, others from the APK through openNonAssetFd.
     */
    public static void preloadSoundEffect(String names) {
        if ((null != names) && (!names.isEmpty())) {
            // The pool is created once, with room for 32 streams, and reused by later calls.
            if (null == mSoundPool) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                    mSoundPool = new SoundPool.Builder().setMaxStreams(32).setAudioAttributes(attrs).build();

                } else {
                    mSoundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 0);
                }
            }

            AssetManager am=s_activity.getAssets();
            String [] namelist=names.split("\\|");
            for (String sname:namelist) {
                int aid = -1;
                Log.i("BL-CSKZ","load sound:"+sname);
                try {
                    if (sname.startsWith("/")) {
                        aid = mSoundPool.load(sname, 1);
                    } else {
                        aid = mSoundPool.load(am.openNonAssetFd(sname), 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A failed load keeps aid at -1, so that name is not added and playSoundEffect
                // ignores it.
                if (aid > 0) {
                    mSoundId.put(sname, aid);
                }
            }
        }
    }

    public static void playSoundEffect(String name, int loop) {
        if (null == mSoundPool) {
            Log.e("BL-CSKZ","please preload sound first!");
        } else {
            if (mSoundId.containsKey(name)) {
                Integer iSid = mSoundId.get(name);
                if ((null != iSid) && (iSid>0)) {
                    // Plays at 0.8 volume on both channels, priority 1 and normal rate; loop
                    // follows SoundPool rules, where 0 plays once and -1 loops forever.
                    mSoundPool.play(iSid, 0.8f, 0.8f, 1, loop, 1f);
                }
            }
        }
    }

    public static void openQQToChat(String uin) {
        try {
            // Any failure to start the activity, such as no app for the scheme, ends in the toast.
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+uin;
            s_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception ex) {
            ex.printStackTrace();
            showInToast("请检查是否安装QQ");
        }
    }

    static void getOaid(Context context) {
        try {
            // The OAID arrives in a callback from the MdidSdkHelper library, so mOaid stays ""
            // until it runs and a supplier is given.
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        boolean isSupport = idSupplier.isSupported();
                        mOaid = idSupplier.getOAID();
                        Log.i("BL-CSKZ", "getOAID support="+isSupport+" oaid="+mOaid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String getMacAddress2() {
        try {
            // Only the interface named wlan0 is used; a null hardware address gives "", and no
            // match or an exception gives the fixed fallback.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two hex digits and a colon, and the last colon is removed,
                    // so bytes 0A 1B give "0A:1B".
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Returns the MAC from the current Wi-Fi connection info, or null when no info is available.
     */
    public String getMacAddress() {
        WifiInfo info = null;
        String macAddress = null;

        Context context = s_activity.getApplicationContext();

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null != wifi) {
            info = wifi.getConnectionInfo();
        }
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
            wifi.setWifiEnabled(false);
        }
        if (null != info) {
            macAddress = info.getMacAddress();
        }
        return macAddress;
    }

    /**
     * Builds "<external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb"; null if
     * the package lookup fails.
     */
    static public String getObbFilePath(Context context) {
        try {
            final String base = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + context.getPackageName();
            return base + File.separator + "main." + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "." + context.getPackageName() + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unpacks every entry into tarDir. Each entry's canonical path must start with the canonical
     * target path plus a separator, or an IOException ends the unpacking.
     */
    private static void unZip(File zipFile, String tarDir) throws IOException{
        createDirectoryIfNeeded(tarDir);
        String tarPath = new File(tarDir).getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        FileOutputStream bos;
        // 读取一个进入点
        ZipEntry zipEntry = null;
        // 使用1K buffer
        byte[] buffer = new byte[1024];
        // 解压时字节计数
        int len = 0;
        // 从ZipInputStream中读取进入点
        try {
            while ((zipEntry = zis.getNextEntry()) != null) {
                String zipPath = zipEntry.getName();
                // 进入点须留在目标目录内
                if (!(new File(tarDir, zipPath).getCanonicalPath() + File.separator).startsWith(tarPath)) {
                    throw new IOException("zip entry outside " + tarDir + ": " + zipPath);
                }
                // 按照进入点的路径建立
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in "/", so the last character is cut before the
                    // folders are made.
                    zipPath = zipPath.substring(0, zipPath.length() - 1);
                    new File(tarDir + File.separator + zipPath).mkdirs();
                } else {
                    // 由于.obb包的内容的目录不一定是创建好的，需遍历路径建立
                    File tempFile = new File(tarDir + File.separator + zipPath);
                    // Parent folders are created first because entries may come before or without
                    // their directory entries.
                    createDirectoryIfNeeded(tempFile.getParent());
                    // 建立文件
                    tempFile.createNewFile();
                    // 将ZipInputStream中的数据写入到文件
                    bos = new FileOutputStream(tempFile);
                    try {
                        // Reads only until the end of the current entry; getNextEntry then moves
                        // on to the next one.
                        while ((len = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                            bos.flush();
                        }
                    } finally {
                        bos.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    public static String createDirectoryIfNeeded(String directory)
    {
        File direct = new File(directory);

        if (!direct.exists() || !direct.isDirectory()) {
            direct.mkdirs();
        }
        return directory;
    }


    /**
     * Reports to SDKCenter_onFinishedDecomObb: "1" for no path, "2" for a missing file, "3" if
     * unpacking threw, "0" otherwise. The do/while(false) lets break skip to the immediate error
     * report.
     */
    public static void unZipObb(final String tarDir) {
        mObbCode="0";
        do {
            String obbPath = getObbFilePath(s_activity);
            if (null == obbPath) {
                mObbCode="1";
                break;
            }

            File obbFile = new File(obbPath);
            if (!obbFile.exists()) {
                mObbCode="2";
                break;
            }

            File fileDir = new File(tarDir);
            if (!fileDir.exists()) fileDir.mkdirs();
            // Unpacking runs on a new thread, and the callback is sent from there once it ends;
            // the return stops the error report below from also firing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        unZip(obbFile, fileDir.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        mObbCode="3";
                    }
                    callLuaFunction("SDKCenter_onFinishedDecomObb", mObbCode);
                }
            }).start();
            return;
        } while (false);
        callLuaFunction("SDKCenter_onFinishedDecomObb", mObbCode);
    }

    /**
     * Mobile and any other types give 0, and only Wi-Fi gives 1; no active network also gives 0.
     */
    static int getNetType() {// 0: none or other 1: wifi
        int netType = 0;
        ConnectivityManager connectivity = (ConnectivityManager) s_activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 0;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    public static String getCashAppId() {
        return GCenterSDK.getInstance().getAppId();
    }

    /**
     * Top cutout inset in pixels, read from the decor view's insets; 0 before Android P, without a
     * cutout, or while the view has no insets yet.
     */
    public static int getNotchHeight() {
        if (null != s_activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = s_activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        return displayCutout.getSafeInsetTop();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Builds a script call such as fun("val") or fun("val","addi") and evaluates it on the GL
     * thread. Values go between double quotes as given, so JSON is passed through
     * escapeForScriptString first.
     */
    static void callLuaFunction(final String fun, final String val, final String addi) {
        if (null != s_activity) {
            s_activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String functionName;
                        // An empty addi selects the one-argument form, which the two-argument
                        // overload below always uses.
                        if (addi.isEmpty()) {
                            functionName = String.format("%s(\"%s\")", fun, val);
                        } else {
                            functionName = String.format("%s(\"%s\",\"%s\")", fun, val, addi);
                        }
                        Cocos2dxJavascriptJavaBridge.evalString(functionName);
                    } catch (Exception ex) {
                        Log.e("BL-CSKZ", "callLuaGlobalFunctionWithString ERROR:" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public static void callLuaFunction(String fun, String val) {
        callLuaFunction(fun, val, "");
    }

    /**
     * Backslash, both quote kinds, CR, LF and the two Unicode line and paragraph separators get
     * escapes, so a"b becomes a\"b and a line break becomes \n.
     */
    private static String escapeForScriptString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                case '"':
                case '\'':
                    sb.append('\\').append(c);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case 0x2028:
                    sb.append("\\u2028");
                    break;
                case 0x2029:
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private static void clearLoginData() {
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor editor = preferences.edit();
                // clear with commit writes at once, so the wipe is on disk before script hears
                // "0".
                editor.clear();
                editor.commit();
            }
        }
    }

    /**
     * Saved visitor data is what loginByVisitor reads back under the "visitor_json" key.
     */
    private static void saveVisitorLoginData(String LoginData) {
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("visitor_json", LoginData);
                editor.apply();
            }
        }
    }

    private static String getVisitorLoginData() {
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.getString("visitor_json", "");
            }
        }
        return "";
    }

    /**
     * The "login_json" value read by loginByWeChat and bindToWeChat; case 6 stores it already
     * escaped.
     */
    public static void saveWxLoginData(String LoginData) {
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("login_json", LoginData);
                editor.apply();
            }
        }
    }

    private static String getWxLoginData() {
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                return preferences.getString("login_json", "");
            }
        }
        return "";
    }

    /**
     * The fields are set before the write, so they hold the values even when no activity exists.
     */
    public static void setWXAuthData(final String openId, final String token, final String refreshToken) {
        mWXOpenId = openId;
        mWXAccessToken = token;
        mWXRefreshToken = refreshToken;
        if (null != s_activity) {
            SharedPreferences preferences = s_activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
            if (null != preferences) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("openId", mWXOpenId);
                editor.putString("accessToken", mWXAccessToken);
                editor.putString("refreshToken", mWXRefreshToken);
                editor.apply();
            }
        }
    }

    /**
     * Tells script the init result ("0" success, "1" fail) if init ran; otherwise only a toast is
     * shown.
     */
    static void auth(){
        if(s_isInit){
            callLuaFunction("SDKCenter_onInitEnd", "" + s_initResult);
        }else{
            showInToast("SDK还未初始化");

        }
    }

    static void showUserProtocol(final int iCMD) {
        Log.i("BL-CSKZ","showUserProtocol() "+iCMD);
        if (null != s_activity) {
        }
    }

    public static void statUMengPageView(String viewName, int sign) {
    }

    public static void statUMengEvent(String eventName, String labelName) {
    }

    public static void checkTicketAndGenOpenId(final String app_id, final String platform, final String ticket) {
        if (mHandler == null) {
            return;
        }
        // 获取当前秒
        long current_timestamp = new Date().getTime() / 1000;
        String timestamp = Long.toString(current_timestamp);
        // 计算 sign
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", app_id);
        paramsMap.put("platform", platform);
        paramsMap.put("ticket", ticket);
        paramsMap.put("time", timestamp);
        // The sign is computed over the same four values that go into the query, so they must stay
        // identical.
        String sign = Sign.sign(paramsMap);
        // 拼接链接
        String url = "https://api.iggrowth.cn/x/open/user/ticket" + "?app_id=" + app_id + "&platform=" + platform + "&ticket=" + ticket + "&time="
                + timestamp + "&sign=" + sign;
        // The reply tag 6 is the one the case 6 branch of MyHandler reads; a null mHandler,
        // meaning init has not run, skips the request.
        NetworkUtil.sendReqAPI(mHandler, url, 6, "");
    }
}
