// Stands in for the app's server: the methods of goods, cart, checkout and pay.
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
 * Product detail (the "goods" table: products with their SKU groups), the product intro list,
 * recommended goods, the coupons tied to a product (CouponMethods' "coupons", claims in "coupon_claims"),
 * customer service, the cart ("cart": one row per SKU a user put in, a group per main product),
 * express fees, order creation and the WeChat pay parameters of an order. Orders live in the
 * "orders" table (orderNo, userId, status 0 = unpaid, payable_amount, ...); nothing here marks one
 * paid.
 */
public final class GoodsMethods {
    /**
     * Cart groups per page.
     */
    static final int CART_PAGE_SIZE = 10;

    private GoodsMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetProductInfo", GoodsMethods::getProductInfo);
        m.put("GetProductIntroductList", GoodsMethods::getProductIntroductList);
        m.put("GetLikeProductList", GoodsMethods::getLikeProductList);
        m.put("GetCoupon", GoodsMethods::getCoupon);
        m.put("GetKf", GoodsMethods::getKf);
        m.put("AddShoppingCart", c -> addShoppingCart(c, false));
        m.put("AddShoppingCartV2", c -> addShoppingCart(c, true));
        m.put("GetShoppingCartList", c -> getShoppingCartList(c, false));
        m.put("GetShoppingCartListV2", c -> getShoppingCartList(c, true));
        m.put("UpdateShoppingCartQuantity", c -> updateShoppingCartQuantity(c, false));
        m.put("UpdateShoppingCartQuantityV2", c -> updateShoppingCartQuantity(c, true));
        m.put("SelectShoppingCart", GoodsMethods::selectShoppingCart);
        m.put("DelShoppingCartByParentId", c -> delShoppingCartByParentId(c, false));
        m.put("DelShoppingCartByParentIdV2", c -> delShoppingCartByParentId(c, true));
        m.put("DelShoppingCartV2", GoodsMethods::delShoppingCart);
        m.put("EmptyShoppingCart", c -> emptyShoppingCart(c, false));
        m.put("EmptyShoppingCartV2", c -> emptyShoppingCart(c, true));
        m.put("CreateShoppingCartClone", GoodsMethods::createShoppingCartClone);
        m.put("GetExpressFee", GoodsMethods::getExpressFee);
        m.put("CreateOrderV2", c -> createOrder(c, true));
        m.put("CreateOrder", c -> createOrder(c, false));
        m.put("GetWxPayParams", GoodsMethods::getWxPayParams);
    }

    // ---- products ----

    /**
     * A product by goodsId, as ProductInfo: rush times made from the seed's rush_hours (hours from
     * now), the server time, the number of its brand's goods, the coupons of the product with
     * user_get for this user.
     */
    static JsonElement getProductInfo(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject goods = product(c, c.requireInt("goodsId"));
        JsonObject info = goods.deepCopy();
        info.remove("rush_hours");
        info.remove("intro");
        info.remove("express_fee");
        info.addProperty("system_time", time(0));
        if (!goods.has("sku")) {
            // A goods of the lists: one SKU group holding the goods itself.
            JsonObject sku = sku(c, goods.get("goods_id").getAsInt()).deepCopy();
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"goods_id", "cover_img", "price", "user_price", "full_title", "stock", "income"}) {
                detail.add(key, sku.get(key));
            }
            detail.addProperty("title", "默认");
            detail.addProperty("quantity", 0);
            JsonObject group = new JsonObject();
            group.addProperty("title", "规格");
            group.addProperty("quantity", 0);
            group.add("detail", new JsonArray());
            group.getAsJsonArray("detail").add(detail);
            info.add("sku", new JsonArray());
            info.getAsJsonArray("sku").add(group);
            info.addProperty("goods_spce1", "规格");
            info.addProperty("goods_spce2", "");
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_count", 0);
            info.add("comment", comment);
            info.add("shop_list", new JsonArray());
            info.addProperty("status", 0);
            info.addProperty("detail_url", "{base}page/goods_detail");
            info.addProperty("comment_url", "{base}page/goods_comment");
        }
        if (goods.has("rush_hours")) {
            JsonArray hours = goods.getAsJsonArray("rush_hours");
            info.addProperty("rush_start_time", time(hours.get(0).getAsInt()));
            info.addProperty("rush_end_time", time(hours.get(1).getAsInt()));
        }
        // goodsOf reads only the brand_id, which the goods carries
        info.addProperty("brand_goods", BrandMethods.goodsOf(c, goods, null).size());
        JsonArray coupons = new JsonArray();
        for (JsonElement e : CouponMethods.productCoupons(c, goods.get("goods_id").getAsInt())) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.remove("userId");
            copy.addProperty("user_get", CouponMethods.claims(c, user.get("userId").getAsString(), copy.get("id").getAsInt()) > 0 ? 1 : 0);
            coupons.add(copy);
        }
        info.add("coupon_list", coupons);
        info.addProperty("coupon_num", coupons.size());
        return Answers.ok("获取成功", info);
    }

    /**
     * The intro items (T text, P picture, V video, L link) of a product.
     */
    static JsonElement getProductIntroductList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject goods = product(c, c.requireInt("goods_id"));
        JsonArray list = goods.has("intro") ? goods.getAsJsonArray("intro").deepCopy() : new JsonArray();
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * "Guess you like": every product on sale but the one given (goods_id 0: none), as
     * RecommendProduct.
     */
    static JsonElement getLikeProductList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        int except = c.requireInt("goods_id");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goods_id").getAsInt() == except || number(g, "status") != 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", g.get("goods_id").getAsInt());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("cover_img", g.get("cover_img").getAsString());
            item.addProperty("price", g.get("price").getAsString());
            item.addProperty("income", g.get("income").getAsFloat());
            item.addProperty("rebate_point", g.get("rebate_point").getAsFloat());
            list.add(item);
        }
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * Claims a coupon shown on a product's page (a "coupons" row, claims in "coupon_claims"): at
     * most limit_num times per user, and while any of its num (0: no limit) are left.
     */
    static JsonElement getCoupon(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        int couponId = c.requireInt("couponId");
        JsonObject coupon = c.state.find("coupons", "id", String.valueOf(couponId));
        if (coupon == null || coupon.get("status").getAsInt() != 1) {
            throw new Fault("优惠券不存在");
        }
        int limit = coupon.has("limit_num") ? coupon.get("limit_num").getAsInt() : 1;
        if (CouponMethods.claims(c, userId, couponId) >= Math.max(1, limit)) {
            throw new Fault("您已领取过该优惠券");
        }
        int num = coupon.has("num") ? coupon.get("num").getAsInt() : 0;
        if (num > 0 && CouponMethods.claims(c, null, couponId) >= num) {
            throw new Fault("优惠券已领完");
        }
        JsonObject row = new JsonObject();
        row.addProperty("coupon_id", couponId);
        row.addProperty("user_id", Integer.parseInt(userId));
        row.addProperty("get_time", time(0).substring(0, 16));
        row.addProperty("status", "0");
        c.state.table("coupon_claims").add(row);
        return Answers.ok("领券成功", null);
    }

    /**
     * The customer-service agent for a product (the app info's kf), with a new conversation log.
     */
    static JsonElement getKf(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        String stype = c.require("stype");
        if (stype.equals("goods")) {
            product(c, c.requireInt("goods_id"));
        }
        JsonObject appInfo = c.state.root().getAsJsonObject("app_info");
        JsonObject log = new JsonObject();
        log.addProperty("logs_id", c.state.nextId("kf_logs", "logs_id"));
        log.addProperty("userId", user.get("userId").getAsInt());
        log.addProperty("stype", stype);
        log.addProperty("goods_id", c.param("goods_id"));
        log.addProperty("order_no", c.param("order_no"));
        c.state.table("kf_logs").add(log);
        JsonObject data = new JsonObject();
        data.addProperty("kf_id", appInfo.get("kf_id").getAsString());
        data.addProperty("kf_name", appInfo.get("kf_name").getAsString());
        data.addProperty("logs_id", log.get("logs_id").getAsInt());
        return Answers.ok("获取成功", data);
    }

    // ---- cart ----

    /**
     * Adds the SKUs of goodsInfo ({main_goods_id, goods:[{goods_id, quantity}]}) to the cart;
     * v1 answers the cart count (MessageCount), V2 the whole cart (ShoppingCartData).
     */
    static JsonElement addShoppingCart(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject info = json(c, "goodsInfo").getAsJsonObject();
        JsonArray goods = info.has("goods") ? info.getAsJsonArray("goods") : new JsonArray();
        if (goods.size() == 0) {
            throw new Fault("请选择商品");
        }
        for (JsonElement e : goods) {
            JsonObject item = e.getAsJsonObject();
            int goodsId = item.get("goods_id").getAsInt();
            int quantity = item.get("quantity").getAsInt();
            JsonObject sku = sku(c, goodsId);
            if (quantity <= 0) {
                throw new Fault("商品数量错误");
            }
            JsonObject row = cartRow(c, user, goodsId);
            int total = quantity + (row == null ? 0 : row.get("quantity").getAsInt());
            if (total > sku.get("stock").getAsInt()) {
                throw new Fault(sku.get("full_title").getAsString() + "库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", c.state.nextId("cart", "id"));
                row.addProperty("userId", user.get("userId").getAsInt());
                row.addProperty("goods_id", goodsId);
                row.addProperty("selected", 1);
                c.state.table("cart").add(row);
            }
            row.addProperty("quantity", total);
        }
        return cartAnswer(c, user, v2, "加入购物车成功");
    }

    /**
     * One page of the user's cart groups (CART_PAGE_SIZE a page); V2 within the whole
     * ShoppingCartData (the items counted, the items per brand).
     */
    static JsonElement getShoppingCartList(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        int page = c.requireInt("pageIndex");
        if (page < 1) {
            throw new Fault("参数pageIndex错误");
        }
        JsonArray groups = groups(c, user);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * CART_PAGE_SIZE; i < groups.size() && i < page * CART_PAGE_SIZE; i++) {
            list.add(groups.get(i));
        }
        JsonObject data = v2 ? cartData(c, user) : new JsonObject();
        data.add("list", list);
        data.addProperty("rowCount", groups.size());
        if (v2) {
            data.addProperty("pageIndex", page);
        }
        return Answers.ok("获取成功", data);
    }

    static JsonElement updateShoppingCartQuantity(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject row = ownRow(c, user, c.requireInt("detail_id"));
        int quantity = c.requireInt("quantity");
        if (quantity < 1) {
            throw new Fault("商品数量错误");
        }
        if (quantity > sku(c, row.get("goods_id").getAsInt()).get("stock").getAsInt()) {
            throw new Fault("库存不足");
        }
        row.addProperty("quantity", quantity);
        return cartAnswer(c, user, v2, "修改成功");
    }

    /**
     * Selects (selected 1) or clears a comma list of cart groups (main goods ids) for checkout.
     */
    static JsonElement selectShoppingCart(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        int selected = c.requireInt("selected");
        if (selected != 0 && selected != 1) {
            throw new Fault("参数selected错误");
        }
        for (String id : ids(c)) {
            boolean found = false;
            for (JsonObject row : rows(c, user)) {
                if (mainGoodsId(c, row.get("goods_id").getAsInt()) == Integer.parseInt(id)) {
                    row.addProperty("selected", selected);
                    found = true;
                }
            }
            if (!found) {
                throw new Fault("购物车中没有该商品");
            }
        }
        return Answers.ok("操作成功", null);
    }

    static JsonElement delShoppingCartByParentId(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        for (String id : ids(c)) {
            boolean found = false;
            for (JsonObject row : rows(c, user)) {
                if (mainGoodsId(c, row.get("goods_id").getAsInt()) == Integer.parseInt(id)) {
                    c.state.table("cart").remove(row);
                    found = true;
                }
            }
            if (!found) {
                throw new Fault("购物车中没有该商品");
            }
        }
        return cartAnswer(c, user, v2, "删除成功");
    }

    /**
     * Deletes cart rows by their ids. The answer carries both shapes (shopping_cart and the
     * ShoppingCartData fields), as the app reads it by the version flag.
     */
    static JsonElement delShoppingCart(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        for (String id : ids(c)) {
            c.state.table("cart").remove(ownRow(c, user, Integer.parseInt(id)));
        }
        JsonObject data = cartData(c, user);
        data.addProperty("shopping_cart", data.get("goodsCount").getAsInt());
        return Answers.ok("删除成功", data);
    }

    static JsonElement emptyShoppingCart(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        for (JsonObject row : rows(c, user)) {
            c.state.table("cart").remove(row);
        }
        return cartAnswer(c, user, v2, "购物车已清空");
    }

    /**
     * Keeps a copy of the user's cart (for sharing it).
     */
    static JsonElement createShoppingCartClone(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject clone = new JsonObject();
        clone.addProperty("clone_id", c.state.nextId("cart_clones", "clone_id"));
        clone.addProperty("userId", user.get("userId").getAsInt());
        clone.add("list", groups(c, user));
        c.state.table("cart_clones").add(clone);
        JsonObject data = new JsonObject();
        data.addProperty("clone_id", clone.get("clone_id").getAsInt());
        return Answers.ok("操作成功", data);
    }

    // ---- orders ----

    /**
     * The express fee of one order: each product's fee (express_fee, 0 when free) once per
     * product, doubled outside the seller's region (express_free_provinces) when a province is
     * given.
     */
    static JsonElement getExpressFee(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        String province = c.param("province");
        JsonElement goods = json(c, "goodsInfo");
        if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            throw new Fault("参数goodsInfo错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("express_fee", expressFee(c, goods.getAsJsonArray(), province));
        return Answers.ok("获取成功", data);
    }

    /**
     * Creates one unpaid order per entry of order_info (CreateOrderV2: with its express fee and
     * the coupon, if any, taken off the first order it fits). The cart rows an order came from
     * (shopcart_id, a main goods id) are removed. The answer's order_no pays for all of them.
     */
    static JsonElement createOrder(Call c, boolean v2) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        CoreMethods.user(c, "salerId");
        JsonArray orders = orderInfo(c);
        JsonObject coupon = null;
        JsonObject claim = null;
        JsonObject couponOrder = null;
        if (v2 && c.param("coupon_id") != null && c.requireInt("coupon_id") != 0) {
            claim = CouponMethods.usableClaim(c, user.get("userId").getAsString(), c.requireInt("coupon_id"), orders);
            coupon = c.state.find("coupons", "id", claim.get("coupon_id").getAsString());
            couponOrder = CouponMethods.fitting(c, coupon, orders);
        }
        // Everything is checked before anything is stored.
        for (JsonElement e : orders) {
            JsonObject info = e.getAsJsonObject();
            JsonObject buyer = info.has("buyer") && info.get("buyer").isJsonObject() ? info.getAsJsonObject("buyer") : new JsonObject();
            if (text(buyer, "user_name").isEmpty()) {
                throw new Fault("请填写收货人姓名");
            }
            if (!text(buyer, "mobile").matches("1[3-9]\\d{9}")) {
                throw new Fault("收货人手机号码不正确");
            }
            JsonObject main = product(c, info.get("main_goods_id").getAsInt());
            if (number(main, "shop_use") != 1 && text(buyer, "address").isEmpty()) {
                throw new Fault("请填写收货地址");
            }
            if (number(main, "status") != 0) {
                throw new Fault(main.get("title").getAsString() + "已下架");
            }
            JsonArray goods = info.has("goods") ? info.getAsJsonArray("goods") : new JsonArray();
            if (goods.size() == 0) {
                throw new Fault("请选择商品");
            }
            for (JsonElement g : goods) {
                JsonObject item = g.getAsJsonObject();
                JsonObject sku = sku(c, item.get("goods_id").getAsInt());
                if (mainGoodsId(c, item.get("goods_id").getAsInt()) != main.get("goods_id").getAsInt()) {
                    throw new Fault("商品信息错误");
                }
                int quantity = item.get("quantity").getAsInt();
                if (quantity <= 0) {
                    throw new Fault("商品数量错误");
                }
                if (quantity > sku.get("stock").getAsInt()) {
                    throw new Fault(sku.get("full_title").getAsString() + "库存不足");
                }
            }
        }
        java.util.List<JsonObject> created = new java.util.ArrayList<>();
        float total = 0;
        for (JsonElement e : orders) {
            JsonObject info = e.getAsJsonObject();
            JsonObject buyer = info.getAsJsonObject("buyer");
            JsonObject main = product(c, info.get("main_goods_id").getAsInt());
            JsonArray detail = new JsonArray();
            float goodsAmount = 0;
            int count = 0;
            for (JsonElement g : info.getAsJsonArray("goods")) {
                JsonObject item = g.getAsJsonObject();
                JsonObject sku = sku(c, item.get("goods_id").getAsInt());
                int quantity = item.get("quantity").getAsInt();
                sku.addProperty("stock", sku.get("stock").getAsInt() - quantity);
                goodsAmount += quantity * sku.get("user_price").getAsFloat();
                count += quantity;
                JsonObject d = new JsonObject();
                d.addProperty("goods_id", sku.get("goods_id").getAsInt());
                d.addProperty("title", main.get("title").getAsString());
                d.addProperty("price", money(sku.get("user_price").getAsFloat()));
                d.addProperty("imgUrl", sku.get("cover_img").getAsString());
                d.addProperty("goods_spec1", skuGroupTitle(main, sku.get("goods_id").getAsInt()));
                d.addProperty("goods_spec2", sku.get("title").getAsString());
                d.addProperty("quantity", quantity);
                detail.add(d);
            }
            float expressFee = v2 ? expressFee(c, info.getAsJsonArray("goods"), text(buyer, "province")) : 0;
            float couponAmount = 0;
            if (coupon != null && info == couponOrder) {
                couponAmount = coupon.get("amount").getAsFloat();
            }
            float payable = Math.max(0, goodsAmount + expressFee - couponAmount);
            total += payable;
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo(c));
            order.addProperty("userId", user.get("userId").getAsInt());
            order.addProperty("status", 0);
            order.addProperty("statusTitle", "待付款");
            order.addProperty("order_time", time(0).replace(' ', 'T'));
            order.addProperty("limitPayTime", time(1));
            order.addProperty("main_goods_id", main.get("goods_id").getAsInt());
            order.addProperty("brand_id", main.get("brand_id").getAsInt());
            order.addProperty("brand_name", main.get("brand_name").getAsString());
            order.addProperty("brand_icon", main.get("brand_icon").getAsString());
            order.addProperty("goods_count", count);
            order.addProperty("goods_amount", money(goodsAmount));
            order.addProperty("express_fee", money(expressFee));
            order.addProperty("coupon_amount", couponAmount);
            order.addProperty("payable_amount", money(payable));
            order.addProperty("accept_name", text(buyer, "user_name"));
            order.addProperty("accept_phone", text(buyer, "mobile"));
            order.addProperty("accept_address", text(buyer, "province") + text(buyer, "city") + text(buyer, "county") + text(buyer, "address"));
            order.addProperty("message", text(info, "message"));
            order.addProperty("shop_use", number(main, "shop_use"));
            order.add("detail", detail);
            c.state.table("orders").add(order);
            created.add(order);
            if (info.has("shopcart_id") && info.get("shopcart_id").getAsInt() != 0) {
                for (JsonObject row : rows(c, user)) {
                    if (mainGoodsId(c, row.get("goods_id").getAsInt()) == info.get("shopcart_id").getAsInt()) {
                        c.state.table("cart").remove(row);
                    }
                }
            }
        }
        if (claim != null) {
            claim.addProperty("status", "1");
        }
        // One order is paid by its own number; several get one pay number for their total.
        String payNo = created.get(0).get("orderNo").getAsString();
        if (created.size() > 1) {
            payNo = orderNo(c);
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", payNo);
            pay.addProperty("userId", user.get("userId").getAsInt());
            pay.addProperty("status", 0);
            pay.addProperty("payable_amount", money(total));
            pay.addProperty("pay_only", 1);
            c.state.table("orders").add(pay);
            for (JsonObject order : created) {
                order.addProperty("pay_no", payNo);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", payNo);
        data.addProperty("amount", Float.parseFloat(money(total)));
        data.addProperty("order_id", c.state.table("orders").size());
        data.addProperty("acitvity_no", "");
        return Answers.ok("下单成功", data);
    }

    /**
     * The WeChat pay parameters of one of the user's unpaid orders, or of a coupon waiting for
     * payment (its order_no). The order stays unpaid.
     */
    static JsonElement getWxPayParams(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject order = c.state.find("orders", "orderNo", c.require("orderNo"));
        JsonObject coupon = c.state.find("coupons", "order_no", c.require("orderNo"));
        if (order == null && coupon != null) {
            order = new JsonObject();
            order.addProperty("orderNo", coupon.get("order_no").getAsString());
            order.add("userId", coupon.get("userId"));
            order.add("status", coupon.get("status"));
        }
        if (order == null || !order.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw new Fault("订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            throw new Fault("订单已支付或已失效");
        }
        JsonObject data = new JsonObject();
        // In this stub appid, partnerid and sign are fixed texts, and prepayid and noncestr are
        // built from the order number. WeChat Pay instead issues the prepay id itself and checks a
        // sign computed over these fields with the merchant's key, so WeChat would not accept a
        // payment made with these values.
        data.addProperty("appid", "wx_app_id_placeholder");
        data.addProperty("partnerid", "mch_0001");
        data.addProperty("prepayid", "wx_prepay_" + order.get("orderNo").getAsString());
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("noncestr", Integer.toHexString(order.get("orderNo").getAsString().hashCode()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", "stand-in");
        return Answers.ok("获取成功", data);
    }

    // ---- helpers ----

    static JsonObject product(Call c, int goodsId) throws Fault {
        JsonObject goods = c.state.find("goods", "goods_id", String.valueOf(goodsId));
        if (goods == null) {
            goods = c.state.find("brand_goods", "goods_id", String.valueOf(goodsId));
        }
        if (goods == null) {
            throw new Fault("商品不存在");
        }
        return goods;
    }

    /**
     * The SKU (a detail of a SKU group of some product) with that goods id; a product without SKU
     * groups (a goods of the lists) is its own SKU.
     */
    static JsonObject sku(Call c, int goodsId) throws Fault {
        for (JsonElement e : allGoods(c)) {
            if (!e.getAsJsonObject().has("sku")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("goods_id").getAsInt() == goodsId) {
                    if (!g.has("user_price")) {
                        g.add("user_price", g.get("price"));
                    }
                    if (!g.has("full_title")) {
                        g.add("full_title", g.get("title"));
                    }
                    return g;
                }
                continue;
            }
            for (JsonElement group : e.getAsJsonObject().getAsJsonArray("sku")) {
                for (JsonElement d : group.getAsJsonObject().getAsJsonArray("detail")) {
                    if (d.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                        return d.getAsJsonObject();
                    }
                }
            }
        }
        throw new Fault("商品规格不存在");
    }

    /**
     * The goods of the lists and of the brand pages: both can be bought and put in the cart.
     */
    static JsonArray allGoods(Call c) {
        JsonArray all = new JsonArray();
        all.addAll(c.state.table("goods"));
        all.addAll(c.state.table("brand_goods"));
        return all;
    }

    static int mainGoodsId(Call c, int skuId) throws Fault {
        for (JsonElement e : allGoods(c)) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("sku")) {
                if (g.get("goods_id").getAsInt() == skuId) {
                    return skuId;
                }
                continue;
            }
            for (JsonElement group : g.getAsJsonArray("sku")) {
                for (JsonElement d : group.getAsJsonObject().getAsJsonArray("detail")) {
                    if (d.getAsJsonObject().get("goods_id").getAsInt() == skuId) {
                        return g.get("goods_id").getAsInt();
                    }
                }
            }
        }
        throw new Fault("商品规格不存在");
    }

    static String skuGroupTitle(JsonObject main, int skuId) {
        if (!main.has("sku")) {
            return "";
        }
        for (JsonElement group : main.getAsJsonArray("sku")) {
            for (JsonElement d : group.getAsJsonObject().getAsJsonArray("detail")) {
                if (d.getAsJsonObject().get("goods_id").getAsInt() == skuId) {
                    return group.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        return "";
    }

    /**
     * The user's cart rows; rows of the seed without an id or a selection get them here.
     */
    static java.util.List<JsonObject> rows(Call c, JsonObject user) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : c.state.table("cart")) {
            JsonObject row = e.getAsJsonObject();
            if (!row.has("id")) {
                row.addProperty("id", c.state.nextId("cart", "id"));
            }
            if (!row.has("selected")) {
                row.addProperty("selected", 1);
            }
            if (row.get("userId").getAsInt() == user.get("userId").getAsInt()) {
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject cartRow(Call c, JsonObject user, int goodsId) {
        for (JsonObject row : rows(c, user)) {
            if (row.get("goods_id").getAsInt() == goodsId) {
                return row;
            }
        }
        return null;
    }

    static JsonObject ownRow(Call c, JsonObject user, int id) throws Fault {
        for (JsonObject row : rows(c, user)) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        throw new Fault("购物车中没有该商品");
    }

    /**
     * The user's cart as ShoppingCart groups, one per main product, in the order first added.
     */
    static JsonArray groups(Call c, JsonObject user) throws Fault {
        JsonArray groups = new JsonArray();
        Map<Integer, JsonObject> byMain = new java.util.LinkedHashMap<>();
        for (JsonObject row : rows(c, user)) {
            int skuId = row.get("goods_id").getAsInt();
            int mainId = mainGoodsId(c, skuId);
            JsonObject main = product(c, mainId);
            JsonObject group = byMain.get(mainId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", mainId);
                group.addProperty("main_goods_id", mainId);
                group.addProperty("brand_id", main.get("brand_id").getAsInt());
                group.addProperty("brand_name", main.get("brand_name").getAsString());
                group.addProperty("brand_icon", main.get("brand_icon").getAsString());
                group.addProperty("title", main.get("title").getAsString());
                group.addProperty("cover_img", main.get("cover_img").getAsString());
                group.addProperty("price", main.get("price").getAsFloat());
                group.addProperty("sale_url", "{base}page/goods_" + mainId);
                group.addProperty("bonded_goods", number(main, "bonded_goods"));
                group.addProperty("express_fee", 0);
                group.addProperty("selectBuy", 1);
                group.add("detial", new JsonArray());
                byMain.put(mainId, group);
                groups.add(group);
            }
            if (row.get("selected").getAsInt() == 0) {
                group.addProperty("selectBuy", 0);
            }
            JsonObject sku = sku(c, skuId);
            JsonObject d = new JsonObject();
            d.addProperty("id", row.get("id").getAsInt());
            d.addProperty("goods_id", skuId);
            d.addProperty("title", main.get("title").getAsString());
            d.addProperty("cover_img", sku.get("cover_img").getAsString());
            d.addProperty("goods_spec1", skuGroupTitle(main, skuId));
            d.addProperty("goods_spec2", sku.get("title").getAsString());
            d.addProperty("price", sku.get("price").getAsFloat());
            d.addProperty("user_price", sku.get("user_price").getAsFloat());
            d.addProperty("quantity", row.get("quantity").getAsInt());
            d.addProperty("stock", sku.get("stock").getAsInt());
            group.getAsJsonArray("detial").add(d);
        }
        return groups;
    }

    /**
     * ShoppingCartData: the items counted, the groups, and the items per brand.
     */
    static JsonObject cartData(Call c, JsonObject user) throws Fault {
        JsonArray groups = groups(c, user);
        int count = 0;
        Map<Integer, Integer> perBrand = new java.util.LinkedHashMap<>();
        for (JsonElement e : groups) {
            JsonObject group = e.getAsJsonObject();
            int sub = 0;
            for (JsonElement d : group.getAsJsonArray("detial")) {
                sub += d.getAsJsonObject().get("quantity").getAsInt();
            }
            count += sub;
            perBrand.merge(group.get("brand_id").getAsInt(), sub, Integer::sum);
        }
        JsonArray brands = new JsonArray();
        for (Map.Entry<Integer, Integer> b : perBrand.entrySet()) {
            JsonObject brand = new JsonObject();
            brand.addProperty("brandId", b.getKey());
            brand.addProperty("goodsCount", b.getValue());
            brands.add(brand);
        }
        JsonObject data = new JsonObject();
        data.addProperty("goodsCount", count);
        data.addProperty("imgUrlRoot", "");
        data.add("list", groups);
        data.add("listBrand", brands);
        data.addProperty("pageIndex", 1);
        data.addProperty("pageNumber", CART_PAGE_SIZE);
        data.addProperty("rowCount", groups.size());
        return data;
    }

    static JsonElement cartAnswer(Call c, JsonObject user, boolean v2, String desc) throws Fault {
        JsonObject data = cartData(c, user);
        if (v2) {
            return Answers.ok(desc, data);
        }
        JsonObject count = new JsonObject();
        count.addProperty("shopping_cart", data.get("goodsCount").getAsInt());
        return Answers.ok(desc, count);
    }

    static java.util.List<String> ids(Call c) throws Fault {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (String id : c.require("ids").split(",")) {
            if (!id.trim().matches("\\d+")) {
                throw new Fault("参数ids错误");
            }
            ids.add(id.trim());
        }
        return ids;
    }

    static float expressFee(Call c, JsonArray goods, String province) throws Fault {
        java.util.Set<Integer> mains = new java.util.LinkedHashSet<>();
        for (JsonElement e : goods) {
            mains.add(mainGoodsId(c, e.getAsJsonObject().get("goods_id").getAsInt()));
        }
        float fee = 0;
        for (int mainId : mains) {
            JsonObject main = product(c, mainId);
            float f = main.has("express_fee") ? main.get("express_fee").getAsFloat() : 0;
            if (province != null && !province.isEmpty() && main.has("express_free_provinces")
                    && !main.get("express_free_provinces").getAsString().contains(province)) {
                f = f * 2;
            }
            fee += f;
        }
        return fee;
    }

    /**
     * The order_info parameter's list (OrderAdd JSON).
     */
    static JsonArray orderInfo(Call c) throws Fault {
        JsonElement add = json(c, "order_info");
        if (!add.isJsonObject() || !add.getAsJsonObject().has("order_info") || !add.getAsJsonObject().get("order_info").isJsonArray()
                || add.getAsJsonObject().getAsJsonArray("order_info").size() == 0) {
            throw new Fault("参数order_info错误");
        }
        return add.getAsJsonObject().getAsJsonArray("order_info");
    }

    static JsonElement json(Call c, String name) throws Fault {
        try {
            return JsonParser.parseString(c.require(name));
        } catch (RuntimeException e) {
            throw new Fault("参数" + name + "错误");
        }
    }

    /**
     * An int field, 0 when absent (the goods of the lists carry fewer fields).
     */
    static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    static String orderNo(Call c) {
        return "MT" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format("%06d", c.state.table("orders").size() + 1);
    }

    static String money(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", hours from now.
     */
    static String time(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }
}
