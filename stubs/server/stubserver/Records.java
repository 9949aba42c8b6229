/*
 * Stand-in backend (see StubServer): reading the fields of the in-memory records, which are maps
 * as Gson reads them from the seed files.
 */
package stubserver;

import java.util.List;
import java.util.Map;

final class Records {

    private Records() {
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static double dbl(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    /** The record whose `key` is `id`, or null. */
    static Map<String, Object> byId(List<Map<String, Object>> list, String key, int id) {
        for (Map<String, Object> m : list) if (m.get(key) != null && num(m, key) == id) return m;
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
