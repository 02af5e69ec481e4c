// The stand-in server's account area: accounts held in memory, encryption keys, text captchas,
// verification codes (handed back through the outbox that an SMS gateway's stand-in keeps),
// register, login by password or code, the new-device security check, token refresh and password
// reset, bans and unban appeals; for a signed-in user: the password check and change, the device
// security code set, changed and closed, logout and account closing. Paths and fields are those of the app's login/http and base/http/api request classes.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountRoutes {
    // Codes the app's ErrorCodeMapper turns into text (error_code_<n> strings).
    public static final int WRONG_CREDENTIALS = 40001;
    public static final int ACCOUNT_EXISTS = 40003;
    public static final int WRONG_VERIFY_CODE = 40004;
    public static final int BAD_ENCRYPT_KEY = 40005;
    public static final int MISSING_FIELD = 40006;
    public static final int TOKEN_INVALID = 40036;
    public static final int WRONG_CAPTCHA = 40064;
    /** After this many wrong passwords in a row, a password login must carry a text captcha. */
    public static final int CAPTCHA_AFTER_FAILURES = 3;
    public static final int CAPTCHA_REQUIRED = 50002;
    /** A device the account does not know; the message carries the security-check key. */
    public static final int NEW_DEVICE = 10009;
    public static final int DEVICE_KEY_EXPIRED = 40072;
    public static final int NO_DEVICE_CODE = 40073;
    public static final int WRONG_DEVICE_CODE = 40074;
    /** Login refused: the account (40015) or the device (40029) is banned; the message names it. */
    public static final int ACCOUNT_BANNED = 40015;
    public static final int DEVICE_BANNED = 40029;

    /** One account; its password and device code are held only as salted hashes. */
    public static final class Account {
        String loginInfo;
        final String userUid;
        String passHash;
        String nickName;
        String deviceCodeHash;
        int passwordFailures;
        String token;
        /** The token the last refresh replaced: a repeated refresh with it gets the current one. */
        String replacedToken;
        String refreshToken;
        final Set<String> devices = ConcurrentHashMap.newKeySet();

        Account(String loginInfo, String userUid) {
            this.loginInfo = loginInfo;
            this.userUid = userUid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Set<String> encryptKeys = ConcurrentHashMap.newKeySet();
    /** Verification codes sent, by account: what the SMS gateway delivered last. */
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** Text captchas, by login name (or device id). */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Pending new-device checks: security key to the account and device waiting for it. */
    private final Map<String, String[]> deviceChecks = new ConcurrentHashMap<>();
    private final Set<String> banned = ConcurrentHashMap.newKeySet();
    private final List<String> appeals = new CopyOnWriteArrayList<>();

    private AccountRoutes() {
    }

    public static AccountRoutes install(StubServer server) {
        AccountRoutes a = new AccountRoutes();
        server.route("/auth/account/v2/generateEncryptKey", a::encryptKey)
                .route("/auth/verification/createTextVerCode", a::textCaptcha)
                .route("/auth/verification/v2/createCode", a::textCaptcha)
                .route("/auth/verification/v2/checkVerification", a::checkCaptcha)
                .route("/auth/account/v2/sendVerificationCode", a::sendCode)
                .route("/auth/account/v3/sendVerificationCode", a::sendCode)
                .route("/auth/account/v2/verificationCode", a::checkCode)
                .route("/auth/account/v2/checkUserExist", a::userExist)
                .route("/auth/account/v2/register", a::register)
                .route("/auth/account/registerUserName", a::register)
                .route("/auth/account/v4/login", a::login)
                .route("/auth/account/v5/login", a::login)
                .route("/auth/account/securityCodeLogin", a::securityCodeLogin)
                .route("/auth/account/resetPassword", a::resetPassword)
                .route("/auth/account/v2/autoToken", a::refreshToken)
                .route("/auth/account/applyUnban", a::applyUnban)
                .route("/auth/account/v2/checkUser", a::checkUser)
                .route("/auth/account/checkPassword", a::weakPassword)
                .route("/auth/user/checkUserPassword", a::checkUserPassword)
                .route("/auth/user/resetPassword", a::changePassword)
                .route("/auth/user/security/saveSecurityCode", a::saveSecurityCode)
                .route("/auth/user/security/updateSecurityCode", a::updateSecurityCode)
                .route("/auth/user/security/closeSecurityCode", a::closeSecurityCode)
                .route("/auth/account/outLogin", a::logout)
                .route("/auth/account/v2/logout", a::logout)
                .route("/auth/account/accountClose", a::accountClose)
                .route("/stub/sms/outbox", call -> StubServer.ok(a.lastCode(call.param("to"))));
        return a;
    }

    /** The last verification code sent to an account, as the SMS gateway's outbox shows it. */
    public String lastCode(String account) {
        return account == null ? null : outbox.get(account);
    }

    /** Bans an account or a device (its deviceUuid header): their logins are refused. */
    public void ban(String accountOrDevice) {
        banned.add(accountOrDevice);
    }

    /** The unban appeals received, each "banType:subject", oldest first. */
    public List<String> appeals() {
        return new ArrayList<>(appeals);
    }

    /**
     * An account made and signed in on the server's side, as an operator would: its uid and
     * session token, for a start that finds somebody already logged in.
     */
    public String[] addSignedInAccount(String account, String password) {
        Account a = new Account(account, UUID.randomUUID().toString().replace("-", ""));
        accounts.put(account, a);
        a.passHash = hash(a.userUid, password);
        a.nickName = account;
        a.token = newToken();
        return new String[]{a.userUid, a.token};
    }

    /** The session token of the account with this uid, for the IM link's auth; null when signed out. */
    public String tokenOf(String userUid) {
        for (Account a : accounts.values()) {
            if (a.userUid.equals(userUid)) {
                return a.token;
            }
        }
        return null;
    }

    /** The account whose login name or uid this is, as other areas show a user: {uid, login name, nickname}; null when none. */
    public String[] user(String nameOrUid) {
        for (Account a : accounts.values()) {
            if (a.loginInfo.equals(nameOrUid) || a.userUid.equals(nameOrUid)) {
                return new String[]{a.userUid, a.loginInfo, a.nickName};
            }
        }
        return null;
    }

    /** Sets the device security code that new devices of the account must give. */
    public void setDeviceSecurityCode(String account, String code) {
        Account a = accounts.get(account);
        if (a != null) {
            a.deviceCodeHash = hash(a.userUid, code);
        }
    }

    /** The account with this uid, or null. */
    Account byUid(String userUid) {
        for (Account a : accounts.values()) {
            if (a.userUid.equals(userUid)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose session this token is, or null. */
    Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** Opens what the app sealed as key + secret with a key this server issued (used up); null when it doesn't. */
    String open(String key, String sealed) {
        String opened = LatCodec.openEp(sealed);
        if (key == null || opened == null || !opened.startsWith(key) || !encryptKeys.remove(key)) {
            return null;
        }
        return opened.substring(key.length());
    }

    boolean passwordMatches(Account a, String pass) {
        return pass != null && hash(a.userUid, pass).equals(a.passHash);
    }

    /** Whether code is the text captcha shown for name; the captcha is used up. */
    boolean captchaMatches(String name, String code) {
        String expected = captchas.remove(name == null ? "" : name);
        return expected != null && expected.equalsIgnoreCase(String.valueOf(code));
    }

    /** Sends a new verification code to the account, into the outbox. */
    void sendCodeTo(String account) {
        outbox.put(account, digits(6));
    }

    /** Whether code is the last one sent to the account; a matching code is used up. */
    boolean takeCode(String account, String code) {
        return code != null && outbox.remove(account, code);
    }

    private String encryptKey(StubServer.Call call) {
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        encryptKeys.add(key);
        return StubServer.ok(key);
    }

    private String textCaptcha(StubServer.Call call) {
        String name = first(call.param("loginName"), call.param("deviceId"));
        String text = digits(4);
        captchas.put(name == null ? "" : name, text);
        return StubServer.ok(text);
    }

    private String checkCaptcha(StubServer.Call call) {
        String name = first(call.param("deviceId"), call.param("loginName"));
        String expected = captchas.remove(name == null ? "" : name);
        if (expected == null || !expected.equalsIgnoreCase(String.valueOf(call.param("code")))) {
            return StubServer.fail(WRONG_CAPTCHA, "wrong captcha");
        }
        return StubServer.ok(true);
    }

    private String sendCode(StubServer.Call call) {
        String account = call.param("loginInfo");
        if (isEmpty(account)) {
            return StubServer.fail(MISSING_FIELD, "loginInfo is required");
        }
        outbox.put(account, digits(6));
        return StubServer.ok("sent");
    }

    private String checkCode(StubServer.Call call) {
        String account = call.param("loginInfo");
        String code = call.param("code");
        if (isEmpty(code) || !code.equals(outbox.get(account))) {
            return StubServer.fail(WRONG_VERIFY_CODE, "wrong verification code");
        }
        return StubServer.ok(true);
    }

    private String userExist(StubServer.Call call) {
        return StubServer.ok(accounts.containsKey(String.valueOf(call.param("loginInfo"))));
    }

    private String register(StubServer.Call call) {
        String account = first(call.param("loginInfo"), call.param("userName"));
        if (isEmpty(account)) {
            return StubServer.fail(MISSING_FIELD, "account is required");
        }
        String pass = openSecret(call);
        if (pass == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (isEmpty(pass)) {
            return StubServer.fail(MISSING_FIELD, "password is required");
        }
        // Registering by phone or mail (a code field) needs the code sent to that account.
        String code = call.param("code");
        if (!isEmpty(code) && !code.equals(outbox.remove(account))) {
            return StubServer.fail(WRONG_VERIFY_CODE, "wrong verification code");
        }
        Account a = new Account(account, UUID.randomUUID().toString().replace("-", ""));
        if (accounts.putIfAbsent(account, a) != null) {
            return StubServer.fail(ACCOUNT_EXISTS, "account already registered");
        }
        a.passHash = hash(a.userUid, pass);
        a.nickName = first(call.param("nickName"), account);
        return StubServer.ok(signIn(a, call));
    }

    private String login(StubServer.Call call) {
        String account = call.param("loginInfo");
        if (isEmpty(account)) {
            return StubServer.fail(MISSING_FIELD, "account is required");
        }
        Account a = accounts.get(account);
        if ("2".equals(call.param("type"))) {
            String code = call.param("code");
            if (a == null || isEmpty(code) || !code.equals(outbox.get(account))) {
                return StubServer.fail(WRONG_VERIFY_CODE, "wrong verification code");
            }
            outbox.remove(account);
        } else {
            String typedCaptcha = call.param("loginFailVerifyCode");
            if (a != null && a.passwordFailures >= CAPTCHA_AFTER_FAILURES && isEmpty(typedCaptcha)) {
                return StubServer.fail(CAPTCHA_REQUIRED, "captcha required");
            }
            if (!isEmpty(typedCaptcha)) {
                String expected = captchas.remove(account);
                if (expected == null || !expected.equalsIgnoreCase(typedCaptcha)) {
                    return StubServer.fail(WRONG_CAPTCHA, "wrong captcha");
                }
            }
            String pass = openSecret(call);
            if (pass == null) {
                return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
            }
            if (a == null || !hash(a.userUid, pass).equals(a.passHash)) {
                if (a != null) {
                    a.passwordFailures++;
                }
                return StubServer.fail(WRONG_CREDENTIALS, "wrong account or password");
            }
            a.passwordFailures = 0;
        }
        String device = device(call);
        if (banned.contains(a.loginInfo)) {
            return StubServer.fail(ACCOUNT_BANNED, a.loginInfo);
        }
        if (banned.contains(device)) {
            return StubServer.fail(DEVICE_BANNED, device);
        }
        if (a.deviceCodeHash != null && !a.devices.contains(device)) {
            String scKey = UUID.randomUUID().toString();
            deviceChecks.put(scKey, new String[]{a.loginInfo, device});
            return StubServer.fail(NEW_DEVICE, scKey);
        }
        return StubServer.ok(signIn(a, call));
    }

    private String securityCodeLogin(StubServer.Call call) {
        String[] pending = deviceChecks.remove(String.valueOf(call.param("scKey")));
        if (pending == null) {
            return StubServer.fail(DEVICE_KEY_EXPIRED, "security check expired");
        }
        Account a = accounts.get(pending[0]);
        if (a == null || a.deviceCodeHash == null) {
            return StubServer.fail(NO_DEVICE_CODE, "no device security code set");
        }
        String opened = LatCodec.openEp(call.param("securityCode"));
        String key = call.param("encryptKey");
        if (opened == null || key == null || !opened.startsWith(key) || !encryptKeys.remove(key)) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (!hash(a.userUid, opened.substring(key.length())).equals(a.deviceCodeHash)) {
            // The check may be tried again with the same key.
            deviceChecks.put(String.valueOf(call.param("scKey")), pending);
            return StubServer.fail(WRONG_DEVICE_CODE, "wrong device security code");
        }
        a.devices.add(pending[1]);
        return StubServer.ok(signIn(a, call));
    }

    private String resetPassword(StubServer.Call call) {
        String account = call.param("loginInfo");
        Account a = account == null ? null : accounts.get(account);
        String code = call.param("code");
        if (a == null || isEmpty(code) || !code.equals(outbox.get(account))) {
            return StubServer.fail(WRONG_VERIFY_CODE, "wrong verification code");
        }
        String pass = openSecret(call);
        if (isEmpty(pass)) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        outbox.remove(account);
        a.passHash = hash(a.userUid, pass);
        // Sessions opened with the old password end.
        a.token = null;
        a.refreshToken = null;
        return StubServer.ok(true);
    }

    private String refreshToken(StubServer.Call call) {
        String token = first(call.param("token"), call.headers.get("token"));
        String uid = call.param("userUid");
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(token) && (uid == null || uid.equals(a.userUid))) {
                a.replacedToken = a.token;
                a.token = newToken();
                return StubServer.ok(a.token);
            }
            // A refresh sent again (a retry, or a second one started with the same login) while the
            // first one's answer was on its way gets the token that one issued.
            if (a.token != null && token != null && token.equals(a.replacedToken) && (uid == null || uid.equals(a.userUid))) {
                return StubServer.ok(a.token);
            }
        }
        return StubServer.fail(TOKEN_INVALID, "login expired");
    }

    /**
     * An appeal against a ban (banType 1 account, 2 IP, 3 device; code names what is banned). It
     * is recorded for review; the ban stays until lifted.
     */
    private String applyUnban(StubServer.Call call) {
        String subject = call.param("code");
        if (isEmpty(subject)) {
            return StubServer.fail(MISSING_FIELD, "code is required");
        }
        appeals.add(call.param("banType") + ":" + subject);
        return StubServer.ok(null);
    }

    /** Gives the account a new login name; false when the name is taken. */
    boolean rename(Account a, String loginInfo) {
        if (accounts.putIfAbsent(loginInfo, a) != null) {
            return false;
        }
        accounts.remove(a.loginInfo);
        a.loginInfo = loginInfo;
        return true;
    }

    /** Whether the account exists and whether it has a password (UserPswExistApi.Response). */
    private String checkUser(StubServer.Call call) {
        Account a = accounts.get(String.valueOf(call.param("loginInfo")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userExit", a != null);
        answer.put("pwdExit", a != null && a.passHash != null);
        return StubServer.ok(answer);
    }

    /**
     * The weak-password check after login: a password equal to the account name, or shorter than
     * the 6 characters the password screens ask for, is weak. Without a password nothing is weak.
     */
    private String weakPassword(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        String pass = isEmpty(call.param("password")) ? null : openSealed(call, "password", true);
        Map<String, Object> answer = new LinkedHashMap<>();
        String type = pass == null || a == null ? null
                : pass.equals(a.loginInfo) ? "PASSWORD_EQ_ACCOUNT" : pass.length() < 6 ? "WEAK_PASSWORD" : null;
        answer.put("isWeakPassword", type != null);
        answer.put("type", type);
        answer.put("roleConfigMap", Map.of("forced_password_reset", "false"));
        return StubServer.ok(answer);
    }

    private String checkUserPassword(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        String pass = openSealed(call, "password", true);
        if (pass == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        return StubServer.ok(a != null && hash(a.userUid, pass).equals(a.passHash));
    }

    /** A signed-in user's new login password; the old one no longer logs in. */
    private String changePassword(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        String pass = openSealed(call, "password", true);
        if (pass == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (a == null || pass.length() < 6) {
            return StubServer.fail(MISSING_FIELD, "password too short");
        }
        a.passHash = hash(a.userUid, pass);
        return StubServer.ok(true);
    }

    /** Sets the first device security code; the device setting it counts as known. */
    private String saveSecurityCode(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        String code = openSealed(call, "securityCode", true);
        if (code == null || a == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        a.deviceCodeHash = hash(a.userUid, code);
        a.devices.add(device(call));
        return StubServer.ok(true);
    }

    private String updateSecurityCode(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        String old = openSealed(call, "originalSecurityCode", false);
        String code = openSealed(call, "securityCode", true);
        if (a == null || old == null || code == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (a.deviceCodeHash == null) {
            return StubServer.fail(NO_DEVICE_CODE, "no device security code set");
        }
        if (!hash(a.userUid, old).equals(a.deviceCodeHash)) {
            return StubServer.fail(WRONG_DEVICE_CODE, "wrong device security code");
        }
        a.deviceCodeHash = hash(a.userUid, code);
        return StubServer.ok(true);
    }

    /** Closes the device security code, given the code or (after failures) the login password. */
    private String closeSecurityCode(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        boolean byPassword = !isEmpty(call.param("password"));
        String secret = openSealed(call, byPassword ? "password" : "originalSecurityCode", true);
        if (a == null || secret == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (a.deviceCodeHash == null) {
            return StubServer.fail(NO_DEVICE_CODE, "no device security code set");
        }
        if (!hash(a.userUid, secret).equals(byPassword ? a.passHash : a.deviceCodeHash)) {
            return byPassword ? StubServer.fail(WRONG_CREDENTIALS, "wrong password")
                    : StubServer.fail(WRONG_DEVICE_CODE, "wrong device security code");
        }
        a.deviceCodeHash = null;
        return StubServer.ok(true);
    }

    /** Ends the session: its token and refresh token no longer work. */
    private String logout(StubServer.Call call) {
        Account a = byUid(call.param("userUid"));
        if (a == null) {
            String token = first(call.param("tokenLogin"), call.headers.get("token"));
            for (Account each : accounts.values()) {
                if (each.token != null && each.token.equals(token)) {
                    a = each;
                }
            }
        }
        if (a != null) {
            a.token = null;
            a.refreshToken = null;
        }
        return StubServer.ok(null);
    }

    /** Closes the account, given its password: it can no longer log in. */
    private String accountClose(StubServer.Call call) {
        Account a = accounts.get(String.valueOf(call.param("loginInfo")));
        String pass = openSecret(call);
        if (pass == null) {
            return StubServer.fail(BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        if (a == null || !hash(a.userUid, pass).equals(a.passHash)) {
            return StubServer.fail(WRONG_CREDENTIALS, "wrong account or password");
        }
        accounts.remove(a.loginInfo);
        a.token = null;
        a.refreshToken = null;
        return StubServer.ok(true);
    }

    /**
     * Opens a sealed field (encryptKey + secret, under the key this server issued); [spend] uses
     * the key up, as the last field of a request sealed with one key does.
     */
    private String openSealed(StubServer.Call call, String field, boolean spend) {
        String key = call.param("encryptKey");
        String opened = LatCodec.openEp(call.param(field));
        if (key == null || opened == null || !opened.startsWith(key) || !encryptKeys.contains(key)) {
            return null;
        }
        if (spend) {
            encryptKeys.remove(key);
        }
        return opened.substring(key.length());
    }

    /** Opens userPw: the app seals encryptKey + password, with a key this server issued. */
    private String openSecret(StubServer.Call call) {
        return open(call.param("encryptKey"), call.param("userPw"));
    }

    private Map<String, Object> signIn(Account a, StubServer.Call call) {
        a.devices.add(device(call));
        a.token = newToken();
        a.replacedToken = null;
        a.refreshToken = newToken();
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("token", a.token);
        model.put("refreshToken", a.refreshToken);
        model.put("userName", a.loginInfo);
        model.put("nickname", a.nickName);
        model.put("userUID", a.userUid);
        model.put("userSex", "0");
        return model;
    }

    private static String device(StubServer.Call call) {
        String d = call.headers.get("deviceuuid");
        return d == null ? "" : d;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static String hash(String salt, String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String first(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
