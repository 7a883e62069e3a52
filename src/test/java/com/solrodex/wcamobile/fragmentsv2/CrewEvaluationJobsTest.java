package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.HomeDriver;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.dal.CrewEvaluationDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.ws.WebServices;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class CrewEvaluationJobsTest extends AppTest {

    /** The office area manager's home: the menu of foreman Ben Ortiz's card (E2001). */
    private static DialogFragment benOrtizMenu(LaunchV2 home) {
        HomeDriver.waitForCards(home);
        DialogFragment menu = HomeDriver.openForemanMenu(home, HomeDriver.cardViewWith(home, "Ben Ortiz"));
        HomeDriver.forgetStarts(home);
        return menu;
    }

    /** The crew details of Ben Ortiz, scrolled down to the crew evaluation card. */
    private BaseFragmentActivity crewDetails() {
        LaunchV2 home = activateAreaManager();
        HomeDriver.pick(benOrtizMenu(home), "View crew daily tasks");
        BaseFragmentActivity details = (BaseFragmentActivity) AppDriver.followStart(home, 10_000);
        RecyclerView cards = details.findViewById(R.id.scroll);
        assertTrue(AppDriver.runUntil(() -> { // the user scrolls down to the crew evaluation card
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                cards.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                if (AppDriver.visible(details, R.id.employee_action_crew_evaluation)) {
                    return true;
                }
            }
            return false;
        }, 60_000));
        return details;
    }

    /** Starts a new evaluation of Ben Ortiz's crew with "Do a crew evaluation" of his card's menu. */
    private BaseFragmentActivity openEvaluation() {
        LaunchV2 home = activateAreaManager();
        HomeDriver.pick(benOrtizMenu(home), "Do a crew evaluation");
        BaseFragmentActivity screen = (BaseFragmentActivity) AppDriver.followStart(home, 10_000);
        AppDriver.runUntil(() -> AppDriver.visible(screen, R.id.crew_evaluation_review_save), 60_000);
        return screen;
    }

    private static void review(BaseFragmentActivity screen, boolean sendToHR) {
        screen.findViewById(R.id.crew_evaluation_review_save).performClick();
        AppDriver.runUntil(() -> AppDriver.visible(screen, R.id.crew_evaluation_save), 60_000);
        screen.findViewById(R.id.crew_evaluation_save).performClick();
        AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60_000);
        // "Send to HR?"
        ShadowAlertDialog.getLatestAlertDialog().getButton(sendToHR ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void scoredEvaluationIsSentToTheServerAndSignedByForemanAndInspector() {
        BaseFragmentActivity screen = openEvaluation();
        ListView questions = screen.findViewById(R.id.crew_evaluation_question_list);
        assertTrue(AppDriver.texts(screen).contains("Was a job briefing held and signed?"));
        assertEquals("B. Ortiz", String.valueOf(screen.getSupportActionBar().getTitle()));

        CheckBox yes = questions.getChildAt(1).findViewById(R.id.crew_evaluation_question_yes); // row 0 is the header
        yes.performClick();
        review(screen, true);

        AppDriver.runUntil(() -> "Foreman please sign".equals(String.valueOf(shadowTitle())), 60_000);
        assertEquals("Foreman please sign", String.valueOf(shadowTitle()));
        assertTrue(new CrewEvaluationDAL().getAllCrewEvaluations().isEmpty());
        WebServices ws = new WebServices(screen);
        SoapObject latest = (SoapObject) ws.CrewEvaluationLatestByEmpNum_Foreman("E2001", WcaMobile.getDevice().getToken()).getProperty(0);
        assertEquals("1", latest.getPropertySafelyAsString("CrewEvaluationShowHR")); // "Send to HR?" YES
        int id = Integer.parseInt(latest.getPropertySafelyAsString("CrewEvaluationID"));
        SoapObject sent = ws.CrewEvaluationDetailByEvaluationID(id, WcaMobile.getDevice().getToken());
        assertNotNull(sent);
        assertEquals(24, sent.getPropertyCount());
        assertEquals("1", ((SoapObject) sent.getProperty(0)).getPropertySafelyAsString("CrewEvaluationDetailYesNo"));

        sign();
        assertTrue(AppDriver.runUntil(() -> "Inspector please sign".equals(String.valueOf(shadowTitle())), 60_000));
        sign();
        assertTrue(screen.isFinishing());
    }

    /** Draws a stroke on the shown signature dialog and confirms it. */
    private static void sign() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View pad = signaturePad(dialog.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 60, 40, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.runUntil(() -> false, 500);
    }

    private static View signaturePad(View view) {
        if (view.getClass().getSimpleName().equals("SignatureView")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = signaturePad(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void evaluationTheServerDoesNotTakeIsKeptAndTheUserToldToTryAgain() {
        BaseFragmentActivity screen = openEvaluation();
        server.close(); // the service is down when the user saves

        review(screen, false);

        assertTrue(AppDriver.runUntil(() -> ShadowToast.showedToast("Did not save, please try again."), 60_000));
        assertEquals(1, new CrewEvaluationDAL().getAllCrewEvaluations().size());
        assertEquals(24, new CrewEvaluationDetailDAL().getAllCrewEvaluationDetails().size());
    }

    @Test
    public void pastEvaluationOnTheCardOpensItsReportForThatEvaluation() {
        BaseFragmentActivity details = crewDetails();

        details.findViewById(R.id.crew_evaluation_relative_layout).performClick();

        BaseFragmentActivity report = (BaseFragmentActivity) AppDriver.followStart(details, 10_000);
        WebView page = report.findViewById(R.id.WebViewModal);
        AppDriver.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 60_000);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("?Target=CrewEvaluation&"));
        assertTrue(url, url.endsWith("&CrewEvaluationID=1")); // E2001's latest evaluation
        assertTrue(url, url.contains("&GUID=" + WcaMobile.getDevice().getToken() + "&"));
    }

    private static CharSequence shadowTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : org.robolectric.Shadows.shadowOf(dialog).getTitle();
    }
}
