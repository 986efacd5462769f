// Stands in for the app's server: the methods of the home tab and the browsing screens (goods lists, categories, markets, search, reminders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Goods by home tab, banner pages, reminders, the category tree and its goods,
 * markets, today's goods and search. Goods are the "goods" table; lists are paged ten a page
 * ({"list":[...],"rowCount":all}), each good with the server's time.
 */
public final class HomeMethods {
    static final int PAGE_SIZE = 10;

    private HomeMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetGoodsByNavLabelV2", HomeMethods::getGoodsByNavLabel);
        m.put("GetIndexLastGoodsV2", HomeMethods::getIndexLastGoods);
        m.put("GetBannerData", HomeMethods::getBannerData);
        m.put("AddRemind", HomeMethods::addRemind);
        m.put("CancelRemind", HomeMethods::cancelRemind);
        m.put("GetProductSortMultilLevelList", HomeMethods::getSortTree);
        m.put("GetProductSortList", HomeMethods::getSortList);
        m.put("GetGoodsBySortV2", c -> goodsOfSort(c, "sort_id", null, null));
        m.put("GetGoodsBySortMultil", c -> goodsOfSort(c, "classify_id", c.param("sort_field"), c.param("sort_order")));
        m.put("GetMarketList", HomeMethods::getMarketList);
        m.put("GetGoodsByMarket", HomeMethods::getGoodsByMarket);
        m.put("GetTodayGoods", HomeMethods::getTodayGoods);
        m.put("SearchProductV2", HomeMethods::searchProduct);
    }

    /**
     * The goods of a home tab (the label in a good's nav_labels), sorted by sort_field
     * (sales, price) and sort_order (asc, desc).
     */
    static JsonElement getGoodsByNavLabel(Call c) throws Fault {
        String userId = CoreMethods.user(c, "user_id").get("userId").getAsString();
        String label = c.require("nav_label");
        List<JsonObject> goods = goods(c, g -> has(g.getAsJsonArray("nav_labels"), label));
        sort(goods, c.param("sort_field"), c.param("sort_order"));
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    /**
     * The newest goods first (the mall tab).
     */
    static JsonElement getIndexLastGoods(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        List<JsonObject> goods = goods(c, g -> true);
        goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("goods_id").getAsInt()).reversed());
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    /**
     * A banner's page: the one NavItem whose banner_id is bannerId.
     */
    static JsonElement getBannerData(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject page = c.state.find("banner_pages", "banner_id", c.require("bannerId"));
        if (page == null) {
            throw new Fault("活动不存在");
        }
        JsonArray list = new JsonArray();
        list.add(page);
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * Remembers the user's reminder for a good's sale; a second one for the same good is refused.
     */
    static JsonElement addRemind(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject good = good(c);
        String time = c.require("remain_time");
        if (remind(c, userId, good) != null) {
            throw new Fault("已设置过提醒");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("goods_id", good.get("goods_id").getAsInt());
        row.addProperty("remain_type", c.require("remain_type"));
        row.addProperty("remain_time", time);
        c.state.table("reminds").add(row);
        return Answers.ok("设置成功，开售前将提醒您", null);
    }

    static JsonElement cancelRemind(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject row = remind(c, userId, good(c));
        if (row == null) {
            throw new Fault("未设置提醒");
        }
        c.state.table("reminds").remove(row);
        return Answers.ok("已取消提醒", null);
    }

    /**
     * The category tree (SortMultilListResult) with the sort bar of the category goods pages.
     */
    static JsonElement getSortTree(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonArray sorts = c.state.table("sorts");
        JsonObject data = new JsonObject();
        data.add("list", sorts);
        data.add("sort_field", c.state.root().get("sort_fields"));
        data.addProperty("pageIndex", 1);
        data.addProperty("pageNumber", 1);
        data.addProperty("rowCount", sorts.size());
        data.addProperty("imgUrlRoot", "");
        return Answers.ok("获取成功", data);
    }

    /**
     * The sub-categories of sort_id ("0": the top level), without their own children.
     */
    static JsonElement getSortList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        int sortId = c.requireInt("sort_id");
        JsonArray children;
        if (sortId == 0) {
            children = c.state.table("sorts");
        } else {
            JsonObject sort = findSort(c.state.table("sorts"), sortId);
            if (sort == null) {
                throw new Fault("分类不存在");
            }
            children = sort.has("childs") ? sort.getAsJsonArray("childs") : new JsonArray();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : children) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.remove("childs");
            list.add(copy);
        }
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * The goods of a category and of all categories under it.
     */
    static JsonElement goodsOfSort(Call c, String param, String sortField, String sortOrder) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject sort = findSort(c.state.table("sorts"), c.requireInt(param));
        if (sort == null) {
            throw new Fault("分类不存在");
        }
        List<Integer> ids = new ArrayList<>();
        sortIds(sort, ids);
        List<JsonObject> goods = goods(c, g -> g.has("sort_id") && ids.contains(g.get("sort_id").getAsInt()));
        sort(goods, sortField, sortOrder);
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    static JsonElement getMarketList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        return Answers.ok("获取成功", Answers.list(c.state.table("markets")));
    }

    static JsonElement getGoodsByMarket(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        String marketId = c.require("market_id");
        if (c.state.find("markets", "id", marketId) == null) {
            throw new Fault("市场不存在");
        }
        List<JsonObject> goods = goods(c, g -> g.has("market_id") && g.get("market_id").getAsString().equals(marketId));
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    /**
     * Today's new goods: those marked is_new.
     */
    static JsonElement getTodayGoods(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        List<JsonObject> goods = goods(c, g -> g.has("is_new") && g.get("is_new").getAsInt() == 1);
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    /**
     * Goods and brand goods whose title or brand name holds the keyword.
     */
    static JsonElement searchProduct(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        String keyword = c.require("keyword").trim();
        List<JsonObject> goods = goods(GoodsMethods.allGoods(c), g -> g.get("title").getAsString().contains(keyword)
                || (g.has("brand_name") && g.get("brand_name").getAsString().contains(keyword)));
        return Answers.ok("获取成功", page(c, goods, userId));
    }

    // ---- helpers

    private static List<JsonObject> goods(Call c, Predicate<JsonObject> filter) {
        return goods(c.state.table("goods"), filter);
    }

    private static List<JsonObject> goods(JsonArray rows, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject g = e.getAsJsonObject();
            if (filter.test(g)) {
                list.add(g);
            }
        }
        return list;
    }

    private static void sort(List<JsonObject> goods, String field, String order) throws Fault {
        if (field == null || field.isEmpty()) {
            return;
        }
        if (!field.equals("sales") && !field.equals("price")) {
            throw new Fault("参数sort_field错误");
        }
        Comparator<JsonObject> byField = Comparator.comparingDouble(g -> g.get(field).getAsDouble());
        goods.sort("desc".equals(order) ? byField.reversed() : byField);
    }

    /**
     * The page pageIndex (from 1) as ProductCards: the goods with the user's reminder status.
     */
    private static JsonObject page(Call c, List<JsonObject> goods, String userId) throws Fault {
        int pageIndex = c.requireInt("pageIndex");
        if (pageIndex < 1) {
            throw new Fault("参数pageIndex错误");
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * PAGE_SIZE; i < Math.min(goods.size(), pageIndex * PAGE_SIZE); i++) {
            JsonObject card = goods.get(i).deepCopy();
            card.remove("nav_labels");
            card.addProperty("system_time", GoodsMethods.time(0));
            card.addProperty("preview_remind_status", remind(c, userId, goods.get(i)) != null ? 1 : 0);
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("rowCount", goods.size());
        return data;
    }

    private static JsonObject good(Call c) throws Fault {
        JsonObject good = c.state.find("goods", "goods_id", String.valueOf(c.requireInt("goods_id")));
        if (good == null) {
            throw new Fault("商品不存在");
        }
        return good;
    }

    private static JsonObject remind(Call c, String userId, JsonObject good) {
        for (JsonElement e : c.state.table("reminds")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("goods_id").getAsInt() == good.get("goods_id").getAsInt()) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject findSort(JsonArray sorts, int id) {
        for (JsonElement e : sorts) {
            JsonObject sort = e.getAsJsonObject();
            if (sort.get("id").getAsInt() == id) {
                return sort;
            }
            if (sort.has("childs")) {
                JsonObject found = findSort(sort.getAsJsonArray("childs"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sortIds(JsonObject sort, List<Integer> ids) {
        ids.add(sort.get("id").getAsInt());
        if (sort.has("childs")) {
            for (JsonElement e : sort.getAsJsonArray("childs")) {
                sortIds(e.getAsJsonObject(), ids);
            }
        }
    }

    private static boolean has(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
