/*
 * Checks sign-in through the ticket server on loopback. A WeChat login answers JSON with a
 * 32-character openid and the SDK's tuid and tk, a later bind repeats that data under the bind
 * callback, no result comes while the splash flag is set, and an empty ticket is refused with 0.
 * It also checks stored auth data, level-up reports, and that the small withdrawal needs a login
 * first.
 */
package com.dorvavex.api.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.entities.GCReportInfo;

import org.cocos2dx.javascript.Launch;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.regex.Pattern;

public class LoginTest extends StartedApp {
    @Test
    public void loginByWeChatChecksTheTicketAndAnswersSavedDataNextTime() throws Exception {
        SDKCenter.loginByWeChat("1.0.1");
        String line = awaitScript("SDKCenter_onWXLoginResult(");
        // The script line holds the JSON as one quoted, escaped argument: the text between the
        // first and last quote is unescaped before parsing.
        JSONObject login = new JSONObject(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')).replace("\\\"", "\""));
        // The ticket server answers the MD5 hex of the ticket as open_id, hence 32 characters.
        assertEquals(32, login.getString("openid").length());
        assertEquals(SDKCenter.getSDKTUid(), login.getString("tuid"));
        assertEquals(SDKCenter.getSDKTk(), login.getString("tk"));
        assertEquals(activity.getPackageName(), SDKCenter.getCashAppId());
        assertEquals("sdk_login_success", lastReport().infoType);

        String tuid = SDKCenter.getSDKTUid();
        SDKCenter.bindToWeChat();
        SDKCenter.loginByWeChat("1.0.1");
        assertEquals(line.replace("onWXLoginResult", "onWXBindResult"), awaitScript("SDKCenter_onWXBindResult("));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // exact login line, which must occur twice.
        assertEquals(2, script().split(Pattern.quote(line), -1).length - 1);
        assertEquals(tuid, SDKCenter.getSDKTUid());
    }

    @Test
    public void noLoginResultWhileTheSplashAdShowsAndZeroForARefusedTicket() throws Exception {
        // The flag is set only around the login call; the later auth and settle must still bring
        // no login result.
        SDKCenter.mIsShowingSplashAd = true;
        SDKCenter.loginByWeChat("1.0.2");
        SDKCenter.mIsShowingSplashAd = false;
        assertEquals("", SDKCenter.getSDKTUid());
        SDKCenter.auth();
        awaitScript("SDKCenter_onInitEnd");
        Launch.settle();
        assertFalse(script().contains("SDKCenter_onWXLoginResult"));

        // An empty ticket makes the ticket server refuse the request, which is answered with 0.
        SDKCenter.checkTicketAndGenOpenId(SDKCenter.getCashAppId(), "wechat", "");
        assertEquals("SDKCenter_onWXLoginResult(\"0\")", awaitScript("SDKCenter_onWXLoginResult("));
    }

    @Test
    public void authDataIsKept() {
        SDKCenter.setWXAuthData("oid", "token", "refresh");
        SDKCenter.saveWxLoginData("{}");
        SharedPreferences prefs = activity.getSharedPreferences("cinema_login_data", Context.MODE_PRIVATE);
        assertEquals("token", prefs.getString("accessToken", ""));
        assertEquals("{}", prefs.getString("login_json", ""));
    }

    @Test
    public void levelUpIsReportedWithItsLevel() {
        // A name of the form new_lv followed by a number is reported as role_upgrade with that
        // number as the level; other names keep their own type.
        SDKCenter.statNeoTracking("new_lv12", 0);
        assertEquals("role_upgrade", lastReport().infoType);
        assertEquals("12", lastReport().roleLevel);
        SDKCenter.statNeoTracking("role_login", 0);
        assertEquals("role_login", lastReport().infoType);
    }

    @Test
    public void smallAmountWithdrawNeedsSignIn() throws Exception {
        SDKCenter.showSmallAmountWithdrawAd();
        assertEquals("SDKCenter_onSmallAmountWithdrawResult(\"error\")", awaitScript("SDKCenter_onSmallAmountWithdrawResult"));
        SDKCenter.loginByWeChat("");
        awaitScript("SDKCenter_onWXLoginResult(");
        SDKCenter.showSmallAmountWithdrawAd();
        awaitScript("SDKCenter_onSmallAmountWithdrawResult(\"ok\")");
    }

    private static GCReportInfo lastReport() {
        List<GCReportInfo> reports = GCenterSDK.getInstance().reports;
        assertTrue(reports.size() > 0);
        return reports.get(reports.size() - 1);
    }
}
