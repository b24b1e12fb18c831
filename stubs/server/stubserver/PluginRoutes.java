/*
 * Serves the activity, voice and push routes from shared concurrent maps. Each activity request
 * first goes through role(), which creates the role the first time its app, zone and role id
 * appear, gives it an invitation code derived from that key, registers the code for lookup, and
 * then updates the role's name, zone and level. Binding a code and receiving a gift change the
 * role's state while holding its lock. The listing routes report each gift as open (0), ready (1)
 * or received (2) from that state. Voice tokens and push registrations are stored per user or
 * player, and a later request for the same one overwrites the earlier entry.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The paths of the activities, voice and push plugins.
 * <p>
 * Activities: the game's share-and-like and invitation activities, with each role's state (its
 * invitation code, the code it bound, the friends who bound its code, the gifts it received) kept
 * by app, zone and role. The share gift can be received once; the bind gift comes with binding a
 * friend's code (roles of level 1 to 50, once, not their own code); the invite gifts once 1, 3 and
 * 5 friends have bound the role's code. Images are plain squares drawn for their name.
 * Voice: a YIM token per user. Push: the device token of each player (openId) of a push app.
 */
public final class PluginRoutes {

    static final String LEVEL_LIMIT = "1-50";
    static final int[] INVITE_TIERS = {1, 3, 5};

    /** Push registrations by pushId and openId. */
    public static final Map<String, Map<String, String>> PUSH_REGISTRATIONS = new ConcurrentHashMap<>();
    /** YIM tokens by YIM user id. */
    static final Map<String, String> VOICE_TOKENS = new ConcurrentHashMap<>();

    private static final Map<String, Role> ROLES = new ConcurrentHashMap<>();
    private static final Map<String, Role> CODES = new ConcurrentHashMap<>();

    private PluginRoutes() {
    }

