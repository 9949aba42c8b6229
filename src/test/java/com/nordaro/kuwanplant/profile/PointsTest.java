/*
 * Follows the points screen opened from the personal centre: the balance loaded from the server,
 * the mall row that starts KWShopActivity on the shops page of the H5 base address, and the record
 * list of gains and spends. The tall screen qualifier gives the ListView room to lay out all six
 * record rows, since a ListView creates child views only for rows that fit.
 */
package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.jifen.IntegralActivity;
import com.nordaro.kuwanplant.activity.jifen.IntegralRecordActivity;
import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1400dp")
public class PointsTest extends ProfileTestBase {

    @Test
    public void theBalanceTheMallAndTheHistoryOfGainsAndSpends() {
        HomeActivity home = centre();
        click(home.findViewById(R.id.ll_jifenshangcheng));
        IntegralActivity points = opened(home, IntegralActivity.class);
        // The balance arrives after the screen opens, so the test waits for the text to read 500.
        waitFor(() -> "500".equals(((TextView) points.findViewById(R.id.tv_jifen)).getText().toString()));

        click(points.findViewById(R.id.ll_jifen));
        Intent mall = nextScreen(points);
        assertEquals(KWShopActivity.class.getName(), mall.getComponent().getClassName());
        // The mall page is passed as the "url" extra: h5Base_URL followed by "shops".
        assertEquals(URLConstant.h5Base_URL + "shops", mall.getStringExtra("url"));

        click(points.findViewById(R.id.ll_record));
        IntegralRecordActivity history = opened(points, IntegralRecordActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.lv_record);
        // getChildCount counts laid-out rows, so reaching 6 means every record is loaded and on
        // screen.
        waitFor(() -> rows.getChildCount() == 6);
        // Row 0 holds the newest record, a gain of 60 with its time; row 2 is a spend of 100 shown
        // with a minus sign.
        View newest = rows.getChildAt(0);
        assertEquals("购物返积分", text(newest, R.id.tv_record_name));
        assertEquals("+60", text(newest, R.id.tv_add_reduce_record));
        assertEquals("2026-12-05 15:26:40", text(newest, R.id.tv_integaldate));
        assertEquals("兑换向日葵种子", text(rows.getChildAt(2), R.id.tv_record_name));
        assertEquals("-100", text(rows.getChildAt(2), R.id.tv_add_reduce_record));
    }
}
