/*
 * Fetches the SDK configuration XML for the host app's key. It then overwrites the static
 * UrlConstant fields that later ad requests read: the consult URL, the pre-download URL and the
 * server switch. Network errors and parse errors are only logged, and the previous values stay in
 * effect. Only the fields present in the response are changed.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.ConfigEntity;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.L;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求配置
 */
public class LoadConfigRunnable implements Runnable {
    /**Context*/
    private Context mContext;

    public LoadConfigRunnable(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        // The app key is concatenated exactly as getAppKey returns it.
        String url = "http://web.adsdk.example/config/AndroidSDKConfig.php?bf_pid="
                +HostAppInfoUtil.getAppKey(mContext);
        requestConfigXml(url);
    }

    /**
     * 请求到xml，执行parseXml
     *
     * @param url url that you want to connect to
     */
    public void requestConfigXml(String url) {
        L.d("the config request url is："+url);
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect timeout is shared with ad requests, but reads use the separate
            // SOCKET_READ_TIME.
            connection.setConnectTimeout(ADConstant.SOCKET_TIME_OUT_TIME);
            connection.setReadTimeout(ADConstant.SOCKET_READ_TIME);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("connection", "Keep-Alive");
            is = connection.getInputStream();
            parseXml(is);
        } catch (Exception e) {
            e.printStackTrace();
            L.d("获取配置文件失败" + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析xml配置文件 之后更新相应的url和开关
     *  @param in
     */
    private void parseXml(InputStream in) {
        try {
            ConfigEntity entity = XmlParserUtil.parseConfigXml(in);
            // If parsing returns null, toString throws, and the catch below logs that as a parse
            // failure.
            L.d("配置文件解析成功" + entity.toString());
            // An empty or null value keeps the current URL. For example, a response with a consult
            // URL but an empty download URL changes only BASE_AD_URL.
            if (!TextUtils.isEmpty(entity.getConsultUrl())) {
                UrlConstant.BASE_AD_URL = entity.getConsultUrl();
            }
            if (!TextUtils.isEmpty(entity.getDownloadUrl())) {
                UrlConstant.PRE_DOWNLOAD_URL = entity.getDownloadUrl();
            }
            // -1 means the config has no switch value, so IS_SWITCH is left as it is.
            if (entity.getIsSwitch() != -1) {
                UrlConstant.IS_SWITCH = entity.getIsSwitch();
            }
        } catch (Exception e) {
            L.d("配置文件解析失败");
            e.printStackTrace();
        }
    }

}
