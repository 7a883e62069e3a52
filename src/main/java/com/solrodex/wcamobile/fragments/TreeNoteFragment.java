package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.TreeNoteAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.TreeNote;
import com.solrodex.wcamobile.dal.TreeNoteDAL;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes of a tree site: lists the notes from ArborAccess (the local copy when offline) and adds a new one
 */
public class TreeNoteFragment extends DialogFragment {

    private static final String TAG = "TreeNoteFragment";
    private static final String ARG_TREE_ID = "treeID";
    private static int mTreeID;

    private View view;
    private ListView listView;
    private ProgressBar progressBar;
    private EditText noteText;
    private ArrayList<TreeNote> treeNotes = new ArrayList<>();
    private TreeNoteAdapter adapter;

    public static TreeNoteFragment newInstance(int treeID) {
        TreeNoteFragment f = new TreeNoteFragment();
        mTreeID = treeID;
        Bundle args = new Bundle();
        args.putInt(ARG_TREE_ID, treeID);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey(ARG_TREE_ID))
            mTreeID = getArguments().getInt(ARG_TREE_ID);
        view = inflater.inflate(R.layout.tree_note, container, false);
        listView = view.findViewById(R.id.tree_note_list);
        progressBar = view.findViewById(R.id.tree_note_progress);
        noteText = view.findViewById(R.id.tree_note_text);
        TextView addButton = view.findViewById(R.id.tree_note_add);
        TextView closeButton = view.findViewById(R.id.tree_note_close);

        adapter = new TreeNoteAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, treeNotes);
        listView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = noteText.getText().toString().trim();
                if (desc.length() == 0) {
                    Toast.makeText(getActivity(), "Enter a note first", Toast.LENGTH_SHORT).show();
                    return;
                }
                TreeNote treeNote = new TreeNote();
                treeNote.setTreeID(mTreeID);
                treeNote.setTreeNoteDesc(desc);
                List<TreeNote> newNotes = new ArrayList<>();
                newNotes.add(treeNote);
                new AsyncTasks(getActivity(), new TreeNotePreListener(), new GenericProgressListener(), new TreeNotesInsertPostListener()).TreeNotesInsert(newNotes);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        new AsyncTasks(getActivity(), new TreeNotePreListener(), new GenericProgressListener(), new TreeNotesPostListener()).TreeNotesByTreeID(mTreeID);

        return view;
    }

    private void loadLocalNotes() {
        treeNotes.clear();
        for (TreeNote treeNote : new TreeNoteDAL().getAllTreeNotes()) {
            if (treeNote.getTreeID() == mTreeID)
                treeNotes.add(treeNote);
        }
        adapter.notifyDataSetChanged();
    }

    private class TreeNotePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object input) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object progress) {
        }
    }

    private class TreeNotesPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskPostExecute(Object result) {
            progressBar.setVisibility(View.GONE);
            if (result instanceof Exception || ((List<TreeNote>) result).size() == 0) {
                Log.i(TAG, "TreeNotesByTreeID returned nothing, showing the notes on the device");
                loadLocalNotes();
                return;
            }
            TreeNoteDAL treeNoteDAL = new TreeNoteDAL();
            treeNotes.clear();
            for (TreeNote treeNote : (List<TreeNote>) result) {
                treeNoteDAL.createTreeNote(treeNote.getTreeNoteID(), treeNote.getTreeID(), treeNote.getTreeNoteDesc(), treeNote.getMessage());
                treeNotes.add(treeNote);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class TreeNotesInsertPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskPostExecute(Object result) {
            progressBar.setVisibility(View.GONE);
            if (result instanceof Exception || ((List<TreeNote>) result).size() == 0) {
                Log.i(TAG, "TreeNotesInsert failed");
                Toast.makeText(getActivity(), "Error trying to save the note, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            TreeNoteDAL treeNoteDAL = new TreeNoteDAL();
            for (TreeNote treeNote : (List<TreeNote>) result) {
                treeNoteDAL.createTreeNote(treeNote.getTreeNoteID(), treeNote.getTreeID(), treeNote.getTreeNoteDesc(), treeNote.getMessage());
                treeNotes.add(treeNote);
            }
            adapter.notifyDataSetChanged();
            noteText.setText("");
            Toast.makeText(getActivity(), "Note saved", Toast.LENGTH_SHORT).show();
        }
    }
}
