/*
 * Tests the home tab and the screens it leads to: the news feed, ticker, institutions, teachers,
 * products and tiles, the place picker with its city search, the course centre, the shop page and
 * its script bridge, the events page, and messages. Most tests open home through openHome, which
 * waits until the news list has rows. They then tap views and read the screen that was started
 * through started(activity, class), or open that intent as the next screen to go further. Expected
 * values are compared with the stub server's records. Tests that add records remove them in a
 * finally block, so the shared server data is as before for the tests that follow.
 */
package com.nordaro.kuwanplant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.adress.MeituanSelectCityActivity;
import com.nordaro.kuwanplant.activity.adress.SeekActivity;
import com.nordaro.kuwanplant.activity.home.AccountActivity;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.home.KWShopActivity;
import com.nordaro.kuwanplant.activity.home.KechengSaleActivity;
import com.nordaro.kuwanplant.activity.home.SaishizhongxinActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.message.MessageActivity;
import com.nordaro.kuwanplant.activity.message.MessageDetailActivity;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.powershow.PowerShowActivity;
import com.nordaro.kuwanplant.activity.workandcourse.AllCourseActivity;
import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.State;
import stubserver.StubServer;

public class HomeTest extends HomeTestBase {

    /**
     * Set by openHome. Tests that never call it, such as the search and course-centre ones, leave
     * it null.
     */
    private HomeActivity home;

    /** Opens the app on the home tab and waits for the feed. */
    private ListView openHome() {
        home = home();
        ListView news = home.findViewById(R.id.lv_ZuiXinZiXun);
        waitFor(() -> news.getAdapter().getCount() > 0);
        return news;
    }

    /**
     * Counts the user's home messages whose reading field is anything but 1. Fields are read as
     * Number, so any numeric type from the records works; the badge is expected to show this
     * count.
     */
    private int unread(int userId) {
        int n = 0;
        for (Map<String, Object> m : server.state.records("home-messages")) {
            if (((Number) m.get("userId")).intValue() == userId && ((Number) m.get("reading")).intValue() != 1) n++;
        }
        return n;
    }

    @Test
    public void feedShowsBadgeBannerTickerNewsInstitutionsTeachersAndProductsAndReloadsOnAPull() {
        State.User parent = signIn("13800000001");
        ListView news = openHome();
        TextView badge = home.findViewById(R.id.tv_Count_Txt);
        // A signed-in parent sees the badge, holding the unread count worked out from the server
        // records.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("" + unread(parent.id), badge.getText().toString());
        // The banner pager is the first child of the ad container and shows one page per slide
        // record.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.cb_ads)).getChildAt(0);
        assertEquals(server.state.records("home-slides").size(), banner.getAdapter().getCount());
        assertEquals(3, news.getAdapter().getCount());
        View first = row(news, 0);
        assertEquals("春季亲子种植节报名开始", text(first, R.id.tv_zizun));
        // News rows show the source, four spaces, then the date with dots in place of dashes.
        assertEquals("酷玩植物    2026.03.02", text(first, R.id.tv_time));
        ViewGroup ticker = home.findViewById(R.id.tip_view);
        // The ticker holds five titles, and its time column shows each item's time as stored.
        assertEquals(5, ticker.getChildCount());
        assertEquals("春季亲子种植节报名开始", ((TextView) ticker.getChildAt(0)).getText().toString());
        assertEquals("2026-03-02 09:30", ((TextView) ((ViewGroup) home.findViewById(R.id.tv_tiptime)).getChildAt(0)).getText().toString());
        ListView institutions = home.findViewById(R.id.lv_YouXiuJiGou);
        // Home shows at most three institutions and three teachers, hence the min against the
        // record counts.
        assertEquals(Math.min(3, server.state.records("schools").size()), institutions.getAdapter().getCount());
        GridView teachers = home.findViewById(R.id.rlv_YouXiuTeacher);
        assertEquals(Math.min(3, server.state.records("teachers").size()), teachers.getAdapter().getCount());
        assertEquals("多肉植物组合盆栽", text(home.findViewById(R.id.ll_remai1), R.id.tv_shopname));
        assertEquals("￥29.90", text(home.findViewById(R.id.ll_remai1), R.id.tv_shopMoney));
        assertEquals("￥9.90", text(home.findViewById(R.id.ll_remai4), R.id.tv_shopMoney4));

        List<Map<String, Object>> all = server.state.records("home-news");
        Map<String, Object> fresh = StubServer.map("newsId", 9, "newsTitle", "植物认知夏令营开营",
                "newsPicture", "", "newsSource", "酷玩植物", "newsTime", "2026-03-05 08:00");
        // The added item has the newest time, so after a pull to refresh it is expected at row 0.
        // It is removed in finally because the record list is shared.
        all.add(fresh);
        try {
            pull(home.findViewById(R.id.smf_ZhuYe));
            waitFor(() -> "植物认知夏令营开营".equals(text(row(news, 0), R.id.tv_zizun)));
        } finally {
            all.remove(fresh);
        }
    }

