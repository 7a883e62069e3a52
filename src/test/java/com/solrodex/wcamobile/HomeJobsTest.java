package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrodex.wcamobile.services.WcaAuthentication;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardForemanV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardOnCallManagerV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardOvertimeV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaNowListV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardWcaNowV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import it.gmariotti.cardslib.library.internal.Card;

/** The employee's home screen: the WCA Now tab, its cards and what they open, the fab, the menu and the session guard. */
// a tall screen, so that every card of the tab is laid out
@Config(qualifiers = "w411dp-h4000dp")
public class HomeJobsTest extends AppTest {

    private static long count(List<Card> cards, Class<?> type) {
        return cards.stream().filter(type::isInstance).count();
    }

    /** Pulls the WCA Now tab down, as the user does to refresh it, and waits until the refresh is over. */
    private static void pullToRefresh(LaunchV2 home) throws Exception {
        SwipeRefreshLayout swipe = HomeDriver.wcaNow(home).getView().findViewById(R.id.swiperefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue("the refresh did not end", AppDriver.runUntil(() -> !swipe.isRefreshing()
                && HomeDriver.cards(home).stream().anyMatch(CardWcaNowV2.class::isInstance), 60_000));
    }

    private static String loadedUrl(Activity screen) {
        WebView web = screen.findViewById(R.id.WebViewModal);
        AppDriver.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 60_000);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void wcaNowShowsTheOnCallManagerAndTheForemanCards() {
        LaunchV2 home = activateEmployee();
        List<Card> cards = HomeDriver.waitForCards(home);

        assertEquals(1, count(cards, CardOnCallManagerV2.class));
        // own crew (a foreman), the default area manager's (Maria Santos's) area callin and the company's callin
        assertEquals(3, count(cards, CardForemanV2.class));
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.contains("On-call manager"));
        assertTrue(texts.toString(), texts.contains("T-101"));
        assertTrue(texts.toString(), texts.contains("WCA Callin"));
        assertTrue(home.getFab().isShown());
    }

