package com.nordaro.kuwanplant.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordaro.kuwanplant.AppTestBase;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The shop's screens against fresh carts, addresses, orders and points of the stub server. */
abstract class ShopTestBase extends AppTestBase {

    @Before
    public void freshShop() {
        for (String name : new String[]{"carts", "addresses", "orders", "points"}) server.state.records.remove(name);
        server.state.byId(1).points = 500;
    }

    /** The order confirmation screen as the cart opens it for the given cart ids. */
    protected static Intent fromCart(String cartIds) {
        return new Intent().putExtra("come", "1").putExtra("CartId", cartIds);
    }

    /** The last screen of this type that `from` started, passing over others (such as a permission request). */
    protected static Intent started(Activity from, Class<?> type) {
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).peekNextStartedActivity()) != null
                    && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null;
        });
        return nextStarted(from);
    }

    /** The records of one user. */
    protected static List<Map<String, Object>> mine(String records, int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : server.state.records(records)) if (num(m, "userId") == userId) list.add(m);
        return list;
    }

    protected static double dbl(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }
}