    @Test
    public void aGuestSeesTheFeedWithoutABadge() {
        openHome();
        // A guest gets no badge, but the ticker still fills with five items.
        assertEquals(View.GONE, home.findViewById(R.id.tv_Count_Txt).getVisibility());
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.tip_view)).getChildCount());
    }

    @Test
    public void newsTickerInstitutionTeacherAndProductTapsOpenTheirPages() {
        ListView news = openHome();
        String consult = URLConstant.h5Base_URL + "consult/";
        // News links are the h5 base plus consult/<newsId>/news, so row 1 leads to news 2 and
        // ticker item 2 leads to news 3.
        news.performItemClick(row(news, 1), 1, 1);
        assertEquals(consult + "2/news", started(home, SaishizhongxinActivity.class).getStringExtra("url"));
        ((ViewGroup) home.findViewById(R.id.tip_view)).getChildAt(2).performClick();
        assertEquals(consult + "3/news", started(home, SaishizhongxinActivity.class).getStringExtra("url"));

        // Two news items of one time: the time line opens the one it belongs to, the first.
        List<Map<String, Object>> all = server.state.records("home-news");
        Map<String, Object> twin = StubServer.map("newsId", 8, "newsTitle", "同一时间的另一条资讯",
                "newsPicture", "", "newsSource", "酷玩植物", "newsTime", "2026-03-02 09:30");
        all.add(twin);
        try {
            pull(home.findViewById(R.id.smf_ZhuYe));
            ViewGroup times = home.findViewById(R.id.tv_tiptime);
            // The wait needs both five time lines and the twin in second place, so the click below
            // acts on the refreshed ticker.
            waitFor(() -> times.getChildCount() == 5 && "同一时间的另一条资讯".equals(
                    ((TextView) ((ViewGroup) home.findViewById(R.id.tip_view)).getChildAt(1)).getText().toString()));
            times.getChildAt(0).performClick();
            assertEquals(consult + "1/news", started(home, SaishizhongxinActivity.class).getStringExtra("url"));
        } finally {
            all.remove(twin);
        }

        ListView institutions = home.findViewById(R.id.lv_YouXiuJiGou);
        View school = row(institutions, 0);
        institutions.performItemClick(school, 0, 0);
        int schoolId = started(home, OrignInfoActivity.class).getIntExtra("schoolId", 0);
        // The started id is looked up in the records, and its name must match the one the clicked
        // row showed.
        assertEquals(record("schools", "schoolId", schoolId).get("schoolName"), text(school, R.id.tv_JiGouName));
        GridView teachers = home.findViewById(R.id.rlv_YouXiuTeacher);
        View teacher = teachers.getAdapter().getView(1, null, teachers);
        teachers.performItemClick(teacher, 1, 1);
        int teacherId = started(home, TeacherInfoActivity.class).getIntExtra("teacherId", 0);
        assertEquals(record("teachers", "teacherId", teacherId).get("teacherName"), text(teacher, R.id.tv_teacherName));
        // The second product tile opens the shop page for goods 2, with temp=1 in the query.
        click(home.findViewById(R.id.ll_remai2));
        assertEquals(URLConstant.h5Base_URL + "shops/2/goodsDetail?temp=1",
                started(home, KWShopActivity.class).getStringExtra("url"));
    }

    @Test
    public void tilesOpenTheirScreensWithTheirExtras() {
        openHome();
        String h5 = URLConstant.h5Base_URL;
        // Each row gives the view to tap, the screen it must start, and the name and value of a
        // string extra to check. A null name means the extra is not checked.
        Object[][] taps = {
                {R.id.ll_kwsc, KWShopActivity.class, "url", h5 + "shops"},
                {R.id.ll_ReMaiShangPin, KWShopActivity.class, "url", h5 + "shops"},
                {R.id.ll_xwzx, KechengSaleActivity.class, "adress", "龙湾区"},
                {R.id.ll_kcb, TableTimeActivity.class, null, null},
                {R.id.ll_sszx, SaishizhongxinActivity.class, "url", h5 + "games"},
                {R.id.ll_ZuiXinZiXun, SaishizhongxinActivity.class, "url", h5 + "consult"},
                {R.id.ll_slzs, PowerShowActivity.class, "data", "laoshi"},
                {R.id.tv_teachermore, PowerShowActivity.class, "data", "laoshi"},
                {R.id.tv_youxiujigoumore, PowerShowActivity.class, "data", "jigou"},
                {R.id.rL_Mywork, AllCourseActivity.class, "data", "work"},
                {R.id.iv_XiaoXi, MessageActivity.class, null, null},
                {R.id.rl_Action_Image, MessageActivity.class, null, null}};
        for (Object[] t : taps) {
            click(home.findViewById((Integer) t[0]));
            // started with the expected class is the check that the tap started that screen. The
            // extra is read from the intent it returns.
            Intent next = started(home, (Class<?>) t[1]);
            if (t[2] != null) assertEquals(t[3], next.getStringExtra((String) t[2]));
        }
    }

    /** Gives the picker's answer back to the home tab, as the picker's finish would. */
    private void pickPlace(Intent pickerIntent, String place) {
        // Hands the picker's answer back to home with result code 1000 and the place in the data
        // extra, matching the picker's own result below.
        shadowOf(home).receiveResult(pickerIntent, 1000, new Intent().putExtra("data", place));
    }

    @Test
    public void noFixShowsTheDefaultDistrictAndAPlacePickedBySearchOrDistrictGoesToTheCourseCentre() {
        openHome();
        TextView place = home.findViewById(R.id.tv_WeiZhi);
        // With no location fix, the default district is shown and is also what the course-centre
        // tile passes.
        assertEquals("龙湾区", place.getText().toString());
        click(home.findViewById(R.id.ll_xwzx));
        assertEquals("龙湾区", started(home, KechengSaleActivity.class).getStringExtra("adress"));

        click(place);
        Intent toPicker = started(home, MeituanSelectCityActivity.class);
        assertEquals("龙湾区", toPicker.getStringExtra("data"));
        MeituanSelectCityActivity picker = open(MeituanSelectCityActivity.class, toPicker);
        ListView places = picker.findViewById(R.id.lv_city);
        assertEquals("鹿城区", text(row(places, 0), R.id.tvCity));
        picker.findViewById(R.id.tv_search).performClick();
        Intent toSeek = started(picker, SeekActivity.class);
        SeekActivity seek = open(SeekActivity.class, toSeek);
        ((EditText) seek.findViewById(R.id.edt_product_search)).setText("杭");
        ListView found = seek.findViewById(R.id.lvcity);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(row(found, 0), 0, 0);
        // A search pick sets result code 55. The picker passes it on, finishing with code 1000 and
        // the city in data.
        assertEquals(55, shadowOf(seek).getResultCode());
        shadowOf(picker).receiveResult(toSeek, 55, shadowOf(seek).getResultIntent());
        assertEquals(1000, shadowOf(picker).getResultCode());
        assertEquals("杭州市", shadowOf(picker).getResultIntent().getStringExtra("data"));
        pickPlace(toPicker, "杭州市");
        assertEquals("杭州市", place.getText().toString());
        click(home.findViewById(R.id.ll_xwzx));
        assertEquals("杭州市", started(home, KechengSaleActivity.class).getStringExtra("adress"));

        click(place);
        toPicker = started(home, MeituanSelectCityActivity.class);
        picker = open(MeituanSelectCityActivity.class, toPicker);
        places = picker.findViewById(R.id.lv_city);
        View westLake = row(places, 2);
        assertEquals("西湖区", text(westLake, R.id.tvCity));
        // Tapping a district returns only the district name, and home joins it to the city picked
        // before, giving 杭州市西湖区.
        westLake.findViewById(R.id.tvCity).performClick();
        assertEquals("西湖区", shadowOf(picker).getResultIntent().getStringExtra("data"));
        pickPlace(toPicker, "西湖区");
        assertEquals("杭州市西湖区", place.getText().toString());
        click(home.findViewById(R.id.ll_xwzx));
        assertEquals("杭州市西湖区", started(home, KechengSaleActivity.class).getStringExtra("adress"));
    }

    @Test
    public void citySearchShowsNothingForAnEmptyQueryAndIgnoresTheNoMatchRow() {
        SeekActivity seek = open(SeekActivity.class, new Intent());
        EditText query = seek.findViewById(R.id.edt_product_search);
        ListView found = seek.findViewById(R.id.lvcity);
        query.setText("州");
        // A one-character query matches several cities, an empty query clears the list, and a
        // query with no match shows one placeholder row.
        assertTrue(found.getAdapter().getCount() > 1);
        query.setText("");
        assertEquals(0, found.getAdapter().getCount());
        query.setText("不存在的城");
        assertEquals("数据为空", text(row(found, 0), R.id.tv_city));
        // Clicking that placeholder row must not finish the search screen with it as an answer.
        found.performItemClick(row(found, 0), 0, 0);
        assertFalse(seek.isFinishing());
    }

    @Test
    public void courseCentreFiltersByPlaceAndKeywordAndRowsOpenTheirCourse() {
        KechengSaleActivity centre = open(KechengSaleActivity.class, new Intent().putExtra("adress", "杭州市西湖区"));
        ListView courses = centre.findViewById(R.id.lv_kecheng_sale);
        int inWestLake = 0;
        for (Map<String, Object> c : server.state.records("courses")) {
            if (String.valueOf(c.get("address")).contains("杭州市西湖区")) inWestLake++;
        }
        // The count is copied to a final local so the lambda can use it. It is the number of
        // course records whose address contains the place.
        int expected = inWestLake;
        waitFor(() -> courses.getAdapter().getCount() == expected);
        EditText search = centre.findViewById(R.id.et_search);
        search.setText("绘画");
        // The keyword search runs when the keyboard's search action is sent to the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> courses.getAdapter().getCount() == 1);
        View painting = row(courses, 0);
        assertEquals("儿童自然绘画", text(painting, R.id.tv_course_name));
        courses.performItemClick(painting, 0, 0);
        Intent course = started(centre, CorseInfoActivity.class);
        Map<String, Object> record = record("courses", "schtimeId", course.getIntExtra("schtimeId", 0));
        assertEquals("儿童自然绘画", record.get("courseName"));
        // The course page gets the record's course id and teacher id along with the schedule id it
        // was looked up by.
        assertEquals(record.get("courseId"), course.getIntExtra("corseId", 0));
        assertEquals(record.get("teacherId"), course.getIntExtra("teacherId", 0));

        search.setText("钢琴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match gives a toast and an empty list.
        waitFor(() -> "没有找到相关课程".equals(lastToast()));
        assertEquals(0, courses.getAdapter().getCount());
    }

    @Test
    public void courseCentreSaysSoForAPlaceWithNoCourses() {
        // A place with no courses gives its own toast and an empty list.
        KechengSaleActivity centre = open(KechengSaleActivity.class, new Intent().putExtra("adress", "龙湾区"));
        waitFor(() -> "该地区暂无课程".equals(lastToast()));
        assertEquals(0, ((ListView) centre.findViewById(R.id.lv_kecheng_sale)).getAdapter().getCount());
    }

    @Test
    public void shopShowsItsPageGivesTheTokenHandsOnAPurchaseAndGoesBack() {
        State.User parent = signIn("13800000001");
        String url = URLConstant.h5Base_URL + "shops/2/goodsDetail?temp=1";
        KWShopActivity shop = open(KWShopActivity.class, new Intent().putExtra("url", url));
        WebView page = shop.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page's script bridge is registered under the name "android" and hands the signed-in
        // parent's token to the page.
        KWShopActivity.ShopBridge bridge = (KWShopActivity.ShopBridge) shadowOf(page).getJavascriptInterface("android");
        assertEquals(parent.token, bridge.getToken());
        // A purchase message from the page starts the account screen with come "3" and with the
        // goods id, spec id, count and ik from the message's JSON.
        bridge.buyGoods("{\"goodsId\":2,\"guigeid\":21,\"number\":3,\"ik\":1,\"goodsMsg\":\"儿童园艺工具套装\"}");
        // A wait that holds at once lets the bridge's work reach the main thread before the
        // started screen is read.
        waitFor(() -> true);
        Intent buy = started(shop, AccountActivity.class);
        assertEquals("3", buy.getStringExtra("come"));
        assertEquals(2, buy.getIntExtra("gooid", 0));
        assertEquals(21, buy.getIntExtra("guigeId", 0));
        assertEquals(3, buy.getIntExtra("number", 0));
        assertEquals(1, buy.getIntExtra("ik", 0));

        // The person follows a link to a second page (the host's history of visited pages).
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(URLConstant.h5Base_URL + "shops/3/goodsDetail?temp=1");
        // With two pages in the web history, back first steps back in the page. The second back,
        // once the page is at its start, finishes the screen.
        shop.findViewById(R.id.ib_Back).performClick();
        assertFalse(shop.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shop.findViewById(R.id.ib_Back).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void eventsPageShowsItsUrlAndGoesBack() {
        String url = URLConstant.h5Base_URL + "games";
        SaishizhongxinActivity events = open(SaishizhongxinActivity.class,
                new Intent().putExtra("url", url).putExtra("where", "2"));
        // The events page loads the url from its extra, and its back button finishes it at once.
        assertEquals(url, shadowOf((WebView) events.findViewById(R.id.web_view)).getLastLoadedUrl());
        events.findViewById(R.id.ib_Back).performClick();
        assertTrue(events.isFinishing());
    }

    @Test
    public void messagesShowUnreadInTheirColourAndADetailMarksItReadAndShowsItsLink() {
        State.User parent = signIn("13800000001");
        openHome();
        int before = unread(parent.id);
        click(home.findViewById(R.id.iv_XiaoXi));
        MessageActivity list = open(MessageActivity.class, started(home, MessageActivity.class));
        ListView messages = list.findViewById(R.id.lv_xiaoxi);
        waitFor(() -> messages.getAdapter().getCount() == 3);
        TextView invite = row(messages, 0).findViewById(R.id.tv_message_content);
        TextView points = row(messages, 2).findViewById(R.id.tv_message_content);
        assertEquals("春季亲子种植节邀请", invite.getText().toString());
        // Row 0, unread, takes colorText and row 2, read, takes messagecolor.
        assertEquals(list.getResources().getColor(R.color.colorText), invite.getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.messagecolor), points.getCurrentTextColor());

        messages.performItemClick(row(messages, 0), 0, 0);
        MessageDetailActivity detail = open(MessageDetailActivity.class, started(list, MessageDetailActivity.class));
        assertEquals("春季亲子种植节邀请", text(detail.getWindow().getDecorView(), R.id.tv_headline));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_detail_content).startsWith("春季亲子种植节开始报名"));
        // Opening a message marks it read on the server, so the unread count drops by one.
        assertEquals(before - 1, unread(parent.id));
        View link = detail.findViewById(R.id.tv_leavefor);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // A message with a link shows it, and the link opens the server base plus app/#/games in
        // the events screen.
        assertEquals(server.baseUrl() + "app/#/games", started(detail, SaishizhongxinActivity.class).getStringExtra("url"));

        messages.performItemClick(row(messages, 2), 2, 2);
        MessageDetailActivity plain = open(MessageDetailActivity.class, started(list, MessageDetailActivity.class));
        waitFor(() -> text(plain.getWindow().getDecorView(), R.id.tv_detail_content).length() > 0);
        // A message without a link hides the link view.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_leavefor).getVisibility());

        // Pulling home to refresh asks again for the unread count, so the badge catches up with
        // the read message.
        pull(home.findViewById(R.id.smf_ZhuYe));
        TextView badge = home.findViewById(R.id.tv_Count_Txt);
        waitFor(() -> String.valueOf(before - 1).equals(badge.getText().toString()));
    }

    @Test
    public void messagesAskAGuestToLogIn() {
        MessageActivity list = open(MessageActivity.class, new Intent());
        // A guest's message list starts the login screen only after its request is answered, hence
        // the wait for a started activity.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        started(list, LoginActivity.class);
    }
}
