package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The aggregation layer's server (com.meltevia.integrate.network): the app's config, platform
 * accounts for channel logins, account activation, orders with their game-coin deduction and the
 * closing of unpaid orders. Bodies are read whole by the client, which checks code itself.
 * <p>
 * A login needs a channel token that the overseas login handed out to that channel user (else
 * 4007). Settings (system properties, comma-separated lists, {@code *} for all):
 * {@code stubserver.activationCodes}, the codes that activate an account, which must then be
 * activated before its login answers 200 (5005 until a code is sent, 5006 after a code was
 * refused); {@code stubserver.noRealName} and {@code stubserver.minors}, the channel user ids whose
 * login answers 205001 (no real name) and 205002 (not adult).
 */
final class AggregationRoutes {

    /**
     * Platform accounts by appId and channel user id.
     */
    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /**
     * Orders by transaction id.
     */
    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(100000);
    private static final String ACTIVATION_CODES = "stubserver.activationCodes";

    static final class Account {
        final String thirdUserId;
        final String channelUserId;
        String token;
        String activeCode;
        boolean codeRefused;

        Account(String thirdUserId, String channelUserId) {
            this.thirdUserId = thirdUserId;
            this.channelUserId = channelUserId;
        }
    }

    static final class Order {
        final String transactionId;
        final String thirdUserId;
        final Map<String, String> params;
        /**
         * 0 created, 1 failed, 2 cancelled, 3 game coin deducted.
         */
        int status;
        String message;

        Order(String transactionId, String thirdUserId, Map<String, String> params) {
            this.transactionId = transactionId;
            this.thirdUserId = thirdUserId;
            this.params = params;
        }
    }

    private AggregationRoutes() {
    }

