package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The overseas SDK's core paths: the init config, device activation and role reports, plus the
 * pages the config points at (user agreement, privacy policy, customer service). Kept in memory:
 * the devices activated and the last report of each role.
 * <p>
 * Failure codes: 400 a parameter missing, 404 no such app.
 */
public final class OverseasRoutes {

    /** The overseas app ids this server knows (the app's meta_thirdAppId) and their game names. */
    private static final Map<String, String> APPS = Map.of("2001", "Wartune H5");

    private static final Set<String> ACTIVATED = new LinkedHashSet<>();
    /** "appId|gameZoneId|roleId" -> the role as last reported. */
    private static final Map<String, Map<String, String>> ROLES = new LinkedHashMap<>();

    private OverseasRoutes() {
    }

    static void register(StubServer s) {
        s.route("/config-sdk/road7/config/init", req -> init(req.params(), s.baseUrl()));
        s.route("/extend-sdk/road7/report/device/activation", req -> activate(req.params()));
        s.route("/extend-sdk/road7/game/roleinfo/submit", req -> submitRole(req.params()));
        s.route("/customer-service", req -> customerServicePage(req.params()));
        for (Map.Entry<String, String> app : APPS.entrySet()) {
            s.route("/" + app.getKey() + "/terms-server.html", req -> page("User Agreement of " + app.getValue(),
                    "These terms govern your use of " + app.getValue() + ", language " + req.params().get("lang") + "."));
            s.route("/" + app.getKey() + "/protocol.html", req -> page("Privacy Policy of " + app.getValue(),
                    app.getValue() + " uses your device information only to run the game, language " + req.params().get("lang") + "."));
        }
    }

    /**
     * The role last reported for a zone and role id of an app, or null.
     */
    public static synchronized Map<String, String> role(String appId, String gameZoneId, String roleId) {
        return ROLES.get(appId + "|" + gameZoneId + "|" + roleId);
    }

    public static synchronized boolean isActivated(String appId, String deviceNo) {
        return ACTIVATED.contains(appId + "|" + deviceNo);
    }

    private static Object init(Map<String, String> p, String baseUrl) {
        Object missing = missing(p, "appId", "packageId", "deviceNo", "sign");
        if (missing != null) {
            return missing;
        }
        if (!APPS.containsKey(p.get("appId"))) {
            return StubServer.fail(404, "no app " + p.get("appId"));
        }
        Map<String, Object> publics = new LinkedHashMap<>();
        publics.put("agreementDisplayFlag", "1");
        publics.put("RegisterShow7road", 1);
        publics.put("accountDeleteNewFlag", "1");
        publics.put("orderListShowFlag", 1);
        publics.put("registerNotShowType", "");
        publics.put("bindNotShowType", "");
        publics.put("contactUsEmail", "support-" + p.get("appId") + "@127.0.0.1");
        publics.put("cs_url", baseUrl + "/customer-service");
        publics.put("official_url", baseUrl + "/customer-service?data=");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("imageRootUrl", baseUrl + "/images/" + p.get("appId") + "/");
        config.put("verifys", "");
        config.put("publics", publics);
        return StubServer.ok(config);
    }

    private static synchronized Object activate(Map<String, String> p) {
        Object missing = missing(p, "appId", "deviceNo", "sign");
        if (missing != null) {
            return missing;
        }
        boolean first = ACTIVATED.add(p.get("appId") + "|" + p.get("deviceNo"));
        return StubServer.ok(first ? "activated" : "already activated");
    }

    private static synchronized Object submitRole(Map<String, String> p) {
        Object missing = missing(p, "appId", "type", "roleId", "gameZoneId", "sign");
        if (missing != null) {
            return missing;
        }
        Map<String, String> role = new LinkedHashMap<>();
        for (String key : new String[]{"type", "userId", "gameUserId", "roleName", "level", "vipLevel", "roleCreateTime"}) {
            role.put(key, p.get(key));
        }
        ROLES.put(p.get("appId") + "|" + p.get("gameZoneId") + "|" + p.get("roleId"), role);
        return StubServer.ok(null);
    }

    /**
     * The page the customer service URL opens: the in-app page passes the role as query
     * parameters, the game's own page the Base64 payload in data.
     */
    private static Object customerServicePage(Map<String, String> p) {
        StringBuilder body = new StringBuilder();
        String data = p.get("data");
        if (data != null) {
            // a '+' of the Base64 text arrives as a space when the URL is not encoded
            body.append(new String(Base64.getMimeDecoder().decode(data.replace(' ', '+')), StandardCharsets.UTF_8));
        } else {
            body.append("role ").append(p.get("roleName")).append(" (").append(p.get("roleId"))
                    .append("), zone ").append(p.get("gameZoneId")).append(", level ").append(p.get("level"));
        }
        return page("Customer Service", "How can we help? " + body);
    }

    private static StubServer.Raw page(String title, String text) {
        return new StubServer.Raw("text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text.replace("<", "&lt;") + "</p></body></html>");
    }

    private static Object missing(Map<String, String> p, String... keys) {
        for (String key : keys) {
            String value = p.get(key);
            if (value == null || value.isEmpty()) {
                return StubServer.fail(400, key + " is needed");
            }
        }
        return null;
    }
}
