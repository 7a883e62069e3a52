package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.WcaMobileTreeAdapter;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;

import java.util.List;

/**
 * The new trees (WcaMobileTree) on the device that are not synced to ArborAccess yet
 */
public class CardWcaMobileTreeFragment extends Fragment {

    private ListView mListView;
    private WcaMobileTreeAdapter mArrayAdapter;
    private boolean editMode = false;
    private View view;

    public void setEditMode(boolean in) {
        if(in != editMode)
            getActivity().invalidateOptionsMenu();
        this.editMode = in;
    }

    public boolean getEditMode(){
        return this.editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.card_wca_mobile_tree, container, false);
        mListView = view.findViewById(R.id.card_wca_mobile_tree_list);
        loadList();

        return view;
    }

    private void loadList() {
        List<WcaMobileTree> wcaMobileTrees = new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees();

        mArrayAdapter = new WcaMobileTreeAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, wcaMobileTrees, this);
        mListView.setAdapter(mArrayAdapter);
    }
}
