/*
 * Builds one list of places from two sources and returns the tapped one to the caller. initView
 * queries shop_area for the districts of the current place's city, appends the names from
 * R.array.provinces and gives the combined list to MeituanAdapter. A list tap and a search result
 * both end in choose. openDatabase creates the table and imports the CSV only while the table is
 * empty, then returns an open handle that initView closes.
 */
package com.nordaro.kuwanplant.activity.adress;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.adapter.MeituanAdapter;
import com.nordaro.kuwanplant.bean.MeiTuanBean;
import com.nordaro.kuwanplant.view.OnItemClickListener1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The place picker of the home tab. It gets the current place in "data" and lists the districts
 * of its city (from shop_area) followed by every city of R.array.provinces; the search entry opens
 * SeekActivity (result 55, "data"). The chosen place goes back with result code 1000 in "data".
 */
public class MeituanSelectCityActivity extends BaseActivity {
    /**
     * Serves as both the request code and the result code SeekActivity has to send back;
     * onActivityResult requires both to equal 55.
     */
    private static final int SEEK = 55;
    /**
     * Filled in initView and given to the adapter as is, so rows keep insertion order with
     * districts first.
     */
    private final List<MeiTuanBean> places = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meituan_select_city;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("选择城市");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MeituanSelectCityActivity.this, SeekActivity.class), SEEK);
            }
        });
        // The same string is bound to both placeholders below, so it may be either a district name
        // or a city name.
        String current = getIntent().getStringExtra("data");
        ((TextView) findViewById(R.id.tv_current)).setText("当前：" + current);

        SQLiteDatabase db = openDatabase(this);
        // The subquery finds the city of the current place, whether it matches as a district
        // (area_name) or as a city (city_name); limit 1 takes the first match. The outer query
        // then lists every district of that city. If nothing matches, the subquery yields NULL and
        // no row comes back.
        Cursor c = db.rawQuery("select area_name from shop_area where city_name = "
                + "(select city_name from shop_area where area_name = ? or city_name = ? limit 1)",
                new String[]{current, current});
        // finally closes the cursor and the database even if reading a row throws.
        try {
            while (c.moveToNext()) {
                addPlace(c.getString(0));
            }
        } finally {
            c.close();
            db.close();
        }
        // Cities are appended with no duplicate check, so a name found in both sources shows
        // twice.
        for (String city : getResources().getStringArray(R.array.provinces)) {
            addPlace(city);
        }
        MeituanAdapter adapter = new MeituanAdapter(this, R.layout.item_meituan_city, places);
        adapter.setListener(new OnItemClickListener1() {
            @Override
            public void onItemClick(View view, String place) {
                choose(place);
            }
        });
        ((ListView) findViewById(R.id.lv_city)).setAdapter(adapter);
    }

    /** MeiTuanBean is a Gson bean with no setter, so each row is read from its JSON form. */
    private void addPlace(String name) {
        // A new Gson is made for each row, and "city" is the only property set.
        JsonObject row = new JsonObject();
        row.addProperty("city", name);
        places.add(new Gson().fromJson(row, MeiTuanBean.class));
    }

    /**
     * Shared by list taps and the search result, so both answer the caller the same way and finish
     * at once.
     */
    private void choose(String place) {
        Intent intent = new Intent();
        intent.putExtra("data", place);
        setResult(1000, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result of 55 that arrives without an intent.
        if (requestCode == SEEK && resultCode == SEEK && data != null) {
            choose(data.getStringExtra("data"));
        }
    }

    /**
     * The districts and their cities, table shop_area(area_name, city_name), in the app's
     * database file shop_area.db; it is filled from assets/shop_area.csv on first use.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        // MODE_PRIVATE keeps the file in the app's own storage. Each call opens a new handle,
        // which the caller must close, as initView does.
        SQLiteDatabase db = context.openOrCreateDatabase("shop_area.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS shop_area(area_name TEXT, city_name TEXT)");
        // An empty table is the only sign of first use, so after a failed import the next call
        // tries the whole import again.
        if (DatabaseUtils.queryNumEntries(db, "shop_area") == 0) {
            db.beginTransaction();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("shop_area.csv"), "UTF-8"));
                // The first line is a header row and is skipped.
                in.readLine();
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // Columns are taken by position, first area_name then city_name, and any
                    // further fields are ignored. A line with fewer than two fields throws, and
                    // because the transaction is not marked successful, none of the rows are kept.
                    String[] cols = line.split(",");
                    ContentValues row = new ContentValues();
                    row.put("area_name", cols[0]);
                    row.put("city_name", cols[1]);
                    db.insert("shop_area", null, row);
                }
                in.close();
                db.setTransactionSuccessful();
            } catch (IOException e) {
                // An unreadable asset becomes an unchecked exception, so callers need no catch;
                // the finally block still ends the transaction and discards any partial rows.
                throw new IllegalStateException("assets/shop_area.csv", e);
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }
}
