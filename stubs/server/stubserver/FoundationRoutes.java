/*
 * Accepts analytics batch uploads on one route, copies each batch's project onto its events and
 * keeps them in arrival order; uploadedEvents returns a copy.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The log center: analytics batches (RDataLogAnalytics) are kept, in the order they came.
 */
public final class FoundationRoutes {

    private static final List<Map<String, Object>> UPLOADED_EVENTS = Collections.synchronizedList(new ArrayList<>());

    private FoundationRoutes() {
    }

    /**
     * The events uploaded so far, each with its batch's project.
     */
    public static List<Map<String, Object>> uploadedEvents() {
        synchronized (UPLOADED_EVENTS) {
            return new ArrayList<>(UPLOADED_EVENTS);
        }
    }

    static void register(StubServer s) {
        s.route("/logcenter/thinkingData/batchUpload", req -> {
            Map<String, Object> batch = new Gson().fromJson(req.body(), new TypeToken<Map<String, Object>>() {
            }.getType());
            if (batch == null || !(batch.get("data") instanceof List) || batch.get("project") == null) {
                return StubServer.fail(400, "project and data are needed");
            }
            for (Object event : (List<?>) batch.get("data")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) event;
                map.put("project", batch.get("project"));
                UPLOADED_EVENTS.add(map);
            }
            return StubServer.ok(((List<?>) batch.get("data")).size());
        });
    }
}
