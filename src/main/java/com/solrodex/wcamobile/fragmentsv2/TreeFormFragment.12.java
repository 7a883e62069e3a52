package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputEditText;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;

public class TreeFormFragment extends Fragment implements View.OnFocusChangeListener {
    public interface TreeFormEventListener {
        void onSave(double lat, double lng, WcaMobileTree tree, boolean startSurvey);
        void onCanceled();
        void onError(Throwable throwable);
        void onListViewCreated(NestedScrollView view);
    }

    private View view;
    private String _path;
    private Uri uriImagePath;
    private ProgressDialog pd;

    private int selectedCustomerID;

    private TextInputEditText
            treeCustomerName,
            treeDistrict,
            treeZone,
            treeGrid,
            treeCircuit,
            treeGeoAddress;

    private TextInputEditText treeArborAccess;
    private TextInputEditText treeAssetNumberExternal;
    private TextInputEditText treeClearanceStatus;
    private TextInputEditText treeCondition;
    private TextInputEditText treeDbh;
    private TextInputEditText treeFictitious;
    private TextInputEditText treeFireZone;
    private TextInputEditText treeHeight;
    private TextInputEditText treeMailingAddress;
    private AutoCompleteTextView treeMailingStreet;
    private TextInputEditText treeNotes;
    private TextInputEditText treeOnAddress;
    private AutoCompleteTextView treeOnStreet;
    private TextInputEditText treeOptional1;
    private TextInputEditText treeOptional10;
    private TextInputEditText treeOptional11;
    private TextInputEditText treeOptional12;
    private TextInputEditText treeOptional13;
    private TextInputEditText treeOptional14;
    private TextInputEditText treeOptional15;
    private TextInputEditText treeOptional2;
    private TextInputEditText treeOptional3;
    private TextInputEditText treeOptional4;
    private TextInputEditText treeOptional5;
    private TextInputEditText treeOptional6;
    private TextInputEditText treeOptional7;
    private TextInputEditText treeOptional8;
    private TextInputEditText treeOptional9;
    private List<TreeOptional> treeOptionalList;
    private TextInputEditText treeParkway;
    private TextInputEditText treeParkwayType;
    private TextInputEditText treePruningEquipment;
    private TextInputEditText treeRecommendedRemoval;
    private TextInputEditText treeRemovalPriority;
    private TextInputEditText treeSideLocation;
    private TextInputEditText treeSpecies;
    private TextInputEditText treeSpeciesCode;

    private Switch treeSidewalkDamage;
    private Switch treeUtility;

    private AlertDialog.Builder aBuilder;
    private AlertDialog alert;

