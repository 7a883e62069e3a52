package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.fragments.CardTreeDetailLFragment;
import com.solrodex.wcamobile.fragments.CityListDialog;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import com.solrodex.wcamobile.fragmentsv2.CardArborAccessFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListDialogUpdate;
import com.solrodex.wcamobile.fragmentsv2.CityListFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListHeaderDownloadFragment;
import com.solrodex.wcamobile.fragmentsv2.CityWorkHistoryDialog;
import com.solrodex.wcamobile.widgets.cards.CardTreeOnList;
import com.solrodex.wcamobile.widgets.cards.cardsv2.menus.MenuArborAccess;
import com.solrodex.wcamobile.ws.WebServices;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class CityListJobsTest extends AppTest {

    private static final String SPRING_LIST_SITES = "Trim / 0 of 2 sites complete";

    /** Opens the overflow menu of the (only) list card on the ArborAccess tab and picks an item. */
    private static void pickListMenuItem(LaunchV2 home, int position) {
        View tab = CustomerDriver.waitForFragment(home, CardArborAccessFragment.class).getView();
        AppDriver.runUntil(() -> tab.findViewById(R.id.card_header_inner_menu) != null, 60_000);
        tab.findViewById(R.id.card_header_inner_menu).performClick();
        MenuArborAccess menu = CustomerDriver.waitForFragment(home, MenuArborAccess.class);
        ListView items = menu.getView().findViewById(R.id.menu_list);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /** The sites screen of a list, opened with the intent the list menu builds. */
    private static BaseFragmentActivity openList(int cityListHeaderID) {
        Intent intent = new Intent(WcaMobile.getAppContext(), BaseFragmentActivity.class)
                .putExtra("_fragment", "CityListFragment").putExtra("CityListHeaderID", cityListHeaderID);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AppDriver.runUntil(() -> false, 1_000);
        return screen;
    }

    /** Ticks the site at the given row, as the user does before a list action. */
    private static void selectSite(BaseFragmentActivity screen, int position) {
        RecyclerView sites = CustomerDriver.waitForFragment(screen, CityListFragment.class).getView().findViewById(R.id.citylist_list);
        AppDriver.runUntil(() -> sites.getLayoutManager().findViewByPosition(position) != null, 60_000);
        sites.getLayoutManager().findViewByPosition(position).findViewById(R.id.list_view_4_lines_icon).performClick();
    }

    /** Taps the site's text on the list, which opens the tree detail; returns the detail's window. */
    private static View openSiteDetail(BaseFragmentActivity screen, int position) {
        RecyclerView sites = CustomerDriver.waitForFragment(screen, CityListFragment.class).getView().findViewById(R.id.citylist_list);
        AppDriver.runUntil(() -> sites.getLayoutManager().findViewByPosition(position) != null, 60_000);
        sites.getLayoutManager().findViewByPosition(position).findViewById(R.id.list_view_4_lines_middle).performClick();
        CardTreeDetailLFragment detail = CustomerDriver.waitForFragment(screen, CardTreeDetailLFragment.class);
        return detail.getDialog().getWindow().getDecorView();
    }

    private static SoapObject serverRow(SoapObject rows, String key, int id) {
        for (int i = 0; i < rows.getPropertyCount(); i++) {
            SoapObject row = (SoapObject) rows.getProperty(i);
            if (String.valueOf(id).equals(row.getPropertyAsString(key))) {
                return row;
            }
        }
        throw new AssertionError("no " + key + " " + id + " on the server");
    }

    private static SoapObject serverSite(int cityListDetailID) {
        return serverRow(new WebServices(WcaMobile.getAppContext()).CityListDetailByHeaderID(1, WcaMobile.getDevice().getToken()),
                "CityListDetailID", cityListDetailID);
    }

    private static SoapObject serverList(int cityListHeaderID) {
        return serverRow(new WebServices(WcaMobile.getAppContext()).CityListHeaderGetByCustomerID(WcaMobile.getDevice().getToken(), 101),
                "CityListHeaderID", cityListHeaderID);
    }

    @Test
    public void workHistoryOnAListSiteMarksItCompleteAndSendsIt() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View detail = openSiteDetail(screen, 0);
        AppDriver.runUntil(() -> AppDriver.shownView(detail, R.id.treehistory_action_add_history) != null, 60_000);
        AppDriver.shownView(detail, R.id.treehistory_action_add_history).performClick();
        CityWorkHistoryDialog history = CustomerDriver.waitForFragment(screen, CityWorkHistoryDialog.class);
        assertNotNull(ShadowToast.getTextOfLatestToast(), history);
        View form = history.getView();
        assertEquals("Trim", ((TextView) form.findViewById(R.id.city_history_work_type)).getText().toString());
        assertEquals("Irvine Crew A", ((TextView) form.findViewById(R.id.city_history_crew)).getText().toString());
        form.findViewById(R.id.city_history_save).performClick();

        assertTrue(AppDriver.runUntil(() -> !new CityListDetailDAL().getCityListDetailByCityListHeaderIDTreeID(1, 4)
                .getCityListDetailDateComplete().toString().contains("1900"), 60_000));
        assertTrue(AppDriver.runUntil(() -> !serverSite(1).getPropertyAsString("CityListDetailDateComplete").startsWith("1900"), 60_000));
    }

    @Test
    public void removingATreeFromItsListInTheTreeDetailDeletesTheSite() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View detail = openSiteDetail(screen, 0);
        CustomerDriver.runStartedServices();
        ListView cards = detail.findViewById(R.id.card_tree_detail_list);
        assertTrue(AppDriver.runUntil(() -> {
            cards.setSelection(cards.getCount() - 1);
            return AppDriver.shownView(detail, R.id.card_tree_onlist_remove_site) != null;
        }, 60_000));
        AppDriver.shownView(detail, R.id.card_tree_onlist_remove_site).performClick();
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 60_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> new CityListDetailDAL().getCityListDetailByCityListHeaderID(1).size() == 1, 60_000));
        assertEquals(5, new CityListDetailDAL().getCityListDetailByCityListHeaderID(1).get(0).getTreeID());
        SoapObject left = new WebServices(WcaMobile.getAppContext()).CityListDetailByHeaderID(1, WcaMobile.getDevice().getToken());
        assertEquals(1, left.getPropertyCount());
    }

    @Test
    public void treeDetailOfAListSiteShowsTheListItIsOnOnce() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View detail = openSiteDetail(screen, 0);
        CustomerDriver.runStartedServices();
        ListView cards = detail.findViewById(R.id.card_tree_detail_list);
        assertTrue(AppDriver.runUntil(() -> onListCards(cards) > 0, 60_000));
        AppDriver.runUntil(() -> false, 1_000);
        assertEquals(1, onListCards(cards));
    }

    private static int onListCards(ListView cards) {
        int count = 0;
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (cards.getAdapter().getItem(i) instanceof CardTreeOnList) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void workHistoryLikeOneTheSiteAlreadyHasThatDayIsRefusedAsADuplicate() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View detail = openSiteDetail(screen, 1);
        CustomerDriver.runStartedServices();
        assertTrue(AppDriver.runUntil(() -> !new HistoryDAL().getHistoryByTreeID(5).isEmpty(), 60_000));
        AppDriver.runUntil(() -> AppDriver.shownView(detail, R.id.treehistory_action_add_history) != null, 60_000);
        AppDriver.shownView(detail, R.id.treehistory_action_add_history).performClick();
        CustomerDriver.waitForFragment(screen, CityWorkHistoryDialog.class).getView().findViewById(R.id.city_history_save).performClick();

        assertEquals("Duplicate, This record has already been created", ShadowToast.getTextOfLatestToast());
        assertTrue(new CityListDetailDAL().getCityListDetailByCityListHeaderIDTreeID(1, 5).getCityListDetailDateComplete().toString().contains("1900"));
    }

    /** Opens a picker of the list form and taps its first row. */
    private static void pickFirst(BaseFragmentActivity screen, View form, int field) {
        form.findViewById(field).performClick();
        GenericListPicker picker = CustomerDriver.waitForFragment(screen, GenericListPicker.class);
        RecyclerView rows = picker.getView().findViewById(R.id.list);
        AppDriver.runUntil(() -> rows.getLayoutManager().findViewByPosition(0) != null, 60_000);
        CustomerDriver.tapRow(rows, 0);
        AppDriver.runUntil(() -> CustomerDriver.fragment(screen, GenericListPicker.class) == null, 60_000);
    }

    /** Opens the tree detail of the site at the given row and taps its add-to-list action; returns the list form. */
    private static View openAddToList(BaseFragmentActivity screen, int position) {
        View detail = openSiteDetail(screen, position);
        AppDriver.runUntil(() -> AppDriver.shownView(detail, R.id.card_base_action_bar) != null, 60_000);
        AppDriver.shownView(detail, R.id.card_base_action_bar).performClick();
        ListView cards = detail.findViewById(R.id.card_tree_detail_list);
        assertTrue(AppDriver.runUntil(() -> {
            cards.setSelection(cards.getCount() - 1);
            return AppDriver.shownView(detail, R.id.treedetail_action_add_list) != null;
        }, 60_000));
        AppDriver.shownView(detail, R.id.treedetail_action_add_list).performClick();
        return CustomerDriver.waitForFragment(screen, CityListDialog.class).getView();
    }

    @Test
    public void addingATreeToAListWithoutChoosingTheListAsksForOneAndStoresNothing() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View form = openAddToList(screen, 1);
        form.findViewById(R.id.citylistheader_save).performClick();

        assertEquals("Please select a list", ShadowToast.getTextOfLatestToast());
        assertTrue(new CityListDetailDAL().getCityListDetailByCityListHeaderID(0).isEmpty());
    }

    @Test
    public void newListCreatedFromTheTreeDetailIsSentWithTheTree() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        View form = openAddToList(screen, 1);
        form.findViewById(R.id.citylistheader_show).performClick();
        ((EditText) form.findViewById(R.id.citylistheader_title)).setText("Palm survey");
        pickFirst(screen, form, R.id.citylistheader_worktype);
        pickFirst(screen, form, R.id.citylistheader_crew);
        form.findViewById(R.id.citylistheader_save).performClick();
        CustomerDriver.runStartedServices();

        WebServices ws = new WebServices(WcaMobile.getAppContext());
        String token = WcaMobile.getDevice().getToken();
        SoapObject[] created = new SoapObject[1];
        assertTrue(AppDriver.runUntil(() -> {
            SoapObject lists = ws.CityListHeaderGetByCustomerID(token, 101);
            for (int i = 0; i < lists.getPropertyCount(); i++) {
                if ("Palm survey".equals(((SoapObject) lists.getProperty(i)).getPropertyAsString("Title"))) {
                    created[0] = (SoapObject) lists.getProperty(i);
                }
            }
            return created[0] != null;
        }, 60_000));
        assertEquals("Inspection", created[0].getPropertyAsString("WorkType"));
        assertEquals("Irvine Crew A", created[0].getPropertyAsString("CrewType"));
        int id = Integer.parseInt(created[0].getPropertyAsString("CityListHeaderID"));
        assertTrue(AppDriver.runUntil(() -> ws.CityListDetailByHeaderID(id, token).getPropertyCount() == 1, 60_000));
        assertEquals("5", ((SoapObject) ws.CityListDetailByHeaderID(id, token).getProperty(0)).getPropertyAsString("TreeID"));
    }

    @Test
    public void listsTabShowsEachOpenListWithItsSitesToDo() {
        LaunchV2 home = activateCustomer();

        CustomerDriver.waitForText(home, SPRING_LIST_SITES);
        assertTrue(AppDriver.texts(home).contains("Spring request list"));
        assertFalse(AppDriver.texts(home).contains("Storm cleanup"));
    }

    @Test
    public void sendingAListToWcaMarksItSentAndTakesItOffTheDevice() {
        LaunchV2 home = activateCustomer();
        pickListMenuItem(home, 3);
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.citylistheader_send_comments)).setText("Please schedule");
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> !AppDriver.texts(home).contains(SPRING_LIST_SITES), 60_000));
        assertTrue(new CityListHeaderDAL().getAllCityListHeaders(false).isEmpty());
        assertTrue(new CityListDetailDAL().getCityListDetailByCityListHeaderID(1).isEmpty());
        assertEquals("Sent", serverList(1).getPropertyAsString("Status"));
    }

    @Test
    public void refreshingAListShowsWhatWasDoneOnItElsewhere() {
        LaunchV2 home = activateCustomer();
        CustomerDriver.waitForText(home, SPRING_LIST_SITES);
        CityListDetail doneByTheCrew = new CityListDetailDAL().getCityListDetailByCityListHeaderIDTreeID(1, 4);
        doneByTheCrew.setCityListDetailDateComplete(new Date());
        new WebServices(WcaMobile.getAppContext()).CityListDetailSave(doneByTheCrew, WcaMobile.getDevice().getToken());

        pickListMenuItem(home, 0);

        CustomerDriver.waitForText(home, "Trim / 1 of 2 sites complete");
    }

    @Test
    public void listStaysOnTheDeviceWhenSendingItFails() {
        LaunchV2 home = activateCustomer();
        CustomerDriver.waitForText(home, SPRING_LIST_SITES);
        server.close();
        pickListMenuItem(home, 3);
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> "There was a problem, try again".equals(ShadowToast.getTextOfLatestToast()), 60_000));
        assertEquals(1, new CityListHeaderDAL().getAllCityListHeaders(false).size());
        assertTrue(AppDriver.texts(home).contains(SPRING_LIST_SITES));
    }

    @Test
    public void removingAListAsksFirstThenDeletesItOnlyFromTheDevice() {
        LaunchV2 home = activateCustomer();
        pickListMenuItem(home, 4);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(home).contains(SPRING_LIST_SITES));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> !AppDriver.texts(home).contains(SPRING_LIST_SITES), 60_000));
        assertTrue(new CityListHeaderDAL().getAllCityListHeaders(false).isEmpty());
        assertEquals("Open", serverList(1).getPropertyAsString("Status"));
    }

    @Test
    public void viewSitesOpensTheListWithItsTrees() {
        LaunchV2 home = activateCustomer();
        pickListMenuItem(home, 1);

        BaseFragmentActivity screen = (BaseFragmentActivity) AppDriver.followStart(home, 10_000);
        assertNotNull(screen);
        CustomerDriver.waitForText(screen, "WALNUT AVE");
        assertTrue(AppDriver.texts(screen).contains("105"));
        assertTrue(AppDriver.texts(screen).contains("111"));
    }

    @Test
    public void completingASelectedSiteStoresTheDateAndSendsIt() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        selectSite(screen, 0);
        shadowOf(screen).clickMenuItem(R.id.citylist_menu_check);
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 60_000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> !new CityListDetailDAL().getCityListDetailByCityListHeaderIDTreeID(1, 4)
                .getCityListDetailDateComplete().toString().contains("1900"), 60_000));
        assertTrue(AppDriver.runUntil(() -> !serverSite(1).getPropertyAsString("CityListDetailDateComplete").startsWith("1900"), 60_000));
        assertTrue(serverSite(2).getPropertyAsString("CityListDetailDateComplete").startsWith("1900"));
    }

    @Test
    public void editingTheListHeaderSendsItAndRetitlesTheScreen() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        shadowOf(screen).clickMenuItem(R.id.citylist_menu_detail);
        View form = CustomerDriver.waitForFragment(screen, CityListDialogUpdate.class).getView();
        ((EditText) form.findViewById(R.id.citylistheader_title)).setText("Spring trims");
        form.findViewById(R.id.citylistheader_save).performClick();

        assertTrue(AppDriver.runUntil(() -> "Spring trims".equals(serverList(1).getPropertyAsString("Title")), 60_000));
        assertEquals("Irvine Crew A", serverList(1).getPropertyAsString("CrewType"));
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(screen).stream().anyMatch(t -> t.contains("SPRING TRIMS")), 60_000));
    }

    @Test
    public void commentOnASelectedSiteIsShownAndSent() {
        activateCustomer();
        BaseFragmentActivity screen = openList(1);
        selectSite(screen, 1);
        shadowOf(screen).clickMenuItem(R.id.citylist_menu_comment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.citylist_detail_comment_text)).setText("Low wires");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CustomerDriver.waitForText(screen, "site comment: Low wires");
        assertTrue(AppDriver.runUntil(() -> "Low wires".equals(serverSite(2).getPropertyAsString("CityListDetailComments")), 60_000));
    }

    @Test
    public void downloadingAnotherListFetchesItsSitesThenOpensIt() {
        LaunchV2 home = activateEmployee();
        BaseFragmentActivity download = (BaseFragmentActivity) HomeDriver.pickCustomerMenu(home, "City of Irvine", "Download ArborAccess lists");
        RecyclerView lists = CustomerDriver.waitForFragment(download, CityListHeaderDownloadFragment.class)
                .getView().findViewById(R.id.citylistheader_list);
        CustomerDriver.waitForText(download, "Storm cleanup");
        View downloadButton = null;
        for (int i = 0; i < lists.getChildCount(); i++) {
            TextView title = lists.getChildAt(i).findViewById(R.id.citylistheader_list_title);
            if ("Storm cleanup".contentEquals(title.getText())) {
                downloadButton = lists.getChildAt(i).findViewById(R.id.citylistheader_list_download);
            }
        }
        downloadButton.performClick();
        assertTrue(AppDriver.runUntil(() -> new CityListDetailDAL().getCityListDetailByCityListHeaderID(2).size() == 1, 60_000));

        AppDriver.runUntil(() -> false, 1_000);
        downloadButton.performClick();
        BaseFragmentActivity list = (BaseFragmentActivity) AppDriver.followStart(download, 10_000);
        assertNotNull(list);
        CustomerDriver.waitForText(list, "CULVER DR");
    }
}
