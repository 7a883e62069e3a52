package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.host.ShadowFusedLocationProviderClient;
import com.solrodex.wcamobile.host.ShadowGoogleApiAvailability;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardForemanV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A foreman's card menu, the crew screen and the equipment detail. */
// a tall screen, so that every card is laid out
@Config(qualifiers = "w411dp-h4000dp")
public class CrewJobsTest extends AppTest {

    private static Activity crewScreen(String foremanID) {
        Intent intent = new Intent(WcaMobile.getAppContext(), BaseFragmentActivity.class)
                .putExtra("_fragment", "CardEmployeeFragment").putExtra("ForemanEmployeeID", foremanID);
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    /** Opens the overflow menu of the user's own foreman card on the WCA Now tab. */
    private static DialogFragment openForemanMenu(LaunchV2 home) {
        HomeDriver.waitForCards(home);
        return HomeDriver.openForemanMenu(home, HomeDriver.cardView(home, CardForemanV2.class));
    }

    @Test
    public void refreshForemanDownloadsHisRecordAgainAndReloadsTheCards() {
        LaunchV2 home = activateEmployee();
        DialogFragment menu = openForemanMenu(home);
        SQLiteDatabase db = WcaMobile.getDatabase().getWcaWritableDatabase();
        db.execSQL("UPDATE Employee SET StartingLocation = 'Off' WHERE EmployeeID = 'E1001'");

        RecyclerView.Adapter<?> before = HomeDriver.cardList(home).getAdapter();

        HomeDriver.pick(menu, "Refresh foreman");

        assertTrue(AppDriver.runUntil(() -> !menu.isAdded(), 60_000));
        assertEquals("Irvine Yard", new EmployeeDAL().getEmployeeByEmployeeID("E1001").getStartingLocation());
        // the home screen hears of the refreshed employees and rebuilds the cards
        assertTrue(AppDriver.runUntil(() -> HomeDriver.cardList(home).getAdapter() != before
                && HomeDriver.shows(home, "Irvine Yard"), 60_000));
        assertTrue(new EmployeeDAL().getEmployeeByEmployeeID("E3001").getFirstName() != null);
    }

    @Test
    public void theCrewScreenWithoutCrewShowsOnlyThatNoEvaluationWasFoundAndWithoutTheServerNothing() {
        activateEmployee();
        Activity none = crewScreen("E0007");
        assertTrue(AppDriver.runUntil(() -> !AppDriver.visible(none, R.id.initProgress), 60_000));
        AppDriver.runUntil(() -> false, 3_000);
        // the service answers "no evaluation" with a row dated 1900: the card says so and offers its "+"
        assertEquals(1, ((RecyclerView) none.findViewById(R.id.scroll)).getAdapter().getItemCount());
        assertTrue(HomeDriver.shows(none, "No crew evaluations could be found"));
        assertTrue(AppDriver.visible(none, R.id.employee_action_crew_evaluation));

        server.close();
        Activity offline = crewScreen("E1001");
        assertTrue(AppDriver.runUntil(() -> !AppDriver.visible(offline, R.id.initProgress), 60_000));
        AppDriver.runUntil(() -> false, 3_000);
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.scroll)).getAdapter().getItemCount());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void theForemanMenuOffersAForemanHisOwnCrewsScreensButNoEvaluation() {
        LaunchV2 home = activateEmployee();
        DialogFragment menu = openForemanMenu(home);
        HomeDriver.forgetStarts(home);
        ListView items = menu.getView().findViewById(R.id.menu_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            assertNotEquals("Do a crew evaluation", ((PopupMenu) items.getAdapter().getItem(i)).PopupMenuText);
        }
        HomeDriver.pick(menu, "View open work orders");
        Intent orders = shadowOf(home).getNextStartedActivity();
        assertEquals("OtisWorkOrderDownloadFragment", orders.getStringExtra("_fragment"));
        assertEquals("E1001", orders.getStringExtra("ForemanEmployeeID"));
        assertEquals("Alex Morgan", orders.getStringExtra("ForemanName"));

        HomeDriver.pick(openForemanMenu(home), "View equipment");
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryMapV2.class.getName(), map.getComponent().getClassName());
        assertEquals("E1001", map.getStringExtra("ForemanEmployeeID"));
        assertEquals("A Morgan", map.getStringExtra("TabletEmployee"));
    }

    @Test
    public void theForemanMenuOpensTheCrewWithItsPeopleEquipmentAndRecycling() {
        LaunchV2 home = activateEmployee();
        DialogFragment menu = openForemanMenu(home);
        HomeDriver.forgetStarts(home);

        HomeDriver.pick(menu, "View crew daily tasks");
        Activity crew = AppDriver.followStart(home, 10_000);

        assertTrue(AppDriver.runUntil(() -> HomeDriver.shows(crew, "Dan Reyes") && HomeDriver.shows(crew, "T-101 - Altec LR7-60 aerial lift"), 60_000));
        assertEquals("Crew - Alex Morgan", String.valueOf(((BaseFragmentActivity) crew).getSupportActionBar().getTitle()));
        assertTrue(HomeDriver.shows(crew, "S-301 - Stihl MS 462 chainsaw"));
        // the foreman's latest job briefing and recycling log
        assertTrue(AppDriver.texts(crew).toString(), AppDriver.runUntil(
                () -> HomeDriver.findTextStarting(crew.getWindow().getDecorView(), "By D. Reyes on ") != null
                && HomeDriver.findTextStarting(crew.getWindow().getDecorView(), "For Job 7001 on ") != null, 60_000));
        // another foreman's crew is not shown
        assertTrue(!HomeDriver.shows(crew, "Frank Diaz"));
    }

    @Test
    public void aJobBriefingOnTheCrewScreenOpensItsOtisPage() {
        activateEmployee();
        Activity crew = crewScreen("E1001");
        assertTrue(AppDriver.runUntil(() -> HomeDriver.findTextStarting(crew.getWindow().getDecorView(), "For Job 7001 on ") != null, 60_000));
        HomeDriver.forgetStarts(crew);

        HomeDriver.tap(HomeDriver.findTextStarting(crew.getWindow().getDecorView(), "For Job 7001 on "), "For Job 7001");
        Activity page = AppDriver.followStart(crew, 10_000);

        WebView web = page.findViewById(R.id.WebViewModal);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page.getString(R.string.wcaotisurl) + "?Target=JobBriefing&JobBriefingID=1&"));
        assertTrue(url, url.contains("&GUID=" + WcaMobile.getDevice().getToken() + "&"));
    }

    @Test
    public void aCrewTruckOpensItsDetail() {
        activateEmployee();
        Activity crew = crewScreen("E1001");
        assertTrue(AppDriver.runUntil(() -> HomeDriver.shows(crew, "T-101 - Altec LR7-60 aerial lift"), 60_000));

        // small equipment has no detail
        HomeDriver.forgetStarts(crew);
        HomeDriver.tapText(crew, "S-301 - Stihl MS 462 chainsaw");
        assertEquals("There is no detail for this equipment", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crew).getNextStartedActivity());

        HomeDriver.tapText(crew, "T-101 - Altec LR7-60 aerial lift");
        Activity detail = AppDriver.followStart(crew, 10_000);

        assertNotNull(detail);
        assertTrue(AppDriver.texts(detail).toString(),
                AppDriver.runUntil(() -> HomeDriver.shows(detail, "1FDUF5HT0KDA10101 / 8ABC101"), 60_000));
        assertTrue(HomeDriver.shows(detail, "Driver: Dan Reyes"));
        assertEquals("Equipment T-101", String.valueOf(((CollapsingToolbarActivity) detail).getSupportActionBar().getTitle()));
    }

    @Test
    @Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFusedLocationProviderClient.class})
    public void aTruckDetailStillOpensTheMapAfterTheMapShowedATruckOfItsOwn() {
        activateEmployee();
        Activity crew = crewScreen("E1001");
        assertTrue(AppDriver.runUntil(() -> HomeDriver.shows(crew, "T-101 - Altec LR7-60 aerial lift"), 60_000));
        HomeDriver.tapText(crew, "T-101 - Altec LR7-60 aerial lift");
        Activity detail = AppDriver.followStart(crew, 10_000);
        HomeDriver.tapText(detail, "Location");
        InventoryMapV2 map = (InventoryMapV2) AppDriver.followStart(detail, 10_000);
        MapDriver.waitFor(map, "T-101 - (");
        MapDriver.tap(map, new LatLng(33.6851, -117.8259));
        assertTrue(MapDriver.runUntil(() -> MapDriver.fragmentShows(map, "equipment_detail", "T-101"), 60_000));

        // back on the truck's detail
        HomeDriver.tapText(detail, "Location");
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(InventoryMapV2.class.getName(), again.getComponent().getClassName());
        assertEquals("T-101", again.getStringExtra("EquipmentID"));
    }
}
