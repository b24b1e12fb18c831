/*
 * Serves the pay flow from one in-memory order map keyed by transaction id. The pay window lists
 * the whole catalogue with every payment channel, or only Google Play for package 1. Order
 * creation stores a pending order and returns its id. Finishing sets the order's end status from
 * the client's report. The order list returns a user's newest orders, and the web page only shows
 * an order. Every read and write of the order map is synchronized on it.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The overseas SDK's pay paths: the pay window (payments and products), order creation, order
 * finishing and the order list, and the web payment page, which takes no payment. Orders are kept
 * in memory by transaction id.
 */
public final class PayRoutes {

    /** Catalogue: product (SKU), description, amount in USD, game coins. */
    private static final String[][] PRODUCTS = {
            {"wartuneh5.gem.pay0.99", "60 Gems", "0.99", "60"},
            {"wartuneh5.giftpack.pay0.99", "Gift pack: 80 Gems", "0.99", "80"},
            {"wartuneh5.gem.pay4.99", "330 Gems", "4.99", "330"},
    };

    /** Payments: name, channel, official (1) or store (0). */
    private static final Object[][] PAYMENTS = {
            {"Google Play", 1, 0},
            {"Xsolla", 30, 1},
            {"PayPal", 35, 1},
            {"Catappult", 41, 0},
    };

    /** Order statuses as the order list gives them. */
    private static final int PAID = 200;
    private static final int PENDING = 3003;

    private static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();

    private PayRoutes() {
    }

    static void register(StubServer s) {
        s.route("/config-sdk/road7/config/paywindow/get", req -> payWindow(req.params()));
        s.route("/pay-sdk/road7/pay/order/create/v2", req -> createOrder(req.params(), req.headers().get("Host")));
        s.route("/pay-sdk/road7/pay/order/finish/v3", req -> finishOrder(req.params()));
        s.route("/pay-sdk/road7/pay/order/list", req -> orderList(req.params()));
        s.route("/pay-sdk/road7/pay/web/page", req -> webPage(req.params()));
    }

    /** The game coins of a catalogue product, 0 when the catalogue has no such product. */
    public static int gameCoinOf(String productId) {
        String[] product = find(productId);
        return product == null ? 0 : Integer.parseInt(product[3]);
    }

    /** The price (USD) of a catalogue product, null when the catalogue has no such product. */
    public static String amountOf(String productId) {
        String[] product = find(productId);
        return product == null ? null : product[2];
    }

    private static String[] find(String productId) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static Map<String, Object> payWindow(Map<String, String> p) {
        if (isEmpty(p.get("userId")) || isEmpty(p.get("appId"))) {
            return StubServer.fail(400, "appId and userId are required");
        }
        List<Map<String, Object>> products = new ArrayList<>();
        Map<String, Object> selected = null;
        for (String[] row : PRODUCTS) {
            Map<String, Object> product = product(row);
            products.add(product);
            if (row[3].equals(p.get("gameCoin"))) {
                selected = product;
            }
        }
        // A game coin amount the catalogue does not sell lets the player choose from the list.
        int showProductList = selected == null ? 1 : 0;
        if (selected == null) {
            selected = products.get(0);
        }
        // Package 1 is the Google Play build, which sells through Google Play alone.
        boolean googleOnly = "1".equals(p.get("packageId"));
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Object[] row : PAYMENTS) {
            if (googleOnly && (int) row[1] != 1) {
                continue;
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("name", row[0]);
            payment.put("channel", row[1]);
            payment.put("code", row[1]);
            payment.put("showMethod", 0);
            payment.put("showProductList", showProductList);
            payment.put("isOfficial", row[2]);
            payment.put("products", products);
            payment.put("selectedProduct", selected);
            payments.add(payment);
        }
        Map<String, Object> body = StubServer.fail(StubServer.SUCCESS, "success");
        body.put("payments", payments);
        return body;
    }

