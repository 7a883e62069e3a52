package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SettingsRecyclerAdapter;
import com.solrodex.wcamobile.bll.Settings;

import java.util.ArrayList;

/**
 * Switches for the items and cards shown on the WCA Now tab
 */
public class SettingsWcaNowFragment extends Fragment {

    RecyclerView lv;
    ArrayList<Object> settingsData;

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = inflater.inflate(R.layout.settings_wca_now, container, false);

        lv = view.findViewById(R.id.settings_wca_now_list);
        lv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Set the title
        getActivity().setTitle("Settings - WCA Now");

        setupWcaNowSettings();

        return view;
    }

    private void setupWcaNowSettings() {
        settingsData = new ArrayList<Object>();
        settingsData.add(new Settings("Weather", "Show the weather card", "", 0, true, WcaMobile.isShowWeather()));
        settingsData.add(new Settings("Messages", "Show the messages card", "", 0, true, WcaMobile.isWcaNowMessages()));
        settingsData.add(new Settings("Overtime", "Show the overtime card", "", 0, true, WcaMobile.isWcaNowOvertime()));
        settingsData.add(new Settings("Callin", "Show the call-in cards", "", 0, true, WcaMobile.isWcaNowCallin()));
        settingsData.add(new Settings("WCA News", "Show the WCA news", "", 0, true, WcaMobile.isWcaNowNews()));
        settingsData.add(new Settings("Safety Tips", "Show the safety tips", "", 0, true, WcaMobile.isWcaNowSafety()));
        settingsData.add(new Settings("Claims", "Show the claims", "", 0, true, WcaMobile.isWcaNowClaims()));
        settingsData.add(new Settings("Low Performing Jobs", "Show the low performing jobs", "", 0, true, WcaMobile.isWcaNowLowPerformingJobs()));
        settingsData.add(new Settings("Timesheet Alerts", "Show the timesheet alerts", "", 0, true, WcaMobile.isWcaNowTimesheetAlert()));

        // Set Adapter Data
        lv.setAdapter(new SettingsRecyclerAdapter(getActivity(), settingsData, new SettingsRecyclerAdapter.SettingsRecyclerAdapterListener() {
            @Override
            public void onRowClicked(int position) {
            }

            @Override
            public void onRowLongClicked(int position) {
            }

            @Override
            public void onSwitchClicked(int position, boolean isChecked) {
                Settings setting = (Settings) settingsData.get(position);
                setting.switchState = isChecked;
                switch (setting.SettingType) {
                    case "Weather":
                        WcaMobile.setShowWeather(isChecked);
                        break;
                    case "Messages":
                        WcaMobile.setWcaNowMessages(isChecked);
                        break;
                    case "Overtime":
                        WcaMobile.setWcaNowOvertime(isChecked);
                        break;
                    case "Callin":
                        WcaMobile.setWcaNowCallin(isChecked);
                        break;
                    case "WCA News":
                        WcaMobile.setWcaNowNews(isChecked);
                        break;
                    case "Safety Tips":
                        WcaMobile.setWcaNowSafety(isChecked);
                        break;
                    case "Claims":
                        WcaMobile.setWcaNowClaims(isChecked);
                        break;
                    case "Low Performing Jobs":
                        WcaMobile.setWcaNowLowPerformingJobs(isChecked);
                        break;
                    case "Timesheet Alerts":
                        WcaMobile.setWcaNowTimesheetAlert(isChecked);
                        break;
                }
            }

            @Override
            public void onIconClicked(int position) {
            }
        }));
    }
}
