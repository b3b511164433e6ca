/*
 * Runs one ad request on a worker thread and hands the outcome back through a Handler. It first
 * checks connectivity and the server switch, reports a consult try, and builds the URL with
 * HouyiAdParameters. It then issues a GET and parses the XML body into AdEntity objects. A success
 * is sent as MSG_AD_SUCCESS and any failure as MSG_AD_FAILED. Each message carries the listener
 * and position id, so the handler's thread can call the listener. When mHandler is null the counts
 * are still reported, but no result is delivered.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.AdErrorMsg;
import com.cyveto.houyi.ad.entity.AdSuccessMsg;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.constants.ErrorCode;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 广告协商数据线程
 */
public class LoadAdRunnable implements Runnable {

    /**context*/
    private Context mContext;

    /**广告类型*/
    private int mAdType;

    /**广告位类型*/
    private String mAdPositionId;

    /**请求超时时间*/
    private int mTimeoutMillis = ADConstant.SOCKET_TIME_OUT_TIME;

    /**回传协商结果的handler*/
    private Handler mHandler;

    /**
     * Not invoked here; it is only passed along inside the result message.
     */
    private HouyiAdListener mAdListener;

    /**
     * Handed unchanged to HouyiAdParameters. Its keys can be overridden by id, key and the device
     * fields.
     */
    private LinkedHashMap<String, String> mCustomParams;

    /**
     * A timeOutMs of zero or less keeps the default. The chosen value is applied separately to
     * connecting and to reading, so the total wait can reach about twice that value.
     */
    public LoadAdRunnable(Context context, int adType, String adPositionId,
                          HouyiAdListener listener, Handler houyiHandler,
                          LinkedHashMap<String, String> customParams, int timeOutMs) {
        this.mCustomParams = customParams;
        this.mContext = context;
        this.mAdType = adType;
        this.mAdPositionId = adPositionId;
        this.mHandler = houyiHandler;
        this.mAdListener = listener;
        if (timeOutMs > 0) {
            this.mTimeoutMillis = timeOutMs;
        }
    }

    @Override
    public void run() {
        // This early exit sends an error but reports no try count.
        if (!NetworkUtil.isConnectInternet(mContext)) {//网络不可用
            sendErrorMsg(ErrorCode.NET_DISABLED_ERROR, new Exception("The Net is unavailable! Please check it!"));
            L.d("网络暂不可用");
            return;
        }
        //如果协商server拒绝服务了
        if (UrlConstant.IS_SWITCH == HouyiAdLoader.SWITCH_IS_CLOSED) {
            // IS_SWITCH may be overwritten from the remote config by LoadConfigRunnable. When it
            // equals SWITCH_IS_CLOSED, no request is made.
            sendErrorMsg(ErrorCode.REFUSE_ACCESS_SERVE, new Exception("Because of configure,the houyi_server has been refused.Please connect with the Worker."));
            L.d("广告服务器拒绝访问");
            return;
        }
        L.d("尝试协商");
        // The try is counted only after both checks pass, so every counted try is followed by a
        // network attempt.
        InnerAdCountUtil.countAdConsultTry(mAdPositionId);
        //请求协商url并解析结果
        requestUrlAndParseXml(mAdType, mAdPositionId);
    }


    /**
     * 协商url，获取协商结果
     *
     * @param adType
     * @param positionId
     */
    private void requestUrlAndParseXml(int adType, String positionId) {
        // A new parameters object is built for each run, so the device fields are re-read for
        // every request.
        HouyiAdParameters adParameters = new HouyiAdParameters(mContext, adType, positionId,mCustomParams);
        String url=adParameters.appendParams();
        L.d("协商URL：" + url);
        HttpURLConnection connection = null;
        InputStream is = null;
        // This stays 0 if an exception comes before a response, such as a failed connect, so the
        // error message then carries 0 as its code.
        int responseCode=0;//网络连接的ResponseCode
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(mTimeoutMillis);
            connection.setReadTimeout(mTimeoutMillis);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("connection", "close");
            // The status is read before getInputStream, which throws IOException for statuses of
            // 400 and above. The error code then becomes the HTTP status, e.g. 404.
            responseCode=connection.getResponseCode();//更新错误码
            is = connection.getInputStream();
            parseXml(adType, is);
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout is reported as TIME_OUT_ERROR. Every other exception reports the captured
            // responseCode instead.
            if (e instanceof  SocketTimeoutException) {
                L.d("协商超时异常-SocketTimeoutException" + e.getMessage());
                InnerAdCountUtil.countConTimeOut(mAdPositionId);
                sendErrorMsg(ErrorCode.TIME_OUT_ERROR, e);
            } else {
                L.d("协商失败（超时除外）" + e.getMessage());
                InnerAdCountUtil.countConsultFail(mAdPositionId);
                sendErrorMsg(responseCode, e);
            }
        } finally {
            // Exceptions thrown while releasing the connection are only printed, so they never
            // replace the result that has already been sent.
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
     *  协商出现问题
     *
     * @param errorCode
     * @param e
     */
    private void sendErrorMsg(int errorCode, Exception e) {
        // With no handler the failure is dropped silently.
        if(mHandler!=null){
            Message message = mHandler.obtainMessage(HouyiAdLoader.MSG_AD_FAILED);
            AdErrorMsg adErrorMsg = new AdErrorMsg();
            adErrorMsg.setAdListener(mAdListener);
            adErrorMsg.setAdPositionId(mAdPositionId);
            adErrorMsg.setException(e);
            adErrorMsg.setErrorCode(errorCode);
            message.obj = adErrorMsg;
            message.sendToTarget();
        }
    }

    /**
     * 解析返回结果
     *
     * @param adType
     * @param in
     */
    private void parseXml(int adType, InputStream in) {
        try {
            List<AdEntity> list = parseNetworkResponse(adType, in);
            // A null or empty list is treated as no fill, not as a parse error.
            if (list == null || list.size() == 0) {
                sendErrorMsg(ErrorCode.NO_FILL_ERROR, new Exception("the result of consult is null"));
                L.d("协商成功，但协商结果返回是空");
                InnerAdCountUtil.countAdConsultSuccessNull(mAdPositionId);
                return;
            }
            L.d("协商成功");
            InnerAdCountUtil.countAdConsultSuccess(mAdPositionId);
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(HouyiAdLoader.MSG_AD_SUCCESS);
                AdSuccessMsg adSuccessMsg = new AdSuccessMsg();
                adSuccessMsg.setAdPositionId(mAdPositionId);
                adSuccessMsg.setAdListener(mAdListener);
                // 几个adEntity
                adSuccessMsg.setAdEntityList(list);
                message.obj = adSuccessMsg;
                message.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.d("协商解析失败");
            InnerAdCountUtil.countParseFail(mAdPositionId);
            sendErrorMsg(ErrorCode.PARSE_ERROR, e);
        }
    }

    /**
     * 解析网络返回的xml数据
     *
     * @param adType    广告类型
     * @param in        网络数据
     * @return          解析结果
     * @throws IOException
     * @throws XmlPullParserException
     */
    private List<AdEntity> parseNetworkResponse(int adType, InputStream in)
            throws IOException, XmlPullParserException {
        List<AdEntity> parseData = null;
        // Only AD_TYPE_BANNER is parsed. Any other ad type returns null, which parseXml then
        // reports as no fill.
        switch (adType) {
            case ADConstant.AD_TYPE_BANNER:
                parseData = XmlParserUtil.parseBanner(in);
                break;
        }
        return parseData;
    }

}
