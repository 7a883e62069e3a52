package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.firebase.WcaMessage;

/**
 * Shows the image sent with a chat message
 */
public class WcaMessagingImageFragment extends Fragment {

    private static final String TAG = "WcaMessagingImage";
    private static WcaMessage mWcaMessage;
    private ImageView imageView;
    private ProgressBar mProgress;
    private View view;

    public static WcaMessagingImageFragment newInstance(WcaMessage wcaMessage) {
        WcaMessagingImageFragment f = new WcaMessagingImageFragment();
        mWcaMessage = wcaMessage;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wca_messaging_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.wca_messaging_image);
        mProgress = (ProgressBar) view.findViewById(R.id.wca_messaging_image_progress);

        getActivity().setTitle(mWcaMessage.getMessage());

        Log.i(TAG, "ImageUrl:" + mWcaMessage.getImageUrl());
        Glide.with(getActivity())
                .load(mWcaMessage.getImageUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mProgress.setVisibility(ProgressBar.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "The image could not be downloaded.", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mProgress.setVisibility(ProgressBar.GONE);
                        return false;
                    }
                })
                .into(imageView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
