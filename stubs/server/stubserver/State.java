// Stands in for the app's server: the in-memory data of the stand-in, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server's data: the seed's JSON object, changed in place by the calls. Top-level arrays
 * are the tables (users, ...); the server answers one call at a time.
 */
public class State {
    private final JsonObject root;

    State(JsonObject seed) {
        this.root = seed;
    }

    public JsonObject root() {
        return root;
    }

    /**
     * A table; created empty when the seed has none.
     */
    public JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /**
     * The first row of the table whose field equals the value (compared as text), or null.
     */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * One more than the largest int in the field over the table's rows.
     */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field)) {
                max = Math.max(max, row.get(field).getAsInt());
            }
        }
        return max + 1;
    }
}
