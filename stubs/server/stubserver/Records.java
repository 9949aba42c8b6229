/*
 * Stand-in backend (see StubServer): what the route classes share: reading the fields of the
 * in-memory records (maps as Gson reads them from the seed files), a user's records, paging by
 * limit and page, and the time now.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

    /** The records of one list whose owner field is the user's id. */
    static List<Map<String, Object>> mine(State st, String records, String owner, State.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : st.records(records)) if (num(m, owner) == u.id) list.add(m);
        return list;
    }

    /** Page `page` (from 1) of `limit` rows, as the request asks. */
    static <T> List<T> page(List<T> list, StubServer.Request r) {
        int limit = Math.max(1, r.num("limit"));
        int from = (Math.max(1, r.num("page")) - 1) * limit;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** The time now, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
