/*
 * Shows the user name and last-sync text in a footer view. Both are plain fields copied into the
 * TextViews only while the view is inflated, so they must be set before onCreateView; later setter
 * calls don't change the shown text.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;

public class FooterFragment extends Fragment {
    private View view;
    String username;
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    String lastSync;
    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_footer, container, false);
        TextView usernametv = view.findViewById(R.id.username);
        TextView lastsynctv = view.findViewById(R.id.lastsync);
        // A null value here leaves the TextView showing empty text.
        usernametv.setText(getUsername());
        lastsynctv.setText(getLastSync());
        return view;
    }
}
