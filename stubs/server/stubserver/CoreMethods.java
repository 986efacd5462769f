// Stands in for the app's server: the methods of the start and the shell (app info, log-in, user, menus, counts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * App info and config, check codes, log-in, phone binding, the user, the "me" menu, crash logs,
 * the home tabs and the message counts.
 */
public final class CoreMethods {
    private CoreMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetAppVersion", CoreMethods::getAppVersion);
        m.put("GetAppConfig", c -> Answers.ok("获取成功", c.state.root().get("app_config")));
        m.put("GetCheckCode", CoreMethods::getCheckCode);
        m.put("LoginForPhone", CoreMethods::loginForPhone);
        m.put("LoginForWX", CoreMethods::loginForWX);
        m.put("BindPhone", CoreMethods::bindPhone);
        m.put("GetUserInfo", CoreMethods::getUserInfo);
        m.put("getUserInfo", CoreMethods::getUserInfo);
        m.put("GetAppOption", CoreMethods::getAppOption);
        m.put("UploadLogsCommon", CoreMethods::uploadLogs);
        m.put("GetIndexTop", CoreMethods::getIndexTop);
        m.put("GetIndexNavV2", CoreMethods::getIndexNav);
        m.put("GetMessageCount", CoreMethods::getMessageCount);
    }

    /**
     * App info; need_update is 1 when the caller's versionCode (if sent) is below the current one.
     */
    static JsonElement getAppVersion(Call c) throws Fault {
        JsonObject info = c.state.root().getAsJsonObject("app_info").deepCopy();
        int current = info.get("version_code").getAsInt();
        int need = 0;
        if (c.param("versionCode") != null) {
            need = c.requireInt("versionCode") < current ? 1 : 0;
        }
        info.addProperty("need_update", need);
        return Answers.ok("获取成功", info);
    }

    /**
     * Records the code the app made for the phone (the "SMS", printed on the server's console);
     * LoginForPhone and BindPhone accept it.
     */
    static JsonElement getCheckCode(Call c) throws Fault {
        String phone = mobile(c);
        String code = c.require("code");
        if (!code.matches("\\d{4,6}")) {
            throw new Fault("验证码格式不正确");
        }
        JsonObject row = c.state.find("check_codes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            c.state.table("check_codes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("SMS to " + phone + ": " + code);
        return Answers.ok("验证码已发送", null);
    }

    /**
     * Phone and password, or phone and the last check code sent to it.
     */
    static JsonElement loginForPhone(Call c) throws Fault {
        String phone = mobile(c);
        String password = c.require("password");
        JsonObject user = c.state.find("users", "mobile", phone);
        if (user == null) {
            throw new Fault("该手机号未注册");
        }
        JsonObject code = c.state.find("check_codes", "phone", phone);
        boolean byPassword = user.has("password") && !user.get("password").getAsString().isEmpty()
                && user.get("password").getAsString().equals(password);
        boolean byCode = code != null && code.get("code").getAsString().equals(password);
        if (!byPassword && !byCode) {
            throw new Fault("密码错误");
        }
        return Answers.ok("登录成功", publicUser(user));
    }

    /**
     * WeChat log-in with the /sns/userinfo JSON: the user with that openid, created on first log-in.
     */
    static JsonElement loginForWX(Call c) throws Fault {
        JsonObject info;
        try {
            info = JsonParser.parseString(c.require("user_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("参数user_info错误");
        }
        if (!info.has("openid") || info.get("openid").getAsString().isEmpty()) {
            throw new Fault("参数user_info缺少openid");
        }
        String openid = info.get("openid").getAsString();
        JsonObject user = c.state.find("users", "openid", openid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", c.state.nextId("users", "userId"));
            user.addProperty("openid", openid);
            user.addProperty("nick_name", info.has("nickname") ? info.get("nickname").getAsString() : "微信用户");
            user.addProperty("headimgurl", info.has("headimgurl") ? info.get("headimgurl").getAsString() : "");
            user.addProperty("mobile", "");
            user.addProperty("password", "");
            user.addProperty("group_id", 1);
            user.addProperty("group_name", "普通会员");
            user.addProperty("user_code", "MT" + (100000 + user.get("userId").getAsInt()));
            user.addProperty("next_level_exp", 100);
            c.state.table("users").add(user);
        }
        return Answers.ok("登录成功", publicUser(user));
    }

    /**
     * Binds the phone a check code was sent to, unless another user has it.
     */
    static JsonElement bindPhone(Call c) throws Fault {
        JsonObject user = user(c, "userId");
        String phone = mobile(c);
        if (c.state.find("check_codes", "phone", phone) == null) {
            throw new Fault("请先获取验证码");
        }
        JsonObject other = c.state.find("users", "mobile", phone);
        if (other != null && other != user) {
            throw new Fault("该手机号已绑定其他账号");
        }
        user.addProperty("mobile", phone);
        return Answers.ok("绑定成功", null);
    }

    /**
     * userId answers {"resultCode":1,...,"data":user}; user_id (the wallet screen)
     * answers the bare user.
     */
    static JsonElement getUserInfo(Call c) throws Fault {
        if (c.param("userId") == null && c.param("user_id") != null) {
            return publicUser(user(c, "user_id"));
        }
        return Answers.ok("获取成功", publicUser(user(c, "userId")));
    }

    /**
     * The "me" menu groups; items with a min_group above the user's group are left out.
     */
    static JsonElement getAppOption(Call c) throws Fault {
        int group = user(c, "userId").get("group_id").getAsInt();
        JsonArray groups = new JsonArray();
        for (JsonElement g : c.state.table("app_options")) {
            JsonObject copy = g.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement i : copy.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (!item.has("min_group") || item.get("min_group").getAsInt() <= group) {
                    item.remove("min_group");
                    items.add(item);
                }
            }
            copy.add("items", items);
            if (items.size() > 0) {
                groups.add(copy);
            }
        }
        return Answers.ok("获取成功", Answers.list(groups));
    }

    static JsonElement uploadLogs(Call c) throws Fault {
        JsonObject row = new JsonObject();
        row.addProperty("file_name", c.require("file_name"));
        row.addProperty("logs", c.require("logs"));
        row.addProperty("type", c.param("type"));
        row.addProperty("userId", c.param("userId"));
        c.state.table("logs").add(row);
        return Answers.ok("上传成功", null);
    }

    /**
     * Top of the home page: the banners and the tabs.
     */
    static JsonElement getIndexTop(Call c) throws Fault {
        user(c, "userId");
        JsonObject data = Answers.list(c.state.table("navs"));
        data.add("banner", c.state.table("index_banner"));
        return Answers.ok("获取成功", data);
    }

    /**
     * The home tabs (NavItem list).
     */
    static JsonElement getIndexNav(Call c) throws Fault {
        user(c, "userId");
        return Answers.ok("获取成功", Answers.list(c.state.table("navs")));
    }

    /**
     * all_msg: the user's unread messages; shopping_cart: the quantities in the user's cart;
     * new_product: the goods marked new.
     */
    static JsonElement getMessageCount(Call c) throws Fault {
        String userId = user(c, "userId").get("userId").getAsString();
        int allMsg = 0;
        for (JsonElement e : c.state.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsString().equals(userId) && m.get("unread").getAsInt() == 1) {
                allMsg++;
            }
        }
        int cart = 0;
        for (JsonElement e : c.state.table("cart")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId)) {
                cart += row.get("quantity").getAsInt();
            }
        }
        int newProduct = 0;
        for (JsonElement e : c.state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("is_new") && g.get("is_new").getAsInt() == 1) {
                newProduct++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_msg", allMsg);
        data.addProperty("shopping_cart", cart);
        data.addProperty("new_product", newProduct);
        return Answers.ok("获取成功", data);
    }

    /**
     * The user whose id is the named parameter.
     */
    public static JsonObject user(Call c, String param) throws Fault {
        JsonObject user = c.state.find("users", "userId", String.valueOf(c.requireInt(param)));
        if (user == null) {
            throw new Fault("用户不存在");
        }
        return user;
    }

    /**
     * The user as the app sees it (UserInfo keys): the row without its password, set_password 1
     * when it has one.
     */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        boolean hasPassword = copy.has("password") && !copy.get("password").getAsString().isEmpty();
        copy.remove("password");
        copy.addProperty("set_password", hasPassword ? 1 : 0);
        return copy;
    }

    private static String mobile(Call c) throws Fault {
        String phone = c.require("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fault("手机号码格式不正确");
        }
        return phone;
    }
}
