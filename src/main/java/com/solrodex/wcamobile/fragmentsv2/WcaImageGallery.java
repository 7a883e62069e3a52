package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.WcaImageRecyclerView;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a tree in a grid; a tap opens WcaImageGalleryDetail
 * 1. onCreateView
 * 2. ArborAccessImagesByTreeID
 */
public class WcaImageGallery extends Fragment {

    private static final String TAG = "WcaImageGallery";
    private static Tree mTree;
    private ArrayList<TreeImage> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ProgressBar mProgress;
    private View view;

    /**
     *
     * @return WcaImageGallery
     */
    public static WcaImageGallery newInstance(Tree tree) {
        WcaImageGallery f = new WcaImageGallery();
        mTree = tree;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.wca_image_gallery, container, false);
        BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
        bfa.getFab().hide(false);
        bfa.setTitle("Gallery " + mTree.getAddress() + " " + mTree.getStreet());

        mProgress = (ProgressBar) view.findViewById(R.id.wca_image_gallery_progress);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.wca_image_gallery_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        new AsyncTasks(getActivity(), new ImagesPreListener(), new GenericProgressListener(), new ImagesPostListener())
                .ArborAccessImagesByTreeID(mTree.getTreeID());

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

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {
        }
    }

    private class ImagesPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private class ImagesPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @SuppressWarnings("unchecked")
        @Override
        public void onTaskPostExecute(Object result) {
            mProgress.setVisibility(View.GONE);
            if (getActivity() == null)
                return;

            data.clear();
            if (result instanceof List)
                data.addAll((List<TreeImage>) result);
            Log.i(TAG, "Images: " + data.size());

            if (data.size() == 0)
                Toast.makeText(getActivity(), "There are no images for this site", Toast.LENGTH_SHORT).show();

            mRecyclerView.setAdapter(new WcaImageRecyclerView(getActivity(), data, new WcaImageRecyclerView.WcaImageRecyclerViewListener() {
                @Override
                public void onClick(int position) {
                    ((BaseFragmentActivity) getActivity()).replaceFragment(WcaImageGalleryDetail.newInstance(mTree, data, position), true);
                }

                @Override
                public void onLongClick(int position, int id) {
                }
            }));
        }
    }
}
