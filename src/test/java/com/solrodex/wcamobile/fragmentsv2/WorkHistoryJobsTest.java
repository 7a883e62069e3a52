package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.MapDriver;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.ServiceJobsTest;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.ws.WebServices;

import com.solrodex.wcamobile.fragments.NonWorkCodeFragment;
import com.solrodex.wcamobile.fragments.Pickers;
import com.solrodex.wcamobile.host.ShadowFusedLocationProviderClient;
import com.solrodex.wcamobile.host.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFusedLocationProviderClient.class})
public class WorkHistoryJobsTest extends AppTest {

    /** Site 2 of work order 9001, tapped on the work order's map (Work Orders tab, card menu): its detail is shown. */
    private static InventoryMapV2 siteOnTheWorkOrdersMap(LaunchV2 home) {
        InventoryMapV2 map = MapDriver.openWorkOrderMap(home);
        MapDriver.tap(map, new LatLng(33.68472, -117.82631));
        MapDriver.waitFor(map, "Tree Detail");
        return map;
    }

    /** The "Mark Trees Completed" dialog that the Work History card's add button shows for the site. */
    private static AlertDialog markCompleted(InventoryMapV2 map) {
        AppDriver.runUntil(() -> AppDriver.shownView(map.getWindow().getDecorView(), R.id.treehistory_action_add_history) != null, 60_000);
        AppDriver.shownView(map.getWindow().getDecorView(), R.id.treehistory_action_add_history).performClick();
        AppDriver.runUntil(() -> map.getSupportFragmentManager().findFragmentByTag("JobDetail") != null, 60_000);
        DialogFragment form = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("JobDetail");
        AppDriver.runUntil(() -> form.getDialog() != null && form.getDialog().isShowing(), 60_000);
        return (AlertDialog) form.getDialog();
    }

    @Test
    public void completedSiteIsChargedAtTheWorkOrdersPriceAndSentToTheServer() {
        AlertDialog dialog = markCompleted(siteOnTheWorkOrdersMap(activateEmployee()));
        assertTrue(((EditText) dialog.findViewById(R.id.jobdetail_dialog_jobprice)).getText().toString()
                .startsWith("Grid Trim 0-24in DBH"));
        ((EditText) dialog.findViewById(R.id.jobdetail_dialog_dbh)).setText("18");
        ((EditText) dialog.findViewById(R.id.jobdetail_dialog_height)).setText("30");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals("Amount charged: $95 for 1 tree(s).", ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
        assertEquals(today, new JobDetailDAL().getJobDetailByJobHeaderIDTreeID(6001, 2).getDateComplete());
        // the server took the work record: the device drops its copy
        assertTrue(AppDriver.runUntil(() -> new WcaMobileHistoryDAL().getAllWcaMobileHistorys().isEmpty(), 60_000));
    }

    @Test
    public void completionWithoutSizesIsRefusedAndNothingIsRecorded() {
        AlertDialog dialog = markCompleted(siteOnTheWorkOrdersMap(activateEmployee()));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(dialog.isShowing());
        assertEquals("Enter DBH", String.valueOf(((EditText) dialog.findViewById(R.id.jobdetail_dialog_dbh)).getError()));
        assertEquals("Enter Height", String.valueOf(((EditText) dialog.findViewById(R.id.jobdetail_dialog_height)).getError()));
        assertTrue(new WcaMobileHistoryDAL().getAllWcaMobileHistorys().isEmpty());
    }

    @Test
    public void siteRequiringFurtherInspectionIsRecordedUnderTheNonWorkCodeAndSentWithItsPhoto() throws Exception {
        InventoryMapV2 map = siteOnTheWorkOrdersMap(activateEmployee());
        MapDriver.treeAction(map, "Requiring Further Inspection");
        AppDriver.runUntil(() -> map.getSupportFragmentManager().findFragmentByTag("NonWorkCode") != null, 60_000);
        NonWorkCodeFragment form = (NonWorkCodeFragment) map.getSupportFragmentManager().findFragmentByTag("NonWorkCode");
        AppDriver.runUntil(() -> form.getDialog() != null && form.getDialog().isShowing(), 60_000);
        Intent camera = shadowOf(map).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the form asked and answers
        try (OutputStream out = map.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(map).receiveResult(camera, Activity.RESULT_OK, new Intent());
        File[] photos = Common.getAlbumImageDir("Inventory").listFiles();
        assertEquals(1, photos.length);
        AlertDialog dialog = (AlertDialog) form.getDialog();

        dialog.findViewById(R.id.non_work_code_job_number).performClick();
        Pickers.refresh(map);
        Pickers.pick(map, "7001");
        dialog.findViewById(R.id.non_work_code_job_price).performClick();
        Pickers.pick(map, "Removal for Requiring Further Inspection");
        ((EditText) dialog.findViewById(R.id.non_work_code_dbh_actual)).setText("18");
        ((EditText) dialog.findViewById(R.id.non_work_code_height_actual)).setText("30");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // sent and taken by the server: the device drops its copy and closes the form
        assertTrue(AppDriver.runUntil(() -> !form.isAdded(), 60_000));
        assertTrue(new WcaMobileHistoryDAL().getAllWcaMobileHistorys().isEmpty());

        // the picture alarm's service uploads the photo: the server keeps it as an image of the site, the device no more
        Robolectric.buildIntentService(WcaImageUpload.class, ServiceJobsTest.alarmIntent(WcaImageUpload.class)).create().handleIntent();
        assertTrue(AppDriver.runUntil(() -> !photos[0].exists(), 60_000));
        SoapObject images = new WebServices(map).TreeImageSelectByTreeID(2, WcaMobile.getDevice().getToken());
        assertEquals(photos[0].getName(), ((SoapObject) images.getProperty(images.getPropertyCount() - 1)).getPropertyAsString("TreeImageUrl"));
    }
}
