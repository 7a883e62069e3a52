package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.fragmentsv2.CardOtisWorkOrderFragment;
import com.solrodex.wcamobile.services.WcaSync;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The employee's OTIS work orders: the Work Orders tab, its card menu, browsing open work orders, job detail, sync. */
public class WorkOrderJobsTest extends AppTest {

    /** Activates Alex Morgan (foreman of work order 9001) and opens the Work Orders tab. */
    private LaunchV2 workOrdersTab() {
        LaunchV2 home = activateEmployee();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(AppDriver.runUntil(() -> pageTexts(home).contains("9001  /  7001 / 1"), 60_000));
        return home;
    }

    private static View page(LaunchV2 home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardOtisWorkOrderFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Work Orders tab");
    }

    /** The texts shown on the Work Orders tab only. */
    private static List<String> pageTexts(LaunchV2 home) {
        List<String> texts = new ArrayList<>();
        collect(page(home), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the activity while its list is scrolled through every row (a list lays out only the rows in view). */
    private static List<String> scrolledTexts(Activity activity, RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.runUntil(() -> false, 200);
            texts.addAll(AppDriver.texts(activity));
        }
        return texts;
    }

    /** Opens the card's menu and picks the item with this text. */
    private static void pickMenu(LaunchV2 home, String item) {
        page(home).findViewById(R.id.card_header_inner_menu).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("MenuOtisWorkOrder") != null, 60_000);
        Fragment menu = home.getSupportFragmentManager().findFragmentByTag("MenuOtisWorkOrder");
        ListView list = menu.getView().findViewById(R.id.menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PopupMenu) list.getAdapter().getItem(i)).PopupMenuText.equals(item)) {
                shadowOf(list).performItemClick(i);
                AppDriver.runUntil(() -> false, 500);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Opens a screen with the Intent the app's own code builds for it. */
    private static Activity openScreen(Intent intent) {
        AppDriver.onWifi();
        Activity screen = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AppDriver.runUntil(() -> false, 1_000);
        return screen;
    }

    private static Intent downloadScreen() {
        return new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "OtisWorkOrderDownloadFragment");
    }

    @Test
    public void workOrdersTabShowsACardPerLocalWorkOrder() {
        LaunchV2 home = workOrdersTab();

        List<String> texts = pageTexts(home);
        assertTrue(texts.toString(), texts.contains("City of Irvine"));
        assertTrue(texts.contains("Grid Trim 0-24in DBH"));
        assertTrue(texts.contains("Main St grid trim"));
        assertTrue(texts.contains("1 of 3 sites completed"));
    }

    @Test
    public void fabDownloadsAWorkOrderByItsNumberAndAddsItsCard() {
        LaunchV2 home = workOrdersTab();

        home.getFab().performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.otisworkorder_download_otisworkorderid)).setText("9003");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView cards = page(home).findViewById(R.id.scroll);
        assertTrue(AppDriver.runUntil(() -> cards.getAdapter().getItemCount() == 2, 60_000));
        cards.scrollToPosition(1);
        assertTrue(AppDriver.runUntil(() -> pageTexts(home).contains("9003  /  7002 / 1"), 60_000));
        assertTrue(pageTexts(home).contains("City of Tustin"));
        assertEquals(7002, new JobHeaderDAL().getJobHeaderByID(6003).getJobNumberID());
        assertEquals(6, new JobDetailDAL().getJobDetailByJobHeaderIDTreeID(6003, 8).getJobDetailID());
    }

    @Test
    public void viewSitesOnListShowsTheWorkOrdersSites() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "View tree sites on list");
        Activity list = AppDriver.followStart(home, 10_000);

        RecyclerView sites = list.findViewById(R.id.otisworkorder_list);
        assertTrue(AppDriver.runUntil(() -> sites.getAdapter() != null && sites.getAdapter().getItemCount() == 3, 60_000));
        List<String> texts = scrolledTexts(list, sites);
        assertTrue(texts.toString(), texts.contains("OTIS Work Order 9001"));
        assertTrue(texts.toString(), texts.contains("7-12 / 16-30 Quercus agrifolia, Coast Live Oak (1)"));
        assertTrue(texts.toString(), texts.contains("0-6 / 0-15 Jacaranda mimosifolia, Jacaranda (3)"));
    }

    @Test
    public void viewOnMapOpensTheMapOfTheWorkOrder() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "View tree sites on map");

        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryMapV2.class.getName(), map.getComponent().getClassName());
        assertEquals(9001, map.getIntExtra("OtisWorkOrderID", 0));
    }

    @Test
    public void removeFromDeviceDeletesTheWorkOrderAndItsCard() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "Remove work order from device");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> !pageTexts(home).contains("9001  /  7001 / 1"), 60_000));
        assertEquals(0, new OtisWorkOrderDAL().getOtisWorkOrderByID(9001).getOtisWorkOrderID());
        assertEquals(0, new JobHeaderDAL().getJobHeaderByID(6001).getJobHeaderID());
    }

    @Test
    public void refreshBringsBackWhatTheDeviceLost() {
        LaunchV2 home = workOrdersTab();
        new JobDetailDAL().deleteByJobHeaderID(6001);

        pickMenu(home, "Refresh Work Order from OTIS");

        assertTrue(AppDriver.runUntil(() -> new JobDetailDAL().getJobDetailByJobHeaderIDTreeID(6001, 2).getJobDetailID() == 2, 60_000));
    }

    @Test
    public void refreshWhileTheServerIsDownKeepsTheWorkOrder() {
        LaunchV2 home = workOrdersTab();
        server.close();
        URI ws = URI.create(System.getProperty("wcamobile.ws.url"));
        assertTrue(AppDriver.runUntil(() -> {
            try (Socket socket = new Socket(ws.getHost(), ws.getPort())) {
                return false;
            } catch (IOException down) {
                return true;
            }
        }, 60_000));

        pickMenu(home, "Refresh Work Order from OTIS");

        assertTrue(AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 60_000));
        assertTrue(pageTexts(home).contains("9001  /  7001 / 1"));
        assertEquals(6001, new OtisWorkOrderDAL().getOtisWorkOrderByID(9001).getJobHeaderID());
        assertEquals(3, new JobDetailDAL().getAllJobDetails().size());
    }

    @Test
    public void specialNotesAreShownInADialog() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "View special notes");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call resident at 14 Main St first", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void proposalOpensTheWorkOrdersProposalPage() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "View proposal");
        Activity web = AppDriver.followStart(home, 10_000);

        String url = shadowOf((WebView) web.findViewById(R.id.WebViewModal)).getLastLoadedUrl();
        assertTrue(url, url.contains("Target=Proposal"));
        assertTrue(url, url.contains("&OtisWorkOrderID=9001"));
    }

    @Test
    public void attachmentAndCoverPageAreRequestedFromTheDownloadManager() {
        LaunchV2 home = workOrdersTab();
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));

        pickMenu(home, "Download attachment");
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString().endsWith("/PDF/WorkOrders/9001.pdf"));

        pickMenu(home, "View cover page, contacts and pricing");
        assertEquals(2, downloads.getRequestCount());
        String cover = shadowOf(downloads.getRequest(1)).getUri().toString();
        assertTrue(cover, cover.contains("workOrderId=9001"));
        assertTrue(cover, cover.contains("guid=" + WcaMobile.getDevice().getToken()));
    }

    @Test
    public void attachmentAlreadyOnTheDeviceOpensWithoutDownloadingAgain() throws IOException {
        LaunchV2 home = workOrdersTab();
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // as on a device
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "9001.pdf");
        downloaded.getParentFile().mkdirs();
        assertTrue(downloaded.createNewFile());

        pickMenu(home, "Download attachment");
        assertEquals(0, downloads.getRequestCount());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void coverPageDownloadClosesItsProgressWhenTheDownloadCompletes() {
        LaunchV2 home = workOrdersTab();

        pickMenu(home, "View cover page, contacts and pricing");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertTrue(AppDriver.runUntil(() -> !progress.isShowing(), 10_000));
    }

    @Test
    public void unknownWorkOrderNumberAddsNothing() {
        LaunchV2 home = workOrdersTab();

        home.getFab().performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.otisworkorder_download_otisworkorderid)).setText("9999");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 60_000));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.runUntil(() -> !progress.isShowing(), 60_000));
        RecyclerView cards = page(home).findViewById(R.id.scroll);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals(1, new OtisWorkOrderDAL().getAllOtisWorkOrders().size());
    }

    @Test
    public void foremansOpenWorkOrdersListsOnesAlreadyOnTheDeviceAndOpensTheirSites() {
        activateEmployee();
        Activity screen = openScreen(downloadScreen().putExtra("ForemanEmployeeID", "E1001").putExtra("ForemanName", "Alex Morgan"));

        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(screen).contains("9001 - Main St grid trim"), 60_000));
        assertTrue(AppDriver.texts(screen).contains("Alex Morgan - OPEN WORK ORDERS"));
        screen.findViewById(R.id.otisworkorder_list_download).performClick();
        Activity sites = AppDriver.followStart(screen, 10_000);
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(sites).contains("OTIS Work Order 9001"), 60_000));
    }

    @Test
    public void customersOpenWorkOrderIsDownloadedFromItsRow() {
        LaunchV2 home = activateEmployee();
        assertTrue(HomeDriver.findText(HomeDriver.customerCard(home, "City of Tustin"), "$90,000") != null);
        Activity screen = HomeDriver.pickCustomerMenu(home, "City of Tustin", "Download OTIS Work Orders");

        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(screen).contains("9003 - El Camino removals"), 60_000));
        assertTrue(AppDriver.texts(screen).contains("City of Tustin - OPEN WORK ORDERS"));
        screen.findViewById(R.id.otisworkorder_list_download).performClick();
        assertTrue(AppDriver.runUntil(() -> new OtisWorkOrderDAL().getOtisWorkOrderByID(9003).getOtisWorkOrderID() == 9003
                && new JobHeaderDAL().getJobHeaderByID(6003).getJobHeaderID() == 6003, 60_000));
    }

    @Test
    public void foremanWithoutOpenWorkOrdersIsToldAndSentBack() {
        activateEmployee();
        Activity screen = openScreen(downloadScreen().putExtra("ForemanEmployeeID", "E3001").putExtra("ForemanName", "Nobody"));

        assertTrue(AppDriver.runUntil(screen::isFinishing, 60_000));
        assertEquals("There are no open work orders for this foreman", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobDetailShowsTheJobItsContactAndPrices() {
        activateEmployee();
        Activity screen = openScreen(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "OtisWorkOrderJobDetailFragment")
                .putExtra("OtisWorkOrder", new OtisWorkOrderDAL().getOtisWorkOrderByID(9001)));

        List<String> texts = scrolledTexts(screen, screen.findViewById(R.id.scroll));
        assertTrue(texts.toString(), texts.contains("Grace Kim"));
        assertTrue(texts.toString(), texts.contains("9001  /  7001-1"));
        assertTrue(texts.toString(), texts.contains("Removal 0-24in DBH"));
    }

    @Test
    public void foremanSyncStoresHisOpenWorkOrdersAndNotifies() {
        activateEmployee();
        new OtisWorkOrderDAL().deleteAll();
        new JobHeaderDAL().deleteAll();
        new JobDetailDAL().deleteAll();

        Intent sync = new Intent(RuntimeEnvironment.getApplication(), WcaSync.class);
        Robolectric.buildIntentService(WcaSync.class, sync).create().handleIntent();

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(AppDriver.runUntil(() -> shadowOf(notifications).size() > 0, 60_000));
        assertEquals("1 Work Orders Available", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        assertEquals(9001, new OtisWorkOrderDAL().getOtisWorkOrderByID(9001).getOtisWorkOrderID());
        assertEquals(6001, new JobHeaderDAL().getJobHeaderByID(6001).getJobHeaderID());
        assertEquals(3, new JobDetailDAL().getJobDetailByJobHeaderIDTreeID(6001, 3).getJobDetailID());
    }

    @Test
    public void foremanSyncOfUnchangedWorkOrdersNotifiesNothing() {
        activateEmployee();
        new SpeciesDAL().deleteAll(); // the sync's last step downloads the species again: its end is seen there

        Intent sync = new Intent(RuntimeEnvironment.getApplication(), WcaSync.class);
        Robolectric.buildIntentService(WcaSync.class, sync).create().handleIntent();

        assertTrue(AppDriver.runUntil(() -> new SpeciesDAL().getAllSpeciess().size() > 0, 60_000));
        AppDriver.runUntil(() -> false, 1_000);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNull(shadowOf(notifications).getNotification(WcaMobile.MESSAGE_WCA_WORK_ORDER));
        assertEquals("", new OtisWorkOrderDAL().getOtisWorkOrderByID(9001).getMessage());
    }
}
