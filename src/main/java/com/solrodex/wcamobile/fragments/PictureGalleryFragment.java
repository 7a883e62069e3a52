/*
 * Lets the user pick an existing image through the system content chooser and copies it into the
 * Pictures/WcaMobile/Inventory folder on external storage. Launch extras supply the media ID and
 * related details, and onCreate reads them and opens the chooser straight away. On RESULT_OK the
 * picked URI is resolved to a file path through the MediaStore DATA column, falling back to the
 * URI's own path. That file is then copied to a new file named after the media ID and a timestamp.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodex.wcamobile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureGalleryFragment extends Activity {

    private static final int SELECT_PICTURE = 1;

    private String _MediaModuleName = "";
    private String _Heading;
    private String _Latitude;
    private String _Longitude;
    String _MediaModuleLongDesc = "";
    int _MediaModuleID = 0;
    /**
     * Taken from the MediaID extra and used as the name prefix of the copied file; it is 0 if the
     * extra is absent.
     */
    private int _MediaID = 0;

    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        Bundle extras = data.getExtras();

        // Without extras, getFilePrefix would dereference a null bundle, so the activity skips
        // reading them and opening the chooser.
        if (extras == null) {
            return;
        }

        getFilePrefix();
        openGallery(1);

    }

    /**
     * Inflates takepicture, then repeats onCreate's extra reading and chooser launch; the argument
     * given to openGallery does not change the request code.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = (ViewGroup) inflater.inflate(R.layout.takepicture, container, false);

        getFilePrefix();
        openGallery(0);

        return view;
    }

    /**
     * The request code is always SELECT_PICTURE, whatever req_code holds.
     */
    public void openGallery(int req_code) {

        Intent intent = new Intent();

        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(
                Intent.createChooser(intent, "Select picture to upload "), SELECT_PICTURE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result code is checked, so a cancelled chooser leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            try {
                // For MediaID 42, the copy is named "42_" followed by the yyyyMMdd_HHmmss
                // timestamp and ".jpg".
                String fileName = _MediaID + "_" + timeStamp + ".jpg";
                // If getAlbumDir returns null, new File(null, fileName) resolves fileName against
                // the process working directory.
                File file = new File(getAlbumDir(), fileName);
                Uri selectedImageUri = data.getData();

                String path = getPath(selectedImageUri);
                // A null path, from a null URI or an empty DATA value, ends the handler without
                // copying.
                if (path == null) {
                    return;
                }
                File f = new File(path);

                copyFile(f, file);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void copyFile(File src, File dest) throws IOException {
        FileChannel outChannel = null;
        FileChannel inChannel = null;

        // A missing source returns silently, so the caller cannot tell a skipped copy from a
        // completed one.
        if (!src.exists()) {
            return;
        }

        inChannel = new FileInputStream(src).getChannel();
        // FileOutputStream creates dest, or truncates an existing file, before any bytes are
        // transferred.
        outChannel = new FileOutputStream(dest).getChannel();

        if (outChannel != null && inChannel != null) {
            // Copies from position 0 for the full size the source has at the time of the call.
            outChannel.transferFrom(inChannel, 0,
                    inChannel.size());
        }
        if (inChannel != null) {
            inChannel.close();
        }
        if (outChannel != null) {
            outChannel.close();
        }
    }

    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }

        // Asks the content resolver for the DATA column, the file-system path MediaStore stores
        // for an image.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null,
                null, null);

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty cursor falls through to uri.getPath(), which for a content URI is the URI's
            // path rather than a file path.
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }
        }

        return uri.getPath();
    }

    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {

            storageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "WcaMobile/Inventory");

            // mkdirs also returns false when the folder already exists, so existence is checked
            // before the call is treated as a failure.
            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    Log.d("ArborAccess", "failed to create directory WcaMobile");
                    return null;
                }
            }

        } else {
            // When storage is not mounted for read and write, the method logs this and returns
            // null.
            Log.v(getString(R.string.app_name),
                    "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    /**
     * Assumes non-null extras; a missing int key yields 0 and a missing string key yields null.
     */
    private void getFilePrefix() {

        // Get Details from Bundle
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Store details from Bundle
        this._MediaID = extras.getInt("MediaID");
        this._MediaModuleID = extras.getInt("MediaID");
        this._MediaModuleName = extras.getString("MediaModuleName");
        this._MediaModuleLongDesc = extras.getString("MediaModuleLongDesc");
        this._Latitude = extras.getString("Latitude");
        this._Longitude = extras.getString("Longitude");
        this._Heading = extras.getString("Heading");

    }
}
