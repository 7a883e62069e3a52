/*
 * Counts running background tasks, stops the service once the count reaches zero or below, and
 * posts image upload notifications for subclasses. Subclasses call taskStarted before a piece of
 * work and taskCompleted after it, so each completion must pair with a start. The progress and
 * finished notifications each use a fixed ID, so a new one replaces the previous one of its kind,
 * and dismissProgressNotification removes only the progress one.
 */
package com.solrodex.wcamobile.services.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solrodex.wcamobile.R;

/**
 * Base {@link Service} that counts running tasks, stops itself when none are left
 * and shows image upload notifications.
 */
public abstract class WcaBaseTaskService extends Service {


    /**
     * Progress updates replace each other under 0 and final results under 1, so the two kinds
     * never overwrite one another.
     */
    static final int PROGRESS_NOTIFICATION_ID = 0;
    static final int FINISHED_NOTIFICATION_ID = 1;

    private static final String TAG = "WcaBaseTaskService";

    /**
     * Changed only inside the synchronized changeNumberOfTasks, so starts and completions from
     * different threads don't lose updates.
     */
    private int mNumTasks = 0;

    public void taskStarted() {
        changeNumberOfTasks(1);
    }

    public void taskCompleted() {
        changeNumberOfTasks(-1);
    }

    /**
     * Keep track of the number of tasks and stop the service
     * when none are left.
     */
    private synchronized void changeNumberOfTasks(int delta) {
        Log.d(TAG, "changeNumberOfTasks:" + mNumTasks + ":" + delta);
        mNumTasks += delta;
        // stopSelf runs on every change that leaves the count at zero or below, including a
        // completion called without a matching start.
        if (mNumTasks <= 0) {
            Log.d(TAG, "stopping");
            // Stop the service when we are finished
            stopSelf();
        }
    }

    /*
        Show notification for progress on image upload
     */
    protected void showProgressNotification(String caption,
                                            long completedUnits,
                                            long totalUnits) {
        int percentComplete = 0;
        if (totalUnits > 0) {
            // Multiplies before dividing, in long arithmetic, so small fractions aren't lost: 512
            // of 2048 units gives 51200 / 2048 = 25. A total of zero or less skips the division
            // and shows 0%.
            percentComplete = (int) (100 * completedUnits / totalUnits);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_file_upload_white_24dp)
                .setContentTitle("Image Upload")
                .setContentText("Upload is " + percentComplete + "% complete")
                .setProgress(100, percentComplete, false)
                .setOngoing(true)
                .setShowWhen(true)
                .setGroup("image_upload")
                .setAutoCancel(true);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());
    }

    /*
        Show notification for success or failure of image upload
     */
    protected void showFinishedNotification(String caption,
                                            Intent intent,
                                            boolean success) {
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls with an equal intent reuse
        // one PendingIntent, and its extras are replaced by the newest intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        int icon;
        if(success){
            icon = R.drawable.ic_check_white_24;
        }else{
            icon = R.drawable.ic_error_white_24dp;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle("Image Upload")
                .setContentText(caption)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setGroup("image_upload")
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    // Dismiss progress notification
    protected void dismissProgressNotification(){
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(PROGRESS_NOTIFICATION_ID);
    }
}