    static void register(StubServer s) {
        s.route("/config-abstract/abstract/config/init/v1", req -> {
            Map<String, String> p = req.params();
            if (isEmpty(p.get("appId")) || isEmpty(p.get("packageId"))) {
                return StubServer.fail(4001, "appId and packageId are needed");
            }
            String host = "http://" + req.headers().getOrDefault("Host", "127.0.0.1:" + s.port());
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("appId", p.get("appId"));
            config.put("packageId", p.get("packageId"));
            config.put("channelId", isEmpty(p.get("channelId")) ? "1" : p.get("channelId"));
            config.put("gameUrl", host + "/");
            config.put("logcenterUrl", host);
            config.put("reportDataProject", "project_" + p.get("appId"));
            config.put("payIntervalTime", "30");
            config.put("illegalDevices", "");
            config.put("channelExInfo", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("configInfo", new Gson().toJson(config));
            return StubServer.ok(data);
        });
        s.route("/user-abstract/abstract/user/login/v1", req -> {
            Map<String, String> p = req.params();
            if (isEmpty(p.get("channelUserId")) || isEmpty(p.get("channelToken"))) {
                return StubServer.fail(4002, "channelUserId and channelToken are needed");
            }
            if (!AccountRoutes.handedOut(p.get("channelUserId"), p.get("channelToken"))) {
                return StubServer.fail(4007, "the channel never handed out this token for this channel user");
            }
            Account account = ACCOUNTS.computeIfAbsent(p.get("appId") + ":" + p.get("channelUserId"),
                    key -> new Account(String.valueOf(IDS.incrementAndGet()), p.get("channelUserId")));
            account.token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thirdUserId", account.thirdUserId);
            data.put("token", account.token);
            data.put("channelUserId", account.channelUserId);
            data.put("bindAccArray", "[]");
            data.put("exInfo", "");
            if (!System.getProperty(ACTIVATION_CODES, "").isEmpty() && account.activeCode == null) {
                Map<String, Object> answer = StubServer.ok(data);
                answer.put("code", account.codeRefused ? 5006 : 5005);
                answer.put("error_msg", account.codeRefused ? "a new activation code is needed" : "account is not activated");
                return answer;
            }
            if (StubServer.listed("stubserver.noRealName", account.channelUserId)) {
                return StubServer.fail(205001, "no real name");
            }
            if (StubServer.listed("stubserver.minors", account.channelUserId)) {
                return StubServer.fail(205002, "not adult");
            }
            return StubServer.ok(data);
        });
        s.route("/user-abstract/abstract/user/active/v1", req -> {
            Map<String, String> p = req.params();
            Account account = findAccount(p.get("thirdUserId"));
            if (account == null) {
                return StubServer.fail(4002, "unknown thirdUserId");
            }
            if (isEmpty(p.get("activeCode"))) {
                return StubServer.fail(4005, "activeCode is needed");
            }
            if (!System.getProperty(ACTIVATION_CODES, "").isEmpty()
                    && (!StubServer.listed(ACTIVATION_CODES, p.get("activeCode")) || takenByAnother(account, p.get("activeCode")))) {
                account.codeRefused = true;
                return StubServer.fail(4008, "activation code is not valid");
            }
            account.activeCode = p.get("activeCode");
            return StubServer.ok(account.thirdUserId);
        });
        s.route("/order-abstract/abstract/order/add/v1", req -> {
            Map<String, String> p = req.params();
            if (findAccount(p.get("thirdUserId")) == null) {
                return StubServer.fail(4002, "unknown thirdUserId");
            }
            // Without an amount the product is priced from the catalogue of the pay paths.
            String amount = isEmpty(p.get("amount")) ? PayRoutes.amountOf(p.get("productId")) : p.get("amount");
            if (isEmpty(p.get("gameOrderId")) || isEmpty(p.get("productId")) || isEmpty(amount)) {
                return StubServer.fail(4003, "gameOrderId, productId and amount are needed");
            }
            String transactionId = "T" + IDS.incrementAndGet();
            ORDERS.put(transactionId, new Order(transactionId, p.get("thirdUserId"), new LinkedHashMap<>(p)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transactionId", transactionId);
            data.put("channelResponse", p.getOrDefault("exInfo", ""));
            data.put("channelProductId", p.get("productId"));
            data.put("currency", p.getOrDefault("currency", ""));
            data.put("gameMoney", amount);
            String showCoin = p.get("showCoin");
            data.put("showGameCoin", isEmpty(showCoin) || "0".equals(showCoin)
                    ? String.valueOf(PayRoutes.gameCoinOf(p.get("productId"))) : showCoin);
            return StubServer.ok(data);
        });
        s.route("/order-abstract/abstract/order/coin/v1", req -> {
            Map<String, String> p = req.params();
            Order order = ORDERS.get(String.valueOf(p.get("transactionId")));
            if (order == null || !order.thirdUserId.equals(p.get("thirdUserId"))) {
                return StubServer.fail(4004, "order not found");
            }
            if (isEmpty(p.get("gameCoin"))) {
                return StubServer.fail(4003, "gameCoin is needed");
            }
            if (order.status != 0) {
                return StubServer.fail(4006, "order is closed");
            }
            order.status = 3;
            return StubServer.ok(order.transactionId);
        });
        s.route("/order-abstract/abstract/order/exception/finish/v1", req -> {
            Map<String, String> p = req.params();
            Order order = ORDERS.get(String.valueOf(p.get("transactionId")));
            if (order == null) {
                return StubServer.fail(4004, "order not found");
            }
            order.status = "2".equals(p.get("status")) ? 2 : 1;
            order.message = p.get("message");
            return StubServer.ok(order.transactionId);
        });
    }

    private static Account findAccount(String thirdUserId) {
        for (Account account : ACCOUNTS.values()) {
            if (account.thirdUserId.equals(thirdUserId)) {
                return account;
            }
        }
        return null;
    }

    private static boolean takenByAnother(Account account, String activeCode) {
        for (Account other : ACCOUNTS.values()) {
            if (other != account && activeCode.equals(other.activeCode)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