    @Test
    public void pullToRefreshDownloadsTheWcaNowItems() throws Exception {
        LaunchV2 home = activateEmployee();
        HomeDriver.waitForCards(home);

        pullToRefresh(home);

        List<Card> cards = HomeDriver.cards(home);
        // safety tip and announcement as bodies; time sheet, low performing jobs and news as lists
        assertEquals(2, count(cards, CardWcaNowV2.class));
        assertEquals(3, count(cards, CardWcaNowListV2.class));
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.contains("Drop zones"));
        assertTrue(texts.toString(), texts.contains("Lunch not entered"));
        assertEquals(5, new com.solrodex.wcamobile.dal.WcaMobileNowDAL(home).getAllWcaMobileNows().size());
    }

    @Test
    public void aWcaNowItemOpensItsLinkInTheAppsWebView() throws Exception {
        LaunchV2 home = activateEmployee();
        HomeDriver.waitForCards(home);
        pullToRefresh(home);
        HomeDriver.forgetStarts(home);

        HomeDriver.tapText(home, "View more");
        Activity page = AppDriver.followStart(home, 10_000);

        assertTrue(page instanceof BaseFragmentActivity);
        assertEquals("https://portal.example/fleet", loadedUrl(page));

        // a link to an OTIS page gets the device token
        HomeDriver.tapText(HomeDriver.cardViewWith(home, "Lunch not entered"), "View all");
        Activity otis = AppDriver.followStart(home, 10_000);
        assertEquals("https://otis.example/mobile?Target=TimesheetAlert&guid=" + WcaMobile.getDevice().getToken(), loadedUrl(otis));
    }

    @Test
    public void newsCardsViewAllListsTheNewsFeedAndANewsItemOpensInTheAppsWebView() throws Exception {
        LaunchV2 home = activateEmployee();
        HomeDriver.waitForCards(home);
        pullToRefresh(home);
        HomeDriver.forgetStarts(home);

        HomeDriver.tapText(HomeDriver.cardViewWith(home, "Spring safety stand-down"), "View all");
        Activity news = AppDriver.followStart(home, 10_000);

        ListView list = news.findViewById(R.id.wca_news_list);
        assertTrue("the news list stayed empty", AppDriver.runUntil(() -> list.getAdapter() != null && list.getChildCount() == 3, 60_000));
        List<String> texts = AppDriver.texts(news);
        assertTrue(texts.toString(), texts.contains("Spring safety stand-down"));
        assertTrue(texts.toString(), texts.contains("Tustin removals contract renewed"));
        assertTrue(texts.toString(), texts.contains("Climber of the quarter"));

        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        Activity page = AppDriver.followStart(news, 10_000);
        assertTrue(page instanceof BaseFragmentActivity);
        assertEquals("https://news.example/tustin-2026", loadedUrl(page));
    }

    @Test
    public void dailyRecapOpensTheOtisPageForTheForemanWithTheDeviceToken() {
        LaunchV2 home = activateEmployee();
        HomeDriver.waitForCards(home);
        HomeDriver.forgetStarts(home);

        HomeDriver.tapText(HomeDriver.cardView(home, CardForemanV2.class), "$1,340 / $670");
        Activity page = AppDriver.followStart(home, 10_000);

        String url = loadedUrl(page);
        assertTrue(url, url.startsWith(page.getString(R.string.wcaotisurl) + "?Target=DailyRecap&"));
        assertTrue(url, url.contains("&GUID=" + WcaMobile.getDevice().getToken() + "&"));
        assertTrue(url, url.contains("&ForemanEmployeeID=E1001&"));
        assertEquals("Daily Recap - Alex Morgan", String.valueOf(((BaseFragmentActivity) page).getSupportActionBar().getTitle()));
    }

    @Test
    public void anOtisPageOpenedOfflineLoadsNothingAndSaysSo() {
        activateEmployee();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "WebViewFragmentV2").putExtra("Target", "DailyRecap").putExtra("Title", "Daily Recap")
                .putExtra("ForemanEmployeeID", "E1001").putExtra("Date", "12-09-2026");
        Activity page = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AppDriver.runUntil(() -> false, 1_000);

        assertNull(shadowOf((WebView) page.findViewById(R.id.WebViewModal)).getLastLoadedUrl());
        assertTrue(ShadowToast.showedToast("You are not connected to the network, try again"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theFabPicksAnAreaManagerAndTheCardsFollowHisArea() throws Exception {
        LaunchV2 home = activateEmployee();
        HomeDriver.waitForCards(home);
        pullToRefresh(home);
        assertEquals(0, count(HomeDriver.cards(home), CardOvertimeV2.class));

        home.getFab().performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("AreaManagerSelector") != null, 60_000);
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AreaManagerSelector")).getDialog();
        ListView managers = dialog.findViewById(R.id.am_selector_list);
        assertEquals(2, managers.getAdapter().getCount());
        for (int i = 0; i < managers.getAdapter().getCount(); i++) {
            if (((com.solrodex.wcamobile.bll.LaunchItemImage) managers.getAdapter().getItem(i)).LaunchText.equals("Alex Morgan")) {
                managers.performItemClick(managers.getAdapter().getView(i, null, managers), i, i);
            }
        }

        assertEquals("E1001", WcaMobile.getSelectedManagerEmployeeID());
        assertTrue("the cards did not follow the area", AppDriver.runUntil(
                () -> count(HomeDriver.cards(home), CardOvertimeV2.class) == 1, 60_000));
        assertEquals(3, count(HomeDriver.cards(home), CardForemanV2.class));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuOpensItsScreens() {
        LaunchV2 home = activateEmployee();
        HomeDriver.forgetStarts(home);

        shadowOf(home).clickMenuItem(R.id.launch_settings);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("SettingsFragment", settings.getStringExtra("_fragment"));
        shadowOf(home).clickMenuItem(R.id.launch_map);
        assertEquals(InventoryMapV2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapOpenedOnADeviceWithoutGooglePlayServicesClosesOnBack() {
        LaunchV2 home = activateEmployee();
        HomeDriver.forgetStarts(home);

        shadowOf(home).clickMenuItem(R.id.launch_map);
        InventoryMapV2 map = (InventoryMapV2) AppDriver.followStart(home, 10_000);
        assertNull(MapDriver.mapFragment(map));
        map.onBackPressed();

        assertTrue(map.isFinishing());
    }

    @Test
    public void aRefusedSessionSendsTheUserBackToActivation() {
        LaunchV2 home = activateEmployee();
        HomeDriver.forgetStarts(home);

        // a screen opened after the day's token expired
        shadowOf(home).clickMenuItem(R.id.launch_more_apps);
        WcaMobile.getDevice().setTokenDateExpires("01-01-2000");
        Activity screen = AppDriver.followStart(home, 10_000);
        assertEquals(Authenticate.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the background authentication failed
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(WcaAuthentication.NOTIFICATION)
                .putExtra(WcaAuthentication.FAILED, WcaAuthentication.FAILED));
        AppDriver.runUntil(home::isFinishing, 60_000);
        assertEquals(Authenticate.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
