// Stands in for the app's server: the methods of the me tab, the team, addresses, the wallet and the message centre.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Password and profile, the team by month, addresses, withdrawals and the balance log, the
 * message centre, and the IM account.
 */
public final class MeMethods {
    private MeMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("SetUserPassword", MeMethods::setUserPassword);
        m.put("UpdateUserinfo", MeMethods::updateUserinfo);
        m.put("GetUserTeamList", MeMethods::getUserTeamList);
        m.put("GetUserAddressSearchList", MeMethods::getAddressList);
        m.put("AddUserAddress", MeMethods::addAddress);
        m.put("UpdateUserAddress", MeMethods::updateAddress);
        m.put("DelAddress", MeMethods::delAddress);
        m.put("SetDefaultAddress", MeMethods::setDefaultAddress);
        m.put("GetMoneyLogsList", MeMethods::getMoneyLogs);
        m.put("AddMoneyApply", MeMethods::addMoneyApply);
        m.put("GetMessageV2", MeMethods::getMessages);
        m.put("ImLogin", MeMethods::imLogin);
        m.put("ImRegister", MeMethods::imRegister);
    }

    /**
     * A user without a password sets one; a user with one must give it as old_password.
     */
    static JsonElement setUserPassword(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        String current = user.has("password") ? user.get("password").getAsString() : "";
        String old = c.param("old_password") == null ? "" : c.param("old_password");
        if (!current.isEmpty() && !current.equals(old)) {
            throw new Fault("原密码错误");
        }
        String password = c.require("new_password");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fault("请输入6-20位密码");
        }
        if (!password.equals(c.param("new_password2"))) {
            throw new Fault("两次密码输入不相同");
        }
        user.addProperty("password", password);
        return Answers.ok(current.isEmpty() ? "设置密码成功" : "修改密码成功", null);
    }

    /**
     * type 1: the nick name.
     */
    static JsonElement updateUserinfo(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        if (c.requireInt("type") != 1) {
            throw new Fault("参数type错误");
        }
        user.addProperty("nick_name", c.require("content").trim());
        return Answers.ok("保存成功", null);
    }

    /**
     * The user's team (members whose parent or grandparent is the user, from team_links) for one
     * month (year and month, the current one when missing), filtered by keyword, one page.
     */
    static JsonElement getUserTeamList(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        String userId = user.get("userId").getAsString();
        Calendar now = Calendar.getInstance();
        int year = c.param("year") == null ? now.get(Calendar.YEAR) : c.requireInt("year");
        int month = c.param("month") == null ? now.get(Calendar.MONTH) + 1 : c.requireInt("month");
        int page = c.requireInt("pageIndex");
        int size = c.param("pageSize") == null ? 10 : c.requireInt("pageSize");
        if (page < 1 || size < 1) {
            throw new Fault("参数pageIndex错误");
        }
        String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();

        JsonArray members = new JsonArray();
        float teamAmount = 0;
        for (JsonElement e : c.state.table("team_links")) {
            JsonObject link = e.getAsJsonObject();
            String parentId = link.get("parent_id").getAsString();
            JsonObject parentLink = c.state.find("team_links", "userId", parentId);
            boolean direct = parentId.equals(userId);
            boolean indirect = parentLink != null && parentLink.get("parent_id").getAsString().equals(userId);
            if (!direct && !indirect) {
                continue;
            }
            JsonObject member = c.state.find("users", "userId", link.get("userId").getAsString());
            JsonObject parent = c.state.find("users", "userId", parentId);
            float own = sales(c, member.get("userId").getAsString(), year, month);
            teamAmount += own;
            String nick = member.get("nick_name").getAsString();
            String mobile = member.get("mobile").getAsString();
            if (!keyword.isEmpty() && !nick.contains(keyword) && !mobile.contains(keyword)) {
                continue;
            }
            float sub = 0;
            int subCount = 0;
            for (JsonElement s : c.state.table("team_links")) {
                JsonObject subLink = s.getAsJsonObject();
                if (subLink.get("parent_id").getAsString().equals(member.get("userId").getAsString())) {
                    subCount++;
                    sub += sales(c, subLink.get("userId").getAsString(), year, month);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", member.get("userId").getAsString());
            row.addProperty("user_id", member.get("userId").getAsInt());
            row.addProperty("mobile", mobile);
            row.addProperty("level", member.get("group_id").getAsInt() >= 2 ? "1" : "0");
            row.addProperty("join_time", link.get("join_time").getAsString());
            row.addProperty("nick_name", nick);
            row.addProperty("avatar", member.get("headimgurl").getAsString());
            row.addProperty("order_amount_me", own);
            row.addProperty("order_amount_sub", sub);
            row.addProperty("direct_sub", direct ? 1 : 0);
            row.addProperty("sub_count", subCount);
            row.addProperty("jg_im_account", member.has("im_account") ? member.get("im_account").getAsString() : "");
            row.addProperty("parent_id", Integer.parseInt(parentId));
            row.addProperty("parent_nick_name", parent.get("nick_name").getAsString());
            row.addProperty("date", year + "-" + month);
            members.add(row);
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < members.size() && i < page * size; i++) {
            pageRows.add(members.get(i));
        }
        JsonObject data = Answers.list(pageRows);
        data.addProperty("rowCount", members.size());
        data.addProperty("order_amount_me", sales(c, userId, year, month));
        data.addProperty("order_amount_sub", teamAmount);
        JsonObject head = c.state.find("team_links", "userId", userId);
        if (head != null) {
            JsonObject headUser = c.state.find("users", "userId", head.get("parent_id").getAsString());
            data.addProperty("head_id", headUser.get("userId").getAsString());
            data.addProperty("head_name", headUser.get("nick_name").getAsString());
            data.addProperty("join_days", joinDays(head.get("join_time").getAsString()));
        } else {
            data.addProperty("head_id", "");
            data.addProperty("head_name", "");
        }
        return Answers.ok("获取成功", data);
    }

    /**
     * Whole days from the join time (yyyy-MM-dd HH:mm:ss) to now.
     */
    private static long joinDays(String joinTime) throws Fault {
        try {
            Date joined = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(joinTime);
            return (System.currentTimeMillis() - joined.getTime()) / (24L * 3600 * 1000);
        } catch (java.text.ParseException e) {
            throw new Fault("join_time错误");
        }
    }

    private static float sales(Call c, String userId, int year, int month) {
        float sum = 0;
        for (JsonElement e : c.state.table("team_sales")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("year").getAsInt() == year
                    && row.get("month").getAsInt() == month) {
                sum += row.get("amount").getAsFloat();
            }
        }
        return sum;
    }

    /**
     * The user's addresses (userId), those whose parts contain the keyword.
     */
    static JsonElement getAddressList(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("addresses")) {
            JsonObject row = e.getAsJsonObject();
            String text = row.get("name").getAsString() + row.get("mobile").getAsString() + row.get("province").getAsString()
                    + row.get("city").getAsString() + row.get("county").getAsString() + row.get("address").getAsString();
            if (row.get("userId").getAsString().equals(userId) && text.contains(keyword)) {
                list.add(row);
            }
        }
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * userAddressInfo: the UserAddress JSON; the user's first address becomes the default.
     */
    static JsonElement addAddress(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject info = addressInfo(c);
        JsonObject row = new JsonObject();
        row.addProperty("id", c.state.nextId("addresses", "id"));
        row.addProperty("userId", Integer.parseInt(userId));
        copyAddress(info, row);
        boolean first = true;
        for (JsonElement e : c.state.table("addresses")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                first = false;
            }
        }
        row.addProperty("isdefault", first ? "True" : "False");
        c.state.table("addresses").add(row);
        return Answers.ok("添加成功", null);
    }

    static JsonElement updateAddress(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject info = addressInfo(c);
        if (!info.has("id")) {
            throw new Fault("参数userAddressInfo缺少id");
        }
        JsonObject row = ownAddress(c, info.get("id").getAsString(), userId);
        copyAddress(info, row);
        return Answers.ok("修改成功", null);
    }

    static JsonElement delAddress(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject row = ownAddress(c, c.require("addressId"), userId);
        c.state.table("addresses").remove(row);
        return Answers.ok("删除成功", null);
    }

    static JsonElement setDefaultAddress(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject chosen = ownAddress(c, c.require("addressId"), userId);
        for (JsonElement e : c.state.table("addresses")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId)) {
                row.addProperty("isdefault", row == chosen ? "True" : "False");
            }
        }
        return Answers.ok("设置成功", null);
    }

    private static JsonObject addressInfo(Call c) throws Fault {
        JsonObject info;
        try {
            info = JsonParser.parseString(c.require("userAddressInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("参数userAddressInfo错误");
        }
        for (String key : new String[]{"name", "mobile", "address"}) {
            if (!info.has(key) || info.get(key).getAsString().trim().isEmpty()) {
                throw new Fault("参数userAddressInfo缺少" + key);
            }
        }
        if (!info.get("mobile").getAsString().matches("1[3-9]\\d{9}")) {
            throw new Fault("手机号码格式不正确");
        }
        return info;
    }

    private static void copyAddress(JsonObject info, JsonObject row) {
        for (String key : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
            row.addProperty(key, info.has(key) ? info.get(key).getAsString() : "");
        }
        row.addProperty("store_name", info.get("name").getAsString());
    }

    private static JsonObject ownAddress(Call c, String id, String userId) throws Fault {
        JsonObject row = c.state.find("addresses", "id", id);
        if (row == null || !row.get("userId").getAsString().equals(userId)) {
            throw new Fault("地址不存在");
        }
        return row;
    }

    /**
     * One page (page, pageSize) of the user's balance log, newest first, as
     * {"resultCode":1,...,"rowCount":"n","list":[...]}.
     */
    static JsonElement getMoneyLogs(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        int page = c.requireInt("page");
        int size = c.requireInt("pageSize");
        if (page < 1 || size < 1) {
            throw new Fault("参数page错误");
        }
        JsonArray mine = new JsonArray();
        JsonArray logs = c.state.table("money_logs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject row = logs.get(i).getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId)) {
                mine.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            list.add(mine.get(i));
        }
        JsonObject answer = Answers.ok("获取成功", null);
        answer.addProperty("rowCount", String.valueOf(mine.size()));
        answer.add("list", list);
        return answer;
    }

    /**
     * A withdrawal: takes the amount from the balance, records the application and a log line
     * (share_type 100).
     */
    static JsonElement addMoneyApply(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        String cardNo = c.require("card_no").trim();
        String cardBank = c.require("card_bank").trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.require("amount").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fault("参数amount错误");
        }
        if (amount.signum() <= 0) {
            throw new Fault("提现金额必须大于0");
        }
        BigDecimal balance = user.get("amount").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) {
            throw new Fault("可提现余额不足");
        }
        user.addProperty("amount", balance.subtract(amount));
        user.addProperty("tx_amount", user.get("tx_amount").getAsBigDecimal().add(amount));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int id = c.state.nextId("money_applies", "id");
        JsonObject apply = new JsonObject();
        apply.addProperty("id", id);
        apply.addProperty("userId", user.get("userId").getAsInt());
        apply.addProperty("card_no", cardNo);
        apply.addProperty("card_bank", cardBank);
        apply.addProperty("amounts", amount.toPlainString());
        apply.addProperty("apply_time", time);
        apply.addProperty("status_title", "审核中");
        c.state.table("money_applies").add(apply);
        JsonObject log = new JsonObject();
        log.addProperty("userId", user.get("userId").getAsInt());
        log.addProperty("share_type", "100");
        log.addProperty("share_amount", amount.negate().toPlainString());
        log.addProperty("order_no", "TX" + id);
        log.addProperty("share_time", time);
        log.addProperty("good_name", "提现");
        log.addProperty("goods_price", "");
        log.addProperty("quantity", "");
        log.addProperty("order_amount", "");
        c.state.table("money_logs").add(log);
        return Answers.ok("提现申请已提交", null);
    }

    /**
     * The message centre: one row per kind of message (title) with its latest one and the unread
     * count, then customer service. Listing them marks them read.
     */
    static JsonElement getMessages(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonElement e : c.state.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("userId").getAsString().equals(userId)) {
                continue;
            }
            String title = m.get("title").getAsString();
            kinds.put(title, m);
            unread.put(title, unread.getOrDefault(title, 0) + m.get("unread").getAsInt());
            m.addProperty("unread", 0);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> kind : kinds.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("icon", "");
            row.addProperty("title", kind.getKey());
            row.addProperty("time", kind.getValue().get("time").getAsString());
            row.addProperty("content", kind.getValue().get("content").getAsString());
            row.addProperty("new_msg", String.valueOf(unread.get(kind.getKey())));
            row.addProperty("msg_type", "notice");
            row.addProperty("url", "{base}page/help");
            list.add(row);
        }
        JsonObject kf = new JsonObject();
        kf.addProperty("icon", "");
        kf.addProperty("title", "客服消息");
        kf.addProperty("time", "");
        kf.addProperty("content", "有问题请联系客服");
        kf.addProperty("new_msg", "0");
        kf.addProperty("msg_type", "kefu");
        kf.addProperty("url", "");
        list.add(kf);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Answers.ok("获取成功", data);
    }

    /**
     * The IM account with that name and password.
     */
    static JsonElement imLogin(Call c) throws Fault {
        JsonObject user = c.state.find("users", "im_account", c.require("userName"));
        if (user == null || !user.get("im_pwd").getAsString().equals(c.require("pwd"))) {
            throw new Fault("IM账号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("im_account", user.get("im_account").getAsString());
        data.addProperty("im_pwd", user.get("im_pwd").getAsString());
        return Answers.ok("登录成功", data);
    }

    /**
     * Gives the user with that phone the IM account, unless another user has the name.
     */
    static JsonElement imRegister(Call c) throws Fault {
        JsonObject user = c.state.find("users", "mobile", c.require("phone"));
        if (user == null) {
            throw new Fault("用户不存在");
        }
        String name = c.require("userName");
        JsonObject other = c.state.find("users", "im_account", name);
        if (other != null && other != user) {
            throw new Fault("IM账号已存在");
        }
        user.addProperty("im_account", name);
        user.addProperty("im_pwd", c.require("pwd"));
        return Answers.ok("注册成功", null);
    }
}
