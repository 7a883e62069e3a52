package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.fragments.Pickers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TreeFormJobsTest extends AppTest {

    private static final TreeFormFragment.TreeFormEventListener QUIET = new TreeFormFragment.TreeFormEventListener() {
        @Override
        public void onListViewCreated(NestedScrollView data) {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onSave(double latitude, double longitude, WcaMobileTree tree, boolean isUpdate) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /** The new-site form as the map shows it after geocoding a pressed point of the City of Irvine. */
    private static BaseFragmentActivity newSiteForm() {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "WcaMessagingGroupFragment"); // an empty screen to hold the panel
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, host).setup().get();
        screen.replaceFragment(TreeFormFragment.newInstance(null, null, null, new LatLng(33.6846, -117.8265),
                "120", "MAIN ST", "120 MAIN ST, Irvine", "Irvine", 101, true, 0, false, QUIET), false);
        AppDriver.runUntil(() -> AppDriver.visible(screen, R.id.tree_form_save), 60_000);
        return screen;
    }

    private static void type(BaseFragmentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newSiteIsStoredWithTheSpeciesAndSizesTheUserEntered() {
        activateEmployee();
        BaseFragmentActivity screen = newSiteForm();
        screen.findViewById(R.id.tree_form_species).performClick();
        Pickers.pick(screen, "Coast Live Oak");
        type(screen, R.id.tree_form_district, "D1");
        type(screen, R.id.tree_form_dbh_actual, "14");
        type(screen, R.id.tree_form_height_actual, "30");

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
        activateEmployee();
        BaseFragmentActivity form = newSiteForm();
        form.findViewById(R.id.tree_form_species).performClick();
        Pickers.pick(form, "Coast Live Oak");
        type(form, R.id.tree_form_district, "D1");
        type(form, R.id.tree_form_dbh_actual, "14");
        type(form, R.id.tree_form_height_actual, "30");
        form.findViewById(R.id.tree_form_save).performClick();
        WcaMobileTree saved = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "TreeFormFragment")
                .putExtra("WcaMobileTree", saved);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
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
        activateEmployee();
        BaseFragmentActivity screen = newSiteForm();
        screen.findViewById(R.id.tree_form_species).performClick();
        Pickers.pick(screen, "Coast Live Oak");

        screen.findViewById(R.id.tree_form_save).performClick();

        assertEquals("Please correct form and save again", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter DBH", String.valueOf(((TextView) screen.findViewById(R.id.tree_form_dbh_actual)).getError()));
        assertEquals("Enter Height", String.valueOf(((TextView) screen.findViewById(R.id.tree_form_height_actual)).getError()));
        assertTrue(new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().isEmpty());
    }
}
