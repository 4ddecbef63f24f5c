// Stand-in for the app backend's database: in-memory tables of string rows, seeded from seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {
    final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final JsonObject config;

    State(String seedPath) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedPath)), "UTF-8")).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (String t : seed.keySet()) {
            if (!seed.get(t).isJsonArray()) continue;
            List<Map<String, String>> rows = rows(t);
            for (JsonElement e : seed.getAsJsonArray(t)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) row.put(f.getKey(), f.getValue().getAsString());
                rows.add(row);
            }
        }
    }

    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) if (value.equals(r.get(key))) out.add(r);
        return out;
    }

    Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    Map<String, String> user(String id) {
        return first("users", "id", id);
    }

    // adds a row with the next free id; kv = key, value, key, value ...
    Map<String, String> add(String table, String... kv) {
        int max = 0;
        for (Map<String, String> r : rows(table)) max = Math.max(max, num(r, "id"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(max + 1));
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        rows(table).add(row);
        return row;
    }

    String conf(String key) {
        return config.get(key).getAsString();
    }

    static int num(Map<String, String> row, String key) {
        return toInt(row.get(key));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static void plus(Map<String, String> row, String key, int d) {
        row.put(key, String.valueOf(num(row, key) + d));
    }
}
