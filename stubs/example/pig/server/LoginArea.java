// Stand-in for the app's server, login (UrlConfig.loginUrl): SMS codes, login with phone + code, the
// "is this sign-in taken" check, and binding / unbinding a phone, WeChat or QQ to the signed-in
// account. Each account has its sign-ins by usertype (1 phone, 2 WeChat, 3 QQ).
package example.pig.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A phone number is 11 digits starting with 1; a code is six random digits, good for one login or
 * bind. A sign-in (usertype + account name: the phone, the WeChat unionid or the QQ openid) belongs
 * to at most one account.
 */
public class LoginArea implements AppServer.Area {

    /** The codes sent, by phone: the stand-in's SMS (tests read them here). */
    private static final Map<String, String> sms = new ConcurrentHashMap<>();

    private final Map<String, Map<Integer, JSONObject>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> owners = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(10000001);
    private final SecureRandom random = new SecureRandom();

    public static String smsCode(String phone) {
        return sms.get(phone);
    }

    @Override
    public void register(AppServer server) {
        server.on("/login/send_sms/sendmessage", call -> {
            String phone = call.param("mobile_num");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail(1001, "请输入正确的手机号");
            }
            sms.put(phone, String.format("%06d", random.nextInt(1000000)));
            return Reply.ok(null, "验证码已发送");
        });
        server.on("/login/main_login/loginwithmessage", call -> {
            String phone = call.param("mobile_num");
            if (!takeCode(phone, call.param("sms_code"))) {
                return Reply.fail(1002, "验证码错误");
            }
            String account = owners.get(key(1, phone));
            boolean first = account == null;
            if (first) {
                account = String.valueOf(nextId.getAndIncrement());
                accounts.put(account, new TreeMap<>());
                add(account, 1, phone, login(1, phone, "用户" + phone.substring(7), "", 0));
            }
            return Reply.ok(data(account, first));
        });
        server.on("/login/visitor_login/loginname_usertype_is_exist", call -> Reply.ok(new JSONObject()
                .put("status", owners.containsKey(key(Integer.parseInt("0" + call.param("usertype")), call.param("accountname"))))));
        server.onAccount("/login/account_api/bind_mobile", (call, account) -> {
            String phone = call.param("mobile_num");
            if (!takeCode(phone, call.param("sms_code"))) {
                return Reply.fail(1002, "验证码错误");
            }
            if (!add(account, 1, phone, login(1, phone, "用户" + phone.substring(7), "", 0))) {
                return Reply.fail(1003, "该手机号已被其他账号绑定");
            }
            return Reply.ok(data(account, false));
        });
        server.onAccount("/login/account_api/bind_other", (call, account) -> {
            int type = Integer.parseInt("0" + call.param("usertype"));
            String name = call.param("unionid").isEmpty() ? call.param("openid") : call.param("unionid");
            if ((type != 2 && type != 3) || name.isEmpty()) {
                return Reply.fail(1005, "授权信息有误");
            }
            JSONObject login = login(type, name, call.param("nickname"), call.param("figureurl"), Integer.parseInt("0" + call.param("sex")));
            if (!add(account, type, name, login)) {
                return Reply.fail(1004, (type == 2 ? "该微信" : "该QQ") + "已绑定其他账号");
            }
            return Reply.ok(data(account, false));
        });
        server.onAccount("/login/account_api/unbind_other", (call, account) -> {
            int type = Integer.parseInt("0" + call.param("usertype"));
            Map<Integer, JSONObject> logins = logins(account);
            JSONObject login = logins.get(type);
            if (login == null || logins.size() < 2) {
                return Reply.fail(1006, login == null ? "未绑定" : "解绑后将无法登录");
            }
            logins.remove(type);
            owners.remove(key(type, login.getString("accountname")));
            return Reply.ok(data(account, false));
        });
    }

    private boolean takeCode(String phone, String code) {
        return !code.isEmpty() && sms.remove(phone, code);
    }

    private static String key(int type, String name) {
        return type + ":" + name;
    }

    private Map<Integer, JSONObject> logins(String account) {
        return accounts.computeIfAbsent(account, a -> new TreeMap<>());
    }

    /** False when the sign-in belongs to another account. */
    private synchronized boolean add(String account, int type, String name, JSONObject login) {
        String owner = owners.putIfAbsent(key(type, name), account);
        if (owner != null && !owner.equals(account)) {
            return false;
        }
        logins(account).put(type, login);
        return true;
    }

    private static JSONObject login(int type, String name, String nickname, String figureurl, int sex) throws Exception {
        return new JSONObject().put("usertype", String.valueOf(type)).put("accountname", name).put("nickname", nickname)
                .put("figureurl", figureurl).put("sex", String.valueOf(sex)).put("createtime", LocalDateTime.now().toString());
    }

    /** The reply to a login or (un)bind: token, ids and the sign-ins, phone first. */
    private JSONObject data(String account, boolean first) throws Exception {
        JSONArray info = new JSONArray();
        String mobile = "";
        for (JSONObject login : logins(account).values()) {
            info.put(login);
            mobile = "1".equals(login.getString("usertype")) ? login.getString("accountname") : mobile;
        }
        return new JSONObject().put("login_token", Accounts.token(account)).put("tsid", "ts" + account + System.currentTimeMillis())
                .put("invite_code", Long.toString(Long.parseLong(account) * 7919, 36).toUpperCase()).put("have_invited", "0")
                .put("first_login", first ? "1" : "0").put("register_bonus", first ? "100" : "0")
                .put("userinfo", new JSONObject().put("accid", account).put("mid", "m" + account).put("mobile", mobile).put("info", info));
    }
}
