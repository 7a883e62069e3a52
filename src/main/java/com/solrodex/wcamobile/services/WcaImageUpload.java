/*
 * Uploads captured images from the app's album folders to a media web service as a background
 * IntentService. onHandleIntent reads the intent extras into the object fields, then uploads only
 * when Connectivity reports a fast connection. issueNotification runs uploadDir and then reports
 * the count. uploadDir walks each subfolder and updates a progress notification. For each image it
 * takes the record ID, module and description from the file name, reads GPS from EXIF, compresses
 * the image, posts it as multipart and deletes the local copies once the server accepts it.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The object fields are filled from the intent extras, but uploadDir overwrites most of them for
 * every file it handles, so the values sent come from the file name.
 */
public class WcaImageUpload extends IntentService {
	public String mObjectName = "";
	public int mObjectID = 0;
	public String mObjectModule = "";
	public String mObjectLongDesc = "";
	public String mObjectLatitude = "";
	public String mObjectLongitude = "";
	public String mObjectHeading = "";
	public String mAlbumDir;
	/**
	 * Counts every file visited by uploadDir, including ones skipped or that failed to upload, and
	 * decides whether the completion notice and broadcast are sent.
	 */
	private int completedImages = 0;
	/**
	 * Action string of the completion broadcast; receivers read RESULT from its extras.
	 */
	public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2";
	public static final String RESULT = "WcaImageUploadResult";
	private NotificationManager mNotificationManager;
	private final OkHttpClient client = new OkHttpClient();
	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
	private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
	NotificationCompat.Builder builder;

