// Stands in for the app's server: the methods of the show and short-video feeds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The show feed, page by page, and its view logs. Shows are the "shows" table, each with its
 * author's name and head picture ("users"); only published ones (status 1) are listed; each view
 * log adds one to the show's browse_amount.
 */
public final class VideoMethods {
    static final int PAGE_SIZE = 10;

    private VideoMethods() {
    }

    public static void register(Map<String, Method> m) {
        m.put("GetShowList", VideoMethods::getShowList);
        m.put("AddShowViewLogs", VideoMethods::addShowViewLogs);
    }

    /**
     * {"list":[MtShow...],"rowCount":n}: page pageIndex (from 1) of the published shows, newest
     * first; dataType 0 is every author's shows, another value the caller's own.
     */
    static JsonElement getShowList(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        int page = c.requireInt("pageIndex");
        if (page < 1) {
            throw new Fault("参数pageIndex错误");
        }
        int dataType = c.param("dataType") == null ? 0 : c.requireInt("dataType");
        JsonArray all = new JsonArray();
        JsonArray shows = c.state.table("shows");
        for (int i = shows.size() - 1; i >= 0; i--) {
            JsonObject show = shows.get(i).getAsJsonObject();
            if (show.get("status").getAsInt() != 1) {
                continue;
            }
            if (dataType != 0 && show.get("user_id").getAsInt() != user.get("userId").getAsInt()) {
                continue;
            }
            all.add(show);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject show = all.get(i).getAsJsonObject().deepCopy();
            JsonObject author = c.state.find("users", "userId", show.get("user_id").getAsString());
            show.add("nick_name", author.get("nick_name"));
            show.add("headimgurl", author.get("headimgurl"));
            list.add(show);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("rowCount", all.size());
        return Answers.ok("获取成功", data);
    }

    /**
     * One view of a published show by a user: logged, and the show's browse_amount goes up by one.
     */
    static JsonElement addShowViewLogs(Call c) throws Fault {
        JsonObject user = CoreMethods.user(c, "userId");
        JsonObject show = c.state.find("shows", "id", String.valueOf(c.requireInt("id")));
        if (show == null || show.get("status").getAsInt() != 1) {
            throw new Fault("该秀不存在");
        }
        show.addProperty("browse_amount", show.get("browse_amount").getAsInt() + 1);
        JsonObject log = new JsonObject();
        log.addProperty("show_id", show.get("id").getAsInt());
        log.addProperty("userId", user.get("userId").getAsInt());
        log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.state.table("show_view_logs").add(log);
        JsonObject data = new JsonObject();
        data.addProperty("browse_amount", show.get("browse_amount").getAsInt());
        return Answers.ok("记录成功", data);
    }
}
