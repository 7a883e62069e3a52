/*
 * Uploads the photos stored in per-object folders under the app's image album to the server as a
 * background job, then reports the result. onHandleWork reads optional intent extras into the
 * shared m* fields. Only when Connectivity reports a fast connection does it call
 * issueNotification, which runs uploadDir on a worker thread and waits for it to end. uploadDir
 * walks each folder and parses the object id, module and description from each file name. It then
 * compresses the image, posts it as multipart form data, deletes the local copies after a
 * successful response and updates a progress notification for each file. If completedImages is
 * above zero afterwards, a completion notification, the last-sync time and a local broadcast
 * follow.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.JobIntentService;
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

public class WcaImageUploadJobService extends JobIntentService {

    /**
     * Action of the local broadcast sent when uploads finish; receivers registered with
     * LocalBroadcastManager for this string get the RESULT extra set to Activity.RESULT_OK.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2";
    public static final String RESULT = "WcaImageUploadResult";
    /**
     * These object fields are first filled from the intent extras and then overwritten for every
     * file uploadDir processes, so after a run they hold the values of the last file handled.
     */
    public String mObjectName = "";
    public int mObjectID = 0;
    public String mObjectModule = "";
    public String mObjectLongDesc = "";
    public String mObjectLatitude = "";
    public String mObjectLongitude = "";
    public String mObjectHeading = "";
    public String mAlbumDir;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Incremented once per folder entry in uploadDir, before the name check and before any upload,
     * so it counts skipped and failed files too; it is only ever added to, so it grows across work
     * items handled by the same service instance.
     */
    private int completedImages = 0;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    /**
     * One client instance is reused for every upload request this service makes.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Every enqueue uses job id 1, which JobIntentService requires to stay the same for all work
     * sent to this class.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, WcaImageUploadJobService.class, 1, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {

            Log.i("JobService", "WCA Image Upload Started");
            // Each extra is read independently: a missing string key yields null and a missing int
            // yields 0. Any exception is only printed, so the connectivity check below still runs.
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
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Only upload on a fast connection.
        if(Connectivity.isConnectedFast(this)) {
            // Nothing is queued for retry when the connection is too slow; the files stay on disk
            // for a later job.
            issueNotification();
        } else {
            Log.i("WcaUpload", "Device does not have a fast enough connection to upload images at this time.");
        }
    }

    private void issueNotification() {
        // Kept in a field because uploadDir posts its progress updates through it from the worker
        // thread.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadDir();
                // Zero means no folder entries were visited in any run of this instance, so no
                // completion notification, sync time or broadcast is produced.
                if (completedImages > 0) {
                    Intent notificationIntent = new Intent(WcaImageUploadJobService.this, LaunchV2.class);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK together with CLEAR_TASK makes a tap on the notification start
                    // LaunchV2 in a fresh task, dropping the activities already in the app's task.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent intent = PendingIntent.getActivity(WcaImageUploadJobService.this, WcaMobile.MESSAGE_WCA_ALERT,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    WcaNotifications.issueNotification(WcaImageUploadJobService.this, intent, WcaMobile.MESSAGE_WCA_UPLOAD, getString(R.string.notification_sync_channel_id), "Upload Complete", completedImages + " images uploaded", R.drawable.ic_notification_image);

                    // The finish time is stored as display text in a US-locale pattern of weekday,
                    // month, day, year and 12-hour time.
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US);
                    Date now = new Date();
                    String fileName = formatter.format(now);
                    WcaMobile.setLastSyncImages(fileName);

                    // Lets an open screen refresh; LocalBroadcastManager delivers the intent only
                    // inside this app's process.
                    Intent intentRefresh = new Intent(NOTIFICATION);
                    intentRefresh.putExtra(RESULT, Activity.RESULT_OK);
                    LocalBroadcastManager.getInstance(WcaImageUploadJobService.this).sendBroadcast(intentRefresh);

                } else {
                    Log.i("WCA", "There are no images to upload");
                }
            }

        });
        thread.start();
        try {
            // Joining keeps onHandleWork from returning until the uploads end, because
            // JobIntentService treats the work as finished once onHandleWork returns.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void uploadDir() {
        // Expects one subfolder per object under the album dir; listFiles returns null when the
        // path is missing or not a directory, which ends the run with nothing uploaded.
        File images = new File(Common.getWcaAlbumDir().getPath());
        File[] dirList = images.listFiles();
        if (dirList == null)
            return;

        for (File dir : dirList) {
            // The signature folder is matched case-insensitively and is never uploaded.
            if (dir == null || dir.getName().equalsIgnoreCase("signature"))
                continue;

            File[] contents = dir.listFiles();
            if (contents == null)
                continue;

            // A new builder for each folder restarts the progress bar per folder; on Android O and
            // later the channel id comes from the sync channel resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(this, getString(R.string.notification_sync_channel_id));
            } else {
                builder = new NotificationCompat.Builder(this, "wcamobile.solrodex.com");
            }

            builder.setSmallIcon(R.drawable.ic_notification_image)
                    .setContentTitle("Images")
                    .setContentText("Uploading in progress");
            int fileCount = contents.length;
            int uploadCount = 0;
            for (File file : contents) {
                uploadCount++;
                completedImages++;
                // Progress is shown before the upload, so the first of 4 files shows 1 of 4; the
                // same notification id is reused, so each update replaces the previous one.
                builder.setProgress(fileCount, uploadCount, false);
                builder.setContentText("Uploading images: " + uploadCount + " of " + fileCount);
                mNotificationManager.notify(WcaMobile.MESSAGE_WCA_UPLOAD, builder.build());

                // Entries without a dot in the name are skipped, but they were already counted
                // above.
                if (file.getName().contains(".")) {
                    ExifInterface exif;
                    float[] latLong = {0.0f, 0.0f};
                    String latitude;
                    String longitude;
                    boolean imageDeleted;
                    boolean compressedImageDeleted;

                    // Names with commas are "id,module,description_..."; others are "id_description..."
                    if (file.getName().contains(",")) {
                        // Example: "123,Tree,Oak_a1.jpg" gives id 123 and module "Tree", and the
                        // third token "Oak_a1.jpg" split on underscores gives the description
                        // "Oak". A non-numeric first token sets the id to 0.
                        StringTokenizer st = new StringTokenizer(file.getName(), ",");
                        String objectId = st.nextToken();
                        try {
                            mObjectID = Integer.parseInt(objectId.trim());
                        } catch (Exception e) {
                            mObjectID = 0;
                        }
                        mObjectName = file.getName();
                        mObjectModule = st.hasMoreTokens() ? st.nextToken() : "";
                        // Only the part before the first underscore of the third comma token is
                        // kept as the description; a missing token yields an empty description.
                        st = new StringTokenizer(st.hasMoreTokens() ? st.nextToken() : "", "_");
                        mObjectLongDesc = st.hasMoreTokens() ? st.nextToken() : "";
                        Log.i("WcaImageUploadJobServ", "Syncing " + objectId.trim());
                    } else {
                        // Example: "45_Maple_x.jpg" gives id 45 and description "Maple", with the
                        // module fixed to Inventory. "45.jpg" has no underscore, so parsing
                        // "45.jpg" fails and the id becomes 0 with an empty description.
                        StringTokenizer st = new StringTokenizer(file.getName(), "_");
                        String objectId = st.nextToken();
                        try {
                            mObjectID = Integer.parseInt(objectId.trim());
                        } catch (Exception e) {
                            mObjectID = 0;
                        }
                        mObjectModule = "Inventory";
                        mObjectName = file.getName();  // Filename for storage
                        mObjectLongDesc = st.hasMoreTokens() ? st.nextToken() : "";
                        Log.i("WcaImageUploadJobServ", "Syncing " + objectId.trim() + ", " + mObjectLongDesc);
                    }

                    // A null result means the file could not be opened for EXIF reading, and it is
                    // deleted without any upload.
                    exif = getExif(file.getAbsolutePath());
                    if (exif == null) {
                        imageDeleted = file.delete();
                        compressedImageDeleted = false;
                    } else {
                        // Coordinates are sent only when EXIF holds a position with a nonzero
                        // latitude; otherwise both are sent as "0.0".
                        if (exif.getLatLong(latLong) && latLong[0] != 0.0f) {
                            latitude = Float.toString(latLong[0]);
                            longitude = Float.toString(latLong[1]);
                        } else {
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                        imageDeleted = false;
                        compressedImageDeleted = false;
                        // The Compressor library writes a separate copy scaled to at most 1920
                        // pixels wide at full JPEG quality, leaving the original in place until
                        // the upload succeeds.
                        try {
                            // Compress it
                            File compressedImage = new Compressor.Builder(this)
                                    .setMaxWidth(1920)
                                    .setQuality(100)
                                    .build()
                                    .compressToFile(file);

                            mAlbumDir = dir.getPath();
                            // The form part is named "image" and carries the original file name,
                            // so the server receives the name the fields were parsed from.
                            RequestBody requestBody = new MultipartBuilder()
                                    .type(MultipartBuilder.FORM)
                                    .addFormDataPart("image", mObjectName, RequestBody.create(MEDIA_TYPE_JPG, compressedImage))
                                    .build();
                            // Only the description is URL-encoded; the token, module, id and
                            // coordinates are appended as they are.
                            Request request = new Request.Builder()
                                    .url(WebServices.siteUrl("https://api.example/common/media/mobileupload?authToken=" + WcaMobile.getDevice().getToken() + "&mediaModuleName=" + mObjectModule + "&mediaLongDesc=" + URLEncoder.encode(mObjectLongDesc, "UTF-8") + "&mediaModuleId=" + mObjectID + "&lat=" + latitude + "&lon=" + longitude))
                                    .post(requestBody)
                                    .build();
                            try {
                                Response response = client.newCall(request).execute();
                                // On any non-success status both files stay on disk, so the next
                                // run tries them again.
                                if (response.isSuccessful()) {
                                    imageDeleted = file.delete();
                                    compressedImageDeleted = compressedImage.delete();
                                    if(!imageDeleted) {
                                        // This single-argument call is Context.deleteFile, which
                                        // deletes a file of that name from the app's private files
                                        // directory, not the two-argument helper below.
                                        imageDeleted = deleteFile(file.getName());
                                    }
                                }
                                // The body is closed for every response, successful or not,
                                // releasing the connection.
                                response.body().close();
                            } catch (Exception e) {
                                // Network or deletion errors are only logged, and the loop moves
                                // on to the next file.
                                Log.i("ArborAccessServiceSync", "Delete failed!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("WcaImageUploadJobServ", "Was actual image deleted? " + imageDeleted);
                    Log.i("WcaImageUploadJobServ", "Was compressed image deleted? " + compressedImageDeleted);
                }
            }
        }

    }

    /**
     * Builds the path from the app's internal files dir, WcaMobile, the given folder and the file
     * name, and deletes the file only if it exists; the result is only logged.
     */
    private void deleteFile(String imagePath, String fileName) {
            File file = new File(getFilesDir() + "/WcaMobile/" + imagePath + "/" + fileName);
            boolean deleted = false;
            if(file.exists())
            {
                deleted = file.delete();
            }
            Log.i("WCA", "Deleted? " + deleted + " " + file.getPath());
    }

    /**
     * Both paths are relative to the external storage root; nothing happens when that root or the
     * source file does not exist.
     */
    public static void renameFile(String oldImagePath, String newImagePath) {

        File root = Environment.getExternalStorageDirectory();
        if (root.exists()) {
            File from = new File(root, oldImagePath);
            File to = new File(root, newImagePath);

            if (from.exists())
                from.renameTo(to);
        }
    }

    /**
     * Re-encodes the image into the same file at a reduced size, returning the file, or null on
     * any exception.
     */
    private File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the sample size while both halved dimensions stay at least 75. For 1200x900
            // the scale goes 2, 4, 8 and then stops, since 900/8/2 is 56; the decode below then
            // yields about 150x112.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            // The downsampled bitmap overwrites the original file as JPEG at quality 100.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the file cannot be read; uploadDir deletes such files.
     */
    private ExifInterface getExif(String file) {
        try {
            return new ExifInterface(file);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

}
