package com.solrodex.wcamobile.fragmentsv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.AppTest;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.ServiceJobsTest;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.services.WcaSync;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.ws.WebServices;

import com.solrodex.wcamobile.fragments.NonWorkCodeFragment;
import com.solrodex.wcamobile.fragments.Pickers;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class WorkHistoryJobsTest extends AppTest {

    /** The foreman's work orders with their job headers, sites and prices, as the WcaSync service fetches them. */
    private static void syncWorkOrders() {
        Robolectric.buildService(WcaSync.class, new Intent(RuntimeEnvironment.getApplication(), WcaSync.class))
                .create().startCommand(0, 1);
        assertTrue(AppDriver.runUntil(() -> new JobHeaderDAL().getJobHeaderByID(6001) != null
                && new TreeDAL().getTreeByID(2) != null, 60_000));
    }

    /** The "Mark Trees Completed" dialog that the tree history card's add button shows for site 2 of work order 9001. */
    private static AlertDialog markCompleted(BaseFragmentActivity[] host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "WcaMessagingGroupFragment"); // an empty screen under the dialog
        host[0] = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        Tree site = new TreeDAL().getTreeByID(2);
        OtisWorkOrder workOrder = new OtisWorkOrderDAL().getOtisWorkOrderByID(9001);
        JobDetailDialogFragment dialog = JobDetailDialogFragment.newInstance(List.of(site), workOrder,
                new JobDetailDialogFragment.JobDetailDialogEventListener() {
                    @Override
                    public void onSave() {
                    }

                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public void onError(Throwable tr) {
                    }
                });
        dialog.show(host[0].getSupportFragmentManager(), "JobDetail");
        AppDriver.runUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing(), 60_000);
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void completedSiteIsChargedAtTheWorkOrdersPriceAndSentToTheServer() {
        activateEmployee();
        syncWorkOrders();
        AlertDialog dialog = markCompleted(new BaseFragmentActivity[1]);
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
        activateEmployee();
        syncWorkOrders();
        AlertDialog dialog = markCompleted(new BaseFragmentActivity[1]);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(dialog.isShowing());
        assertEquals("Enter DBH", String.valueOf(((EditText) dialog.findViewById(R.id.jobdetail_dialog_dbh)).getError()));
        assertEquals("Enter Height", String.valueOf(((EditText) dialog.findViewById(R.id.jobdetail_dialog_height)).getError()));
        assertTrue(new WcaMobileHistoryDAL().getAllWcaMobileHistorys().isEmpty());
    }

    @Test
    public void siteRequiringFurtherInspectionIsRecordedUnderTheNonWorkCodeAndSentWithItsPhoto() throws Exception {
        activateEmployee();
        syncWorkOrders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "WcaMessagingGroupFragment"); // an empty screen under the dialog
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        NonWorkCodeFragment form = NonWorkCodeFragment.newInstance(host, new TreeDAL().getTreeByID(2));
        form.show(host.getSupportFragmentManager(), "NonWorkCode");
        AppDriver.runUntil(() -> form.getDialog() != null && form.getDialog().isShowing(), 60_000);
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the form asked and answers
        try (OutputStream out = host.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());
        File[] photos = Common.getAlbumImageDir("Inventory").listFiles();
        assertEquals(1, photos.length);
        AlertDialog dialog = (AlertDialog) form.getDialog();

        dialog.findViewById(R.id.non_work_code_job_number).performClick();
        Pickers.refresh(host);
        Pickers.pick(host, "7001");
        dialog.findViewById(R.id.non_work_code_job_price).performClick();
        Pickers.pick(host, "Removal for Requiring Further Inspection");
        ((EditText) dialog.findViewById(R.id.non_work_code_dbh_actual)).setText("18");
        ((EditText) dialog.findViewById(R.id.non_work_code_height_actual)).setText("30");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // sent and taken by the server: the device drops its copy and closes the form
        assertTrue(AppDriver.runUntil(() -> !form.isAdded(), 60_000));
        assertTrue(new WcaMobileHistoryDAL().getAllWcaMobileHistorys().isEmpty());

        // the picture alarm's service uploads the photo: the server keeps it as an image of the site, the device no more
        Robolectric.buildIntentService(WcaImageUpload.class, ServiceJobsTest.alarmIntent(WcaImageUpload.class)).create().handleIntent();
        assertTrue(AppDriver.runUntil(() -> !photos[0].exists(), 60_000));
        SoapObject images = new WebServices(host).TreeImageSelectByTreeID(2, WcaMobile.getDevice().getToken());
        assertEquals(photos[0].getName(), ((SoapObject) images.getProperty(images.getPropertyCount() - 1)).getPropertyAsString("TreeImageUrl"));
    }
}
