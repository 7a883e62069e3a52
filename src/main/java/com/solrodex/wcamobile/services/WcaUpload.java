/*
 * Decides whether pending photos exist and, if so, hands the upload to WcaImageUpload.
 * onHandleIntent copies the object's details from the intent extras into public fields, then, on a
 * fast connection only, lists the shared Pictures/WcaMobile folder. It starts the image upload
 * service when that folder holds any entry.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;

public class WcaUpload extends IntentService {
	/**
	 * Filled from the start intent's extras.
	 */
	public Boolean mResult = false;
	public String mObjectName = "";
	public int mObjectID = 0;
	public String mObjectModule = "";
	public String mObjectLongDesc = "";
	public String mObjectLatitude = "";
	public String mObjectLongitude = "";
	public String mObjectHeading = "";
	public String mAlbumDir;
	
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;
	private int totalFiles = 0;
	
	public WcaUpload() {
		super("WcaUploadService");
	}
 
	@Override
	protected void onHandleIntent(Intent intent) {
		// If the intent has no extras, the exception is swallowed and the fields keep whatever
		// values they already held.
		try {
			mObjectID = intent.getExtras().getInt("mObjectID");
			mObjectName = intent.getExtras().getString("mObjectName");
			mObjectModule = intent.getExtras().getString("mObjectModule");
			mAlbumDir = intent.getExtras().getString("mAlbumDir");
			mObjectLongDesc = intent.getExtras().getString("mObjectLongDesc");
			mObjectLatitude = intent.getExtras().getString("mObjectLatitude");
			mObjectLongitude = intent.getExtras().getString("mObjectLongitude");
			mObjectHeading = intent.getExtras().getString("mObjectHeading");
		
		}
		catch(Exception e) {
			//no extras
		}
		
		// Slow or absent connections only log; no upload is attempted and nothing is retried here.
		if (Connectivity.isConnectedFast(this)) {
			issueNotification(intent, "Robin");
		}
		else Log.i("WcaUpload", "Device does not have a fast enough connection to upload images at this time.");

	}
	private void issueNotification(Intent intent, String note) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		File wcaAlbumDir = getWcaAlbumDir();
		// The folder is null when external storage is not mounted, and listFiles gives null when
		// the folder does not exist or cannot be read.
		File[] files = wcaAlbumDir == null ? null : new File(wcaAlbumDir.getPath()).listFiles();
		// Any entry counts, file or subfolder, and WcaImageUpload is started with no extras.
		if(files!=null && files.length > 0) {
			Intent serviceIntent = new Intent(this, WcaImageUpload.class);
			startService(serviceIntent);
		}
	}
	
	private void issueNotificationResult(Integer result) {
		Intent notificationIntent = new Intent(this, LaunchV2.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,  0);

		builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.ic_launcher)
		       .setDefaults(Notification.DEFAULT_ALL)              
		       .setContentIntent(pendingIntent)
		       .setContentTitle("Upload Complete")
		       .setAutoCancel(true);
		builder.setContentText(result + " images uploaded");
		mNotificationManager.notify(WcaMobile.MESSAGE_WCA_UPLOAD, builder.build());
	}

	
    private File getAlbumDir(String albumName) {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	storageDir = new File(Environment.getExternalStoragePublicDirectory(
        			Environment.DIRECTORY_PICTURES), "WcaMobile/" + albumName);
            if (storageDir != null) {
                if (! storageDir.mkdirs()) {
                    if (! storageDir.exists()){
                        Log.d("ArborAccess", "failed to create directory WcaMobile");
                        return null;
                    }
                }
            }

        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    /**
     * Returns the shared Pictures/WcaMobile path without creating it, or null when external
     * storage is not mounted for reading and writing.
     */
    private File getWcaAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	storageDir = new File(Environment.getExternalStoragePublicDirectory(
        			Environment.DIRECTORY_PICTURES), "WcaMobile/");
        }

        return storageDir;
    }
}
