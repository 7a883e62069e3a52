/*
 * Shows one tree photo from a list full-screen and lets the user share it with a text summary of
 * the tree. newInstance stores the tree, the image list and an index. onCreateView hides the
 * activity's floating button and calls setupImage, which loads the image at that index with Glide
 * behind a progress bar. onResume turns the same button into a share action: it downloads the
 * bitmap, writes it to the external cache, recompresses it off the main thread, and opens a
 * chooser with a content URI and a message built from the tree. newInstance must run before the
 * view is created, because both the load and the share read data.get(pos).
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeImage;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.TouchImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows an image when a gallery item is selected from the gallery grid view
 * 1. onCreateView
 * 2. setupImage
 */
public class WcaImageGalleryDetail extends Fragment {

    private static final String TAG = "WcaImageGalleryDetail";
    /**
     * The image shown and shared is always data.get(pos), so pos must lie within 0..data.size()-1;
     * these fields and mTree are set only by newInstance.
     */
    private ArrayList<TreeImage> data;
    private Tree mTree;
    private int pos;

    /**
     *
     * @return WcaImageGalleryDetail
     */
    public static WcaImageGalleryDetail newInstance(Tree tree, ArrayList<TreeImage> imageUrls, int position) {
        // The fields are assigned directly on the new instance, so the caller's list is held by
        // reference, not copied.
        WcaImageGalleryDetail f = new WcaImageGalleryDetail();
        f.mTree = tree;
        f.data = imageUrls;
        f.pos = position;
        return f;
    }

