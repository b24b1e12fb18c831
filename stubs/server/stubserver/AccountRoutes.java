/*
 * Answers each routed request from its parameter map under one class-wide lock: every handler and
 * query is static synchronized, and the unsynchronized helpers are called only from inside them. A
 * user id that does not parse becomes -1, which no user has, since ids count up from 10001. Every
 * successful login passes through loginAnswer, which refuses pending-deletion and must-migrate
 * identities, renews the login token and stores a fresh channel token that AggregationRoutes then
 * checks through handedOut. Mailed codes are six digits, keyed by purpose, user and address, and a
 * newer code for the same key replaces the older one.
 */
package stubserver;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The overseas SDK's account paths: register and login (password, token, guest, third party),
 * binding and bind state, migration, change password, email binding, the account deletion steps
 * and reactivation, and the forgotten password steps. Kept in memory: users by id, each with the
 * login names that reach it (its own, bound ones), tokens, and the codes mailed to an address
 * (read back with {@link #lastCodeSentTo(String)}, as a user would from the mail). Each mail it
 * sends is printed (address and text). The login names that the setting {@code stubserver.migrate}
 * lists (comma-separated) must migrate (answer 151) once registered, until they have moved.
 * <p>
 * Failure codes: 101 wrong password, 102 login token no longer valid, 104 name already taken,
 * 105 no such account, 107 wrong or no verification code, 108 no email on the account, 110
 * account type already bound, 139 deletion token invalid, 151 account must migrate, 400 a
 * parameter missing, 402 account pending deletion.
 */
public final class AccountRoutes {

    private static final int GUEST = 0;
    private static final int MEMBER = 1;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger NEXT_USER_ID = new AtomicInteger(10001);

    private static final Map<Integer, User> USERS = new LinkedHashMap<>();
    /** Login name -> its identity. */
    private static final Map<String, Identity> NAMES = new LinkedHashMap<>();
    /** "purpose|userId|address" -> the code mailed for it. */
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    /** Address -> the last code mailed to it. */
    private static final Map<String, String> MAILED = new LinkedHashMap<>();

    private AccountRoutes() {
    }

    private static final class User {
        final int userId;
        String userName;
        int userType;
        String email;
        int emailValid;
        String sdkLoginToken;
        String sdkBindToken = UUID.randomUUID().toString();
        String cancelToken;
        /** The channel tokens handed out to this user's logins. */
        final Set<String> channelTokens = new HashSet<>();
        boolean pendingDeletion;
        int logins;

        User(int userId) {
            this.userId = userId;
        }
    }

    private static final class Identity {
        final String name;
        final int userId;
        String password;
        final int accountType;
        final String thirdPartyId;
        boolean guest;
        boolean mustMigrate;

        Identity(String name, int userId, String password, int accountType, String thirdPartyId) {
            this.name = name;
            this.userId = userId;
            this.password = password;
            this.accountType = accountType;
            this.thirdPartyId = thirdPartyId;
        }
    }

    static void register(StubServer s) {
        s.route("/user-sdk/road7/user/register", req -> register(req.params(), false));
        s.route("/user-sdk/road7/user/visitor/register", req -> register(req.params(), true));
        s.route("/user-sdk/road7/user/login", req -> login(req.params()));
        s.route("/user-sdk/road7/user/token/login", req -> tokenLogin(req.params()));
        s.route("/user-sdk/road7/user/thirdparty/bind/v2", req -> bind(req.params()));
        s.route("/user-sdk/road7/user/thirdparty/get", req -> bindState(req.params()));
        s.route("/user-sdk/road7/user/wan/migrate", req -> migrate(req.params()));
        s.route("/user-sdk/road7/user/password/change", req -> changePassword(req.params()));
        s.route("/user-sdk/road7/user/validatecode/get", req -> mailCode(req.params(), "contact"));
        s.route("/user-sdk/road7/user/contact/bind", req -> bindEmail(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/precheck", req -> deletePreCheck(req.params()));
        s.route("/cancel-service/road7/extend/cancel/account/get/content", req -> deleteContent(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/validatecode/get", req -> deleteCode(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/execute", req -> deleteExecute(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/apply/email", req -> deleteMail(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/reactivation", req -> reactivate(req.params()));
        s.route("/cancel-service/road7/user/cancellation/account/activate/email", req -> activateMail(req.params()));
        s.route("/user-sdk/road7/user/password/forget/check", req -> forgetCheck(req.params()));
        s.route("/user-sdk/road7/user/password/forget/validatecode/get", req -> forgetCode(req.params()));
        s.route("/user-sdk/road7/user/password/forget/change/v2", req -> forgetChange(req.params()));
    }

    /**
     * The last verification code mailed to an address, null when none was.
     */
    public static synchronized String lastCodeSentTo(String address) {
        return MAILED.get(address);
    }

    /**
     * Whether a login of this user (the channel user id) was handed this channel token.
     */
    static synchronized boolean handedOut(String userId, String channelToken) {
        User user = USERS.get(parseInt(userId, -1));
        return user != null && user.channelTokens.contains(channelToken);
    }

    /**
     * Marks an existing login name as one that must move to a new account name before it can log
     * in again (answer 151), as old accounts of a merged server are.
     */
    public static synchronized void requireMigration(String userName) {
        Identity identity = NAMES.get(userName);
        if (identity != null) {
            identity.mustMigrate = true;
        }
    }

    // ---- login ----

    private static synchronized Object register(Map<String, String> p, boolean guest) {
        String name = p.get("userName");
        String password = p.get("password");
        if (!guest && (isEmpty(name) || isEmpty(password))) {
            return StubServer.fail(400, "userName and password are needed");
        }
        // A guest is an account of type 0 whose user is a guest (userType 0).
        int accountType = guest ? 0 : parseInt(p.get("accountType"), 0);
        Identity existing = guest ? null : NAMES.get(name);
        if (existing != null) {
            // A third-party account registers on every sign-in: the same id and key log it in.
            if (isThirdParty(accountType) && existing.password.equals(password)) {
                return loginAnswer(existing);
            }
            return StubServer.fail(104, "account already exists");
        }
        User user = new User(NEXT_USER_ID.getAndIncrement());
        user.userType = guest ? GUEST : MEMBER;
        if (guest) {
            name = "guest" + user.userId;
            password = UUID.randomUUID().toString().replace("-", "");
        }
        user.userName = name;
        // An email account (type 1) has its name as its (unverified) email.
        String email = accountType == 1 ? name : p.get("email");
        if (!isEmpty(email) && !isThirdParty(accountType)) {
            user.email = email;
            user.emailValid = 1;
        }
        USERS.put(user.userId, user);
        Identity identity = new Identity(name, user.userId, password, accountType,
                isThirdParty(accountType) ? p.get("thirdPartyId") : null);
        identity.guest = guest;
        NAMES.put(name, identity);
        Object answer = loginAnswer(identity);
        identity.mustMigrate = StubServer.listed("stubserver.migrate", name);
        return answer;
    }

    private static synchronized Object login(Map<String, String> p) {
        Identity identity = NAMES.get(p.get("userName"));
        if (identity == null) {
            return StubServer.fail(105, "account does not exist");
        }
        if (!identity.password.equals(p.get("password"))) {
            return StubServer.fail(101, "wrong password");
        }
        return loginAnswer(identity);
    }

    private static synchronized Object tokenLogin(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null || user.sdkLoginToken == null || !user.sdkLoginToken.equals(p.get("sdkLoginToken"))) {
            return StubServer.fail(102, "login token is no longer valid");
        }
        return loginAnswer(NAMES.get(user.userName));
    }

    /**
     * The whole login answer: {code, error_msg, data: the account, token}. A new login token each
     * time; an account pending deletion or one that must migrate is refused.
     */
    private static Object loginAnswer(Identity identity) {
        User user = USERS.get(identity.userId);
        if (user.pendingDeletion) {
            return StubServer.fail(402, "account is pending deletion");
        }
        if (identity.mustMigrate) {
            return StubServer.fail(151, "account must migrate");
        }
        user.sdkLoginToken = UUID.randomUUID().toString().replace("-", "");
        user.logins++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("userName", identity.name);
        data.put("password", identity.password);
        data.put("accountType", identity.accountType);
        data.put("userType", user.userType);
        // The id the game and the aggregation server know the player by.
        data.put("gameUserId", String.valueOf(user.userId));
        data.put("thirdPartyId", identity.thirdPartyId);
        data.put("sdkLoginToken", user.sdkLoginToken);
        data.put("sdkBindToken", user.sdkBindToken);
        data.put("email", user.email);
        data.put("emailValid", user.emailValid);
        data.put("firstLogin", user.logins == 1 ? 1 : 0);
        data.put("binds", GSON.toJson(binds(user)));
        Map<String, Object> answer = StubServer.ok(data);
        String channelToken = UUID.randomUUID().toString();
        user.channelTokens.add(channelToken);
        answer.put("token", channelToken);
        return answer;
    }

    // ---- bind ----

    private static synchronized Object bind(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("bindUserId"), -1));
        if (user == null || !user.sdkBindToken.equals(p.get("sdkBindToken"))) {
            return StubServer.fail(102, "bind token is no longer valid");
        }
        String name = p.get("userName");
        int accountType = parseInt(p.get("accountType"), 0);
        if (isEmpty(name) || isEmpty(p.get("password"))) {
            return StubServer.fail(400, "userName and password are needed");
        }
        if (NAMES.containsKey(name)) {
            return StubServer.fail(104, "account already exists");
        }
        for (Map<String, Object> bound : binds(user)) {
            if (sameKind((Integer) bound.get("accountType"), accountType)) {
                return StubServer.fail(110, "this account type is already bound");
            }
        }
        NAMES.put(name, new Identity(name, user.userId, p.get("password"), accountType,
                isThirdParty(accountType) ? p.get("thirdPartyId") : null));
        if (user.userType == GUEST && !isThirdParty(accountType)) {
            // A guest bound to an account is that account from now on.
            user.userType = MEMBER;
            user.userName = name;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("firstLogin", 0);
        data.put("userId", user.userId);
        return StubServer.ok(data);
    }

    private static synchronized Object bindState(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        return StubServer.ok(binds(user));
    }

    /**
     * The login names of a user other than a guest's own, each as bound.
     */
    private static List<Map<String, Object>> binds(User user) {
        List<Map<String, Object>> binds = new ArrayList<>();
        for (Identity identity : NAMES.values()) {
            if (identity.userId != user.userId || identity.guest) {
                continue;
            }
            Map<String, Object> bound = new LinkedHashMap<>();
            bound.put("thirdPartyId", identity.thirdPartyId != null ? identity.thirdPartyId : identity.name);
            bound.put("userName", identity.name);
            bound.put("accountType", identity.accountType);
            bound.put("bind", 1);
            binds.add(bound);
        }
        return binds;
    }

    // ---- migration ----

    private static synchronized Object migrate(Map<String, String> p) {
        Identity old = NAMES.get(p.get("conflictUserName"));
        if (old == null) {
            return StubServer.fail(105, "account does not exist");
        }
        String name = p.get("migrateUserName");
        if (isEmpty(name) || isEmpty(p.get("migratePassWord"))) {
            return StubServer.fail(400, "migrateUserName and migratePassWord are needed");
        }
        if (NAMES.containsKey(name)) {
            return StubServer.fail(104, "account already exists");
        }
        int accountType = parseInt(p.get("migrateAccountType"), 0);
        NAMES.remove(old.name);
        NAMES.put(name, new Identity(name, old.userId, p.get("migratePassWord"), accountType,
                isThirdParty(accountType) ? p.get("migrateThirdPartyId") : null));
        User user = USERS.get(old.userId);
        if (old.name.equals(user.userName)) {
            user.userName = name;
        }
        user.sdkLoginToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(user.userId));
        data.put("sdkLoginToken", user.sdkLoginToken);
        return StubServer.ok(data);
    }

    // ---- user center ----

    private static synchronized Object changePassword(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        Identity identity = user == null ? null : NAMES.get(user.userName);
        if (identity == null) {
            return StubServer.fail(105, "account does not exist");
        }
        if (!identity.password.equals(p.get("password"))) {
            return StubServer.fail(101, "wrong password");
        }
        if (isEmpty(p.get("newPassword"))) {
            return StubServer.fail(400, "newPassword is needed");
        }
        identity.password = p.get("newPassword");
        return StubServer.ok(null);
    }

    /**
     * Mails a code to the address given (binding an email).
     */
    private static synchronized Object mailCode(Map<String, String> p, String purpose) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        String contact = p.get("contact");
        if (isEmpty(contact) || !contact.contains("@")) {
            return StubServer.fail(400, "contact is needed");
        }
        mail(purpose, user.userId, contact);
        return StubServer.ok(null);
    }

    private static synchronized Object bindEmail(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        String contact = p.get("contact");
        if (!checkCode("contact", user.userId, contact, p.get("code"))) {
            return StubServer.fail(107, "wrong verification code");
        }
        user.email = contact;
        user.emailValid = 2;
        return StubServer.ok(null);
    }

    // ---- account deletion ----

    private static synchronized Object deletePreCheck(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        if (isEmpty(user.email)) {
            return StubServer.fail(108, "no email on the account");
        }
        user.cancelToken = UUID.randomUUID().toString();
        return StubServer.ok(user.cancelToken);
    }

    private static synchronized Object deleteContent(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conditions", "Account " + user.userName + ": the email " + user.email
                + " is bound and the account is in a normal state.");
        data.put("agreement", "Deleting account " + user.userName + " removes its game data and purchases. "
                + "You can reactivate it by logging in before the deletion is carried out.");
        return StubServer.ok(data);
    }

    private static synchronized Object deleteCode(Map<String, String> p) {
        User user = cancelling(p);
        if (user == null) {
            return StubServer.fail(139, "deletion token is invalid");
        }
        if (!p.getOrDefault("contact", "").equals(user.email)) {
            return StubServer.fail(108, "not the email of the account");
        }
        mail("delete", user.userId, user.email);
        return StubServer.ok(null);
    }

    private static synchronized Object deleteExecute(Map<String, String> p) {
        User user = cancelling(p);
        if (user == null) {
            return StubServer.fail(139, "deletion token is invalid");
        }
        if (!checkCode("delete", user.userId, user.email, p.get("validateCode"))) {
            return StubServer.fail(107, "wrong verification code");
        }
        user.pendingDeletion = true;
        user.sdkLoginToken = null;
        return StubServer.ok(null);
    }

    private static synchronized Object deleteMail(Map<String, String> p) {
        User user = cancelling(p);
        if (user == null || !user.pendingDeletion) {
            return StubServer.fail(139, "deletion token is invalid");
        }
        send(user.email, "account " + user.userName + " will be deleted; log in to it before then to reactivate it");
        return StubServer.ok(null);
    }

    private static User cancelling(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        return user != null && user.cancelToken != null && user.cancelToken.equals(p.get("cancelToken")) ? user : null;
    }

    private static synchronized Object reactivate(Map<String, String> p) {
        Identity identity = NAMES.get(p.get("userName"));
        if (identity == null) {
            return StubServer.fail(105, "account does not exist");
        }
        if (!identity.password.equals(p.get("password"))) {
            return StubServer.fail(101, "wrong password");
        }
        User user = USERS.get(identity.userId);
        user.pendingDeletion = false;
        user.cancelToken = null;
        return StubServer.ok(null);
    }

    private static synchronized Object activateMail(Map<String, String> p) {
        Identity identity = NAMES.get(p.get("userName"));
        if (identity == null) {
            return StubServer.fail(105, "account does not exist");
        }
        User user = USERS.get(identity.userId);
        if (!isEmpty(user.email)) {
            send(user.email, "account " + user.userName + " is reactivated");
        }
        return StubServer.ok(null);
    }

    // ---- forgotten password ----

    private static synchronized Object forgetCheck(Map<String, String> p) {
        Identity identity = NAMES.get(p.get("userName"));
        if (identity == null || isThirdParty(identity.accountType) || identity.guest) {
            return StubServer.fail(105, "account does not exist");
        }
        User user = USERS.get(identity.userId);
        if (isEmpty(user.email)) {
            return StubServer.fail(108, "no email on the account");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("email", user.email);
        return StubServer.ok(data);
    }

    private static synchronized Object forgetCode(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null || isEmpty(user.email)) {
            return StubServer.fail(108, "no email on the account");
        }
        mail("forget", user.userId, user.email);
        return StubServer.ok(null);
    }

    private static synchronized Object forgetChange(Map<String, String> p) {
        User user = USERS.get(parseInt(p.get("userId"), -1));
        if (user == null) {
            return StubServer.fail(105, "account does not exist");
        }
        if (!checkCode("forget", user.userId, user.email, p.get("validateCode"))) {
            return StubServer.fail(107, "wrong verification code");
        }
        if (isEmpty(p.get("newPassword"))) {
            return StubServer.fail(400, "newPassword is needed");
        }
        NAMES.get(user.userName).password = p.get("newPassword");
        return StubServer.ok(null);
    }

    // ---- helpers ----

    private static void mail(String purpose, int userId, String address) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(purpose + "|" + userId + "|" + address, code);
        MAILED.put(address, code);
        send(address, "verification code " + code);
    }

    private static void send(String address, String text) {
        System.out.println("mail server: to " + address + ": " + text);
    }

    /**
     * A code is good once.
     */
    private static boolean checkCode(String purpose, int userId, String address, String code) {
        String key = purpose + "|" + userId + "|" + address;
        if (code == null || !code.equals(CODES.get(key))) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    private static boolean isThirdParty(int accountType) {
        return accountType == 2 || accountType == 4;
    }

    /**
     * Accounts 0 (name) and 1 (email) are one kind; each third party is its own.
     */
    private static boolean sameKind(int a, int b) {
        return a == b || (a <= 1 && b <= 1);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
