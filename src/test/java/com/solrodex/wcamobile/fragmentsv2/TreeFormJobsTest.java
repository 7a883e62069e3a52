package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.MapDriver;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.fragments.Pickers;
import com.solrodex.wcamobile.host.ShadowFusedLocationProviderClient;
import com.solrodex.wcamobile.host.ShadowGeocoderService;
import com.solrodex.wcamobile.host.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** The new tree site form, as the inventory map opens it for a pressed point or a new site's marker. */
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFusedLocationProviderClient.class, ShadowGeocoderService.class})
public class TreeFormJobsTest extends AppTest {

    private static final LatLng PRESSED = new LatLng(33.6849, -117.8270);

    /** The new-site form the map shows after the user pressed a point that geocodes to 120 Main St, Irvine. */
    private static InventoryMapV2 newSiteForm(LaunchV2 home) {
        Address address = new Address(Locale.US);
        address.setSubThoroughfare("120");
        address.setThoroughfare("MAIN ST");
        address.setLocality("Irvine");
        address.setAddressLine(0, "120 MAIN ST, Irvine");
        ShadowGeocoderService.finds(address);
        InventoryMapV2 map = MapDriver.openMapFromHomeAt(home, 33.6846, -117.8265);
        MapDriver.waitFor(map, "FRONT-14"); // the sites around are shown: a new site is the nearest one's customer's
        MapDriver.longPress(map, PRESSED);
        AppDriver.runUntil(() -> AppDriver.visible(map, R.id.tree_form_save), 60_000);
        return map;
    }

    /** A Coast Live Oak of district D1, 14 in DBH and 30 ft high. */
    private static void enterOak(InventoryMapV2 screen) {
        screen.findViewById(R.id.tree_form_species).performClick();
        Pickers.pick(screen, "Coast Live Oak");
        type(screen, R.id.tree_form_district, "D1");
        type(screen, R.id.tree_form_dbh_actual, "14");
        type(screen, R.id.tree_form_height_actual, "30");
    }

    private static void type(InventoryMapV2 screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newSiteIsStoredWithTheSpeciesAndSizesTheUserEntered() {
        InventoryMapV2 screen = newSiteForm(activateEmployee());
        enterOak(screen);

        screen.findViewById(R.id.tree_form_save).performClick();

        List<WcaMobileTree> saved = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees();
        assertEquals(1, saved.size());
        WcaMobileTree tree = saved.get(0);
        assertEquals(1, tree.getSpeciesID());
        assertEquals(14, tree.getDbhExact());
        assertEquals(101, tree.getCustomerID());
        assertEquals(120, tree.getWcaMobileTreeAddress());
        assertEquals("MAIN ST", tree.getWcaMobileTreeStreet());
        assertEquals("D1", tree.getWcaMobileTreeDistrict());
        assertEquals("New", tree.getStatus());
    }

    @Test
    public void savedNewSiteOpenedAgainIsUpdatedInPlace() {
        InventoryMapV2 screen = newSiteForm(activateEmployee());
        enterOak(screen);
        screen.findViewById(R.id.tree_form_save).performClick();
        WcaMobileTree saved = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().get(0);

        // the saved site's marker on the map opens its form again
        AppDriver.runUntil(() -> !AppDriver.visible(screen, R.id.tree_form_save), 60_000);
        MapDriver.tap(screen, PRESSED);
        AppDriver.runUntil(() -> AppDriver.visible(screen, R.id.tree_form_save), 60_000);
        assertEquals("14", ((TextView) screen.findViewById(R.id.tree_form_dbh_actual)).getText().toString());
        type(screen, R.id.tree_form_dbh_actual, "16");
        screen.findViewById(R.id.tree_form_save).performClick();

        List<WcaMobileTree> trees = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees();
        assertEquals(1, trees.size());
        assertEquals(saved.getWcaMobileTreeGuid(), trees.get(0).getWcaMobileTreeGuid());
        assertEquals(16, trees.get(0).getDbhExact());
    }

    @Test
    public void siteWithoutSizesIsNotStoredAndTheFieldsAreMarked() {
        InventoryMapV2 screen = newSiteForm(activateEmployee());
        screen.findViewById(R.id.tree_form_species).performClick();
        Pickers.pick(screen, "Coast Live Oak");

        screen.findViewById(R.id.tree_form_save).performClick();

        assertEquals("Please correct form and save again", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter DBH", String.valueOf(((TextView) screen.findViewById(R.id.tree_form_dbh_actual)).getError()));
        assertEquals("Enter Height", String.valueOf(((TextView) screen.findViewById(R.id.tree_form_height_actual)).getError()));
        assertTrue(new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().isEmpty());
    }
}