    private void disableFormElements() {
        treeCustomerName.setEnabled(false);
        treeCustomerName.setClickable(false);
        treeDistrict.setEnabled(false);
        treeDistrict.setClickable(false);
        treeZone.setEnabled(false);
        treeZone.setClickable(false);
        treeGrid.setEnabled(false);
        treeGrid.setClickable(false);
        treeCircuit.setEnabled(false);
        treeCircuit.setClickable(false);

        treeMailingAddress.setEnabled(false);
        treeMailingAddress.setClickable(false);

        treeMailingStreet.setEnabled(false);
        treeMailingStreet.setClickable(false);

        treeSideLocation.setEnabled(false);
        treeSideLocation.setClickable(false);

        treeOnAddress.setEnabled(false);
        treeOnAddress.setClickable(false);

        treeOnStreet.setEnabled(false);
        treeOnStreet.setClickable(false);

        treeSpecies.setEnabled(false);
        treeSpecies.setClickable(false);

        treeDbh.setEnabled(false);
        treeDbh.setClickable(false);

        treeHeight.setEnabled(false);
        treeHeight.setClickable(false);

        treeCondition.setEnabled(false);
        treeCondition.setClickable(false);

        treeRecommendedRemoval.setEnabled(false);
        treeRecommendedRemoval.setClickable(false);

        treeRemovalPriority.setEnabled(false);
        treeRemovalPriority.setClickable(false);

        treeClearanceStatus.setEnabled(false);
        treeClearanceStatus.setClickable(false);

        treePruningEquipment.setEnabled(false);
        treePruningEquipment.setClickable(false);

        treeFireZone.setEnabled(false);
        treeFireZone.setClickable(false);

        treeArborAccess.setEnabled(false);
        treeArborAccess.setClickable(false);

        treeNotes.setEnabled(false);
        treeNotes.setClickable(false);

        treeGeoAddress.setEnabled(false);
        treeGeoAddress.setClickable(false);

        treeFictitious.setEnabled(false);
        treeFictitious.setClickable(false);

        // Fields enabled by the customer's settings are locked as well
        List<Setting> settings = new SettingDAL().getSettingsByCustomerID(selectedCustomerID);
        Iterator<Setting> iterator = settings.iterator();

        while(iterator.hasNext()){
            Setting setting = iterator.next();

            switch (setting.getSettingDesc()){
                case "Condition":
                    treeCondition.setEnabled(false);
                    treeCondition.setClickable(false);
                    break;
                case "ExternalAssetNumber":
                    treeAssetNumberExternal.setEnabled(false);
                    treeAssetNumberExternal.setClickable(false);
                    break;
                case "Maintenance":
                    treeRecommendedRemoval.setEnabled(false);
                    treeRecommendedRemoval.setClickable(false);
                    break;
                case "Parkway":
                    treeParkway.setEnabled(false);
                    treeParkway.setClickable(false);
                    break;
                case "ParkwayType":
                    treeParkwayType.setEnabled(false);
                    treeParkwayType.setClickable(false);
                    break;
                case "RecommendedPriority":
                    treeRemovalPriority.setEnabled(false);
                    treeRemovalPriority.setClickable(false);
                    break;
                case "SidewalkDamage":
                    treeSidewalkDamage.setEnabled(false);
                    break;
                case "Utility":
                    treeUtility.setEnabled(false);
                    break;
            }
        }

        treeOptionalList = new TreeOptionalDAL().getTreeOptionalsByCustomerID(selectedCustomerID);
        Iterator<TreeOptional> opIterator = treeOptionalList.iterator();
        while(opIterator.hasNext()){
            TreeOptional treeOptional = opIterator.next();
            switch (treeOptional.getTreeOptionalColumn()){
                case "Optional1":
                    treeOptional1.setEnabled(false);
                    treeOptional1.setClickable(false);
                    break;
                case "Optional2":
                    treeOptional2.setEnabled(false);
                    treeOptional2.setClickable(false);
                    break;
                case "Optional3":
                    treeOptional3.setEnabled(false);
                    treeOptional3.setClickable(false);
                    break;
                case "Optional4":
                    treeOptional4.setEnabled(false);
                    treeOptional4.setClickable(false);
                    break;
                case "Optional5":
                    treeOptional5.setEnabled(false);
                    treeOptional5.setClickable(false);
                    break;
                case "Optional6":
                    treeOptional6.setEnabled(false);
                    treeOptional6.setClickable(false);
                    break;
                case "Optional7":
                    treeOptional7.setEnabled(false);
                    treeOptional7.setClickable(false);
                    break;
                case "Optional8":
                    treeOptional8.setEnabled(false);
                    treeOptional8.setClickable(false);
                    break;
                case "Optional9":
                    treeOptional9.setEnabled(false);
                    treeOptional9.setClickable(false);
                    break;
                case "Optional10":
                    treeOptional10.setEnabled(false);
                    treeOptional10.setClickable(false);
                    break;
                case "Optional11":
                    treeOptional11.setEnabled(false);
                    treeOptional11.setClickable(false);
                    break;
                case "Optional12":
                    treeOptional12.setEnabled(false);
                    treeOptional12.setClickable(false);
                    break;
                case "Optional13":
                    treeOptional13.setEnabled(false);
                    treeOptional13.setClickable(false);
                    break;
                case "Optional14":
                    treeOptional14.setEnabled(false);
                    treeOptional14.setClickable(false);
                    break;
                case "Optional15":
                    treeOptional15.setEnabled(false);
                    treeOptional15.setClickable(false);
                    break;
            }
        }
    }

    private Date getDate(){
        Date date = new Date();
        try {
            SimpleDateFormat dateDefault = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            dateDefault.setTimeZone(TimeZone.getTimeZone("PDT"));
            String dateStr = dateDefault.format(new Date());
            date = dateDefault.parse(dateStr);
        } catch (Exception e) { }
        return date;
    }

    public static Date convertTimeZone(Date date, TimeZone sourceTimeZone, TimeZone targetTimeZone) {
        long sourceDst = sourceTimeZone.inDaylightTime(date) ? sourceTimeZone
                .getDSTSavings() : 0;
        long sourceOffset = sourceTimeZone.getRawOffset() + sourceDst;
        long targetDst = targetTimeZone.inDaylightTime(date) ? targetTimeZone
                .getDSTSavings() : 0;
        long targetOffset = targetTimeZone.getRawOffset() + targetDst;
        long timeDiff = targetOffset - sourceOffset;
        return new Date(date.getTime() + timeDiff);
    }

