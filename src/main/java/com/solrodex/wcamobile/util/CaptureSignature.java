package com.solrodex.wcamobile.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.guardanis.sigcap.NoSignatureException;
import com.guardanis.sigcap.SignatureDialogBuilder;
import com.solrodex.wcamobile.services.WcaSignatureUpload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Captures a signature for a web page or a crew evaluation, started for a result with
 * Intent.EXTRA_TEXT = the media prefix ("ID,Module,LongDesc") and optionally "SignatureTitle".
 * The signature is stored in the Signature album as "prefix_date.jpg", WcaSignatureUpload is
 * started, and the result carries mObjectID, mObjectName, mObjectModule, mAlbumDir and
 * mObjectLongDesc.
 */
public class CaptureSignature extends AppCompatActivity {

    private static final String TAG = "CaptureSignature";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String prefix = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String title = getIntent().getStringExtra("SignatureTitle");

        new SignatureDialogBuilder().show(this, title != null ? title : "Please sign", new SignatureDialogBuilder.SignatureEventListener() {
            @Override
            public void onSignatureEntered(File signatureFile) {
                Common.getFilePrefix(prefix);
                String dateStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                File saved = new File(Common.getAlbumImageDir("Signature"), Common.MediaID + "_" + dateStamp + ".jpg");
                if (!signatureFile.renameTo(saved)) {
                    Log.e(TAG, "Signature not saved to " + saved.getPath());
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                startService(new Intent(CaptureSignature.this, WcaSignatureUpload.class));

                Intent result = new Intent();
                result.putExtra("mObjectID", (int) Common.MediaModuleID);
                result.putExtra("mObjectName", saved.getName());
                result.putExtra("mObjectModule", Common.MediaModuleName);
                result.putExtra("mAlbumDir", saved.getParent());
                result.putExtra("mObjectLongDesc", Common.MediaModuleLongDesc);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onSignatureInputCanceled() {
                Toast.makeText(CaptureSignature.this, "Signature input canceled", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onSignatureInputError(Throwable e) {
                if (!(e instanceof NoSignatureException)) {
                    Toast.makeText(CaptureSignature.this, "Signature error", Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
