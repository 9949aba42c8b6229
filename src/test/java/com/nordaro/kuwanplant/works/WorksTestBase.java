package com.nordaro.kuwanplant.works;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** The works tab as a person reaches it: HomeActivity, then the "作品展示" tab. */
abstract class WorksTestBase extends AppTestBase {

    protected ActivityController<HomeActivity> home;
    protected ListView list;

    /** Starts the app, opens the works tab and waits for its first page. */
    protected ListView openWorksTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.rdzuopinzhanshi).performClick();
        waitFor(() -> (list = (ListView) home.get().findViewById(R.id.lv_zuopin)) != null
                && list.getAdapter().getCount() == 10);
        return list;
    }

    /** Row i of the feed as the list's adapter shows it now. */
    protected View row(int i) {
        return row(list, i);
    }

    /** The next screen that the app started from HomeActivity, once it has (permission requests skipped). */
    protected Intent started() {
        Intent next;
        do {
            waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
            next = nextStarted(home.get());
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The intent as another screen receives it: through a Parcel, so lists in it are copies. */
    protected static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Logs in on the LoginActivity that was started, and hands its result back to the works tab. */
    protected void logInThrough(Intent started, String phone) {
        logIn(home.get(), started, phone);
    }

    protected static Map<String, Object> work(int id) {
        return record("works", "worksId", id);
    }

    @SuppressWarnings("unchecked")
    protected static boolean likedBy(int worksId, int userId) {
        for (Object o : (List<Object>) work(worksId).get("likedBy")) {
            if (((Number) o).intValue() == userId) return true;
        }
        return false;
    }
}
