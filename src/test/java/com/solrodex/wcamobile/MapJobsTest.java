package com.solrodex.wcamobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Date;

import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.host.ShadowFusedLocationProviderClient;
import com.solrodex.wcamobile.host.ShadowGoogleApiAvailability;

import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The inventory map: what it shows for the way it is opened, and a tapped tree's detail. */
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFusedLocationProviderClient.class})
public class MapJobsTest extends AppTest {

    @Test
    public void cityListMapListsItsTreesAndATappedTreeShowsItsDetail() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openMap(new Intent().putExtra("CityListHeaderID", 1));

        MapDriver.waitFor(map, "Viewing 2 items on list: Spring request list");
        assertTrue(MapDriver.shows(map, "FRONT-105"));
        assertTrue(MapDriver.shows(map, "FRONT-111"));
        assertFalse(MapDriver.shows(map, "MAIN ST"));

        MapDriver.tap(map, new LatLng(33.68610, -117.82480));
        MapDriver.waitFor(map, "Tree Detail");
        assertTrue(MapDriver.shows(map, "105 Walnut Ave Front-105 Mexican Fan Palm (D1)"));
    }

    @Test
    public void mapFromTheHomeMenuShowsTheTreesAroundTheDeviceOnly() {
        LaunchV2 home = activateCustomer();
        InventoryMapV2 map = MapDriver.openMapFromHomeAt(home, 33.68905, -117.82895);

        // at Culver Dr: the Main St and Walnut Ave sites, 300 m and more away, are out of view
        MapDriver.waitFor(map, "REAR-240");
        assertTrue(MapDriver.shows(map, "Viewing 1 items on the map"));
    }

    @Test
    public void sitesThatAreNotOnTheDeviceComeFromTheCloud() {
        LaunchV2 home = activateCustomer();
        InventoryMapV2 map = MapDriver.openMapFromHomeAt(home, 33.74215, -117.82340);

        // the El Camino Real sites are Tustin's: the Irvine device has none of them stored
        MapDriver.waitFor(map, "FRONT-300");
        assertTrue(MapDriver.shows(map, "Viewing 2 items on the map"));
    }

    @Test
    public void equipmentMapShowsTheTruckAndItsDetail() {
        activateEmployee();
        InventoryMapV2 map = MapDriver.openMap(new Intent().putExtra("EquipmentID", "T-101"));

        MapDriver.waitFor(map, "T-101 - (");
        assertTrue(MapDriver.shows(map, "Viewing 1 items on the map"));
        MapDriver.tap(map, new LatLng(33.6851, -117.8259));
        assertTrue(MapDriver.runUntil(() -> MapDriver.fragmentShows(map, "equipment_detail", "T-101"), 60_000));
    }

    @Test
    public void foremansEquipmentMapListsATruckWhoseDriverGoesByAnInitial() {
        LaunchV2 home = activateAreaManager();
        HomeDriver.waitForCards(home);
        HomeDriver.forgetStarts(home);
        HomeDriver.pick(HomeDriver.openForemanMenu(home, HomeDriver.cardViewWith(home, "Carla Nguyen")), "View equipment");
        InventoryMapV2 map = (InventoryMapV2) AppDriver.followStart(home, 10_000);

        MapDriver.waitFor(map, "T-103 - (J. Park)");
        assertTrue(MapDriver.shows(map, "T-102 - (Ev. Lopez)"));
    }

    @Test
    public void usersChosenInTheDirectoryAreShownWhereTheirDevicesAre() {
        LaunchV2 home = activateEmployee();
        MessagingJobsTest.colleagueDevice("u-dan", "Dan Reyes", 33.6851, -117.8259);
        MessagingJobsTest.colleagueDevice("u-eva", "Eva Lind", 33.6857, -117.8249);
        HomeDriver.forgetStarts(home);
        shadowOf(home).clickMenuItem(R.id.launch_messages);
        BaseFragmentActivity users = (BaseFragmentActivity) AppDriver.followStart(home, 10_000);
        MapDriver.waitFor(users, "Eva Lind");
        HomeDriver.longPressText(users, "Dan Reyes");
        HomeDriver.longPressText(users, "Eva Lind");
        shadowOf(users).clickMenuItem(R.id.menu_wca_mobile_users_map);
        InventoryMapV2 map = (InventoryMapV2) AppDriver.followStart(users, 10_000);

        MapDriver.waitFor(map, "Viewing 2 items on the map");
        MapDriver.tap(map, new LatLng(33.6851, -117.8259));
        MapDriver.waitFor(map, "No errors reported");
        assertTrue(MapDriver.shows(map, "Dan Reyes"));
        assertTrue(MapDriver.shows(map, "As of 12-10-2026 08:00"));
    }

    @Test
    public void longPressWhereNoAddressIsFoundOpensTheNewSiteFormSayingSo() {
        LaunchV2 home = activateEmployee();
        InventoryMapV2 map = MapDriver.openMapFromHomeAt(home, 33.6846, -117.8265);

        // Robolectric's geocoder finds no address anywhere
        MapDriver.longPress(map, new LatLng(33.6849, -117.8270));
        MapDriver.waitFor(map, "Google could not geocode this address");
    }

    @Test
    public void newTreesChosenOnTheSyncScreenAreSentToTheCloud() {
        activateCustomer();
        WcaMobileTree tree = new WcaMobileTree();
        tree.setWcaMobileTreeGuid("6f1c2a3e-0009-4c5d-9e10-000000000009");
        tree.setMembershipID(WcaMobile.getMembership().getMembershipID());
        tree.setCustomerID(101);
        tree.setWcaMobileTreeDistrict("D1");
        tree.setWcaMobileTreeAddress(120);
        tree.setWcaMobileTreeOnAddress(120);
        tree.setWcaMobileTreeStreet("Walnut Ave");
        tree.setWcaMobileTreeOnStreet("Walnut Ave");
        tree.setWcaMobileTreeSideType("Front");
        tree.setWcaMobileTreeLatitude(33.68640);
        tree.setWcaMobileTreeLongitude(-117.82430);
        tree.setSpeciesID(1);
        tree.setDbhID(2);
        tree.setHeightID(2);
        tree.setDateCreated(new Date());
        tree.setDateModified(new Date());
        tree.setTreeHistoryDateWorked(new Date());
        tree.setStatus("New");
        new WcaMobileTreeDAL().saveWcaMobileTree(tree);

        InventoryMapV2 map = MapDriver.openMap(new Intent().putExtra("WcaMobileTrees", true));
        shadowOf(map).clickMenuItem(R.id.map_new_trees);
        BaseFragmentActivity sync = (BaseFragmentActivity) AppDriver.followStart(map, 10_000);
        MapDriver.waitFor(sync, "Walnut Ave");
        AppDriver.shownView(sync.getWindow().getDecorView(), R.id.list_view_4_lines_icon).performClick();
        AppDriver.runUntil(() -> false, 500);
        shadowOf(sync).clickMenuItem(R.id.menu_wcamobiletree_sync_check);

        assertTrue(MapDriver.runUntil(() -> "Complete".equals(
                new WcaMobileTreeDAL().getWcaMobileTreeByGuid(tree.getWcaMobileTreeGuid()).getStatus()), 60_000));
        assertTrue(MapDriver.runUntil(sync::isFinishing, 60_000));
    }
}
