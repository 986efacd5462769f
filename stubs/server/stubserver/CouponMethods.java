// Stands in for the app's server: the coupon methods (create, list, detail, switch, claims, checkout choice).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Coupons a user creates (table "coupons": a general coupon waits for payment with status 0; a
 * product coupon, coupon_type "motui", is switched on (1) or off (0)), the users who claimed them
 * ("coupon_claims") and the options of the create form ("coupon_params"). A coupon can be tied to
 * a category ("sorts"), a brand ("brands") or a goods ("goods" and "brand_goods").
 */
public final class CouponMethods {
    private static final int PAGE_SIZE = 10;
    private static final String MT = "motui";

    private CouponMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetCouponParams", CouponMethods::getCouponParams);
        m.put("GetCouponGoodsObject", CouponMethods::getCouponGoodsObject);
        m.put("AddCoupon", CouponMethods::addCoupon);
        m.put("GetMyCreateCouponList", CouponMethods::getMyCreateCouponList);
        m.put("GetCreateCouponInfo", CouponMethods::getCreateCouponInfo);
        m.put("GetCouponParamsByGoods", CouponMethods::getCouponParamsByGoods);
        m.put("AddCouponMT", CouponMethods::addCouponMT);
        m.put("UpdateCouponStatus", CouponMethods::updateCouponStatus);
        m.put("GetCouponUserList", CouponMethods::getCouponUserList);
        m.put("GetCanUseCouponList", CouponMethods::getCanUseCouponList);
    }

    /**
     * The create form's options; only users with the create_coupon power may create coupons.
     */
    static JsonElement getCouponParams(Call c) throws Fault {
        creator(c);
        return Answers.ok("获取成功", c.state.root().getAsJsonObject("coupon_params"));
    }

    /**
     * Categories (sort), brands or goods whose title holds the keyword, a page at a time.
     */
    static JsonElement getCouponGoodsObject(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonArray objects = objects(c, c.require("type"));
        if (objects == null) {
            throw new Fault("参数type错误");
        }
        String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : objects) {
            if (e.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                found.add(e);
            }
        }
        return Answers.ok("获取成功", page(c, found));
    }

    /**
     * A general coupon: checked against the form's options, stored unpaid (status 0) with an
     * order of amount x num to pay.
     */
    static JsonElement addCoupon(Call c) throws Fault {
        JsonObject user = creator(c);
        JsonObject item = json(c);
        JsonObject params = c.state.root().getAsJsonObject("coupon_params");
        String title = text(item, "title");
        float amount = number(item, "amount");
        int num = (int) number(item, "num");
        int limitNum = (int) number(item, "limit_num");
        if (title.isEmpty()) {
            throw new Fault("请输入优惠券标题");
        }
        if (amount <= 0) {
            throw new Fault("优惠券面值必须大于0");
        }
        if (num < 1 || num > params.get("max_num").getAsInt()) {
            throw new Fault("发放数量须在1到" + params.get("max_num").getAsInt() + "之间");
        }
        if (limitNum < 1 || limitNum > params.get("max_get_num").getAsInt() || limitNum > num) {
            throw new Fault("每人限领数量不正确");
        }
        option(params, "coupon_type", text(item, "coupon_type"));
        option(params, "use_platform", text(item, "use_platform"));
        String useGoods = text(item, "use_goods");
        option(params, "use_goods_type", useGoods);
        if (!"all".equals(useGoods) && object(c, useGoods, text(item, "use_goods_value")) == null) {
            throw new Fault("请选择指定商品");
        }
        Date start = date(text(item, "start_time"));
        Date end = date(text(item, "end_time"));
        if (!end.after(start)) {
            throw new Fault("结束时间须晚于开始时间");
        }
        if ("relative".equals(text(item, "use_time_type")) && number(item, "use_time_after") < 0) {
            throw new Fault("领取后生效天数不正确");
        }
        int id = c.state.nextId("coupons", "id");
        JsonObject coupon = item.deepCopy();
        coupon.addProperty("id", id);
        coupon.add("userId", user.get("userId"));
        coupon.addProperty("status", 0);
        coupon.addProperty("order_no", "H" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        coupon.addProperty("order_amount", amount * num);
        coupon.remove("list");
        c.state.table("coupons").add(coupon);
        return Answers.ok("提交成功", order(coupon));
    }

    /**
     * The user's coupons: status 0 not published (unpaid or switched off), 1 published, 2 expired.
     */
    static JsonElement getMyCreateCouponList(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        int status = c.requireInt("status");
        if (status < 0 || status > 2) {
            throw new Fault("参数status错误");
        }
        JsonArray found = new JsonArray();
        Date now = new Date();
        JsonArray coupons = c.state.table("coupons");
        for (int i = coupons.size() - 1; i >= 0; i--) {
            JsonObject coupon = coupons.get(i).getAsJsonObject();
            if (!coupon.get("userId").getAsString().equals(userId)) {
                continue;
            }
            int tab = expired(coupon, now) ? 2 : coupon.get("status").getAsInt() == 1 ? 1 : 0;
            if (tab == status) {
                found.add(view(c, coupon));
            }
        }
        return Answers.ok("获取成功", page(c, found));
    }

    /**
     * One of the user's coupons, with the object it is tied to and its share text and link.
     */
    static JsonElement getCreateCouponInfo(Call c) throws Fault {
        return Answers.ok("获取成功", view(c, own(c)));
    }

    /**
     * A product coupon's cap is the goods' income.
     */
    static JsonElement getCouponParamsByGoods(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject goods = GoodsMethods.product(c, c.requireInt("goodsId"));
        float cap = goods.get("income").getAsFloat();
        JsonObject data = new JsonObject();
        data.addProperty("max_amount", cap);
        data.addProperty("coupon_title", goods.get("title").getAsString() + "优惠券");
        data.addProperty("coupon_desc", "优惠券面值从您的商品收益中扣除，最多<font color='#ff0000'>" + cap + "</font>元");
        return Answers.ok("获取成功", data);
    }

    /**
     * A product coupon, switched on at once; order_id is the new coupon's id.
     */
    static JsonElement addCouponMT(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject item = json(c);
        if (!"goods".equals(text(item, "use_goods")) || object(c, "goods", text(item, "use_goods_value")) == null) {
            throw new Fault("商品不存在");
        }
        JsonObject goods = GoodsMethods.product(c, Integer.parseInt(text(item, "use_goods_value")));
        float amount = number(item, "amount");
        if (text(item, "title").isEmpty()) {
            throw new Fault("请输入优惠券标题");
        }
        if (amount <= 0) {
            throw new Fault("优惠券面值必须大于0");
        }
        if (amount > goods.get("income").getAsFloat()) {
            throw new Fault("优惠券面值不能超过商品收益");
        }
        int id = c.state.nextId("coupons", "id");
        JsonObject coupon = item.deepCopy();
        coupon.addProperty("id", id);
        coupon.add("userId", user.get("userId"));
        coupon.addProperty("coupon_type", MT);
        coupon.addProperty("status", 1);
        coupon.addProperty("order_no", "");
        coupon.addProperty("order_amount", 0);
        coupon.remove("list");
        c.state.table("coupons").add(coupon);
        return Answers.ok("创建成功", order(coupon));
    }

    /**
     * Switches a product coupon on (1) or off (0).
     */
    static JsonElement updateCouponStatus(Call c) throws Fault {
        JsonObject coupon = own(c);
        int status = c.requireInt("status");
        if (status != 0 && status != 1) {
            throw new Fault("参数status错误");
        }
        if (!MT.equals(text(coupon, "coupon_type"))) {
            throw new Fault("该优惠券不能开启或关闭");
        }
        coupon.addProperty("status", status);
        return Answers.ok(status == 1 ? "已开启" : "已关闭", null);
    }

    /**
     * Who claimed one of the user's coupons, newest first.
     */
    static JsonElement getCouponUserList(Call c) throws Fault {
        String couponId = own(c).get("id").getAsString();
        JsonArray found = new JsonArray();
        JsonArray claims = c.state.table("coupon_claims");
        for (int i = claims.size() - 1; i >= 0; i--) {
            JsonObject claim = claims.get(i).getAsJsonObject();
            if (!claim.get("coupon_id").getAsString().equals(couponId)) {
                continue;
            }
            JsonObject claimer = c.state.find("users", "userId", claim.get("user_id").getAsString());
            JsonObject row = new JsonObject();
            row.add("user_id", claim.get("user_id"));
            row.addProperty("user_name", claimer == null ? "" : claimer.get("nick_name").getAsString());
            row.addProperty("headurl", claimer == null || !claimer.has("headimgurl") ? "" : claimer.get("headimgurl").getAsString());
            row.add("get_time", claim.get("get_time"));
            row.addProperty("status", claim.get("status").getAsString());
            row.addProperty("status_desc", "1".equals(claim.get("status").getAsString()) ? "已使用" : "未使用");
            found.add(row);
        }
        return Answers.ok("获取成功", page(c, found));
    }

    /**
     * The user's claimed, unused coupons that are on, within their dates and fit the order: tied
     * to all goods or to a goods in the order (a SKU or its main goods), and the order's total
     * (where the goods' prices are known) reaches min_amount.
     */
    static JsonElement getCanUseCouponList(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonArray orders = orders(c);
        JsonArray found = new JsonArray();
        for (JsonElement e : c.state.table("coupon_claims")) {
            JsonObject claim = e.getAsJsonObject();
            if (!claim.get("user_id").getAsString().equals(userId) || !"0".equals(claim.get("status").getAsString())) {
                continue;
            }
            JsonObject coupon = c.state.find("coupons", "id", claim.get("coupon_id").getAsString());
            if (fits(c, coupon, orders)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "amount", "min_amount", "start_time", "end_time"}) {
                    row.add(key, coupon.get(key));
                }
                found.add(row);
            }
        }
        return Answers.ok("获取成功", Answers.list(found));
    }

    /**
     * The order_info parameter's orders (OrderAdd JSON).
     */
    static JsonArray orders(Call c) throws Fault {
        JsonArray orders;
        try {
            orders = JsonParser.parseString(c.require("order_info")).getAsJsonObject().getAsJsonArray("order_info");
        } catch (RuntimeException e) {
            throw new Fault("参数order_info错误");
        }
        if (orders == null || orders.size() == 0) {
            throw new Fault("参数order_info错误");
        }
        return orders;
    }

    /**
     * The user's unused claim of the coupon, which must fit the orders (CreateOrderV2).
     */
    static JsonObject usableClaim(Call c, String userId, int couponId, JsonArray orders) throws Fault {
        for (JsonElement e : c.state.table("coupon_claims")) {
            JsonObject claim = e.getAsJsonObject();
            if (claim.get("user_id").getAsString().equals(userId) && claim.get("coupon_id").getAsInt() == couponId
                    && "0".equals(claim.get("status").getAsString())) {
                if (!fits(c, c.state.find("coupons", "id", String.valueOf(couponId)), orders)) {
                    throw new Fault("优惠券不满足使用条件");
                }
                return claim;
            }
        }
        throw new Fault("优惠券不可用");
    }

    /**
     * Whether the coupon is on, within its dates and fits one of the orders.
     */
    static boolean fits(Call c, JsonObject coupon, JsonArray orders) throws Fault {
        return coupon != null && coupon.get("status").getAsInt() == 1 && !expired(coupon, new Date()) && fitting(c, coupon, orders) != null;
    }

    /**
     * The first order the coupon fits: tied to all goods or to a goods (SKU or main goods) of the
     * order, whose total (where the prices are known) reaches min_amount; or null.
     */
    static JsonObject fitting(Call c, JsonObject coupon, JsonArray orders) throws Fault {
        String useGoods = text(coupon, "use_goods");
        for (JsonElement o : orders) {
            JsonObject order = o.getAsJsonObject();
            JsonArray goodsIds = new JsonArray();
            if (order.has("main_goods_id")) {
                goodsIds.add(order.get("main_goods_id").getAsString());
            }
            float total = 0;
            boolean priced = true;
            for (JsonElement g : order.getAsJsonArray("goods")) {
                JsonObject line = g.getAsJsonObject();
                goodsIds.add(line.get("goods_id").getAsString());
                Float price = price(c, line.get("goods_id").getAsString());
                if (price == null) {
                    priced = false;
                } else {
                    total += price * line.get("quantity").getAsInt();
                }
            }
            if (!"all".equals(useGoods) && !("goods".equals(useGoods) && goodsIds.contains(coupon.get("use_goods_value")))) {
                continue;
            }
            if (priced && number(coupon, "min_amount") > total) {
                continue;
            }
            return order;
        }
        return null;
    }

    /**
     * A goods' (SKU's) user price; null when unknown.
     */
    private static Float price(Call c, String goodsId) {
        try {
            return GoodsMethods.sku(c, Integer.parseInt(goodsId)).get("user_price").getAsFloat();
        } catch (Fault | RuntimeException e) {
            return null;
        }
    }

    /**
     * The coupons shown on a product's page: switched on, within their dates and tied to it.
     */
    static JsonArray productCoupons(Call c, int goodsId) {
        JsonArray found = new JsonArray();
        Date now = new Date();
        for (JsonElement e : c.state.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("status").getAsInt() == 1 && !expired(coupon, now) && "goods".equals(text(coupon, "use_goods"))
                    && text(coupon, "use_goods_value").equals(String.valueOf(goodsId))) {
                found.add(coupon);
            }
        }
        return found;
    }

    /**
     * The user's claims of a coupon.
     */
    static int claims(Call c, String userId, int couponId) {
        int n = 0;
        for (JsonElement e : c.state.table("coupon_claims")) {
            JsonObject claim = e.getAsJsonObject();
            if (claim.get("coupon_id").getAsInt() == couponId && (userId == null || claim.get("user_id").getAsString().equals(userId))) {
                n++;
            }
        }
        return n;
    }

    /**
     * The calling user, who must hold the create_coupon power.
     */
    private static JsonObject creator(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        if (!user.has("power") || !user.get("power").getAsString().contains("create_coupon")) {
            throw new Fault("您没有发券权限");
        }
        return user;
    }

    /**
     * The coupon named by couponId, which the calling user created.
     */
    private static JsonObject own(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject coupon = c.state.find("coupons", "id", String.valueOf(c.requireInt("couponId")));
        if (coupon == null || !coupon.get("userId").getAsString().equals(userId)) {
            throw new Fault("优惠券不存在");
        }
        return coupon;
    }

    private static JsonObject json(Call c) throws Fault {
        try {
            return JsonParser.parseString(c.require("jsonContent")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("参数jsonContent错误");
        }
    }

    /**
     * The categories (every level), brands or goods a coupon can be tied to, as {id, title,
     * cover_image}; null for another type.
     */
    private static JsonArray objects(Call c, String type) {
        JsonArray rows = new JsonArray();
        if (type.equals("sort")) {
            sorts(c.state.table("sorts"), rows);
        } else if (type.equals("brand")) {
            c.state.table("brands").forEach(e -> rows.add(row(e, "brand_id", "brand_name", "logo")));
        } else if (type.equals("goods")) {
            GoodsMethods.allGoods(c).forEach(e -> rows.add(row(e, "goods_id", "title", "cover_img")));
        } else {
            return null;
        }
        return rows;
    }

    private static void sorts(JsonArray sorts, JsonArray rows) {
        for (JsonElement e : sorts) {
            rows.add(row(e, "id", "name", "icon"));
            if (e.getAsJsonObject().has("childs")) {
                sorts(e.getAsJsonObject().getAsJsonArray("childs"), rows);
            }
        }
    }

    private static JsonObject row(JsonElement e, String id, String title, String cover) {
        JsonObject row = new JsonObject();
        row.addProperty("id", e.getAsJsonObject().get(id).getAsInt());
        row.add("title", e.getAsJsonObject().get(title));
        row.add("cover_image", e.getAsJsonObject().get(cover));
        return row;
    }

    /**
     * A category, brand or goods of that type by id, or null.
     */
    private static JsonObject object(Call c, String type, String id) {
        JsonArray objects = objects(c, type);
        for (int i = 0; objects != null && i < objects.size(); i++) {
            if (objects.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return objects.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The value must be one of the named option list's values (an empty list takes "").
     */
    private static void option(JsonObject params, String list, String value) throws Fault {
        JsonArray options = params.getAsJsonArray(list);
        if (options.size() == 0 && value.isEmpty()) {
            return;
        }
        for (JsonElement e : options) {
            if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                return;
            }
        }
        throw new Fault("参数" + list + "错误");
    }

    /**
     * The coupon as the app reads it (CouponItem keys).
     */
    private static JsonObject view(Call c, JsonObject coupon) throws Fault {
        JsonObject copy = coupon.deepCopy();
        copy.remove("userId");
        JsonArray list = new JsonArray();
        JsonObject tied = object(c, text(coupon, "use_goods"), text(coupon, "use_goods_value"));
        if (tied != null) {
            list.add(tied);
        }
        copy.add("list", list);
        copy.addProperty("share_url", "{base}page/coupon?id=" + coupon.get("id").getAsInt());
        copy.addProperty("share_url_title", "领券链接：");
        copy.addProperty("share_doc", text(coupon, "title") + "，" + (int) number(coupon, "amount") + "元优惠券限量领取");
        return copy;
    }

    private static JsonObject order(JsonObject coupon) {
        JsonObject data = new JsonObject();
        data.add("order_no", coupon.get("order_no"));
        data.add("amount", coupon.get("order_amount"));
        data.add("order_id", coupon.get("id"));
        data.add("acitvity_no", coupon.get("order_no"));
        return data;
    }

    /**
     * A page (pageIndex, 1-based) of the rows, with rowCount the count of all rows.
     */
    private static JsonObject page(Call c, JsonArray rows) throws Fault {
        int index = c.requireInt("pageIndex");
        if (index < 1) {
            throw new Fault("参数pageIndex错误");
        }
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(rows.size(), index * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = Answers.list(list);
        data.addProperty("rowCount", rows.size());
        return data;
    }

    private static boolean expired(JsonObject coupon, Date now) {
        String end = text(coupon, "end_time");
        if (end.isEmpty()) {
            return false;
        }
        try {
            return date(end).before(now);
        } catch (Fault f) {
            return false;
        }
    }

    private static Date date(String text) throws Fault {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            throw new Fault("有效期时间格式不正确");
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static float number(JsonObject o, String key) throws Fault {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsFloat() : 0;
        } catch (RuntimeException e) {
            throw new Fault("参数" + key + "错误");
        }
    }
}
