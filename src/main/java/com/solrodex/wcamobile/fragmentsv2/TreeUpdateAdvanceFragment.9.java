package com.solrodex.wcamobile.fragmentsv2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener {

    private View view;
    private TextInputEditText treeSpeciesCode;

    private void showCamera(int treeID, double lon, double lat) {
        try
        {
            if (this.getActivity() == null) throw new IllegalStateException("BaseActivity is not available");
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) throw new IllegalStateException("BaseActivity is not available");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Log.i("WCA", "lat/lon: " + lat + "/" + lon);

        Common.getFilePrefix(treeID + ",Inventory,Inventory");

        String imageFileName = Common.MediaID + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File imageFile = new File((Common.getAlbumImageDir("Inventory")), imageFileName);

        Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", imageFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, 1888);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(view.findViewById(R.id.tree_form_species_code))) {
            if (hasFocus) {
                //Start listening for text change
                treeSpeciesCode.addTextChangedListener(textWatcherWeight);
            }
            else {
                //Stop listening for text change
                treeSpeciesCode.removeTextChangedListener(textWatcherWeight);
            }
        }
    }

}
