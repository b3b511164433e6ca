/*
 * Builds the request parameters for a count report. An instance keeps an ordered map of report
 * fields. connectParamsSelf or connectParamsActive fills in device identifiers, serializes that
 * map to JSON and encrypts it through HouyiNative when the host app's encrypt flag is 1. It then
 * wraps the JSON as the msg entry, next to fixed fields and the host app key. Both methods write
 * into the same map, so a later call on one instance refreshes the device fields and keeps any
 * earlier ones, such as itime.
 */
package com.cyveto.houyi.count.net;

import android.content.Context;

import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.HouyiNative;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;
import com.cyveto.houyi.utils.PhoneInfoUtil;
import com.cyveto.houyi.utils.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Desc: 数据上传需要的一些信息
 */
public class HouyiCountParameters {
    /**
     * One for each instance, since SimpleDateFormat is not thread-safe. It formats the report time
     * as local date and time to the second.
     */
    private SimpleDateFormat loggerDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    // 参数
    private LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

    public HouyiCountParameters() {
        // Only the no-argument constructor sets on to 1; the four-argument constructor leaves it
        // out.
        this.mParams.put("on", "1");
    }

    /**
     * @param id
     *            见文档定义
     * @param adId
     *            见文档定义
     * @param type
     *            见文档定义
     * @param ecode
     *            见文档定义
     */
    public HouyiCountParameters(String id, String adId, String type,
                                String ecode) {
        // The LinkedHashMap keeps these four keys ahead of the device fields that are added at
        // report time.
        mParams.put("id", id);
        mParams.put("adid", adId);
        mParams.put("type", type);
        mParams.put("ecode", ecode);
    }

    /**
     * Returns the outer request fields for a self-count report. msg is built last and carries the
     * JSON of this instance's fields, encrypted or not.
     */
    public Map connectParamsSelf(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ltype", "sdkadcount");
        // Concatenating with an empty string turns the int values into text, so a missing app key
        // is sent as -1.
        params.put("encrypt", HostAppInfoUtil.getEncrypt(context) + "");
        params.put("pid", "android");
        params.put("gid", HostAppInfoUtil.getAppKey(context) + "");
        params.put("ver", HostAppInfoUtil.getLocalVersion(context) + "");
        params.put("msg", getMsgJsonForSelf(context));
        return params;
    }

    /**
     * 获取上报信息的json
     *
     * @return json字符串
     */
    private String getMsgJsonForSelf(Context context) {
        // Device fields are written into mParams on each call, replacing values from any earlier
        // call on this instance.
        initCountBasic(context);
        mParams.put("itime", loggerDateFormat.format(new Date()));
        mParams.put("mtype", PhoneInfoUtil.getDeviceName());
        // net is 0 with no active network, 2 for mobile and 1 for any other type, as returned by
        // NetworkUtil.getWifiOr3G.
        mParams.put("net", NetworkUtil.getWifiOr3G(context) + "");
        String msgJson = UrlUtil.hashMapToJson(mParams);
        L.d_Count("self_count don't encrypt msgJson:" + msgJson);

        // The plain JSON is logged before this check. Encryption happens only when the cached host
        // flag equals 1, the same value already sent as the encrypt field.
        int encryptFlag = HostAppInfoUtil.getEncrypt(context);
        if (encryptFlag == 1) {
            msgJson = HouyiNative.getInstance().encrypt(context, this,
                    msgJson);
            L.d_Count("self_count encrypt msgJson:" + msgJson);
        }

        return msgJson;
    }

    /**
     * Same shape as connectParamsSelf, but with ltype sdkcount and a fixed ver of 1.0 instead of
     * the host version. Its msg lacks itime, mtype and net unless an earlier self call on this
     * instance already put them in the map.
     */
    public Map connectParamsActive(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ltype", "sdkcount");
        params.put("encrypt", HostAppInfoUtil.getEncrypt(context) + "");
        params.put("pid", "android");
        params.put("gid", HostAppInfoUtil.getAppKey(context) + "");
        params.put("ver", "1.0");
        params.put("msg", getMsgJsonForActive(context));
        return params;
    }

    /**
     * 获取上报信息的json
     *
     * @return json字符串
     */
    private String getMsgJsonForActive(Context context) {
        initCountBasic(context);
        String msgJson = UrlUtil.hashMapToJson(mParams);
        L.d_Count("SDK active don't encrypt msgJson:" + msgJson);
        int encryptFlag = HostAppInfoUtil.getEncrypt(context);
        if (encryptFlag == 1) {
            msgJson = HouyiNative.getInstance().encrypt(context, this,
                    msgJson);
            L.d_Count("SDK encrypt msgJson:" + msgJson);
        }

        return msgJson;
    }

    /**
     * Any of these can be empty or null. For example, getUUID returns an empty string without
     * READ_PHONE_STATE on API 23+, and getImei returns null in that case.
     */
    private void initCountBasic(Context context) {
        mParams.put("uid", PhoneInfoUtil.getUUID(context));
        mParams.put("imei", PhoneInfoUtil.getImei(context));
        mParams.put("mac", NetworkUtil.getMacAddress(context));
        mParams.put("androidid", PhoneInfoUtil.getAndroidID(context));
    }

}
