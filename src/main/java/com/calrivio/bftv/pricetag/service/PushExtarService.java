/*
 * Receives callbacks from the com.igexin push SDK and forwards them into the app as broadcasts. A
 * new client id is saved, broadcast for ControlService to record, and ControlService is then
 * started. A transparent message describing a new price tag is parsed, reported to analytics and
 * rebroadcast as a window change. The other callbacks only log or do nothing.
 */
package com.calrivio.bftv.pricetag.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calrivio.bftv.pricetag.utils.BroadCastUtils;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushExtarService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        ConfigHelper.savePushid(clientId, context);
        Intent intent = new Intent();
        intent.putExtra("PUSHID", clientId);
        // If ControlService is not running yet, its receiver misses this broadcast, but its
        // onCreate reads the id saved above through getPushid.
        BroadCastUtils.sendIntentBroadCast(context, "com.mineza.fui.pricetag.pushid", intent);
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        Intent intent1 = new Intent(context, ControlService.class);
        startService(intent1);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] data = gtTransmitMessage.getPayload();
        // Decoded with the platform default charset.
        String payload=new String(data);
        Log.e("controlservice", "-----received-----1------" + payload);
        // A substring check selects price-tag messages before JSON parsing; other payloads are
        // ignored.
        if (payload.contains("newTitle")) {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject obj = new JSONObject(payload);
                // getString throws if newPrice, newTitle or newSaleDesc is missing; the exception
                // is caught below, and then neither analytics event nor the broadcast is sent.
                map.put("price", obj.getString("newPrice"));
                map.put("title", obj.getString("newTitle"));
                map.put("saleDesc", obj.getString("newSaleDesc"));
                MobclickAgent.onEvent(getApplicationContext(), "modify_pricetag", map);
                Log.e("modify", "修改价格报数了"+map.get("price")+"---"+map.get("title")+"---"+map.get("saleDesc"));
                // The same map is reported a second time under another event name.
                MobclickAgent.onEvent(getApplicationContext(), "pricetag_deviceinfo", map);
                Intent intent = new Intent();
                intent.putExtra("SMALL_TITLE", obj.getString("newTitle"));
                intent.putExtra("PRICE", obj.getString("newPrice"));
                intent.putExtra("TIPS", obj.getString("newSaleDesc"));
                // The extras use the keys ControlService reads in its com.mineza.window.changed
                // branch; the price is passed on exactly as received.
                BroadCastUtils.sendIntentBroadCast(context, "com.mineza.window.changed", intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("controlservice", "-----received-----3------" + "online");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("controlservice", "-----received-----2------" );
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
