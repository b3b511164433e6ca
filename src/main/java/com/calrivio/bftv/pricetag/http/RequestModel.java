/*
 * Sends GET requests to the price-tag backend and hands each parsed answer back through IResponse.
 * Every public method goes through request, which adds a path segment plus deviceId and pushId
 * query parameters and queues the call on a shared OkHttpClient. The callback reads the body, and
 * deliver posts it to the main looper, where the JSON is checked and turned into the domain type
 * chosen by the kind constant. A failure at any step, from the network to parsing, ends in a
 * single failed() call.
 */
package com.calrivio.bftv.pricetag.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.domain.CustomerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the price-tag backend, whose address is the string resource pricetag_backend_url.
 * Each request runs off the main thread; its answer reaches the IResponse on the main thread.
 */
public class RequestModel {
    /**
     * One static client for all instances, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * These constants select which domain class deliver builds; PRICE_DATA serves both priceTag
     * and refresh.
     */
    private static final int MANAGER_CODE = 0;
    private static final int CUSTOMER_CODE = 1;
    private static final int PRICE_DATA = 2;

    private final IResponse response;
    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestModel(IResponse response, Context context) {
        this.response = response;
        this.baseUrl = context.getString(R.string.pricetag_backend_url);
    }

    public void getManagerCodeUrl(String deviceId, String pushId) {
        request("managerCode", deviceId, pushId, MANAGER_CODE);
    }

    public void getCustomerCodeUrl(String deviceId, String pushId) {
        request("customerCode", deviceId, pushId, CUSTOMER_CODE);
    }

    public void getPriceTagInfo(String deviceId, String pushId) {
        request("priceTag", deviceId, pushId, PRICE_DATA);
    }

    /**
     * Asks the backend to refresh this device's data after the first install; it answers with the
     * device's price-tag info.
     */
    public void getRefreshData(Context context) {
        // Unlike the other requests, this one reads its ids from ConfigHelper: the serial number
        // and the saved push id.
        request("refresh", ConfigHelper.getUUID(context), ConfigHelper.getPushid(context), PRICE_DATA);
    }

    private void request(String path, String deviceId, String pushId, final int kind) {
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder().addPathSegment(path)
                .addQueryParameter("deviceId", deviceId)
                .addQueryParameter("pushId", pushId)
                .build();
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(kind, null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                // Only a 2xx response has its body read; any other status leaves body null, which
                // is reported as a failure.
                String body = null;
                try {
                    if (httpResponse.isSuccessful()) {
                        body = httpResponse.body().string();
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    // Closing in finally frees the connection whether or not the body was read.
                    httpResponse.close();
                }
                deliver(kind, body);
            }
        });
    }

    private void deliver(final int kind, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    // A null body cannot be parsed, so network and HTTP failures fall into the
                    // catch below.
                    JSONObject json = new JSONObject(body);
                    // A missing code counts as -1. For example, {"code":0,"data":{...}} with kind
                    // MANAGER_CODE yields a ManagerCodeInfo, while {"code":2} yields failed().
                    if (json.optInt("code", -1) != 0) {
                        answer = null;
                    } else if (kind == MANAGER_CODE) {
                        answer = new ManagerCodeInfo(json);
                    } else if (kind == CUSTOMER_CODE) {
                        answer = new CustomerCodeInfo(json);
                    } else {
                        answer = new PriceDataInfo(json);
                    }
                } catch (Exception e) {
                    answer = null;
                }
                // The answer's runtime class picks the success overload; only null reaches
                // failed().
                if (answer instanceof ManagerCodeInfo) {
                    response.success((ManagerCodeInfo) answer);
                } else if (answer instanceof CustomerCodeInfo) {
                    response.success((CustomerCodeInfo) answer);
                } else if (answer instanceof PriceDataInfo) {
                    response.success((PriceDataInfo) answer);
                } else {
                    response.failed();
                }
            }
        });
    }
}
