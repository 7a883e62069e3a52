package com.solrodex.wcamobile.util;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a picture with the camera for a web page (WebViewFragmentV2.showCameraAsync).
 * Started with Intent.EXTRA_TEXT = the media prefix ("ID,Module,LongDesc" or "ID_LongDesc");
 * the picture is stored in the module's album as "prefix_date.jpg" and the result carries
 * mObjectID, mObjectName, mObjectModule, mAlbumDir, mObjectLongDesc, mObjectLatitude,
 * mObjectLongitude and mObjectHeading for the upload.
 */
public class TakePicture extends Activity {

    private static final String TAG = "TakePicture";
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    private File mPictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.getFilePrefix(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        if (savedInstanceState != null) {
            mPictureFile = (File) savedInstanceState.getSerializable("PictureFile");
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        mPictureFile = new File(Common.getAlbumImageDir(Common.MediaModuleName), Common.MediaID + "_" + timeStamp + ".jpg");

        Uri pictureUri = FileProvider.getUriForFile(this, "com.solrodex.wcamobile.provider", mPictureFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("PictureFile", mPictureFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            String latitude = "0.0";
            String longitude = "0.0";
            try {
                float[] latLong = new float[2];
                if (new ExifInterface(mPictureFile.getAbsolutePath()).getLatLong(latLong)) {
                    latitude = Float.toString(latLong[0]);
                    longitude = Float.toString(latLong[1]);
                }
            } catch (IOException e) {
                Log.i(TAG, "No location in " + mPictureFile.getName());
            }

            Intent result = new Intent();
            result.putExtra("mObjectID", (int) Common.MediaModuleID);
            result.putExtra("mObjectName", mPictureFile.getName());
            result.putExtra("mObjectModule", Common.MediaModuleName);
            result.putExtra("mAlbumDir", mPictureFile.getParent());
            result.putExtra("mObjectLongDesc", Common.MediaModuleLongDesc);
            result.putExtra("mObjectLatitude", latitude);
            result.putExtra("mObjectLongitude", longitude);
            result.putExtra("mObjectHeading", "");
            setResult(RESULT_OK, result);
        } else {
            Log.i(TAG, "Image Activity Request - Result NOT OK");
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