	public WcaImageUpload() {
		super("WcaUploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// With no extras the fields keep their earlier values, and uploadDir replaces most of
			// them anyway.
			if (intent.getExtras() != null) {
				mObjectID = intent.getExtras().getInt("mObjectID");
				mObjectName = intent.getExtras().getString("mObjectName");
				mObjectModule = intent.getExtras().getString("mObjectModule");
				mAlbumDir = intent.getExtras().getString("mAlbumDir");
				mObjectLongDesc = intent.getExtras().getString("mObjectLongDesc");
				mObjectLatitude = intent.getExtras().getString("mObjectLatitude");
				mObjectLongitude = intent.getExtras().getString("mObjectLongitude");
				mObjectHeading = intent.getExtras().getString("mObjectHeading");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Handle Notification
		if (Connectivity.isConnectedFast(this)) {
			issueNotification();
		} else {
			Log.i("WcaUpload", "Device does not have a fast enough connection to upload images at this time.");
		}
	}

	/**
	 * The manager must be set here before uploadDir calls notify on it.
	 */
	private void issueNotification() {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// run() is called directly rather than start(), so the body runs on the current thread and
		// the method returns only after every folder is processed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadDir();

				// Zero means no file was found, so no notification, timestamp or broadcast is
				// produced.
				if (completedImages > 0) {
					Intent notificationIntent = new Intent(WcaImageUpload.this, LaunchV2.class);
					notificationIntent.setAction(Intent.ACTION_MAIN);
					notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

					// FLAG_UPDATE_CURRENT makes a pending intent with the same request code take
					// this intent's contents.
					PendingIntent pendingSuccessIntent = PendingIntent.getActivity(WcaImageUpload.this, WcaMobile.MESSAGE_WCA_ALERT, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					WcaNotifications.issueNotification(WcaImageUpload.this, pendingSuccessIntent, WcaMobile.MESSAGE_WCA_UPLOAD, getString(R.string.notification_sync_channel_id), "Upload Complete", completedImages + " images uploaded", R.drawable.ic_notification_image);
					// Stores the time in a pattern of abbreviated weekday, month, day, year and
					// 12-hour clock with AM/PM, always in US English.
					WcaMobile.setLastSyncImages(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));

					Intent intentComplete = new Intent(NOTIFICATION);
					intentComplete.putExtra(RESULT, Activity.RESULT_OK);
					sendBroadcast(intentComplete);
				} else {
					Log.i("WCA", "There are no images to upload");
				}
			}
		}).run();
	}

	/**
	 * Each direct child of the album folder is treated as a folder of images; the "signature"
	 * folder, in any letter case, is skipped.
	 */
	private void uploadDir() {
		File f = new File(Common.getWcaAlbumDir().getPath());
		File[] files = f.listFiles();
		// looping through all the files
		if (files != null) {
			for (File dir : files) {
				if (dir != null && !dir.getName().equalsIgnoreCase("signature")) {
					// getting a list of files in directory
					File dirs = new File(dir.getPath());
					File[] filesArray = dirs.listFiles();

					// creating the notification
					if (filesArray != null) {

						// Notification channels exist from API 26, so the channel ID resource is
						// used there; NotificationCompat ignores the channel on older versions.
						if (Build.VERSION.SDK_INT >= 26) {
							builder = new NotificationCompat.Builder(this, getString(R.string.notification_sync_channel_id));
						} else {
							builder = new NotificationCompat.Builder(this, "wcamobile.solrodex.com");
						}

						builder.setSmallIcon(R.drawable.ic_notification_image)
								.setContentTitle("Images")
								.setContentText("Uploading in progress");

						// looping through all the files.
						int counter = 0;
						// Progress is counted per folder, so the bar restarts for each subfolder
						// while completedImages keeps growing across all of them.
						for (File file : filesArray) {
							counter++;
							completedImages++;

							builder.setProgress(filesArray.length, counter, false);
							builder.setContentText("Uploading images: " + counter + " of " + filesArray.length);

							mNotificationManager.notify(WcaMobile.MESSAGE_WCA_UPLOAD, builder.build());

							// Names without a dot are counted but never uploaded. The dot is not a
							// delimiter, so the first nextToken below always finds a token.
							if (file.getName().contains(".")) {
								// Example: "1234,Trees,Oak_01.jpg" splits on commas into "1234",
								// "Trees" and "Oak_01.jpg". That gives ID 1234, module "Trees",
								// and long description "Oak" from the text before the first
								// underscore.
								if (file.getName().contains(",")) {
									StringTokenizer tokens = new StringTokenizer(file.getName(), ",");
									String stToken = tokens.nextToken();

									try {
										// A first token that is not an integer gives ID 0 instead
										// of stopping the upload.
										mObjectID = Integer.parseInt(stToken.trim());
									} catch (Exception ex) {
										mObjectID = 0;
									}
									mObjectName = file.getName();
									mObjectModule = tokens.hasMoreTokens() ? tokens.nextToken() : "";

									StringTokenizer titleToken = new StringTokenizer(tokens.hasMoreTokens() ? tokens.nextToken() : "", "_");
									mObjectLongDesc = titleToken.hasMoreTokens() ? titleToken.nextToken() : "";

									Log.i("WcaImageUpload", "Syncing " + stToken.trim());

								} else {
									// Example: "1234_Front.jpg" gives ID 1234 and long description
									// "Front.jpg". The module is fixed to "Inventory".
									StringTokenizer tokens = new StringTokenizer(file.getName(), "_");
									String stToken = tokens.nextToken();

									try {
										mObjectID = Integer.parseInt(stToken.trim());
									} catch (Exception ex) {
										mObjectID = 0;
									}
									mObjectModule = "Inventory";
									mObjectName = file.getName();
									mObjectLongDesc = tokens.hasMoreTokens() ? tokens.nextToken() : "";

									Log.i("WcaImageUpload", "Syncing " + stToken.trim() + ", " + mObjectLongDesc);
								}
								ExifInterface exif = getExif(file.getAbsolutePath());

								boolean deletedFile = false;
								boolean deletedCompressedFile = false;

								// A file whose EXIF cannot be read is deleted without being
								// uploaded.
								if (exif == null) {
									deletedFile = file.delete();
								} else {

									float[] latLong = {0, 0};
									// getLatLong leaves the array at zero when the image has no
									// GPS tags, so "0.0" is sent for both coordinates. Only
									// latitude is tested, so a latitude of exactly zero also sends
									// zeros.
									exif.getLatLong(latLong);

									String latitude = "0.0";
									String longitude = "0.0";
									if (latLong[0] != 0) {
										latitude = Float.toString(latLong[0]);
										longitude = Float.toString(latLong[1]);
									}

									try {
										// Scales to at most 1920 pixels wide at full JPEG quality
										// into a separate file, so the original is kept until the
										// upload succeeds.
										File compressedFile = new Compressor.Builder(this)
												.setMaxWidth(1920)
												.setQuality(100)
												.build()
												.compressToFile(file);
										mAlbumDir = dir.getPath();

										RequestBody requestBody = new MultipartBuilder()
												.type(MultipartBuilder.FORM)
												.addFormDataPart("image", mObjectName, RequestBody.create(MEDIA_TYPE_JPG, compressedFile))
												.build();

										Request request = new Request.Builder()
												.url(WebServices.siteUrl("https://media-upload.example/common/media/wcamobileupload?authToken=" + WcaMobile.getDevice().getToken() + "&mediaModuleName=" + URLEncoder.encode(mObjectModule, "UTF-8") + "&mediaLongDesc=" + URLEncoder.encode(mObjectLongDesc, "UTF-8") + "&mediaModuleId=" + mObjectID + "&lat=" + latitude + "&lon=" + longitude))
												.post(requestBody)
												.build();

										try {
											Response response = client.newCall(request).execute();

											// Local files are removed only on a successful HTTP
											// status, so failed uploads are tried again on the
											// next run.
											if (response.isSuccessful()) {
												deletedFile = file.delete();

												if (deletedFile) {
													deletedCompressedFile = compressedFile.delete();
												} else {
													deletedCompressedFile = compressedFile.delete();
													// This one-argument deleteFile is Context's, which
													// deletes a file with that name in the app's private
													// files directory.
													deletedFile = deleteFile(file.getName());
												}
											}

											// Closing the body releases the connection whether or
											// not the upload succeeded.
											response.body().close();
										} catch (Exception ex) {
											Log.i("ArborAccessServiceSync", "Delete failed!");
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								Log.i("WcaImageUpload", "Was actual image deleted? " + deletedFile);
								Log.i("WcaImageUpload", "Was compressed image deleted? " + deletedCompressedFile);
							}
						}
					}
				}
			}
		}
	}

	private void deleteFile(String albumPath, String name) {
		File local = new File(this.getFilesDir() + "/WcaMobile/" + albumPath + "/" + name);
		boolean deleted = false;

		if (local.exists() == true) {
			deleted = local.delete();
		}

		Log.i("WCA", "Deleted? " + deleted + " " + local.getPath());
	}

	/**
	 * Paths are relative to external storage. Nothing happens if the storage root or source file
	 * is missing, and the rename result is ignored.
	 */
	public static void renameFile(String from, String to) {
		File sd = Environment.getExternalStorageDirectory();

		if (sd.exists()) {
			File objectNameFrom = new File(sd, from);
			File objectNameTo = new File(sd, to);

			if (objectNameFrom.exists()) {
				objectNameFrom.renameTo(objectNameTo);
			}
		}
	}

	private File saveBitmapToFile(File file) {
		try {

			// Reads only the image dimensions
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = 6;

			FileInputStream inputStream = new FileInputStream(file);
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			// The new size we want to scale to
			final int REQUIRED_SIZE = 75;

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;

			while (true) {
				if (options.outWidth / scale / 2 < REQUIRED_SIZE || options.outHeight / scale / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = scale;
			inputStream = new FileInputStream(file);

			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
			inputStream.close();

			file.createNewFile();

			FileOutputStream outputStream = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

			return file;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the file cannot be read as an image with EXIF data; the caller then
	 * deletes that file.
	 */
	private ExifInterface getExif(String filePath) {
		try {
			return new ExifInterface(filePath);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
