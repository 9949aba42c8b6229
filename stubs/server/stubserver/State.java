/*
 * Stand-in backend (see StubServer): the in-memory state that every route shares. Accounts and
 * uploaded files live here; each area's routes keep their own records in `records`, by name.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String username;
        public String picture;
        public int usertype;
        public int points;
        public String openid;
        public String token;
    }

    public final List<User> users = new ArrayList<>();
    /** SMS codes sent, by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Each area's records (seeded lists and what the app adds), by name; tests read it beside the server's threads. */
    public final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    State() {
        for (Map<String, Object> m : StubServer.seed("seed-users.json")) {
            User u = StubServer.GSON.fromJson(StubServer.GSON.toJson(m), User.class);
            users.add(u);
            nextId = Math.max(nextId, u.id + 1);
        }
    }

    public int newId() {
        return nextId++;
    }

    /** The records of one area, seeded from stubserver/NAME.json on first use. */
    public List<Map<String, Object>> records(String name) {
        return records.computeIfAbsent(name, n -> StubServer.seed(n + ".json"));
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public User byId(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    /** Signs the user in with a fresh token. */
    public String signIn(User user) {
        user.token = Long.toHexString(random.nextLong()) + Integer.toHexString(user.id);
        return user.token;
    }

    /** Makes and remembers a six-digit code for the phone, printed as if sent by SMS. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True once for the code last sent to the phone. */
    public boolean takeCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }
}
