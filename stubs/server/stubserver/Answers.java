// Stands in for the app's server: the answer shapes of the stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * {"resultCode":1,"resultDesc":"...","data":...} and the other shapes the app reads.
 */
public final class Answers {
    private Answers() {
    }

    public static JsonObject ok(String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 1);
        o.addProperty("resultDesc", desc);
        o.add("data", data);
        return o;
    }

    public static JsonObject error(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("resultDesc", desc);
        return o;
    }

    /**
     * {"list":[...],"rowCount":n}.
     */
    public static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("rowCount", list.size());
        return o;
    }
}
