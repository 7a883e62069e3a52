package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.GenericKeyValue;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.fragments.CallManagerFragment;
import com.solrodex.wcamobile.fragments.CallManagerRequestFragment;
import com.solrodex.wcamobile.fragmentsv2.CallManagerDownloadFragment;
import com.solrodex.wcamobile.fragmentsv2.CardCallManagerFragment;
import com.solrodex.wcamobile.ws.WebServices;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

import java.util.List;

public class CallRequestJobsTest extends AppTest {

    @Test
    public void tappingARequestDownloadedFromTheCustomersCardSavesItAndOpensIt() {
        LaunchV2 home = activateEmployee();
        assertTrue(new CallManagerDAL().getAllCallManagers().isEmpty());

        BaseFragmentActivity download = (BaseFragmentActivity) HomeDriver.pickCustomerMenu(home, "City of Irvine", "Download call requests");
        RecyclerView list = CustomerDriver.waitForFragment(download, CallManagerDownloadFragment.class)
                .getView().findViewById(R.id.call_manager_list);
        assertTrue(AppDriver.runUntil(() -> CustomerDriver.hasRows(list, 2), 60_000));
        CustomerDriver.tapRow(list, 0);
        Activity single = AppDriver.followStart(download, 10_000);

        assertNotNull(single);
        CustomerDriver.waitForText(single, "Maria Lopez");
        List<CallManager> stored = new CallManagerDAL().getOpenCallManagers();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getCallManagerID());
    }

    @Test
    public void callRequestsTabTogglesToOneCardPerRequestAndDeletesWithConfirmation() {
        LaunchV2 home = homeWithRequestCards();
        clickCardAction(home, R.id.call_manager_action_view_delete);
        AppDriver.runUntil(() -> AppDriver.visible(home, com.google.android.material.R.id.snackbar_action), 60_000);
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        assertTrue(AppDriver.runUntil(() -> requestCards(home).getAdapter().getItemCount() == 1, 60_000));
        List<CallManager> left = new CallManagerDAL().getAllCallManagers();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getCallManagerID());
    }

    @Test
    public void savedInspectionIsSentToTheServerAndLeavesTheOpenRequests() {
        LaunchV2 home = homeWithRequestCards();
        clickCardAction(home, R.id.call_manager_action_view_inspection);
        CallManagerFragment form = CustomerDriver.waitForFragment(home, CallManagerFragment.class);
        ((EditText) form.getView().findViewById(R.id.call_manager_comments)).setText("Trim scheduled");
        form.getView().findViewById(R.id.call_manager_save_button).performClick();
        CustomerDriver.runStartedServices();

        assertTrue(AppDriver.runUntil(() -> new CallManagerDAL().getAllCallManagers().size() == 1, 60_000));
        SoapObject sent = serverCallRequest(1);
        assertEquals("Trim scheduled", sent.getPropertyAsString("CallManagerComments"));
        assertEquals("Grace Kim", sent.getPropertyAsString("CallManagerInspector"));
        assertFalse(sent.getPropertyAsString("CallManagerDateCompleted").startsWith("1900"));
    }

    @Test
    public void aRequestWhoseCallerLeftNoPhoneStillOffersItsActionsOnItsCard() {
        LaunchV2 home = homeWithRequestCards();
        View card = HomeDriver.cardViewWith(requestCards(home), "Tom Baker");
        assertNotNull(AppDriver.shownView(card, R.id.call_manager_action_view_delete));
        assertNotNull(AppDriver.shownView(card, R.id.call_manager_action_view_inspection));
    }

    /** The customer's home with the city's requests that the login stored, toggled by the fab to one card per request. */
    private LaunchV2 homeWithRequestCards() {
        LaunchV2 home = activateCustomer();
        CustomerDriver.waitForText(home, "Open Requests • 2");
        home.getFab().performClick();
        assertTrue(AppDriver.runUntil(() -> requestCards(home).getAdapter().getItemCount() == 2, 60_000));
        return home;
    }

    private static RecyclerView requestCards(LaunchV2 home) {
        return CustomerDriver.fragment(home, CardCallManagerFragment.class).getView().findViewById(R.id.scroll);
    }

    /** Taps the action on the card of Maria Lopez's request. */
    private static void clickCardAction(LaunchV2 home, int id) {
        AppDriver.shownView(HomeDriver.cardViewWith(requestCards(home), "Maria Lopez"), id).performClick();
    }

    @Test
    public void requestCardsOpenTheMapOnAllRequestsOrOnTheRequestsTree() {
        LaunchV2 home = activateCustomer();
        CustomerDriver.waitForText(home, "View requests on map");
        View tab = CustomerDriver.fragment(home, CardCallManagerFragment.class).getView();
        AppDriver.shownView(tab, R.id.card_base_action_bar).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryMapV2.class.getName(), all.getComponent().getClassName());
        assertTrue(all.getBooleanExtra("MapCallRequests", false));

        home.getFab().performClick();
        assertTrue(AppDriver.runUntil(() -> requestCards(home).getAdapter().getItemCount() == 2, 60_000));
        clickCardAction(home, R.id.call_manager_action_view_map);
        Intent one = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryMapV2.class.getName(), one.getComponent().getClassName());
        assertEquals(2, one.getIntExtra("TreeID", 0));
    }

    @Test
    public void callActionShowsTheRequestAndItsCaller() {
        LaunchV2 home = homeWithRequestCards();
        clickCardAction(home, R.id.call_manager_action_view_call);

        CallManagerRequestFragment request = CustomerDriver.waitForFragment(home, CallManagerRequestFragment.class);
        String all = collect(request.getView());
        assertTrue(all, all.contains("Branches touching the roof"));
        assertTrue(all, all.contains("maria.lopez@mail.example"));
        assertTrue(all, all.contains("Grace Kim"));
    }

    @Test
    public void inspectionPutOnAListKeepsTheRequestOpenForThatList() {
        LaunchV2 home = homeWithRequestCards();
        clickCardAction(home, R.id.call_manager_action_view_inspection);
        CallManagerFragment form = CustomerDriver.waitForFragment(home, CallManagerFragment.class);
        Spinner lists = form.getView().findViewById(R.id.citylistheader_list);
        assertEquals("Spring request list", ((GenericKeyValue) lists.getItemAtPosition(1)).GenericKeyText);
        lists.setSelection(1);
        form.getView().findViewById(R.id.call_manager_save_button).performClick();
        CustomerDriver.runStartedServices();

        assertTrue(AppDriver.runUntil(() -> "1".equals(serverCallRequest(1).getPropertyAsString("CityListHeaderID")), 60_000));
        assertTrue(serverCallRequest(1).getPropertyAsString("CallManagerDateCompleted").startsWith("1900"));
    }

    private static String collect(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(collect(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static SoapObject serverCallRequest(int id) {
        SoapObject rows = (SoapObject) new WebServices(WcaMobile.getAppContext()).CallManagerGetByCustomerID(101);
        for (int i = 0; i < rows.getPropertyCount(); i++) {
            SoapObject row = (SoapObject) rows.getProperty(i);
            if (String.valueOf(id).equals(row.getPropertyAsString("CallManagerID"))) {
                return row;
            }
        }
        throw new AssertionError("no call request " + id + " on the server");
    }
}