    private static Map<String, Object> createOrder(Map<String, String> p, String host) {
        if (isEmpty(p.get("userId")) || isEmpty(p.get("channel"))) {
            return StubServer.fail(400, "userId and channel are required");
        }
        String transactionId = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        int channel = Integer.parseInt(p.get("channel"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("transactionId", transactionId);
        order.put("userId", p.get("userId"));
        order.put("amount", p.get("amount"));
        order.put("currency", p.get("currency"));
        order.put("type", "1".equals(p.get("isOfficial")) ? 0 : 1);
        order.put("clientTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        order.put("status", PENDING);
        order.put("productName", p.get("productName"));
        order.put("gameOrderId", p.get("gameOrderId"));
        order.put("channel", channel);
        synchronized (ORDERS) {
            ORDERS.put(transactionId, order);
        }

        Map<String, Object> returnInfo = new LinkedHashMap<>();
        returnInfo.put("sandBoxMode", true);
        returnInfo.put("authCode", "");
        returnInfo.put("token", channel == 30 ? "xsolla-" + transactionId : "");
        // The web channels (card payments 27, 35, 36, 38 and the web channel 100) pay on a page.
        boolean web = channel == 27 || channel == 35 || channel == 36 || channel == 38 || channel == 100;
        returnInfo.put("url", web ? "http://" + host + "/pay-sdk/road7/pay/web/page?transactionId=" + transactionId : "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("transactionId", transactionId);
        data.put("returnInfo", returnInfo);
        return StubServer.ok(data);
    }

    private static Map<String, Object> finishOrder(Map<String, String> p) {
        Map<String, Object> order;
        synchronized (ORDERS) {
            order = ORDERS.get(p.get("transactionId"));
        }
        if (order == null) {
            Map<String, Object> body = StubServer.fail(404, "order not found: " + p.get("transactionId"));
            body.put("retryFlag", 0);
            return body;
        }
        String status = p.get("clientPayStatus");
        // 0 is paid; any other client status (6 cancelled, 1023 failed) is the order's end state.
        order.put("status", "0".equals(status) ? PAID : Integer.parseInt(status));
        order.put("thirdTransactionId", p.get("thirdTransactionId"));
        order.put("payFailedDesc", p.get("payFailedDesc"));
        Map<String, Object> body = StubServer.fail(StubServer.SUCCESS, "success");
        body.put("retryFlag", 0);
        return body;
    }

    /** The user's orders, newest first (20 at most); lastTime is the newest order's time. */
    private static Map<String, Object> orderList(Map<String, String> p) {
        String userId = p.get("userId");
        if (isEmpty(userId)) {
            return StubServer.fail(400, "userId is required");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        synchronized (ORDERS) {
            List<Map<String, Object>> orders = new ArrayList<>(ORDERS.values());
            for (int i = orders.size() - 1; i >= 0 && data.size() < 20; i--) {
                Map<String, Object> order = orders.get(i);
                if (userId.equals(order.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String key : new String[]{"amount", "currency", "type", "transactionId", "clientTime", "status"}) {
                        item.put(key, order.get(key));
                    }
                    data.add(item);
                }
            }
        }
        Map<String, Object> body = StubServer.fail(StubServer.SUCCESS, "success");
        body.put("lastTime", data.isEmpty() ? p.get("lastTime") : data.get(0).get("clientTime"));
        body.put("data", data);
        return body;
    }

    /** The web payment page: shows the order and takes no payment; its one link leaves unpaid. */
    private static StubServer.Raw webPage(Map<String, String> p) {
        Map<String, Object> order;
        synchronized (ORDERS) {
            order = ORDERS.get(p.get("transactionId"));
        }
        String text = order == null ? "Unknown order." : "Order " + order.get("transactionId") + ": "
                + order.get("productName") + ", " + order.get("amount") + " " + order.get("currency") + ".";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + "<h3>Payment</h3><p>" + text.replace("<", "&lt;") + "</p>"
                + "<p>This stand-in page takes no payment.</p>"
                + "<p><a href=\"pocket_back.html\">Back to the game</a></p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html);
    }

    private static Map<String, Object> product(String[] row) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productName", row[0]);
        product.put("productDesc", row[1]);
        product.put("discountDesc", "");
        product.put("amount", row[2]);
        product.put("currency", "USD");
        product.put("shortCurrency", "$");
        product.put("gameCoin", Integer.parseInt(row[3]));
        product.put("gameCurrency", "Gems");
        product.put("itemType", 0);
        product.put("productType", 0);
        product.put("subscribeType", 0);
        return product;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
