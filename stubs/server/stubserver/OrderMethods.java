// Stands in for the app's server: the methods of the order lists, the order detail and the after-sales.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The user's orders (the "orders" table that order creation fills: status 0 unpaid, 1 paid and
 * waiting for shipment, 2 shipped, 3 received, -1 cancelled), cancelling and receiving them, and
 * the after-sales of an order ("as_orders": status 0 waiting for review, 1 approved and waiting
 * for the goods, 2 goods sent back, 3 refunded, 4 withdrawn) with their choice lists
 * ("as_service_types", "as_goods_status", "as_return_types", "as_reasons") and the brands' return
 * addresses ("return_addresses").
 */
public final class OrderMethods {
    /**
     * Orders per page of the order lists.
     */
    static final int PAGE_SIZE = 10;

    private OrderMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetOrderList", OrderMethods::getOrderList);
        m.put("GetOrderInfo", OrderMethods::getOrderInfo);
        m.put("OrderCancel", OrderMethods::orderCancel);
        m.put("ConfirmExpress", OrderMethods::confirmExpress);
        m.put("GetAsServiceType", OrderMethods::getAsServiceType);
        m.put("GetAsGoodsStatus", OrderMethods::getAsGoodsStatus);
        m.put("GetAsReturnGoodsType", c -> choices(c, "as_return_types"));
        m.put("GetAsReason", OrderMethods::getAsReason);
        m.put("CreateAsOrder", OrderMethods::createAsOrder);
        m.put("GetAsInfo", OrderMethods::getAsInfo);
        m.put("CancelWorkOrder", OrderMethods::cancelWorkOrder);
        m.put("UploadWorkOrderLogistics", OrderMethods::uploadWorkOrderLogistics);
    }

    /**
     * An unpaid seed order's pay deadline: pay_hours after the server's start, as a new order's.
     */
    static void setDeadlines(State state) {
        for (JsonElement e : state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("pay_hours")) {
                order.addProperty("limitPayTime", GoodsMethods.time(order.get("pay_hours").getAsInt()));
            }
        }
    }

    // ---- orders ----

    /**
     * One page of the user's orders, newest first. status 0 is every order; 1 the unpaid ones; 2
     * the paid ones not received yet, expressStatus 1 those not shipped and 2 those shipped; 3
     * the received ones.
     */
    static JsonElement getOrderList(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        int page = c.requireInt("pageIndex");
        if (page < 1) {
            throw new Fault("参数pageIndex错误");
        }
        String status = c.require("status");
        String expressStatus = c.param("expressStatus") == null ? "0" : c.param("expressStatus");
        JsonArray all = new JsonArray();
        for (JsonObject order : orders(c, user)) {
            int s = order.get("status").getAsInt();
            boolean in;
            switch (status) {
                case "0":
                    in = true;
                    break;
                case "1":
                    in = s == 0;
                    break;
                case "2":
                    in = expressStatus.equals("1") ? s == 1 : expressStatus.equals("2") ? s == 2 : s == 1 || s == 2;
                    break;
                case "3":
                    in = s == 3;
                    break;
                default:
                    throw new Fault("参数status错误");
            }
            if (in) {
                all.add(view(c, user, order));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("rowCount", all.size());
        return Answers.ok("获取成功", data);
    }

    /**
     * One of the user's orders with what the detail page shows besides the stored order: the
     * buyer, the after-sales state (1 may apply, 2 has one to view), the showcase page and the
     * customer-service share card.
     */
    static JsonElement getOrderInfo(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = order(c, user, c.require("order_no"));
        JsonObject data = view(c, user, order);
        JsonObject service = afterSale(c, order);
        int s = order.get("status").getAsInt();
        boolean open = service != null && service.get("status").getAsInt() != 4;
        data.addProperty("as_status", open ? 2 : s >= 1 && s <= 3 ? 1 : 0);
        data.addProperty("drying_order_url", "{base}page/drying");
        JsonObject appInfo = c.state.root().getAsJsonObject("app_info");
        data.addProperty("kf_id", appInfo.get("kf_id").getAsString());
        data.addProperty("kf_name", appInfo.get("kf_name").getAsString());
        data.addProperty("kf_title", "订单有问题？找" + appInfo.get("kf_name").getAsString());
        data.addProperty("kf_desc", "订单" + order.get("orderNo").getAsString() + "，点击联系客服");
        data.addProperty("kf_url", "{base}page/kf");
        data.addProperty("kf_person_url", "{base}page/kf");
        if (!data.has("action")) {
            data.add("action", new JsonArray());
        }
        return Answers.ok("获取成功", data);
    }

    /**
     * Cancels an unpaid order and puts its goods back in stock.
     */
    static JsonElement orderCancel(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = order(c, user, c.require("orderNo"));
        int s = order.get("status").getAsInt();
        if (s == -1) {
            throw new Fault("订单已取消");
        }
        if (s != 0) {
            throw new Fault("订单已支付，不能取消");
        }
        for (JsonElement e : order.getAsJsonArray("detail")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject sku = sku(c, d.get("goods_id").getAsInt());
            if (sku != null) {
                sku.addProperty("stock", sku.get("stock").getAsInt() + d.get("quantity").getAsInt());
            }
        }
        setStatus(order, -1);
        return Answers.ok("订单已取消", null);
    }

    /**
     * Receipt of a shipped order.
     */
    static JsonElement confirmExpress(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = order(c, user, c.require("order_no"));
        int s = order.get("status").getAsInt();
        if (s == 3) {
            throw new Fault("订单已确认收货");
        }
        if (s != 2) {
            throw new Fault("订单未发货，不能确认收货");
        }
        setStatus(order, 3);
        order.addProperty("receive_time", now().replace(' ', 'T'));
        return Answers.ok("确认收货成功", null);
    }

    // ---- after-sales ----

    /**
     * The services a paid order offers, in the order of their type (the app passes the row's
     * position on as the type): refund only for every paid order, a return once it is shipped.
     */
    static JsonElement getAsServiceType(Call c) throws Fault {
        JsonObject order = afterSaleOrder(c, c.require("order_no"));
        return Answers.ok("获取成功", Answers.list(offered(c, "as_service_types", order)));
    }

    /**
     * The goods states of a refund: "received" only once the order is shipped.
     */
    static JsonElement getAsGoodsStatus(Call c) throws Fault {
        JsonObject order = afterSaleOrder(c, c.require("order_no"));
        return Answers.ok("获取成功", Answers.list(offered(c, "as_goods_status", order)));
    }

    /**
     * The entries of the table whose min_order_status the order's status reaches.
     */
    static JsonArray offered(Call c, String table, JsonObject order) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table(table)) {
            JsonObject type = e.getAsJsonObject();
            if (order.get("status").getAsInt() >= type.get("min_order_status").getAsInt()) {
                JsonObject copy = type.deepCopy();
                copy.remove("min_order_status");
                list.add(copy);
            }
        }
        return list;
    }

    static JsonElement choices(Call c, String table) throws Fault {
        afterSaleOrder(c, c.require("order_no"));
        return Answers.ok("获取成功", Answers.list(c.state.table(table).deepCopy()));
    }

    /**
     * The reasons of a service; a refund's depend on the goods state chosen first.
     */
    static JsonElement getAsReason(Call c) throws Fault {
        afterSaleOrder(c, c.require("order_no"));
        int serviceType = c.requireInt("serviceType");
        int goodsStatus = c.param("goodsStatus") == null ? -1 : c.requireInt("goodsStatus");
        if (serviceType == 0 && goodsStatus == -1) {
            throw new Fault("请选择货物状态");
        }
        return Answers.ok("获取成功", Answers.list(reasons(c, serviceType, goodsStatus)));
    }

    /**
     * An after-sales request of a paid order (data: goodsStatus, goodsReturnType, serviceType,
     * reasonType, refundAmount, applyContent, images); another only after the last was withdrawn.
     */
    static JsonElement createAsOrder(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = afterSaleOrder(c, c.require("orderNo"));
        JsonObject data;
        try {
            data = JsonParser.parseString(c.require("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("参数data错误");
        }
        JsonObject had = afterSale(c, order);
        if (had != null && had.get("status").getAsInt() != 4) {
            throw new Fault("该订单已申请过售后");
        }
        int serviceType = intOf(data, "serviceType");
        int goodsStatus = intOf(data, "goodsStatus");
        int returnType = intOf(data, "goodsReturnType");
        if (find(offered(c, "as_service_types", order), serviceType) == null) {
            throw new Fault("该订单不支持此售后类型");
        }
        if (serviceType == 0 && find(offered(c, "as_goods_status", order), goodsStatus) == null) {
            throw new Fault("请选择货物状态");
        }
        if (serviceType == 1 && find(c.state.table("as_return_types"), returnType) == null) {
            throw new Fault("请选择退货方式");
        }
        JsonObject reason = find(reasons(c, serviceType, goodsStatus), intOf(data, "reasonType"));
        if (reason == null) {
            throw new Fault("请选择售后原因");
        }
        float amount = data.has("refundAmount") ? data.get("refundAmount").getAsFloat() : 0;
        if (amount <= 0) {
            throw new Fault("请填写退款金额");
        }
        if (amount > order.get("payable_amount").getAsFloat()) {
            throw new Fault("退款金额不能超过实付金额￥" + order.get("payable_amount").getAsString());
        }
        JsonArray images = data.has("images") && data.get("images").isJsonArray() ? data.getAsJsonArray("images") : new JsonArray();
        if (images.size() == 0) {
            throw new Fault("请上传凭证");
        }
        JsonObject row = new JsonObject();
        row.addProperty("asOrderNo", "AS" + order.get("orderNo").getAsString().replaceAll("\\D", "")
                + String.format("%02d", c.state.table("as_orders").size() + 1));
        row.addProperty("orderNo", order.get("orderNo").getAsString());
        row.addProperty("userId", user.get("userId").getAsInt());
        row.addProperty("brand_id", order.get("brand_id").getAsInt());
        row.addProperty("serviceType", serviceType);
        row.addProperty("goodsStatus", goodsStatus);
        row.addProperty("returnType", returnType);
        row.addProperty("reasonType", reason.get("type").getAsInt());
        row.addProperty("reason", reason.get("typeName").getAsString());
        row.addProperty("refundAmount", String.format(Locale.US, "%.2f", amount));
        row.addProperty("applyContent", data.has("applyContent") && !data.get("applyContent").isJsonNull() ? data.get("applyContent").getAsString() : "");
        row.add("images", images);
        row.addProperty("status", 0);
        row.addProperty("create_time", now());
        row.addProperty("logisticsName", "");
        row.addProperty("logisticsNo", "");
        c.state.table("as_orders").add(row);
        return Answers.ok("售后申请已提交，请等待商家审核", null);
    }

    /**
     * The progress of the order's latest after-sales request: its steps, where it stands, the
     * return address while the goods are to be sent back.
     */
    static JsonElement getAsInfo(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = order(c, user, c.require("orderNo"));
        JsonObject service = afterSale(c, order);
        if (service == null) {
            throw new Fault("该订单没有售后申请");
        }
        int status = service.get("status").getAsInt();
        boolean isReturn = service.get("serviceType").getAsInt() == 1;
        String[] steps = isReturn ? new String[]{"提交申请", "商家审核", "寄回商品", "商家退款"} : new String[]{"提交申请", "商家审核", "商家退款"};
        // The step under way: review (status 0), sending back (1), refund (2); all done when refunded.
        int current = status == 0 ? 1 : status == 1 ? 2 : status == 2 ? steps.length - 1 : steps.length;
        JsonArray listStatus = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("title", steps[i]);
            // mark 2 done, 1 under way, 0 not reached
            step.addProperty("mark", i < current ? 2 : i == current ? 1 : 0);
            listStatus.add(step);
        }
        String amount = service.get("refundAmount").getAsString();
        String[][] nodes = {
                {"等待商家审核", "您的售后申请已提交，商家将在48小时内处理"},
                {"商家已同意退货", "请在7天内将商品寄回，并填写退货物流"},
                {"等待商家退款", "商家收到退货后将为您退款￥" + amount},
                {"退款成功", "退款￥" + amount + "已原路退回"},
                {"售后已撤销", "您已撤销本次售后申请"}};
        JsonObject data = new JsonObject();
        data.add("listStatus", listStatus);
        data.addProperty("nodeTitle", nodes[status][0]);
        data.addProperty("nodeDesc", nodes[status][1]);
        data.addProperty("remarkTitle", "售后原因：" + service.get("reason").getAsString());
        data.addProperty("remarkDesc", service.get("applyContent").getAsString());
        JsonObject address = returnAddress(c, service.get("brand_id").getAsInt());
        data.addProperty("receiver", address.get("receiver").getAsString());
        data.addProperty("receiverPhone", address.get("receiverPhone").getAsString());
        data.addProperty("receiverAddress", address.get("receiverAddress").getAsString());
        data.addProperty("logisticsNo", (service.get("logisticsName").getAsString() + " " + service.get("logisticsNo").getAsString()).trim());
        data.addProperty("status", status);
        data.addProperty("canCancel", status <= 1 ? 1 : 0);
        data.addProperty("asOrderNo", service.get("asOrderNo").getAsString());
        return Answers.ok("获取成功", data);
    }

    /**
     * Withdraws a request not yet refunded or sent back.
     */
    static JsonElement cancelWorkOrder(Call c) throws Fault {
        JsonObject service = workOrder(c);
        if (service.get("status").getAsInt() > 1) {
            throw new Fault("当前售后进度不能撤销");
        }
        service.addProperty("status", 4);
        return Answers.ok("撤销成功", null);
    }

    /**
     * The return shipment of an approved return.
     */
    static JsonElement uploadWorkOrderLogistics(Call c) throws Fault {
        JsonObject service = workOrder(c);
        String name = c.require("logisticsName").trim();
        String no = c.require("logisticsNo").trim();
        if (!no.matches("[A-Za-z0-9]{6,30}")) {
            throw new Fault("物流单号格式不正确");
        }
        if (service.get("status").getAsInt() != 1) {
            throw new Fault("当前售后无需填写退货物流");
        }
        service.addProperty("logisticsName", name);
        service.addProperty("logisticsNo", no);
        service.addProperty("status", 2);
        return Answers.ok("提交成功", null);
    }

    // ---- helpers ----

    /**
     * The user's orders, newest first, without the pay numbers of several orders paid together.
     */
    static java.util.List<JsonObject> orders(Call c, JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && !(order.has("pay_only") && order.get("pay_only").getAsInt() == 1)) {
                list.add(0, order);
            }
        }
        return list;
    }

    static JsonObject order(Call c, JsonObject user, String orderNo) throws Fault {
        for (JsonObject order : orders(c, user)) {
            if (order.get("orderNo").getAsString().equals(orderNo)) {
                return order;
            }
        }
        throw new Fault("订单不存在");
    }

    /**
     * The user's paid order of the order_no/orderNo parameter.
     */
    static JsonObject afterSaleOrder(Call c, String orderNo) throws Fault {
        JsonObject order = order(c, CoreMethods.user(c, "userId"), orderNo);
        int s = order.get("status").getAsInt();
        if (s < 1 || s > 3) {
            throw new Fault("该订单不能申请售后");
        }
        return order;
    }

    /**
     * The order's latest after-sales request (withdrawn ones too), or null.
     */
    static JsonObject afterSale(Call c, JsonObject order) {
        JsonObject latest = null;
        for (JsonElement e : c.state.table("as_orders")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("orderNo").getAsString().equals(order.get("orderNo").getAsString())) {
                latest = row;
            }
        }
        return latest;
    }

    static JsonObject workOrder(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject service = c.state.find("as_orders", "asOrderNo", c.require("asOrderNo"));
        if (service == null || !service.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw new Fault("售后单不存在");
        }
        if (service.get("status").getAsInt() == 4) {
            throw new Fault("售后申请已撤销");
        }
        return service;
    }

    static JsonArray reasons(Call c, int serviceType, int goodsStatus) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("as_reasons")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("service_type").getAsInt() == serviceType
                    && (serviceType != 0 || r.get("goods_status").getAsInt() == goodsStatus)) {
                JsonObject copy = new JsonObject();
                copy.addProperty("type", r.get("type").getAsInt());
                copy.addProperty("typeName", r.get("typeName").getAsString());
                list.add(copy);
            }
        }
        return list;
    }

    static JsonObject find(JsonArray list, int type) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject returnAddress(Call c, int brandId) {
        JsonObject address = c.state.find("return_addresses", "brand_id", String.valueOf(brandId));
        return address != null ? address : c.state.find("return_addresses", "brand_id", "0");
    }

    /**
     * The order as the lists and the detail read it: the stored row with the buyer, the receiver
     * line, the row's
     * buttons (mt: forward the goods, express: logistics, receive: confirm receipt) and the
     * logistics page.
     */
    static JsonObject view(Call c, JsonObject user, JsonObject order) {
        JsonObject v = order.deepCopy();
        int s = order.get("status").getAsInt();
        v.addProperty("buyer_nick_name", user.has("nick_name") ? user.get("nick_name").getAsString() : "");
        v.addProperty("buyer_head_img", user.has("headimgurl") ? user.get("headimgurl").getAsString() : "");
        v.addProperty("receiver", (GoodsMethods.text(order, "accept_name") + " " + GoodsMethods.text(order, "accept_phone")
                + " " + GoodsMethods.text(order, "accept_address")).trim());
        boolean shipped = s == 2 || s == 3;
        String buttons = s >= 1 ? "mt" : "";
        if (shipped && order.has("express_no")) {
            buttons += ",express";
            v.addProperty("express_url", "{base}page/express");
        }
        if (s == 2) {
            buttons += ",receive";
        }
        v.addProperty("buttons", buttons);
        v.addProperty("system_time", now());
        return v;
    }

    static void setStatus(JsonObject order, int status) {
        String[] titles = {"已取消", "待付款", "待发货", "待收货", "已完成"};
        order.addProperty("status", status);
        order.addProperty("statusTitle", titles[status + 1]);
    }

    /**
     * The SKU with that goods id, or null.
     */
    static JsonObject sku(Call c, int goodsId) {
        try {
            return GoodsMethods.sku(c, goodsId);
        } catch (Fault f) {
            return null;
        }
    }

    static int intOf(JsonObject o, String key) throws Fault {
        try {
            return o.has(key) ? o.get(key).getAsInt() : -1;
        } catch (RuntimeException e) {
            throw new Fault("参数" + key + "错误");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