    private void takePicture(final String wcaMobileTectGuid, final double latitude, final double longitude){
        aBuilder = new AlertDialog.Builder(getContext());
        aBuilder.setTitle("Upload Image");
        aBuilder.setItems(R.array.wca_pictures, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        showCamera(wcaMobileTectGuid, latitude, longitude);
                        break;
                    case 1:
                        showPictureGallery(wcaMobileTectGuid, latitude, longitude);
                        break;
                }
            }
        });
        alert = aBuilder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1888){
            if (resultCode == Activity.RESULT_OK && alert.isShowing()) {
                alert.dismiss();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    File destFile = new File(uriImagePath.getPath());

                    try {
                        File srcFile = new File(getRealUriPath(data.getData()));
                        copyFile(srcFile, destFile);

                        Log.i("WCATreeForm", "uriPath: " + getRealUriPath(data.getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean searchStreets = true;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View text = view.findViewById(R.id.tree_form_species_code);
        if (v.equals(text)) {
            if (hasFocus) {
                treeSpeciesCode.addTextChangedListener(textWatcherWeight);
            } else {
                treeSpeciesCode.removeTextChangedListener(textWatcherWeight);
            }
        }
    }

    private void showPictureGallery(String wcaMobileTectGuid, double lat, double lng){
        Common.getFilePrefix(
                "0"
                        + "," + "WcaMobileTree"
                        + "," + wcaMobileTectGuid);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.US);
        String timeStamp = dateFormat.format(new Date());
        _path = Common.MediaID + "_" + timeStamp + ".jpg";

        File imgAlbumDir = Common.getAlbumImageDir("WcaMobileTree");
        uriImagePath = Uri.fromFile(new File(imgAlbumDir, _path));

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(photoPickerIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, uriImagePath, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriImagePath);
        startActivityForResult(photoPickerIntent, 2);
        if (alert.isShowing()) {
            alert.dismiss();
        }
    }

    private void showCamera(String wcaMobileTectGuid, double lat, double lng){
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Common.getFilePrefix(
                "0"
                        + "," + "WcaMobileTree"
                        + "," + wcaMobileTectGuid);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.US);
        String timeStamp = dateFormat.format(new Date());
        _path = Common.MediaID + "_" + timeStamp + ".jpg";

        File imgAlbumDir = Common.getAlbumImageDir("WcaMobileTree");
        File dst = new File(imgAlbumDir, _path);
        Uri photoURI = FileProvider.getUriForFile(getActivity(),
                "com.solrodex.wcamobile.provider",
                dst);

        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, 1888);
    }

    private void copyFile(File srcFile, File destFile) throws IOException {
        if (!srcFile.exists()) {
            return;
        }
        FileChannel src = new FileInputStream(srcFile).getChannel();
        FileChannel dst = new FileOutputStream(destFile).getChannel();
        if (src != null) {
            dst.transferFrom(src, 0, src.size());
        }
        if (src != null) {
            src.close();
        }
        dst.close();
    }

    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }

    private String getRealUriPath(Uri uri) {
        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(columnIndex);
            cursor.close();
        }
        return result;
    }

    private class StreetPreListener implements AsyncCallback.AsyncPreExecuteListener<Object>{

        @Override
        public void onTaskPreExecute(Object o) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getActivity(), "", "Downloading streets for " + treeCustomerName.getText().toString() + "...");
        }
    }

    private class StreetPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object o) {
            searchStreets = false;
            setupStreets();

            int result = new SettingDAL().getSettingsByCustomerID(selectedCustomerID).size();
            if(result == 0){
                AsyncTasks tasks = new AsyncTasks(getActivity(), new SettingPreListener(), new GenericProgressListener(), new SettingPostListener());
                tasks.SettingSelectByCustomerID(selectedCustomerID);
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                setupStandardFields();
            }
        }
    }

    private class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {
            if(pd != null && pd.isShowing()){
                pd.setMessage("Downloading settings for " + treeCustomerName.getText().toString() + "...");
            } else {
                pd = new ProgressDialog(getContext());
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd = ProgressDialog.show(getActivity(), "", "Downloading settings for " + treeCustomerName.getText().toString() + "...");
            }
        }
    }

    private class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object o) {
            if(o instanceof SoapObject){
                SettingDAL settingDAL = new SettingDAL();
                settingDAL.batchCreate(
                        (SoapObject)o);
                setupStandardFields();
            }

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object o) {
        }
    }

}
