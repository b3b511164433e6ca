/*
 * Sends one count report as a plain HTTP GET and maps the outcome to the CountConfig result codes.
 * The caller passes a fully built URL. The method checks connectivity first, then opens a
 * connection with caching off and Connection: close, and treats only status 200 as success.
 */
package com.cyveto.houyi.count.net;

import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_RET_FAILED;
import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_RET_SUCCESS;
import static com.cyveto.houyi.count.entity.CountConfig.UPLOAD_RET_TIMEOUT;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Desc: 上报计数
 */
public class UploadCount {

    /**
     * 上报信息，主要是用来上报数据
     *
     * @param url     此次请求将要访问url
     */
    public static int sendUploadRequest(Context context, String url) {
        HttpURLConnection urlConnection = null;
        // Starts as failed, so every early return and any non-timeout error reports
        // UPLOAD_RET_FAILED.
        int result = UPLOAD_RET_FAILED;
        if (context == null || TextUtils.isEmpty(url)) {
            L.e_Count("sendUploadRequest invalid params");
            return result;
        }

        try {
            // With no usable network it returns failed without opening a connection, so this case
            // is not counted as a timeout.
            if (!NetworkUtil.isConnectInternet(context)) {
                return result;
            }
            L.d_Count("sendUploadRequest request = " + url);

            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(ADConstant.SOCKET_TIME_OUT_TIME);
            urlConnection.setReadTimeout(ADConstant.SOCKET_READ_TIME);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Keep-Alive", "false");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (urlConnection.getResponseCode() == 200) {
                result = UPLOAD_RET_SUCCESS;
                L.i_Count("upload success");
            } else {
                // Any other status, including other 2xx codes, leaves the result as failed.
                L.e_Count("respose error" + urlConnection.getResponseCode());
            }
        } catch (Exception e) {
            // Only a SocketTimeoutException, from the connect or read timeout, yields the timeout
            // code. Malformed URLs and other I/O errors stay failed.
            if (e instanceof SocketTimeoutException) {
                result = UPLOAD_RET_TIMEOUT;
            }
            e.printStackTrace();
            L.e_Count("respose exception");
        } finally {
            // The connection is released on every path. On the early no-network return it is still
            // null and is skipped.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
