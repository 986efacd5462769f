// Stands in for the app's server: the methods of the material tab, the product forwarding screen and the share helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The material feed and the followed list, following, the templates of a product, the share
 * log, short links, product commands, the mini-program code and the category tree. A card
 * ("template_cards") holds the material of a product; the product's own fields come from its
 * goods row.
 */
public final class TemplateMethods {
    private static final int PAGE_SIZE = 10;
    private static final String[] PRODUCT_KEYS = {"brand_id", "brand_name", "brand_icon", "type", "title", "price",
        "user_price", "original_price", "income", "sales", "stock", "rebate_point"};

    private TemplateMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetTemplateList", TemplateMethods::getTemplateList);
        m.put("getMouTuiHomePageByFilter_V3", TemplateMethods::getFollowedList);
        m.putIfAbsent("SubmitFavorite", TemplateMethods::submitFavorite);
        m.put("GetTemplateByGoodsId", TemplateMethods::getTemplateByGoodsId);
        m.put("GetTemplate", TemplateMethods::getTemplate);
        m.put("SubmitShareLogs", TemplateMethods::submitShareLogs);
        m.put("GetShortUrl", TemplateMethods::getShortUrl);
        m.put("AddShortURL ", TemplateMethods::addShortUrl);
        m.put("GetProductCommand", TemplateMethods::getProductCommand);
        m.putIfAbsent("GetCommand", TemplateMethods::getCommand);
        m.put("GetCommonMiniCodeImage", TemplateMethods::getCommonMiniCodeImage);
        m.put("GetAllProductCatList", TemplateMethods::getAllProductCatList);
    }

    /**
     * A page of the material feed: index 0 is every card, another index the cards of that channel.
     */
    static JsonElement getTemplateList(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        int index = c.requireInt("index");
        JsonArray cards = new JsonArray();
        for (JsonElement e : c.state.table("template_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (index <= 0 || card.get("index").getAsInt() == index) {
                cards.add(card(c, card));
            }
        }
        return Answers.ok("获取成功", page(cards, pageIndex(c)));
    }

    /**
     * A page of the cards whose goods the user follows (favorite_type 0).
     */
    static JsonElement getFollowedList(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonArray cards = new JsonArray();
        for (JsonElement e : c.state.table("template_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (favorite(c, userId, "0", card.get("goods_id").getAsString()) != null) {
                cards.add(card(c, card));
            }
        }
        return Answers.ok("获取成功", page(cards, pageIndex(c)));
    }

    /**
     * type 1 follows favorite_id (of kind favorite_type) for user_id, any other type unfollows.
     */
    static JsonElement submitFavorite(Call c) throws Fault {
        String userId = CoreMethods.user(c, "user_id").get("userId").getAsString();
        int type = c.requireInt("type");
        String kind = String.valueOf(c.requireInt("favorite_type"));
        String id = String.valueOf(c.requireInt("favorite_id"));
        JsonObject row = favorite(c, userId, kind, id);
        if (type == 1) {
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("favorite_type", kind);
                row.addProperty("favorite_id", id);
                c.state.table("favorites").add(row);
            }
            return Answers.ok("关注成功", null);
        }
        if (row == null) {
            throw new Fault("尚未关注");
        }
        c.state.table("favorites").remove(row);
        return Answers.ok("已取消关注", null);
    }

    /**
     * The forwarding templates of a product.
     */
    static JsonElement getTemplateByGoodsId(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        String goodsId = String.valueOf(c.requireInt("goodsId"));
        if (c.state.find("template_cards", "goods_id", goodsId) == null) {
            throw new Fault("该商品暂无素材");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : c.state.table("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("goods_id").getAsString().equals(goodsId)) {
                JsonObject item = new JsonObject();
                item.add("templateId", t.get("templateId"));
                item.add("source_title", t.get("source_title"));
                item.add("cover_img", t.get("cover_img"));
                list.add(item);
            }
        }
        return Answers.ok("获取成功", Answers.list(list));
    }

    /**
     * The card of a template: its product's card with the template's text, cover and share form.
     */
    static JsonElement getTemplate(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        JsonObject t = c.state.find("templates", "templateId", String.valueOf(c.requireInt("templateId")));
        if (t == null) {
            throw new Fault("模板不存在");
        }
        JsonObject card = card(c, c.state.find("template_cards", "goods_id", t.get("goods_id").getAsString()));
        for (String key : new String[]{"mt_doc", "cover_img", "view_type", "media_url"}) {
            if (t.has(key)) {
                card.add(key, t.get(key));
            }
        }
        return Answers.ok("获取成功", card);
    }

    /**
     * Records a share (shareType 0 Moments, 1 friend; shareMode 1-7) and counts it on the card.
     */
    static JsonElement submitShareLogs(Call c) throws Fault {
        String userId = CoreMethods.user(c, "userId").get("userId").getAsString();
        JsonObject card = c.state.find("template_cards", "goods_id", String.valueOf(c.requireInt("goodsId")));
        if (card == null) {
            throw new Fault("商品不存在");
        }
        int shareType = c.requireInt("shareType");
        int shareMode = c.requireInt("shareMode");
        if (shareType < 0 || shareType > 1 || shareMode < 1 || shareMode > 7) {
            throw new Fault("参数错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.add("goodsId", card.get("goods_id"));
        row.addProperty("templateId", c.requireInt("templateId"));
        row.addProperty("shareType", shareType);
        row.addProperty("shareMode", shareMode);
        c.state.table("share_logs").add(row);
        card.addProperty("forward", card.get("forward").getAsInt() + 1);
        return Answers.ok("提交成功", null);
    }

    /**
     * {"short_url":...}: the same long address always gets the same short one.
     */
    static JsonElement getShortUrl(Call c) throws Fault {
        JsonObject data = new JsonObject();
        data.addProperty("short_url", shortUrl(c, c.require("longUrl")));
        return Answers.ok("获取成功", data);
    }

    /**
     * The short address alone, as plain text.
     */
    static JsonElement addShortUrl(Call c) throws Fault {
        return new PlainText(shortUrl(c, c.require("longUrl")));
    }

    /**
     * The user's command for a product, made on first request.
     */
    static JsonElement getProductCommand(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject card = GoodsMethods.product(c, c.requireInt("goods_id"));
        String command = null;
        for (JsonElement e : c.state.table("product_commands")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("goods_id").getAsString().equals(card.get("goods_id").getAsString())
                    && row.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                command = row.get("command").getAsString();
            }
        }
        if (command == null) {
            command = "￥MT" + (1000 + c.state.table("product_commands").size()) + "￥";
            JsonObject row = new JsonObject();
            row.add("goods_id", card.get("goods_id"));
            row.add("userId", user.get("userId"));
            row.addProperty("command", command);
            c.state.table("product_commands").add(row);
        }
        return Answers.ok("获取成功", productCommand(c, command));
    }

    /**
     * The product of a command found in the pasted text.
     */
    static JsonElement getCommand(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        String text = c.require("command");
        for (JsonElement e : c.state.table("product_commands")) {
            String command = e.getAsJsonObject().get("command").getAsString();
            if (text.contains(command)) {
                return Answers.ok("获取成功", productCommand(c, command));
            }
        }
        throw new Fault("未识别到商品口令");
    }

    /**
     * The mini-program code image of a page and scene.
     */
    static JsonElement getCommonMiniCodeImage(Call c) throws Fault {
        CoreMethods.user(c, "userId");
        String page = c.require("page");
        String scene = c.require("scene");
        JsonObject data = new JsonObject();
        data.addProperty("qrcode", "{base}cos/minicode_" + Integer.toHexString((page + "?" + scene).hashCode()) + ".jpg");
        return Answers.ok("获取成功", data);
    }

    /**
     * {"resultCode":1,"catList":[...]}, not wrapped in data.
     */
    static JsonElement getAllProductCatList(Call c) throws Fault {
        c.require("key");
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 1);
        o.addProperty("resultDesc", "获取成功");
        o.add("catList", c.state.table("product_categories"));
        return o;
    }

    private static JsonObject productCommand(Call c, String command) throws Fault {
        JsonObject row = c.state.find("product_commands", "command", command);
        JsonObject card = GoodsMethods.product(c, row.get("goods_id").getAsInt());
        JsonObject sharer = c.state.find("users", "userId", row.get("userId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("command", command);
        data.addProperty("command_desc", "【" + card.get("title").getAsString() + "】复制这段描述" + command + "打开App即可查看");
        data.addProperty("command_type", 1);
        data.add("goods_id", card.get("goods_id"));
        data.add("goods_cover_image", card.get("cover_img"));
        data.add("goods_title", card.get("title"));
        data.addProperty("goods_price", card.get("price").getAsString());
        data.add("share_user_id", sharer.get("userId"));
        data.add("share_user_head", sharer.get("headimgurl"));
        data.add("share_user_nickname", sharer.get("nick_name"));
        return data;
    }

    /**
     * The short address ({base}s/id, which the server redirects to the long one) of a long one.
     */
    private static String shortUrl(Call c, String longUrl) throws Fault {
        if (!longUrl.startsWith("http")) {
            throw new Fault("链接格式不正确");
        }
        JsonObject row = c.state.find("short_urls", "long_url", longUrl);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", c.state.nextId("short_urls", "id"));
            row.addProperty("long_url", longUrl);
            c.state.table("short_urls").add(row);
        }
        return "{base}s/" + row.get("id").getAsInt();
    }

    /**
     * A copy of the card with its product's fields.
     */
    private static JsonObject card(Call c, JsonObject card) throws Fault {
        JsonObject goods = GoodsMethods.product(c, card.get("goods_id").getAsInt());
        JsonObject copy = card.deepCopy();
        for (String key : PRODUCT_KEYS) {
            if (goods.has(key)) {
                copy.add(key, goods.get(key));
            }
        }
        return copy;
    }

    private static JsonObject favorite(Call c, String userId, String kind, String id) {
        for (JsonElement e : c.state.table("favorites")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("user_id").getAsString().equals(userId) && row.get("favorite_type").getAsString().equals(kind)
                    && row.get("favorite_id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static int pageIndex(Call c) throws Fault {
        int pageIndex = c.requireInt("pageIndex");
        if (pageIndex < 1) {
            throw new Fault("参数pageIndex错误");
        }
        return pageIndex;
    }

    private static JsonObject page(JsonArray all, int pageIndex) {
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * PAGE_SIZE; i < Math.min(all.size(), pageIndex * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject data = Answers.list(list);
        data.addProperty("rowCount", all.size());
        return data;
    }

    /**
     * An answer that is plain text rather than JSON.
     */
    private static final class PlainText extends JsonElement {
        private final String text;

        PlainText(String text) {
            this.text = text;
        }

        @Override
        public JsonElement deepCopy() {
            return this;
        }

        @Override
        public String toString() {
            // Gives back the raw text, without the quoting and escaping that Gson's
            // JsonElement.toString applies when it writes an element out as JSON.
            return text;
        }
    }
}
