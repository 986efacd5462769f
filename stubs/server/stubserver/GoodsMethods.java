// Stands in for the app's server: the methods of goods, cart, checkout and pay (issue 7).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Product detail, the cart, order preview and creation, and the WeChat pay parameters of an
 * order. Orders live in the "orders" table (orderNo, userId, status 0 = unpaid, payable_amount,
 * ...); nothing here marks one paid.
 */
public final class GoodsMethods {
    private GoodsMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetWxPayParams", GoodsMethods::getWxPayParams);
    }

    /**
     * The WeChat pay parameters of one of the user's unpaid orders. The order stays unpaid.
     */
    static JsonElement getWxPayParams(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = c.state.find("orders", "orderNo", c.require("orderNo"));
        if (order == null || !order.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw new Fault("订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            throw new Fault("订单已支付或已失效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx_app_id_placeholder");
        data.addProperty("partnerid", "mch_0001");
        data.addProperty("prepayid", "wx_prepay_" + order.get("orderNo").getAsString());
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("noncestr", Integer.toHexString(order.get("orderNo").getAsString().hashCode()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", "stand-in");
        return Answers.ok("获取成功", data);
    }
}
