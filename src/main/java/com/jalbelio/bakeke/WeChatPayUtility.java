/*
 * Builds and sends a WeChat app payment request for a prepay id obtained elsewhere. pay() makes an
 * instance and calls wechatPay. wechatPay checks that the WeChat package is installed, creates the
 * shared static IWXAPI on first use, fills a PayReq and signs it with an uppercase MD5 over sorted
 * key=value pairs that ends with the API key, then passes it to the SDK. "FAIL" comes back only
 * when the client is missing. isWechatSupportPay reads the shared IWXAPI, so wechatPay must have
 * run before it.
 */
package com.jalbelio.bakeke;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * WeChatPayUtility
 * 微信支付工具类
 */
public class WeChatPayUtility
{
    private static final String APP_ID="YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "YOUR_PARTNER_ID";  // 商户号
    private static final String NOTIFY_URL = "";
    private static final String API_KEY = "YOUR_API_KEY";  // 微信支付API密钥(不是APPSECRET)

    /**
     * Static, so the instance created from the first Context passed is reused by every later call
     * and instance.
     */
    private static IWXAPI mWXApi;

    public static String pay(Context context, String prepayId, int orderPrice)
    {
        WeChatPayUtility instance=new WeChatPayUtility();
        return instance.wechatPay(context,prepayId,orderPrice);
    }

    public String wechatPay(Context context, String prepayId, int orderPrice) {
        System.out.println("检查是否安装微信客户端");
        // 检查是否安装微信客户端
        if (!isWechatInstalled(context)) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return "FAIL";
        }
        try {
            if(null==mWXApi) {
                mWXApi = WXAPIFactory.createWXAPI(context, APP_ID);
            }
            // registerApp runs on every payment, not only when the API object is first created.
            mWXApi.registerApp(APP_ID);
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = PARTNER_ID;
            req.prepayId = prepayId;
            req.nonceStr = genNonceStr();
            // Converts milliseconds to whole seconds, e.g. 1234567 ms gives "1234".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            req.packageValue = "Sign=WXPay";
            // The signed map repeats the values set on req, so the signature covers the fields
            // actually sent.
            Map<String, String> params = buildParams(req.partnerId,req.prepayId,req.nonceStr,req.timeStamp,orderPrice);
            req.sign=genSign(params,API_KEY);

            mWXApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "支付发生异常", Toast.LENGTH_SHORT).show();
        }
        return "SUCCESS";
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWechatInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // lets that fall through to false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 判断微信支付的API是否支持
     */
    public boolean isWechatSupportPay() {
        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        // Compares the API level supported by the installed client with the SDK's minimum level
        // for payments.
        return wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT;
    }


    /**
     * 任意的随机字符串
     */
    public String genNonceStr() {
        Random random = new Random();
        // The nonce is the 32-character lowercase hex MD5 of the decimal text of a random number
        // from 0 to 9999.
        return getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 生成签名
     */
    public String genSign(Map<String, String> params, String apiKey) {
        StringBuilder sb = new StringBuilder();

        Set<String> keysSet = params.keySet();
        Object[] keys = keysSet.toArray();
        // Natural string order gives appid, noncestr, package, partnerid, prepayid, timestamp, so
        // the hashed text reads "appid=…&noncestr=…&…&timestamp=…&key=" followed by apiKey.
        Arrays.sort(keys);
        for (Object key : keys) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.append("key=").append(apiKey);

        return getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }


    /**
     * 参数拼接
     */
    private Map<String, String> buildParams(String partnerId, String prepayId, String noncestr, String timestamp, int totalFee) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", APP_ID);
        map.put("partnerid", partnerId);
        map.put("prepayid", prepayId);
        map.put("noncestr", noncestr);
        map.put("timestamp", timestamp);
        // Matches req.packageValue; both values feed the signature, so they must stay in step.
        map.put("package", "Sign=WXPay");

        return map;
    }

    /**
     * 获取MD5值
     */
    private String getMessageDigest(byte[] buffer) {
        MessageDigest mdTemp;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            StringBuilder builder = new StringBuilder();

            for (byte digestByte : md) {
                // Masking with 0xff maps the signed byte to 0–255, so -1 prints as "ff"; 16 digest
                // bytes give 32 characters.
                builder.append(String.format("%02x", digestByte & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // genSign calls toUpperCase on this result, so a null here raises an exception there,
            // which wechatPay catches.
            return null;
        }
    }
}
