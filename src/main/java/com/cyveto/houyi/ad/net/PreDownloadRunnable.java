/*
 * Performs a preload consult for one ad position. run() first checks connectivity and the server
 * switch, counts the attempt, and then calls requestPreload, which sends a GET request; parseXml
 * turns the response body into a list of PreLoadEntity download targets. Every outcome is counted
 * through InnerAdCountUtil. It is then reported by building a success or error message object that
 * carries the position id and the caller's listener, and posting that object to mHandler. The
 * handler side then has what it needs to reach the listener on its own thread.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.ad.entity.PreLoadErrorMsg;
import com.cyveto.houyi.ad.entity.PreLoadSuccessMsg;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.constants.ErrorCode;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

/**
 * Runs one preload consult for an ad position off the main thread. Success is posted to the
 * handler as MSG_PRE_LOAD_SUCCESS and every failure as MSG_PRE_LOAD_FAILED. With a null handler,
 * no callback is ever delivered.
 */
public class PreDownloadRunnable implements Runnable {

    private Context mContext;
    private String mAdPositionId;
    private Handler mHandler;
    private HouyiPreLoadListener mPreLoadListener;
    /**
     * Used for both the connect and read timeouts, and stays at the default unless the constructor
     * receives a positive value.
     */
    private int mTimeoutMillis = ADConstant.SOCKET_TIME_OUT_TIME;

    /**
     * @param context              上下文
     * @param adPositionId         广告位id
     * @param houyiPreloadListener 预下载回调
     * @param handler              主线程的handler对象
     * @param timeout              超时时间（毫秒），大于0时生效
     */
    public PreDownloadRunnable(Context context, String adPositionId, HouyiPreLoadListener houyiPreloadListener,
                               Handler handler, int timeout) {
        mAdPositionId = adPositionId;
        mHandler = handler;
        mPreLoadListener = houyiPreloadListener;
        mContext = context;

        // Zero or a negative value keeps the default: a timeout of 0 or -1 leaves mTimeoutMillis
        // unchanged, while 5000 sets it to 5000.
        if (timeout > 0) {
            mTimeoutMillis = timeout;
        }
    }

    @Override
    public void run() {
        // Both guards return before any counting, so offline or switched-off attempts are not
        // recorded as consult tries.
        if (!NetworkUtil.isConnectInternet(mContext)) {
            sendErrorMsg(ErrorCode.NET_DISABLED_ERROR,
                    new Exception("The Net is unavailable! Please check it!"));
            L.d("网络暂不可用");
            return;
        }
        if (UrlConstant.IS_SWITCH == HouyiAdLoader.SWITCH_IS_CLOSED) {
            sendErrorMsg(ErrorCode.REFUSE_ACCESS_SERVE,
                    new Exception("Because of configure," +
                            "the houyi_server has been refused." +
                            "Please connect with the Worker."));
            L.d("广告服务器拒绝访问");
            return;
        }

        L.d("预下载协商尝试");
        InnerAdCountUtil.countPreLoadConsultTry(mAdPositionId);
        // The position id is appended as a query parameter, so for id abc the request goes to
        // PRE_DOWNLOAD_URL followed by ?id=abc.
        requestPreload(UrlConstant.PRE_DOWNLOAD_URL + "?id=" + mAdPositionId);
    }


    /**
     * 网络请求-预下载协商
     */
    public void requestPreload(String preUrl) {
        HttpURLConnection conn = null;
        InputStream is = null;
        // Stays 0 if the failure happens before a status line is read, so such errors are reported
        // with code 0 rather than an ErrorCode constant.
        int responseCode = 0;
        try {
            conn = (HttpURLConnection) new URL(preUrl).openConnection();
            conn.setConnectTimeout(mTimeoutMillis);
            conn.setReadTimeout(mTimeoutMillis);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("connection", "Keep-Alive");
            // Read before getInputStream so that, when getInputStream throws for an error status
            // such as 404, the catch block can report that HTTP status as the error code.
            responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            // 解析xml
            parseXml(is);
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout in either the connect or the read phase gets its own counter and
            // TIME_OUT_ERROR, while every other failure is counted as a consult failure.
            if (e instanceof SocketTimeoutException) {
                L.d("预下载协商超时异常-SocketTimeoutException" + e.getMessage());
                InnerAdCountUtil.countPreLoadConsultTimeOut(mAdPositionId);
                sendErrorMsg(ErrorCode.TIME_OUT_ERROR, e);
            } else {
                L.d("预下载协商失败" + e.getMessage());
                InnerAdCountUtil.countPreLoadConsultFail(mAdPositionId);
                sendErrorMsg(responseCode, e);
            }
        } finally {
            // Cleanup errors are only printed, so a failure here never produces a second callback.
            try {
                if (conn != null) {
                    conn.disconnect();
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
     * 解析预下载协商返回的xml
     */
    private void parseXml(InputStream is) {
        try {
            List<PreLoadEntity> list = XmlParserUtil.parsePreLoadXml(is);
            // A null list and an empty list are both treated as no fill.
            if (null != list && list.size() != 0) {
                L.d("预下载协商成功");
                InnerAdCountUtil.countPreLoadConsultSuccess(mAdPositionId);
                if (null != mHandler) {
                    Message message = mHandler.obtainMessage(HouyiAdLoader.MSG_PRE_LOAD_SUCCESS);
                    PreLoadSuccessMsg preLoadSuccessMsg = new PreLoadSuccessMsg();
                    preLoadSuccessMsg.setAdPositionId(mAdPositionId);
                    preLoadSuccessMsg.setPreLoadListener(mPreLoadListener);
                    preLoadSuccessMsg.setDownloadUrlList(list);
                    message.obj = preLoadSuccessMsg;
                    message.sendToTarget();
                }
            } else {
                // The message is posted before the log and count, so the handler may already be
                // processing it.
                sendErrorMsg(ErrorCode.NO_FILL_ERROR, new Exception("the result of pre_load consult is null"));
                L.d("预下载协商成功，但返回内容为空");
                InnerAdCountUtil.countPreLoadConsultSuccessNull(mAdPositionId);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            L.d("预下载协商解析失败");
            InnerAdCountUtil.countPreLoadConsultFail(mAdPositionId);
            sendErrorMsg(ErrorCode.PARSE_ERROR, e1);
        }
    }

    /**
     * 预下载错误回调
     */
    private void sendErrorMsg(int errorCode, Exception e) {
        // obtainMessage binds the message to mHandler, so sendToTarget queues it on that handler's
        // looper, and the listener travels inside the message object.
        if (null != mHandler) {
            Message message = mHandler.obtainMessage(HouyiAdLoader.MSG_PRE_LOAD_FAILED);
            PreLoadErrorMsg preLoadErrorMsg = new PreLoadErrorMsg();
            preLoadErrorMsg.setPreLoadListener(mPreLoadListener);
            preLoadErrorMsg.setAdPositionId(mAdPositionId);
            preLoadErrorMsg.setException(e);
            preLoadErrorMsg.setErrorCode(errorCode);
            message.obj = preLoadErrorMsg;
            message.sendToTarget();
        }
    }
}
