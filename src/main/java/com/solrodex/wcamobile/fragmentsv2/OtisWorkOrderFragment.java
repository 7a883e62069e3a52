package com.solrodex.wcamobile.fragmentsv2;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.TreeListItemRecycleAdapter;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.TreeDAL;

import java.util.List;

/**
 * The tree sites of an OTIS work order as a list
 */
public class OtisWorkOrderFragment extends Fragment {
    private TreeListItemRecycleAdapter mArrayAdapter;
    private RecyclerView mRecyclerView;
    private boolean editMode = false;
    private static int mOtisWorkOrderID;
    private OtisWorkOrder otisWorkOrder;
    private View header;

    public void setEditMode(boolean editMode) {
        if (editMode != this.editMode) {
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        }
        this.editMode = editMode;
    }
    public boolean getEditMode() { return editMode; }

    public static OtisWorkOrderFragment newInstance(int otisWorkOrderID) {
        OtisWorkOrderFragment frag = new OtisWorkOrderFragment();
        mOtisWorkOrderID = otisWorkOrderID;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        otisWorkOrder = new OtisWorkOrderDAL().getOtisWorkOrderByID(mOtisWorkOrderID);
        View mView = inflater.inflate(R.layout.otisworkorder_v2, container, false);

        if (getActivity() != null) {
            getActivity().setTitle("OTIS Work Order " + mOtisWorkOrderID);
            header = getActivity().findViewById(R.id.header);
        }

        header.setVisibility(View.VISIBLE);
        header.findViewById(R.id.sticky_icon).setVisibility(View.GONE);
        TextView stickyText = header.findViewById(R.id.sticky);

        if (otisWorkOrder.getFirstLocation() != null)
            stickyText.setText(String.format(getResources().getString(R.string.sticky_subtitle_v2), otisWorkOrder.getFirstLocation().toUpperCase()));

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.otisworkorder_list);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadList();

        return mView;
    }

    @Override
    public void onResume() {
        mArrayAdapter.clearData();
        loadList();
        super.onResume();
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadList();
    }

    private void loadList() {
        TreeDAL treeDAL = new TreeDAL();
        Cursor cursor = treeDAL.getTreesByJobHeaderIDSort(otisWorkOrder.getJobHeaderID(), WcaMobile.getOtisWorkOrderSort());
        List<Tree> trees = treeDAL.getByTreeCursor(cursor);

        mArrayAdapter = new TreeListItemRecycleAdapter(getActivity(), trees, otisWorkOrder, this);
        mArrayAdapter.setJobHeaderID(otisWorkOrder.getJobHeaderID());
        mArrayAdapter.setOtisWorkOrderID(mOtisWorkOrderID);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mArrayAdapter.setIsRotated(true);
        else
            mArrayAdapter.setIsRotated(false);

        mRecyclerView.setAdapter(mArrayAdapter);
    }
}
