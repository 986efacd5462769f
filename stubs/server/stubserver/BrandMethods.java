// Stands in for the app's server: the brand methods (brand tab, brand pages, supplier and agent applications).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Brands ("brands"), their goods (the goods of "goods" and "brand_goods" with their brand_id,
 * ProductCard keys; brand_goods rows also have a classify_id), the sort fields of the brand tab
 * ("brand_sort_field") and the applications sent from the app.
 */
public final class BrandMethods {
    static final int PAGE_SIZE = 10;

    private BrandMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("BandListV2", BrandMethods::bandList);
        m.put("BandClassifyList", BrandMethods::bandClassifyList);
        m.put("BrandGoodsByClassify", BrandMethods::brandGoodsByClassify);
        m.put("GetBrandGoods", BrandMethods::brandGoods);
        m.put("GetBrandGoodsList", BrandMethods::brandGoods);
        m.put("GetBrandInfo", BrandMethods::brandInfo);
        m.put("SubmitSupplierApply", BrandMethods::submitSupplierApply);
        m.put("SubmitFranchiserApply", BrandMethods::submitFranchiserApply);
    }

    /**
     * The brands (Brand keys) with the sort fields of the brand tab.
     */
    static JsonElement bandList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("brands")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("brand_id", b.get("brand_id"));
            row.add("brand_name", b.get("brand_name"));
            row.add("logo", b.get("logo"));
            list.add(row);
        }
        JsonObject data = Answers.list(list);
        data.add("sort_field", c.state.table("brand_sort_field"));
        data.addProperty("pageIndex", 1);
        data.addProperty("pageNumber", 1);
        data.addProperty("imgUrlRoot", "");
        return Answers.ok("获取成功", data);
    }

    /**
     * The classify tree of one brand: {id, name, childs:[{id, name, childs}]}.
     */
    static JsonElement bandClassifyList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject brand = brand(c);
        return Answers.ok("获取成功", brand.get("classify"));
    }

    /**
     * One page of a brand's goods; classifyId (optional, 0 = all) keeps the goods of that
     * classify or of its children; sort_field/sort_order (optional) sort by a numeric field.
     */
    static JsonElement brandGoodsByClassify(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject brand = brand(c);
        int page = page(c);
        List<Integer> classifies = null;
        String classifyId = c.param("classifyId");
        if (classifyId != null && !classifyId.isEmpty() && !classifyId.equals("0")) {
            JsonObject node = findClassify(brand.getAsJsonObject("classify"), classifyId);
            if (node == null) {
                throw new Fault("分类不存在");
            }
            classifies = new ArrayList<>();
            collectIds(node, classifies);
        }
        List<JsonObject> goods = goodsOf(c, brand, classifies);
        String field = c.param("sort_field");
        if (field != null && !field.isEmpty() && !field.equals("null")) {
            Comparator<JsonObject> order = Comparator.comparingDouble(g -> g.has(field) ? g.get(field).getAsDouble() : 0);
            if ("desc".equals(c.param("sort_order"))) {
                order = order.reversed();
            }
            goods.sort(order);
        }
        return Answers.ok("获取成功", page(goods, page));
    }

    /**
     * One page of all the goods of a brand.
     */
    static JsonElement brandGoods(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject brand = brand(c);
        return Answers.ok("获取成功", page(goodsOf(c, brand, null), page(c)));
    }

    /**
     * The brand page's header (BrandInfo keys); goods is the number of its goods.
     */
    static JsonElement brandInfo(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject brand = brand(c);
        JsonObject info = new JsonObject();
        info.add("brand_id", brand.get("brand_id"));
        info.add("title", brand.get("brand_name"));
        info.add("logo", brand.get("logo"));
        for (String key : new String[]{"intro", "good_comments", "buy_back", "intro_url", "share_url"}) {
            info.add(key, brand.get(key));
        }
        info.addProperty("goods", String.valueOf(goodsOf(c, brand, null).size()));
        return Answers.ok("获取成功", info);
    }

    /**
     * A supplier application: name, a valid phone, a description of at most 100 characters; one
     * open application a user.
     */
    static JsonElement submitSupplierApply(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        String name = c.require("username").trim();
        String phone = phone(c);
        String desc = c.param("desc") == null ? "" : c.param("desc");
        if (desc.length() > 100) {
            throw new Fault("描述不能超过100字");
        }
        if (c.state.find("supplier_applies", "userId", user.get("userId").getAsString()) != null) {
            throw new Fault("您已提交过申请，请等待审核");
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("userId"));
        row.addProperty("username", name);
        row.addProperty("phone", phone);
        row.addProperty("brand", c.param("brand") == null ? "" : c.param("brand"));
        row.addProperty("desc", desc);
        c.state.table("supplier_applies").add(row);
        return Answers.ok("申请成功", null);
    }

    /**
     * An application to be an agent of a brand; one a user and brand.
     */
    static JsonElement submitFranchiserApply(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject brand = brand(c);
        String name = c.require("username").trim();
        String phone = phone(c);
        String userId = user.get("userId").getAsString();
        String brandId = brand.get("brand_id").getAsString();
        for (JsonElement e : c.state.table("franchiser_applies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsString().equals(userId) && a.get("brandId").getAsString().equals(brandId)) {
                throw new Fault("您已申请过该品牌代理，请等待审核");
            }
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("userId"));
        row.addProperty("brandId", brandId);
        row.addProperty("username", name);
        row.addProperty("phone", phone);
        c.state.table("franchiser_applies").add(row);
        return Answers.ok("申请成功", null);
    }

    private static JsonObject brand(Call c) throws Fault {
        JsonObject brand = c.state.find("brands", "brand_id", c.require("brandId").trim());
        if (brand == null) {
            throw new Fault("品牌不存在");
        }
        return brand;
    }

    private static int page(Call c) throws Fault {
        int page = c.param("pageIndex") == null ? 1 : c.requireInt("pageIndex");
        if (page < 1) {
            throw new Fault("参数pageIndex错误");
        }
        return page;
    }

    private static String phone(Call c) throws Fault {
        String phone = c.require("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fault("手机号码格式不正确");
        }
        return phone;
    }

    static List<JsonObject> goodsOf(Call c, JsonObject brand, List<Integer> classifies) {
        String brandId = brand.get("brand_id").getAsString();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : GoodsMethods.allGoods(c)) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("brand_id").getAsString().equals(brandId)) {
                continue;
            }
            if (classifies != null && !classifies.contains(GoodsMethods.number(g, "classify_id"))) {
                continue;
            }
            goods.add(g);
        }
        return goods;
    }

    /**
     * {list, rowCount, pageIndex, pageNumber} of one page, each goods with the server's time.
     */
    static JsonObject page(List<JsonObject> rows, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject card = rows.get(i).deepCopy();
            card.addProperty("system_time", GoodsMethods.time(0));
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("rowCount", rows.size());
        data.addProperty("pageIndex", page);
        data.addProperty("pageNumber", PAGE_SIZE);
        data.addProperty("imgUrlRoot", "");
        return data;
    }

    private static JsonObject findClassify(JsonObject node, String id) {
        if (node.get("id").getAsString().equals(id)) {
            return node;
        }
        if (node.has("childs")) {
            for (JsonElement e : node.getAsJsonArray("childs")) {
                JsonObject found = findClassify(e.getAsJsonObject(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectIds(JsonObject node, List<Integer> ids) {
        ids.add(node.get("id").getAsInt());
        if (node.has("childs")) {
            for (JsonElement e : node.getAsJsonArray("childs")) {
                collectIds(e.getAsJsonObject(), ids);
            }
        }
    }
}
