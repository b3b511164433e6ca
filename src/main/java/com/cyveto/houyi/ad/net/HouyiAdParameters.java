/*
 * Builds the GET URL for one ad request from an insertion-ordered map of query parameters. The
 * constructor copies caller-supplied custom parameters first, then adds the position id and type.
 * The base URL is taken from UrlConstant.BASE_AD_URL at construction, so a later config update
 * does not change an instance that already exists. appendParams then writes the device and
 * host-app fields into the same map and encodes every entry onto the base URL. Any custom key
 * named like a device field is overwritten but keeps its first position in the query.
 */
package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.net.Uri;

import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.LocationUtil;
import com.cyveto.houyi.utils.NetworkUtil;
import com.cyveto.houyi.utils.PhoneInfoUtil;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 播放器协商参数传输模块
 */
final class HouyiAdParameters {

    /**
     * 存放协商参数的hashMap
     */
    private LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
    /**
     * 协商url
     */
    private String mUrl;

    private Context mContext;

    /**
     * Custom entries go in first so that "id" and "key" override same-named custom ones; a null or
     * empty customParams is skipped. The int type is stored as its decimal string, e.g. 3 becomes
     * "3".
     */
    HouyiAdParameters(Context context, int useType, String positionId, LinkedHashMap<String, String> customParams) {
        this.mContext = context;
        this.mUrl = UrlConstant.BASE_AD_URL;
        if (customParams != null && !customParams.isEmpty()) {
            this.mParams.putAll(customParams);
        }
        put("id", positionId);
        put("key", useType);
    }
    /**
     * Starts from an explicit URL instead of the base ad URL, with no parameters at all.
     */
    private HouyiAdParameters(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    /**
     * Returns the live map rather than a copy, so the caller's edits show up in the next
     * appendParams.
     */
    public LinkedHashMap<String, String> getParams() {
        return mParams;
    }

    private void setParams(LinkedHashMap<String, String> mParams) {
        this.mParams = mParams;
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, int value) {
        mParams.put(key, String.valueOf(value));
    }

    private void put(String key, long value) {
        mParams.put(key, String.valueOf(value));
    }

    /**
     * Stores value.toString(), so a null value throws NullPointerException.
     */
    private void put(String key, Object value) {
        mParams.put(key, value.toString());
    }

    public Object get(String key) {
        return mParams.get(key);
    }

    public void remove(String key) {
        if (mParams.containsKey(key)) {
            mParams.remove(key);
            mParams.remove(mParams.get(key));
        }
    }

    public Set<String> keySet() {
        return mParams.keySet();
    }

    public boolean containsKey(String key) {
        return mParams.containsKey(key);
    }

    public boolean containsValue(String value) {
        return mParams.containsValue(value);
    }

    public int size() {
        return mParams.size();
    }

    /**
     * 把所有的参数添加到url当中，并返回完整协商url
     */
    public String appendParams() {
        // Device fields are re-read and written on each call, just before encoding, so they
        // reflect the moment the URL is built.
        initAdReqBasic();
        Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
        // LinkedHashMap iteration follows insertion order, so the query lists the custom
        // parameters, then id, key and the device fields. Uri.Builder percent-encodes each key and
        // value, e.g. id "p 1" becomes id=p%201.
        for (String s : mParams.keySet()) {
            uriBuilder.appendQueryParameter(s, mParams.get(s));
        }
        return uriBuilder.build().toString();
    }

    private void initAdReqBasic() {
        mParams.put("mac", NetworkUtil.getMacAddress(mContext));
        mParams.put("androidid", PhoneInfoUtil.getAndroidID(mContext));
        mParams.put("imei", PhoneInfoUtil.getImei(mContext));
        mParams.put("dvc", ADConstant.DEVICE_TYPE_VALUE);
        mParams.put("jx", PhoneInfoUtil.getDeviceName());
        mParams.put("wh", PhoneInfoUtil.getRealResolution(mContext));
        // Concatenating with "" turns the operator, network and app-key values into strings before
        // they are stored.
        mParams.put("yyc", PhoneInfoUtil.getOperator(mContext) + "");
        mParams.put("net", NetworkUtil.getWifiOr3G(mContext) + "");
        mParams.put("loc", LocationUtil.getLocation(mContext));
        mParams.put("brand", PhoneInfoUtil.getDeviceBRAND());
        mParams.put("ver", HostAppInfoUtil.getLocalVersion(mContext));
        mParams.put("channel", HostAppInfoUtil.getChannel(mContext));
        mParams.put("os", "android");
        mParams.put("osver", PhoneInfoUtil.getOsVersion());
        mParams.put("uid", PhoneInfoUtil.getUUID(mContext));
        mParams.put("bf_pid", HostAppInfoUtil.getAppKey(mContext) + "");

    }

}
