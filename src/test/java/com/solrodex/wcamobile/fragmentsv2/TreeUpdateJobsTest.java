package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.ws.WebServices;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TreeUpdateJobsTest extends AppTest {

    /** Site 1 (14 Main St, City of Irvine) as the device holds it after refreshing the site. */
    private static Tree site(int treeID) {
        WebServices ws = new WebServices(RuntimeEnvironment.getApplication());
        if (new TreeDAL().getTreeByID(treeID) == null) {
            ws.saveToTree((SoapObject) ws.TreeSelectByTreeID(treeID, WcaMobile.getDevice().getToken()));
        }
        return new TreeDAL().getTreeByID(treeID);
    }

    /** The edit form as the tree actions menu's "Edit Tree Site" opens it. */
    private static BaseFragmentActivity editForm(Tree tree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("Tree", tree)
                .putExtra("isOnList", false)
                .putExtra("isForeman", false)
                .putExtra("_fragment", "TreeUpdateAdvanceFragment");
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AppDriver.runUntil(() -> AppDriver.visible(screen, R.id.tree_form_dbh_actual), 60_000);
        return screen;
    }

    private static String serverValue(int treeID, String field) {
        SoapObject answer = (SoapObject) new WebServices(RuntimeEnvironment.getApplication())
                .TreeSelectByTreeID(treeID, WcaMobile.getDevice().getToken());
        return ((SoapObject) answer.getProperty(0)).getPropertySafelyAsString(field);
    }

    @Test
    public void editedSiteIsStoredAndSentToTheServer() {
        activateEmployee();
        BaseFragmentActivity screen = editForm(site(1));
        ((EditText) screen.findViewById(R.id.tree_form_dbh_actual)).setText("20");

        screen.getFab().performClick();

        assertEquals(20, new TreeDAL().getTreeByID(1).getDbhActual());
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(sync);
        assertEquals(WcaDatabaseSync.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(WcaDatabaseSync.class, sync).create().startCommand(0, 1);
        assertTrue(AppDriver.runUntil(() -> "20".equals(serverValue(1, "DbhActual")), 60_000));
    }

    @Test
    public void siteMovedOntoAnotherSitesAddressIsRefusedAsADuplicate() {
        activateEmployee();
        site(2);
        BaseFragmentActivity screen = editForm(site(1));
        ((EditText) screen.findViewById(R.id.tree_form_mailing_address)).setText("18"); // where site 2 stands
        ((EditText) screen.findViewById(R.id.tree_form_number)).setText("18");

        screen.getFab().performClick();

        assertEquals("This will create a duplicate, change the address, street, side or tree number and try again",
                ShadowToast.getTextOfLatestToast());
        assertNull("a site with its own coordinates is not offered for merging", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("14", new TreeDAL().getTreeByID(1).getAddress());
        assertEquals("12", serverValue(1, "DbhActual"));
    }
}
