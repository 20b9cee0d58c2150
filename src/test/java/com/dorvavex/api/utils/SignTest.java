/*
 * Checks that Sign orders the keys of an unordered map before joining them and returns the
 * lowercase hex MD5 of the joined text.
 */
package com.dorvavex.api.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SignTest {
    @Test
    public void signsSortedParametersAsLowercaseMd5() {
        // A HashMap has no set order, so the expected result holds only if Sign sorts the keys.
        Map<String, String> params = new HashMap<>();
        params.put("time", "1700000000");
        params.put("ticket", "abc");
        params.put("platform", "wechat");
        params.put("app_id", "10001");
        // md5("app_id=10001&platform=wechat&ticket=abc&time=1700000000")
        assertEquals("f4cfd6ab14480013e2d94a1f48990857", Sign.sign(params));
    }
}
