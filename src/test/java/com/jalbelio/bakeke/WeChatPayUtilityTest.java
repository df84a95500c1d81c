/*
 * Tests WeChatPayUtility against Robolectric's package manager. With no client package installed,
 * pay returns FAIL and shows a toast. With one installed, it returns SUCCESS, shows no toast and
 * starts no activity. genSign is checked against a fixed upper-case MD5 digest.
 */
package com.jalbelio.bakeke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayUtilityTest {

    /**
     * This is the application context, so its package manager is the one whose shadow the second
     * test fills.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void payFailsWithoutWechatClient() {
        assertEquals("FAIL", WeChatPayUtility.pay(context, "wx-prepay-1", 100));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paySendsRequestThroughSdkWhenClientInstalled() {
        // Stand-in for the WeChat client: its signature is not WeChat's, so the SDK refuses it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("0102")};
        shadowOf(context.getPackageManager()).installPackage(wechat);

        // SUCCESS only shows that pay went on past the install check. The null toast and the
        // absence of a started activity show that the refused request had no visible effect.
        assertEquals("SUCCESS", WeChatPayUtility.pay(context, "wx-prepay-1", 100));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void genSignIsUpperCaseMd5OfSortedParamsAndKey() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package", "Sign=WXPay");
        params.put("noncestr", "n1");
        // md5("noncestr=n1&package=Sign=WXPay&key=k"); a HashMap yields "package" first
        assertEquals("031184FF44E5EF5E6C08BCBB0B90CB38", new WeChatPayUtility().genSign(params, "k"));
    }
}
