/*
 * Stand-in for the ad platform (an ad service is not rebuilt here). From the data it is given it
 * answers the SDK's config (web.adsdk.example/config/AndroidSDKConfig.php), the ad list of a
 * position (web.adplatform.example/Consultation/web.php?id=...), the preload list
 * (web.adplatform.example/Predownload/preload.php?id=...), the logger (stats.example/logger.php),
 * the tracking hosts (track.example) and the material files of a folder
 * (media.adplatform.example/m/NAME, with their md5 in the ad list). The config answer sets the
 * cookie hyuid, as the platform's visitor id.
 */
package com.calrivio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer implements HttpHandler {
    public static final String CONFIG_HOST = "web.adsdk.example";
    public static final String AD_HOST = "web.adplatform.example";
    public static final String LOGGER_HOST = "stats.example";
    public static final String TRACK_HOST = "track.example";
    public static final String MEDIA_HOST = "media.adplatform.example";

    /** One ad of a position's list; material is a file name in the material folder. */
    public static class Ad {
        public String id;
        public String material;
        public int stime;
        public int mattype;
        public int type;
        public String target = "";
        public List<String> pv = new ArrayList<>();
        public List<String> click = new ArrayList<>();
        public Map<String, String> other = new LinkedHashMap<>();

        public Ad(String id, String material, int mattype) {
            this.id = id;
            this.material = material;
            this.mattype = mattype;
        }

        public String materialUrl() {
            return "http://" + MEDIA_HOST + "/m/" + material;
        }
    }

    private final File materialDir;
    private final Map<String, List<Ad>> ads = new ConcurrentHashMap<>();
    private final Map<String, Object[]> rawAnswers = new ConcurrentHashMap<>();
    private volatile String configXml = "<config><switch>1</switch></config>";
    private volatile int loggerStatus = 200;
    /** The visitor id the config answer sets as the cookie hyuid. */
    public final String sessionId = Long.toHexString(System.nanoTime());

    public AdServer(File materialDir) {
        this.materialDir = materialDir;
    }

    /** Installs this server and the given price-tag backend on a new stand-in server. */
    public static StandInServer serve(AdServer ads, PriceTagBackend backend) throws IOException {
        StandInServer server = new StandInServer();
        for (String host : Arrays.asList(CONFIG_HOST, AD_HOST, LOGGER_HOST, TRACK_HOST, MEDIA_HOST)) {
            server.route(host, ads);
        }
        return server.route(PriceTagBackend.HOST, backend).install();
    }

    public File materialDir() {
        return materialDir;
    }

    public AdServer config(String xs, String download, int switchValue) {
        configXml = "<config>" + (xs == null ? "" : "<xs>" + xs + "</xs>")
                + (download == null ? "" : "<download>" + download + "</download>")
                + "<switch>" + switchValue + "</switch></config>";
        return this;
    }

    public AdServer ads(String position, Ad... list) {
        ads.put(position, new ArrayList<>(Arrays.asList(list)));
        rawAnswers.remove(position);
        return this;
    }

    /** Answers the position's ad requests with this status and body instead of its list. */
    public AdServer raw(String position, int status, String body) {
        rawAnswers.put(position, new Object[]{status, body});
        return this;
    }

    public AdServer loggerStatus(int status) {
        loggerStatus = status;
        return this;
    }

    public String md5(String material) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(materialDir, material).toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        String path = exchange.getRequestURI().getPath();
        String position = StandInServer.query(exchange).get("id");
        if (CONFIG_HOST.equals(host)) {
            exchange.getResponseHeaders().add("Set-Cookie", "hyuid=" + sessionId + "; Path=/");
            StandInServer.send(exchange, 200, configXml);
        } else if (LOGGER_HOST.equals(host)) {
            StandInServer.send(exchange, loggerStatus, "");
        } else if (TRACK_HOST.equals(host)) {
            StandInServer.send(exchange, 200, "");
        } else if (MEDIA_HOST.equals(host) && path.startsWith("/m/")) {
            File file = new File(materialDir, path.substring(3));
            if (file.isFile()) {
                StandInServer.send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                StandInServer.send(exchange, 404, "");
            }
        } else if (path.endsWith("/preload.php")) {
            StringBuilder xml = new StringBuilder("<preload>");
            for (Ad ad : adsOf(position)) {
                xml.append("<url md5=\"").append(md5(ad.material)).append("\">").append(ad.materialUrl()).append("</url>");
            }
            StandInServer.send(exchange, 200, xml.append("</preload>").toString());
        } else if (rawAnswers.containsKey(String.valueOf(position))) {
            Object[] answer = rawAnswers.get(position);
            StandInServer.send(exchange, (Integer) answer[0], (String) answer[1]);
        } else {
            StandInServer.send(exchange, 200, adList(adsOf(position)));
        }
    }

    private List<Ad> adsOf(String position) {
        List<Ad> list = position == null ? null : ads.get(position);
        return list == null ? new ArrayList<Ad>() : list;
    }

    private String adList(List<Ad> list) throws IOException {
        StringBuilder xml = new StringBuilder("<ads>");
        for (Ad ad : list) {
            xml.append("<ad><adid>").append(ad.id).append("</adid><stime>").append(ad.stime)
                    .append("</stime><mattype>").append(ad.mattype).append("</mattype><type>").append(ad.type)
                    .append("</type><img md5=\"").append(md5(ad.material)).append("\">").append(ad.materialUrl())
                    .append("</img><url>").append(escape(ad.target)).append("</url>");
            for (String pv : ad.pv) {
                xml.append("<pv time=\"0\">").append(escape(pv)).append("</pv>");
            }
            for (String click : ad.click) {
                xml.append("<click>").append(escape(click)).append("</click>");
            }
            xml.append("<other");
            for (Map.Entry<String, String> e : ad.other.entrySet()) {
                xml.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
            }
            xml.append("/></ad>");
        }
        return xml.append("</ads>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
