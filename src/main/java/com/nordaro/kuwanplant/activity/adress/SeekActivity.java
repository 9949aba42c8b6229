/*
 * Lets the user search a local SQLite table of city names and return the chosen name to the
 * caller. onCreate opens city.db and, on the first launch (marked by an "isfirst" entry in the
 * "data" preferences), creates the city table and fills it from R.array.provinces. Each edit of
 * the search box runs a LIKE query and rebuilds arrayList, which the anonymous BaseAdapter shows
 * in lvcity. Tapping a real result puts the name in the "data" extra, sets result code 55 and
 * finishes.
 */
package com.nordaro.kuwanplant.activity.adress;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.view.EditTextWithDel;

import java.util.ArrayList;

public class SeekActivity extends Activity{

    private ListView lvcity;
    private EditTextWithDel editTextWithDel;
    /**
     * Latest text of the search box; empty means the list is cleared instead of queried.
     */
    private String city = "";
    private SpfUtils sp;
    private BaseAdapter adapter;

    private static final String TABLENAME = "city";
    /**
     * Executed only on the first launch, when the "isfirst" preference is still unset.
     */
    private static final String CREATETABLE = "CREATE TABLE city(_id INTEGER PRIMARY KEY AUTOINCREMENT,cityname TEXT)";
    private SQLiteDatabase db;
    /**
     * Rows shown by the list, rebuilt on each text change; the adapter and the click listener both
     * index into it by position.
     */
    ArrayList<String> arrayList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seek);
        lvcity = (ListView) findViewById(R.id.lvcity);
        editTextWithDel= (EditTextWithDel) findViewById(R.id.edt_product_search);

        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sp = new SpfUtils(SeekActivity.this);
        // The "data" preferences hold only the "isfirst" marker read below.
        final SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();

        // The callback uses db and adapter, which are assigned further down in onCreate, so it
        // relies on no text change arriving before onCreate finishes.
        editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
                                      @Override
                                      public void afterTextChanged(Editable s) {
                                          city = s.toString(); //textview上城市名字
                                          // Empty text skips the query, since the pattern would
                                          // become "%%" and match every row.
                                          if(city.equals("")){
                                              arrayList.clear();
                                              adapter.notifyDataSetChanged();
                                          }else{ String current_sql_sel = "SELECT  * FROM city where cityname like ?";
                                              // The typed text goes in as a bound argument wrapped
                                              // in "%", giving a substring match: typing "an"
                                              // queries with "%an%" and matches every cityname
                                              // containing "an".
                                              Cursor found = db.rawQuery(current_sql_sel, new String[]{"%" + city + "%"});//与数据库链接
                                              // Cleared before refilling so results of the
                                              // previous keystroke do not pile up.
                                              arrayList.clear();
                                              // With no match, one placeholder row is shown. Tapping
                                              // it returns nothing (see the click listener).
                                              if (found.getCount() == 0) {
                                                  Log.e("tag","null");
                                                  arrayList.add("数据为空");
                                                  adapter.notifyDataSetChanged();
                                              } else {
                                                  // Names are appended in cursor order.
                                                  while (found.moveToNext()) {
                                                      String name = found.getString(found.getColumnIndexOrThrow("cityname"));
                                                      Log.e("tag", name);//本地数据库搜索出来的城市名字
                                                      arrayList.add(name);
                                                      adapter.notifyDataSetChanged();
                                                  }
                                              }
                                          }
                                     }
        });
        // Opened before the first-launch check because both branches use db.
        db = SeekActivity.this.openOrCreateDatabase("city.db", MODE_PRIVATE, null);
        String firstFlag = pref.getString("isfirst", "");
        Log.e("zzz", firstFlag+"null");
        // The default "" means the marker was never written; it is committed before the table is
        // created and filled.
        if (firstFlag.equals("")) {//第一次启动将保存在strings.xml中的数据存入数据库
            editor.putString("isfirst", "isfirst");
            editor.commit();
            db.execSQL(CREATETABLE);
            // Each array entry becomes one row; _id is assigned by AUTOINCREMENT on insert.
            String[] provinces = getResources().getStringArray(R.array.provinces);
            for (int i = 0; i < provinces.length; i++) {
                ContentValues values = new ContentValues();
                values.put("cityname", provinces[i]);
                db.insert(TABLENAME, null, values);
            }
        } else {//之前已经导入过数据
            Cursor cursor = db.rawQuery("select * from " + TABLENAME, null);
            if(cursor.getCount()!=0){
                while (cursor.moveToNext()){
                    cursor.getString(cursor.getColumnIndexOrThrow("cityname"));
                }
            }
        }

        // getItem and getItemId both return the position; getView inflates a fresh row on each
        // call and fills it from arrayList.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return arrayList.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = LayoutInflater.from(SeekActivity.this).inflate(R.layout.item_city_select, null, false);
                TextView tv_city = (TextView) row.findViewById(R.id.tv_city);
                tv_city.setText(arrayList.get(position));
                return row;
            }
        };
        lvcity.setAdapter(adapter);
        lvcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The no-match placeholder row is ignored so its text is never returned as a city.
                if (arrayList.get(position).equals("数据为空")) return;
                // Reuses the launching intent, so the caller gets its own extras back plus "data".
                Intent intent = getIntent();
                intent.putExtra("data", arrayList.get(position));
                setResult(55, intent);
                finish();
            }
        });
    }
}
