/*
 * Displays an incoming alert as a notification and a blocking dialog. onCreate reads the message
 * extras and counts unread alerts for the notification badge. It saves the current notification
 * volume, raises it to maximum, and posts the notification. It then shows a non-cancelable dialog
 * with the message and the current time. Dismiss just closes the screen; View clears the
 * notification and opens LaunchV2 with an extra chosen by alertID. onPause puts back the volume
 * saved in onCreate.
 */
package com.solrodex.wcamobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.solrodex.wcamobile.bll.Alert;
import com.solrodex.wcamobile.dal.AlertDAL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessageDialog extends Activity {
	String message = "";
	int messagePriority = 0;
	/**
	 * Holds the notification volume from before it is raised, so onPause can restore it.
	 */
	int restoreAM = 0;
	/**
	 * A value above 0 makes the View button send the emergency approval extra instead of the
	 * alerts list extra.
	 */
	int alertID = 0;
	String alertModule = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final AudioManager mAudioManager;
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		final NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras the fields keep their defaults: an empty message and 0 for priority
			// and ID.
			message = extras.getString("Message");
			messagePriority = extras.getInt("MessagePriority");
			alertID = extras.getInt("AlertID");
			alertModule = extras.getString("AlertModule");
		}
		// get the count of Unread Messages
		int myUnReadCount = 0;

		AlertDAL alertDAL = new AlertDAL();

		// Every stored alert whose read flag is false adds one to the count shown as the
		// notification number.
		List<Alert> listAlerts = alertDAL.getAllAlerts();
		for (Alert alert : listAlerts) {
			if (!(alert.getAlertRead()))
				myUnReadCount = myUnReadCount + 1;
		}
		// End get the count of Unread Messages

		restoreAM = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		// The saved volume must be read before this call, or restoreAM would hold the maximum;
		// flags 0 means no volume UI or sound from the change itself.
		mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
				mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);

		Intent resultIntent = new Intent(this, LaunchV2.class);
		// Tapping the notification opens LaunchV2 with no extras, using request code 1 and no
		// flags.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
				1,
				resultIntent, 0);

		// DEFAULT_ALL enables the default sound, vibration and lights; auto-cancel removes the
		// notification when it is tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentTitle("Wca Notification")
					.setAutoCancel(true)
					.setContentText(message)
					.setNumber(myUnReadCount);
		mBuilder.setContentIntent(resultPendingIntent);
							
		// A fixed ID means a newer alert replaces the earlier notification, and the View button
		// cancels it by the same ID.
		mNotificationManager.notify(WcaMobile.MESSAGE_WCA_ALERT, mBuilder.build());

		try {

			String strDateFormat = "MM-dd-yyyy HH:mm"; // The format
																	// of
																	// the
																	// date
																	// display
			Calendar c = Calendar.getInstance(); // A calendar
													// instance
			SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat,
					Locale.US);
			// Locale.US keeps the pattern's fields in that locale; HH gives 24-hour time.
			String thisDate = sdf.format(c.getTime());

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getString(R.string.app_name));
			// Back and outside touches cannot close the dialog, so only its buttons end it.
			alertDialog.setCancelable(false);
			alertDialog.setMessage(message + "\r\n" + thisDate);

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Dismiss",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// The notification stays in place after Dismiss until it is tapped or
							// cleared.
							MessageDialog.this.finish();
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "View",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
							nMgr.cancel(WcaMobile.MESSAGE_WCA_ALERT);
							dialog.cancel();

							Intent i = new Intent(MessageDialog.this,
									LaunchV2.class);
							Bundle bundle = new Bundle();
							// Only one of two extras is sent: AlertModule=EmergencyApproval for a
							// positive alertID, otherwise ViewAlerts=Yes.
							if (alertID > 0) {
								bundle.putString("AlertModule",
										"EmergencyApproval");
								i.putExtras(bundle);
							} else {
								bundle.putString("ViewAlerts",
										"Yes");
								i.putExtras(bundle);
							}
							MessageDialog.this.startActivity(i);
							MessageDialog.this.finish();
						}
					});
			alertDialog.show();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		final AudioManager mAudioManager;
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// onPause runs whenever this screen leaves the foreground, including after either button
		// finishes it, so the raised volume does not persist.
		mAudioManager
				.setStreamVolume(AudioManager.STREAM_NOTIFICATION, restoreAM, 0);
	}
}
