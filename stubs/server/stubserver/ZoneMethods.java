// Stands in for the app's server: the zone methods (the "摇摇乐" lottery activities).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Lottery activities ("yyl_activities"): the description and the player limit ("yyl_desc"),
 * creating one with its prize order (an unpaid row of "orders", paid through PayActivity),
 * viewing one, its mini-program code and the user's list.
 */
public final class ZoneMethods {
    private ZoneMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetActivityDesc", ZoneMethods::getActivityDesc);
        m.put("CreateActivity", ZoneMethods::createActivity);
        m.put("GetActivity", ZoneMethods::getActivity);
        m.put("GetMiniCodeImageActivity", ZoneMethods::getMiniCode);
        m.put("GetActivityList", ZoneMethods::getActivityList);
    }

    static JsonElement getActivityDesc(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        return Answers.ok("获取成功", c.state.root().get("yyl_desc"));
    }

    /**
     * jsonInfo = {"activity_info":{actName, actNum, message, giftCondition, allowForward,
     * forwardMoreTime}, "order_info":[{main_goods_id, goods:[{goods_id, quantity}]}]}: the prizes
     * are bought by an order of their price; answers {order_no, amount, acitvity_no, order_id}.
     */
    static JsonElement createActivity(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        if (c.requireInt("salerId") != user.get("userId").getAsInt()) {
            throw new Fault("参数salerId错误");
        }
        JsonObject info;
        JsonObject act;
        JsonArray orders;
        try {
            info = JsonParser.parseString(c.require("jsonInfo")).getAsJsonObject();
            act = info.getAsJsonObject("activity_info");
            orders = info.getAsJsonArray("order_info");
        } catch (RuntimeException e) {
            throw new Fault("参数jsonInfo错误");
        }
        if (act == null || orders == null || orders.size() == 0) {
            throw new Fault("参数jsonInfo错误");
        }
        String name = text(act, "actName");
        String message = text(act, "message");
        String condition = text(act, "giftCondition");
        if (name.isEmpty()) {
            throw new Fault("请输入活动名称");
        }
        if (message.isEmpty()) {
            throw new Fault("请输入活动说明");
        }
        if (!condition.equals("点数最大") && !condition.equals("点数最小")) {
            throw new Fault("开奖条件错误");
        }
        int num = act.has("actNum") ? act.get("actNum").getAsInt() : 0;
        int max = c.state.root().getAsJsonObject("yyl_desc").get("maxUser").getAsInt();
        if (num < 1 || num > max) {
            throw new Fault("活动参与人数为1到" + max + "人");
        }

        JsonArray prizes = new JsonArray();
        double amount = 0;
        int mainGoodsId = 0;
        for (JsonElement o : orders) {
            JsonObject order = o.getAsJsonObject();
            mainGoodsId = order.get("main_goods_id").getAsInt();
            JsonArray goods = order.getAsJsonArray("goods");
            if (goods == null || goods.size() == 0) {
                throw new Fault("请选择奖品");
            }
            for (JsonElement g : goods) {
                JsonObject line = g.getAsJsonObject();
                int quantity = line.get("quantity").getAsInt();
                JsonObject product = OrderMethods.sku(c, line.get("goods_id").getAsInt());
                if (product == null) {
                    throw new Fault("奖品商品不存在");
                }
                if (quantity < 1) {
                    throw new Fault("奖品数量错误");
                }
                double price = product.get("price").getAsDouble();
                amount += price * quantity;
                JsonObject prize = new JsonObject();
                prize.addProperty("goods_id", line.get("goods_id").getAsInt());
                prize.addProperty("quantity", quantity);
                prize.addProperty("title", product.has("full_title") ? product.get("full_title").getAsString()
                        : product.has("title") ? product.get("title").getAsString() : "");
                prize.addProperty("price", price);
                prize.addProperty("img_url", product.has("cover_img") ? product.get("cover_img").getAsString() : "");
                prizes.add(prize);
            }
        }
        amount = Math.round(amount * 100) / 100.0;

        int id = c.state.nextId("yyl_activities", "id");
        String activityNo = "A" + (100000 + id);
        int orderId = c.state.nextId("orders", "order_id");
        String orderNo = "Y" + System.currentTimeMillis() + orderId;

        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("activity_no", activityNo);
        row.add("userId", user.get("userId"));
        row.addProperty("actName", name);
        row.addProperty("actNum", num);
        row.addProperty("message", message);
        row.addProperty("giftCondition", condition);
        row.addProperty("allowForward", act.has("allowForward") ? act.get("allowForward").getAsInt() : 0);
        row.addProperty("forwardMoreTime", act.has("forwardMoreTime") ? act.get("forwardMoreTime").getAsInt() : 0);
        row.addProperty("main_goods_id", mainGoodsId);
        row.add("goods", prizes);
        row.addProperty("order_no", orderNo);
        c.state.table("yyl_activities").add(row);

        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("orderNo", orderNo);
        order.add("userId", user.get("userId"));
        order.addProperty("status", 0);
        order.addProperty("payable_amount", amount);
        order.addProperty("activity_no", activityNo);
        c.state.table("orders").add(order);

        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("amount", amount);
        data.addProperty("acitvity_no", activityNo);
        data.addProperty("order_id", orderId);
        return Answers.ok("下单成功", data);
    }

    static JsonElement getActivity(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        return Answers.ok("获取成功", activity(c, "activity_no"));
    }

    /**
     * The mini-program code of an activity, for the user who shares it (salesId).
     */
    static JsonElement getMiniCode(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        if (c.requireInt("salesId") != user.get("userId").getAsInt()) {
            throw new Fault("参数salesId错误");
        }
        JsonObject act = activity(c, "activityNo");
        JsonObject data = new JsonObject();
        data.addProperty("qrcode", "{base}cos/minicode_" + act.get("activity_no").getAsString() + "_" + user.get("userId").getAsString() + ".jpg");
        return Answers.ok("获取成功", data);
    }

    /**
     * The activities the user started, newest first (YYLInfo keys plus activity_no).
     */
    static JsonElement getActivityList(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonArray list = new JsonArray();
        JsonArray all = c.state.table("yyl_activities");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("userId").getAsString().equals(userId)) {
                list.add(a);
            }
        }
        return Answers.ok("获取成功", Answers.list(list));
    }

    private static JsonObject activity(Call c, String param) throws Fault {
        JsonObject act = c.state.find("yyl_activities", "activity_no", c.require(param).trim());
        if (act == null) {
            throw new Fault("活动不存在");
        }
        return act;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }
}