    static void register(StubServer s) {
        s.route("/activity-service/share/getShareLikeActivity", req -> {
            Role role = role(req.params());
            if (role == null) {
                return StubServer.fail(400, "role info is missing");
            }
            String base = base(req.headers());
            String appId = req.params().get("appId");
            List<Object> activities = new ArrayList<>();
            activities.add(shareAndLike(1, "Share", base, appId, node(role, "share-1", "share-gift-1",
                    "Share the game", "Share the game with your friends on Facebook",
                    "Share once to receive 50 gems.", base + "/activity-service/image?name=share")));
            activities.add(shareAndLike(2, "Like", base, appId, node(role, "like-1", "like-gift-1",
                    "Like our page", "Follow our Facebook page for news and gift codes",
                    "Like the page to hear of new events first.", base + "/activity-service/image?name=like")));
            Map<String, Object> data = new HashMap<>();
            data.put("activityList", activities);
            return StubServer.ok(data);
        });
        s.route("/activity-service/invite/getInvitationCodeActivity", req -> {
            Role role = role(req.params());
            if (role == null) {
                return StubServer.fail(400, "role info is missing");
            }
            String base = base(req.headers());
            Map<String, Object> first = new HashMap<>();
            first.put("imgUrl", base + "/activity-service/image?name=bind");
            first.put("levelLimit", LEVEL_LIMIT);
            first.put("activityId", "invite-bind");
            first.put("giftBagId", "invite-bind-gift");
            first.put("title", "Bind a friend's invitation code");
            first.put("contents", "Enter the invitation code of the friend who invited you");
            first.put("ruleDesc", "Roles of level " + LEVEL_LIMIT + " can bind one friend's code, once, "
                    + "and receive 100 gems. Each friend who binds your code counts towards the invite gifts.");
            first.put("isOver", role.boundCode == null ? 0 : role.claimed.contains("invite-bind-gift") ? 2 : 1);
            Map<String, Object> task = new HashMap<>();
            task.put("imgUrl", base + "/activity-service/image?name=invite");
            task.put("activityId", "invite-friends");
            task.put("title", "Invite friends");
            task.put("contents", "Friends who bind your invitation code");
            task.put("ruleDesc", "Receive a gift when 1, 3 and 5 friends have bound your code.");
            task.put("giftBag", giftBags(role, base));
            Map<String, Object> data = new HashMap<>();
            data.put("inviteCode", role.inviteCode);
            data.put("inviteUserCode", role.boundCode);
            data.put("firstActivity", first);
            data.put("activityList", List.of(task));
            return StubServer.ok(data);
        });
        s.route("/activity-service/invite/inviteList", req -> {
            Role role = role(req.params());
            if (role == null) {
                return StubServer.fail(400, "role info is missing");
            }
            List<Object> users = new ArrayList<>();
            for (Role friend : role.invitees) {
                Map<String, Object> user = new HashMap<>();
                user.put("level", friend.level);
                user.put("roleId", friend.roleId);
                user.put("roleName", friend.roleName);
                user.put("zoneName", friend.zoneName);
                users.add(user);
            }
            return StubServer.ok(users);
        });
        s.route("/activity-service/invite/submitInvitationCode", req -> {
            Map<String, String> p = req.params();
            Role role = role(p);
            if (role == null) {
                return StubServer.fail(400, "role info is missing");
            }
            String code = p.get("inviteCode");
            if (code == null || code.isEmpty()) {
                return StubServer.fail(4001, "the invitation code is empty");
            }
            if (!"invite-bind".equals(p.get("activityId")) || !"invite-bind-gift".equals(p.get("giftBagId"))) {
                return StubServer.fail(4004, "no such activity");
            }
            synchronized (role) {
                if (!inLevelLimit(role.level)) {
                    return StubServer.fail(4005, "only roles of level " + LEVEL_LIMIT + " can bind a code");
                }
                if (role.boundCode != null) {
                    return StubServer.fail(4006, "an invitation code is bound already");
                }
                Role inviter = CODES.get(code.toUpperCase(Locale.ROOT));
                if (inviter == null) {
                    return StubServer.fail(4007, "no such invitation code");
                }
                if (inviter == role) {
                    return StubServer.fail(4008, "this is your own invitation code");
                }
                role.boundCode = inviter.inviteCode;
                role.claimed.add("invite-bind-gift");
                inviter.invitees.add(role);
            }
            return StubServer.ok(null);
        });
        s.route("/activity-service/receive/receiveAward", req -> {
            Map<String, String> p = req.params();
            Role role = role(p);
            if (role == null) {
                return StubServer.fail(400, "role info is missing");
            }
            String activityId = p.get("activityId");
            String giftBagId = p.get("giftBagId");
            synchronized (role) {
                Boolean reached = reached(role, activityId, giftBagId);
                if (reached == null) {
                    return StubServer.fail(4004, "no such gift");
                }
                if (role.claimed.contains(giftBagId)) {
                    return StubServer.fail(4002, "the gift is received already");
                }
                if (!reached) {
                    return StubServer.fail(4003, "the task is not done yet");
                }
                role.claimed.add(giftBagId);
            }
            return StubServer.ok(null);
        });
        s.route("/activity-service/image", req -> image(req.params().get("name")));

        s.route("/extend-abstract/component/youmi/userAdd", req -> {
            Map<String, String> p = req.params();
            String userId = p.get("youmiUserId");
            if (isEmpty(p.get("appId")) || isEmpty(userId) || isEmpty(p.get("sign"))) {
                return StubServer.fail(400, "appId, youmiUserId and sign are needed");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            VOICE_TOKENS.put(userId, token);
            Map<String, Object> data = new HashMap<>();
            data.put("youmiToken", token);
            data.put("youmiUserId", userId);
            data.put("youmiUserName", p.get("youmiUserName"));
            return StubServer.ok(data);
        });

        s.route("/client/abstract/sendMessage/register", req -> {
            Map<String, String> p = req.params();
            for (String key : new String[]{"pushId", "pushChannel", "openId", "pushToken", "sign"}) {
                if (isEmpty(p.get(key))) {
                    return StubServer.fail(400, key + " is needed");
                }
            }
            PUSH_REGISTRATIONS.put(p.get("pushId") + ":" + p.get("openId"), new HashMap<>(p));
            System.out.println("push server: push app " + p.get("pushId") + " registered token " + p.get("pushToken")
                    + " of device " + p.get("deviceNo") + " for player " + p.get("openId"));
            return StubServer.ok(null);
        });
    }

    /**
     * The role the request names (app, zone, role id), with its name and level brought up to date;
     * null when one of the three is missing.
     */
    private static Role role(Map<String, String> p) {
        String appId = p.get("appId");
        String zoneId = p.get("zoneId");
        String roleId = p.get("roleId");
        if (isEmpty(appId) || isEmpty(zoneId) || isEmpty(roleId)) {
            return null;
        }
        Role role = ROLES.computeIfAbsent(appId + "|" + zoneId + "|" + roleId, key -> {
            Role created = new Role(roleId, code(key));
            CODES.put(created.inviteCode, created);
            return created;
        });
        synchronized (role) {
            role.roleName = p.get("roleName");
            role.zoneName = p.get("zoneName");
            role.level = p.get("level");
        }
        return role;
    }

    /**
     * 16 letters and digits made from the role's key: the input field takes codes of 15 or more.
     */
    private static String code(String key) {
        return String.format("%016X", UUID.nameUUIDFromBytes(key.getBytes()).getMostSignificantBits());
    }

    /**
     * Whether the role has done the gift's task; null for a gift that does not exist.
     */
    private static Boolean reached(Role role, String activityId, String giftBagId) {
        if ("share-1".equals(activityId) && "share-gift-1".equals(giftBagId)
                || "like-1".equals(activityId) && "like-gift-1".equals(giftBagId)) {
            return true;
        }
        if ("invite-bind".equals(activityId) && "invite-bind-gift".equals(giftBagId)) {
            return role.boundCode != null;
        }
        if ("invite-friends".equals(activityId)) {
            for (int tier : INVITE_TIERS) {
                if (("invite-friends-" + tier).equals(giftBagId)) {
                    return role.invitees.size() >= tier;
                }
            }
        }
        return null;
    }

    private static boolean inLevelLimit(String level) {
        String[] limit = LEVEL_LIMIT.split("-");
        try {
            int value = isEmpty(level) ? 0 : Integer.parseInt(level);
            return value >= Integer.parseInt(limit[0]) && value <= Integer.parseInt(limit[1]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The invite gifts not received yet, in order (1 when the role has enough friends for it, else
     * 0); when all are received, the last one alone, as received (2).
     */
    private static List<Object> giftBags(Role role, String base) {
        List<Object> bags = new ArrayList<>();
        for (int tier : INVITE_TIERS) {
            String id = "invite-friends-" + tier;
            boolean last = tier == INVITE_TIERS[INVITE_TIERS.length - 1];
            if (role.claimed.contains(id) && !(last && bags.isEmpty())) {
                continue;
            }
            Map<String, Object> bag = new HashMap<>();
            bag.put("giftBagId", id);
            bag.put("giftBagDesc", "Invite " + tier + (tier == 1 ? " friend" : " friends"));
            bag.put("imgUrl", base + "/activity-service/image?name=gem;" + base + "/activity-service/image?name=coin");
            bag.put("isOver", role.claimed.contains(id) ? 2 : role.invitees.size() >= tier ? 1 : 0);
            bags.add(bag);
        }
        return bags;
    }

    private static Map<String, Object> shareAndLike(int type, String typeName, String base, String appId,
                                                    Map<String, Object> node) {
        Map<String, Object> activity = new HashMap<>();
        activity.put("type", type);
        activity.put("typeName", typeName);
        activity.put("websiteUrl", base + "/");
        activity.put("fbFanpageId", "game" + appId);
        activity.put("fbFanpage", "https://www.facebook.com/game" + appId);
        activity.put("childNodes", List.of(node));
        return activity;
    }

    private static Map<String, Object> node(Role role, String activityId, String giftBagId, String title,
                                            String contents, String ruleDesc, String imgUrl) {
        Map<String, Object> node = new HashMap<>();
        node.put("activityId", activityId);
        node.put("giftBagId", giftBagId);
        node.put("title", title);
        node.put("contents", contents);
        node.put("ruleDesc", ruleDesc);
        node.put("imgUrl", imgUrl);
        node.put("isOver", role.claimed.contains(giftBagId) ? 2 : 0);
        return node;
    }

    /**
     * A 64-pixel square in a colour made from the name.
     */
    private static Object image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((String.valueOf(name).hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Raw(200, "image/png", out.toByteArray());
    }

    private static String base(Map<String, String> headers) {
        return "http://" + headers.get("Host");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static final class Role {
        final String roleId;
        final String inviteCode;
        final Set<String> claimed = new HashSet<>();
        final List<Role> invitees = new ArrayList<>();
        String roleName;
        String zoneName;
        String level;
        String boundCode;

        Role(String roleId, String inviteCode) {
            this.roleId = roleId;
            this.inviteCode = inviteCode;
        }
    }
}
