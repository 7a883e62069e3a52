/*
 * Lets the user pick an image through the system chooser and returns its file path to the caller.
 * onCreate reads the object ID from the EXTRA_TEXT extra and opens the chooser. onActivityResult
 * resolves the picked URI to a file path through the MediaStore DATA column. It then finishes with
 * RESULT_OK and a bundle of fields for an Inventory attachment, or with RESULT_CANCELED when no
 * path can be found.
 */
package com.solrodex.wcamobile;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class PictureGallery extends AppCompatActivity {

	private String selectedPath1;
	/**
	 * The object ID as a string from EXTRA_TEXT, defaulting to "0"; it is parsed to an int when
	 * the result is built.
	 */
	private String _MediaID;
	private static final int SELECT_PICTURE = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takepicture);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			// With no extras the chooser is never opened and the empty takepicture layout stays on
			// screen.
			return;
		}

		_MediaID = extras.getString(Intent.EXTRA_TEXT);
		if(_MediaID == null) {
			_MediaID = "0";
		}
		openGallery(SELECT_PICTURE);
	}

	public void openGallery(int req_code) {

		Intent intent = new Intent();

		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);

		// The request is always started with SELECT_PICTURE, which is the code onActivityResult
		// checks.
		startActivityForResult(Intent.createChooser(intent, "Select picture to upload "), SELECT_PICTURE);

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for SELECT_PICTURE is handled here; any other result does nothing in
		// this method.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				selectedPath1 = getPath(selectedImageUri);
				// A URI with no DATA row yields no path, so the caller gets RESULT_CANCELED
				// instead.
				if (selectedPath1 == null) {
					setResult(RESULT_CANCELED);
					finish();
					return;
				}

				File file = new File(selectedPath1);

				Bundle bundle = new Bundle();
				bundle.putString("status", "done");
				// _MediaID must be numeric; a non-numeric extra makes parseInt throw
				// NumberFormatException.
				bundle.putInt("mObjectID", Integer.parseInt(_MediaID));
				bundle.putString("mObjectName", file.getName());
				bundle.putString("mObjectModule", "Inventory");
				bundle.putString("mAlbumDir", selectedPath1);
				// A gallery pick carries no description, coordinates or heading here, so these are
				// sent as empty strings.
				bundle.putString("mObjectLongDesc", "");
				bundle.putString("mObjectLatitude", "");
				bundle.putString("mObjectLongitude", "");
				bundle.putString("mObjectHeading", "");
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);

				finish();

				System.out.println("selectedPath1 : " + selectedPath1);
			}

		}
	}

	/**
	 * Queries only the DATA column of the URI; returns null when the resolver gives no cursor or
	 * no row, and closes the cursor on every path that opened one.
	 */
	public String getPath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver()
				.query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}
}