    private TouchImageView imageView;
    private ProgressBar mProgress;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the home (up) item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.wca_image_detail, container, false);
        BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
        FloatingActionButton fab = bfa.getFab();
        // Hidden without animation while the image view is built; onResume, which runs after
        // onCreateView, shows it again as the share button.
        fab.hide(false);
        imageView = (TouchImageView) view.findViewById(R.id.detail_image);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        // Must follow the two lookups above, since setupImage uses both imageView and mProgress.
        setupImage();
        return view;
    }

    /**
     * setup the image view and display it
     */
    private void setupImage() {

        // Only onResourceReady hides the progress bar; onException leaves it showing.
        mProgress.setVisibility(ProgressBar.VISIBLE);

        Log.i(TAG, "ImageUrl:" + data.get(pos).getTreeImageUrl());
        // thumbnail(0.1f) loads a copy at a tenth of the full size first, so something appears
        // before the full image arrives.
        Glide.with(getActivity())
                .load(data.get(pos).getTreeImageUrl())
                .thumbnail(0.1f)
                .listener(new RequestListener<String, GlideDrawable>() {

                    // Shows a toast for the failure; returning false lets Glide go on with its
                    // default failure handling for the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        try {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Image is taking longer than expected to download.", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable into imageView itself.
                        mProgress.setVisibility(ProgressBar.GONE);
                        return false;
                    }

                })
                .into(imageView);

        // The button is fetched once; tapping the image toggles it between shown and hidden with
        // animation.
        final FloatingActionButton fab = ((BaseFragmentActivity) getActivity()).getFab();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab.toggle(true);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating button belongs to the activity and other screens restyle it, so it is reset
        // to share on every resume.
        showFab();
    }

    /**
     * Shows the activity's floating button, colours it, and makes a tap share the current image.
     */
    public void showFab() {
        BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
        final FloatingActionButton mFab = bfa.getFab();
        mFab.show(true);
        mFab.setColorNormal(ContextCompat.getColor(getActivity(), R.color.primaryColorDark));
        mFab.setColorPressed(ContextCompat.getColor(getActivity(), R.color.primaryColor));

        bfa.getFab().setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_share_white_24dp));
        bfa.getFab().setContentDescription("Share");
        bfa.getFab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns on an indeterminate ring around the button; only the success callback
                // below clears it, with hideProgress.
                mFab.setShowProgressBackground(true);
                mFab.setIndeterminate(true);
                // asBitmap yields a decoded Bitmap that can be written to a file, rather than a
                // drawable.
                Glide.with(getActivity())
                        .load(data.get(pos).getTreeImageUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                //export the resource data as a File object
                                File parentDir = WcaMobile.getAppContext().getExternalCacheDir();
                                // Every share uses the same fixed name, so each share overwrites
                                // the previous file in the cache.
                                File saveFile = new File(parentDir, "WcaMobile.jpg");
                                Log.d("Share file type is", saveFile.getAbsolutePath());
                                FileOutputStream outputStream = null;
                                try {
                                    outputStream = new FileOutputStream(saveFile);
                                    // Writes the full-quality JPEG that the compressor then reads
                                    // as its input.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                } catch (IOException e2) {
                                    Log.e("ERROR", String.valueOf(e2.getMessage()));
                                }

                                // Compress the image in the background
                                File actualImage = saveFile;
                                // Configures a downscaled copy: width capped at 1024 pixels, PNG
                                // output, written into the same external cache directory.
                                Compressor compressor = new Compressor.Builder(getActivity())
                                        .setMaxWidth(1024)
                                        .setQuality(80)
                                        .setDestinationDirectoryPath(WcaMobile.getAppContext().getExternalCacheDir().getAbsolutePath())
                                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                                        .build();
                                // Compression runs on the io scheduler; the result comes back on
                                // the main thread, where the share intent is started.
                                compressor.compressToFileAsObservable(actualImage)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<File>() {
                                            @Override
                                            public void call(File file) {
                                                // Turns the compressed cache file into a content
                                                // URI; the authority string must match the authority
                                                // of the FileProvider that serves it.
                                                Uri outUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", file);
                                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                shareIntent.setType("image/*");
                                                String msg = WcaMobile.getMembership().getFirstName() + " has shared a tree site with you using WCA Mobile:" + "\n\n";

                                                msg += mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber();
                                                // The cross-street part is added only when the
                                                // on-street differs from the street, ignoring case.
                                                if (!mTree.getOnStreet().equalsIgnoreCase(mTree.getStreet())) msg += " On " + mTree.getOnAddress() + " " + mTree.getOnStreet() + "\n";

                                                Uri uri = Uri.parse("http://wcamobile.com/inventory/" + mTree.getTreeID());

                                                msg += "\n\n" + mTree.getSpecies().getBotanical() + ", " + mTree.getSpecies().getCommon() + "\n";
                                                msg += "DBH: " + mTree.getDBH().getDBHtext() + " / Height: " + mTree.getHeight().getHeighttext() + "\n";

                                                // The value line is added only when the estimate is
                                                // not exactly "$0"; the estimate is computed twice,
                                                // once for the check and once for the text.
                                                if (!Common.getEstimatedValueByTree(mTree).equalsIgnoreCase("$0")) msg += "\n\nEstimated Value: " + Common.getEstimatedValueByTree(mTree);
                                                msg += "\n\nFor more information view this site in WCA Mobile: " + uri;
                                                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                                                shareIntent.putExtra(Intent.EXTRA_TITLE, "WCA Mobile - " + mTree.getAddress() + " " + mTree.getStreet());
                                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WCA Mobile - " + mTree.getAddress() + " " + mTree.getStreet());

                                                // The image travels as a content URI in
                                                // EXTRA_STREAM, alongside the text, title and
                                                // subject extras.
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, outUri);
                                                getContext().startActivity(Intent.createChooser(shareIntent , "Share Image"));
                                                mFab.hideProgress();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // A failed compression is only logged; the chooser
                                                // is not opened and the button's progress ring stays
                                                // on.
                                                Log.i("WCA", throwable.getMessage());
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * An AsyncTask share path. Glide downloads the image, the callback writes it as a PNG in the
     * cache, and the callback itself opens the chooser. doInBackground returns null on both of its
     * paths, so onPostExecute returns before sharing.
     */
    private class ShareTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public ShareTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try
            {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                //export the resource data as a File object
                                File parentDir = WcaMobile.getAppContext().getExternalCacheDir();
                                // Fixed file name, so each run overwrites the previous file.
                                File saveFile = new File(parentDir, "WcaMobile.png");
                                Log.d("Share file type is", saveFile.getAbsolutePath());
                                FileOutputStream outputStream = null;
                                try {
                                    outputStream = new FileOutputStream(saveFile);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 60, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                } catch (IOException e2) {
                                    Log.e("ERROR", String.valueOf(e2.getMessage()));
                                }
                                // Wraps the saved PNG in a content URI through the same provider
                                // authority that showFab uses.
                                Uri outUri = FileProvider.getUriForFile(context, "com.solrodex.wcamobile.provider", saveFile);

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image*//*");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber() + "\n" + mTree.getSpecies().getBotanical() + " " + mTree.getSpecies().getCommon());
                                shareIntent.putExtra(Intent.EXTRA_TITLE, "WcaMobile Picture at " + mTree.getAddress() + " " + mTree.getStreet());
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WcaMobile Picture at " + mTree.getAddress() + " " + mTree.getStreet());
                                shareIntent.putExtra(Intent.EXTRA_STREAM, outUri);
                                getContext().startActivity(Intent.createChooser(shareIntent , "Share Image"));

                            }
                        });
                return null;
            }
            catch (Exception e)
            {
                Log.w("SHARE", "Sharing " + url + " failed", e);
                return null;
            }
        }
        @Override
        protected void onPostExecute(File file){
            // A null result, which both branches of doInBackground produce, ends here with nothing
            // shared.
            if (file == null) return;
            // Uses a different provider authority from the one in the Glide callback.
            Uri contentUri = FileProvider.getUriForFile(context, "com.solrodex.wcamobile.glideprovider", file);
            share(contentUri);
        }

        private void share(Uri shareUri){
            Log.i("WCA", "shareUri: " + shareUri.toString());
            getActivity().getContentResolver().getType(shareUri);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type comes from toMime, which reads only the image header; the URI is set
            // as the intent's data.
            shareIntent.setDataAndType(shareUri, toMime(shareUri));
            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber() + "\n" + mTree.getSpecies().getBotanical() + " " + mTree.getSpecies().getCommon());
            shareIntent.putExtra(Intent.EXTRA_TITLE, "WcaMobile Picture at " + mTree.getAddress() + " " + mTree.getStreet());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WcaMobile Picture at " + mTree.getAddress() + " " + mTree.getStreet());

            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            context.startActivity(Intent.createChooser(shareIntent, "Share image"));
        }
    }

    /**
     * Reads only the image bounds to find the mime type of the given uri
     * @param uri
     * @return the mime type, or an empty string if the uri can't be read
     */
    private String toMime(Uri uri){
        // With inJustDecodeBounds set, decodeStream reads only the header and allocates no pixels,
        // but it still fills outMimeType.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The value stays empty if opening or closing the stream throws.
        String mime = "";
        try {
            InputStream input = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            mime = options.outMimeType;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
    }
    Log.i("WCA", "toMime: " + mime);
    return mime;
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home (up) item acts as back and is reported as handled; any other item goes to the
        // superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                getActivity().onBackPressed();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
