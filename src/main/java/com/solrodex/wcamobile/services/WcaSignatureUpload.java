package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Uploads the signatures stored in the Signature album (named "ID,Module,LongDesc_date.jpg" by
 * the signature dialog callers) and reports to WebViewFragmentV2 with the extra
 * "WcaSignatureUpload": Activity.RESULT_OK when every signature was sent, 100 when one failed.
 */
public class WcaSignatureUpload extends IntentService {
	public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2";
	public static final String RESULT = "WcaSignatureUpload";
	public static final int RESULT_FAILED = 100;
	private final OkHttpClient client = new OkHttpClient();
	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

	public WcaSignatureUpload() {
		super("WcaSignatureUpload");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int result = RESULT_FAILED;
		if (Connectivity.isConnected(this)) {
			result = uploadDir() ? Activity.RESULT_OK : RESULT_FAILED;
		} else {
			Log.i("WcaSignatureUpload", "Device is not connected, the signature is uploaded later.");
		}

		Intent intentComplete = new Intent(NOTIFICATION);
		intentComplete.setPackage(getPackageName());
		intentComplete.putExtra(RESULT, result);
		sendBroadcast(intentComplete);
	}

	private boolean uploadDir() {
		boolean allUploaded = true;
		File dir = Common.getAlbumImageDir("Signature");
		File[] files = dir != null ? dir.listFiles() : null;
		if (files == null) {
			return true;
		}

		for (File file : files) {
			if (!file.getName().contains(".")) {
				continue;
			}
			int objectID;
			String objectModule;
			String objectLongDesc;
			if (file.getName().contains(",")) {
				StringTokenizer tokens = new StringTokenizer(file.getName(), ",");
				String stToken = tokens.nextToken();
				try {
					objectID = Integer.parseInt(stToken.trim());
				} catch (Exception ex) {
					objectID = 0;
				}
				objectModule = tokens.nextToken();
				objectLongDesc = new StringTokenizer(tokens.nextToken(), "_").nextToken();
			} else {
				StringTokenizer tokens = new StringTokenizer(file.getName(), "_");
				String stToken = tokens.nextToken();
				try {
					objectID = Integer.parseInt(stToken.trim());
				} catch (Exception ex) {
					objectID = 0;
				}
				objectModule = "Signature";
				objectLongDesc = tokens.nextToken();
			}
			Log.i("WcaSignatureUpload", "Syncing " + objectID + ", " + objectModule + ", " + objectLongDesc);

			RequestBody requestBody = new MultipartBuilder()
					.type(MultipartBuilder.FORM)
					.addFormDataPart("image", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file))
					.build();

			Request request = new Request.Builder()
					.url(WebServices.siteUrl("https://media-upload.example/common/media/wcamobileupload?authToken=" + WcaMobile.getDevice().getToken() + "&mediaModuleName=" + Uri.encode(objectModule) + "&mediaLongDesc=" + Uri.encode(objectLongDesc) + "&mediaModuleId=" + objectID + "&lat=0.0&lon=0.0"))
					.post(requestBody)
					.build();

			try {
				Response response = client.newCall(request).execute();
				if (response.isSuccessful()) {
					Log.i("WcaSignatureUpload", "Was signature deleted? " + file.delete());
				} else {
					allUploaded = false;
				}
				response.body().close();
			} catch (Exception ex) {
				Log.e("WcaSignatureUpload", "Signature upload failed: " + ex.getMessage());
				allUploaded = false;
			}
		}
		return allUploaded;
	}
}
