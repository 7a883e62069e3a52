/*
 * Dialog that lists all species from local storage as "ID-botanical, common" strings, narrows the
 * list as the user types, and reports the chosen species ID to a registered listener before
 * closing. The caller must register a listener with setSpeciesSelectedListener before an item can
 * be tapped, because the click handler calls it directly.
 */
package com.solrodex.wcamobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Species;
import com.solrodex.wcamobile.dal.SpeciesDAL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class SpeciesSearchDialogFragment extends DialogFragment {

	/**
	 * Receives the species ID text taken from the tapped row.
	 */
	public interface SpeciesSelectedListener {
		public void onSpeciesSelected(String speciesID);
	}

	View view;
	SpeciesSelectedListener mSpeciesSelected;
	EditText speciesSearch;
	ArrayAdapter<String> adapter;
	ListView lv;
	ArrayList<HashMap<String, String>> speciesList;

	/**
	 * No arguments are stored; the listener is supplied separately.
	 */
	public static SpeciesSearchDialogFragment newInstance() {
		SpeciesSearchDialogFragment frag = new SpeciesSearchDialogFragment();
		return frag;
	}

	public void setSpeciesSelectedListener(final SpeciesSelectedListener l) {
		mSpeciesSelected = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		view = getActivity().getLayoutInflater().inflate(
				R.layout.species_search, null);
		lv = (ListView) view.findViewById(R.id.species_search_list);
		speciesSearch = (EditText) view.findViewById(R.id.species_search);

		SpeciesDAL spDAL = new SpeciesDAL();
		List<Species> species = spDAL.getAllSpeciess();
		ArrayList<String> values = new ArrayList<>();
		for (Species sp : species) {
			// Example: an ID of 12 yields "12-<botanical>, <common>"; the click handler later
			// splits on "-", so the ID part must not contain a hyphen.
			values.add(sp.getSpeciesID() + "-" +  sp.getBotanical() + ", " + sp.getCommon());
		}

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.species_search_item, R.id.species_search_name, values);

		lv.setAdapter(adapter);

		speciesSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,	int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start,	int before, int count) {
				// ArrayAdapter's built-in filter runs as the text changes and replaces the shown
				// items with the matches, so list positions then refer to the filtered items,
				// which getItemAtPosition also returns.
				adapter.getFilter().filter(s);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Pass the species ID (text before the first "-") to the listener
				String item = (String) lv.getItemAtPosition(position);
				// StringTokenizer skips empty tokens, so a hyphen inside the ID would cut it
				// short, and an entry starting with "-" would yield the botanical text instead.
				StringTokenizer st = new StringTokenizer(item, "-");
				String species = st.nextToken();

				mSpeciesSelected.onSpeciesSelected(species);
				// The dialog closes only after the listener has been told of the choice.
				dismiss();
			}
		});

		builder.setView(view);

		// Create the AlertDialog object and return it
		return builder.create();
	}
}
