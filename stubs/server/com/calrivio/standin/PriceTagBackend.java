/*
 * Stand-in for the price-tag backend (a server that is not rebuilt here). It holds, per device id,
 * the price tag (title, price in cents, sale text) and the two QR code links, and answers the
 * app's requests (managerCode, customerCode, priceTag, refresh under /api/) in the JSON the app's
 * domain classes read: {"code":0,"data":{...}}. A device it does not know gets HTTP 404 with
 * code 404.
 */
package com.calrivio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PriceTagBackend implements HttpHandler {
    public static final String HOST = "pricetag.backend.example";

    public static class Device {
        public String title;
        public long priceCents;
        public String saleDesc;
        public String managerLink;
        public String customerLink;

        public Device(String title, long priceCents, String saleDesc, String managerLink, String customerLink) {
            this.title = title;
            this.priceCents = priceCents;
            this.saleDesc = saleDesc;
            this.managerLink = managerLink;
            this.customerLink = customerLink;
        }
    }

    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    public PriceTagBackend put(String deviceId, Device device) {
        devices.put(deviceId, device);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Device device = devices.get(String.valueOf(StandInServer.query(exchange).get("deviceId")));
        if (device == null) {
            StandInServer.send(exchange, 404, "{\"code\":404,\"msg\":\"unknown device\"}");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            if (path.endsWith("/managerCode")) {
                data.put("link", device.managerLink);
            } else if (path.endsWith("/customerCode")) {
                data.put("link", device.customerLink);
            } else if (path.endsWith("/priceTag") || path.endsWith("/refresh")) {
                data.put("newTitle", device.title);
                data.put("newPrice", String.valueOf(device.priceCents));
                data.put("newSaleDesc", device.saleDesc);
            } else {
                StandInServer.send(exchange, 404, "{\"code\":404,\"msg\":\"no such request\"}");
                return;
            }
            StandInServer.send(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
        } catch (org.json.JSONException e) {
            StandInServer.send(exchange, 500, "{\"code\":500}");
        }
    }
}
