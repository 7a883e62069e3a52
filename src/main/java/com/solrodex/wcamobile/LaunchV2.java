package com.solrodex.wcamobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.dal.WcaMessageDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.fragments.AreaManagerSelectorFragment;
import com.solrodex.wcamobile.fragmentsv2.CardArborAccessFragment;
import com.solrodex.wcamobile.fragmentsv2.CardCallManagerFragment;
import com.solrodex.wcamobile.fragmentsv2.CardCustomerFragment;
import com.solrodex.wcamobile.fragmentsv2.CardOtisWorkOrderFragment;
import com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment;
import com.solrodex.wcamobile.services.WcaAuthentication;
import com.solrodex.wcamobile.services.WcaSyncEmployee;
import com.solrodex.wcamobile.services.WcaVersionChecker;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.List;

/*
	Home screen: the tabs of cards for the member's role, the floating action button the tabs drive,
	and the menu to the screens that open from home.
*/
public class LaunchV2 extends AppCompatActivity {

    private final List<Integer> pages = new ArrayList<>();
    private ViewPager viewPager;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wca_activity_launch_v2);
        // the chat and location code keys the user by the signed-in Firebase user's id
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (android.text.TextUtils.isEmpty(WcaMobile.getFirebaseUserUid()) && firebaseUser != null) {
            WcaMobile.setFirebaseUserUid(firebaseUser.getUid());
            WcaMobile.setFirebaseUsername(firebaseUser.getDisplayName());
            WcaMobile.setFirebaseEmail(firebaseUser.getEmail());
        }
        // the user's own record (Users/<uid>), read by the chat and user screens: written once, as the chat builds its sender
        FirebaseUtil.getUser(WcaMobile.getFirebaseUserUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() == null)
                    FirebaseUtil.getUser(WcaMobile.getFirebaseUserUid()).setValue(new User(WcaMobile.getFirebaseUserUid(), Common.getVersionNumber(LaunchV2.this), WcaMobile.getFcmToken(), WcaMobile.getFirebaseEmail(), WcaMobile.getDevice().getPhoneNumber(), Integer.toString(WcaMobile.getMembership().getMembershipID()), WcaMobile.getFirebaseUsername(), WcaMobile.getFirebaseUserPhotoUrl()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fab = findViewById(R.id.fab);

        // Employees work from WCA Now, their work orders and the customers, customers from call requests and ArborAccess lists
        if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER) {
            pages.add(WcaMobile.PAGER_CALL_MANAGER);
            pages.add(WcaMobile.PAGER_ARBOR_ACCESS);
        } else {
            pages.add(WcaMobile.PAGER_WCA_NOW);
            pages.add(WcaMobile.PAGER_WORK_ORDER);
            pages.add(WcaMobile.PAGER_CUSTOMER);
        }

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        IntentFilter filter = new IntentFilter(WcaSyncEmployee.NOTIFICATION);
        filter.addAction(WcaAuthentication.NOTIFICATION);
        filter.addAction(WcaVersionChecker.NOTIFICATION);
        filter.addAction(AreaManagerSelectorFragment.NOTIFICATION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Common.isAuthenticated()) {
            startActivity(new Intent(this, Authenticate.class));
            finish();
        } else {
            Common.logUser();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    /**
     * Shows the count of unread chat messages on the messages menu item.
     */
    public void updateMessageBadge() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_launch, menu);
        int unread = new WcaMessageDAL().getUnreadWcaMessages().size();
        menu.findItem(R.id.launch_messages).setTitle(unread > 0 ? "Messages (" + unread + ")" : "Messages");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.launch_map:
                startActivity(new Intent(this, InventoryMapV2.class));
                return true;
            case R.id.launch_map_new_trees:
                startActivity(new Intent(this, InventoryMapV2.class).putExtra("WcaMobileTrees", true));
                return true;
            case R.id.launch_map_favorite_tree:
                startActivity(new Intent(this, InventoryMapV2.class).putExtra("FavoriteTree", true));
                return true;
            case R.id.launch_messages:
                showFragment("WcaMobileUsersFragment");
                return true;
            case R.id.launch_more_apps:
                showFragment("CardMoreAppsFragment");
                return true;
            case R.id.launch_sync_items:
                showFragment("SyncItemsFragment");
                return true;
            case R.id.launch_map_settings:
                showFragment("MapSettingsFragment");
                return true;
            case R.id.launch_settings:
                showFragment("SettingsFragment");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFragment(String fragment) {
        Intent intent = new Intent(this, BaseFragmentActivity.class);
        intent.putExtra("_fragment", fragment);
        startActivity(intent);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case WcaSyncEmployee.NOTIFICATION:
                    // The employees were refreshed: reload the WCA Now cards
                    Intent refresh = new Intent("com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment");
                    refresh.putExtra("WcaMobileNowResult", Activity.RESULT_OK);
                    LocalBroadcastManager.getInstance(LaunchV2.this).sendBroadcast(refresh);
                    break;
                case WcaAuthentication.NOTIFICATION:
                    if (intent.hasExtra(WcaAuthentication.FAILED)) {
                        startActivity(new Intent(LaunchV2.this, Authenticate.class));
                        finish();
                    } else if (intent.hasExtra(WcaAuthentication.UPDATE)) {
                        offerUpdate();
                    }
                    break;
                case WcaVersionChecker.NOTIFICATION:
                    String storeVersion = WcaMobile.getStoreVersion();
                    if (storeVersion != null && Common.getVersionNumber(storeVersion) > Common.getVersionNumber(LaunchV2.this))
                        offerUpdate();
                    break;
                case AreaManagerSelectorFragment.NOTIFICATION:
                    int page = pages.indexOf(intent.getIntExtra("PAGE", WcaMobile.PAGER_WCA_NOW));
                    if (page >= 0)
                        viewPager.setCurrentItem(page);
                    break;
            }
        }
    };

    private void offerUpdate() {
        Snackbar.make(findViewById(R.id.launch_layout), "A new version of Grove Mobile is available", Snackbar.LENGTH_INDEFINITE)
                .setAction("Update", v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()))))
                .show();
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            // The tabs check getUserVisibleHint() to know whether they drive the fab
            super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (pages.get(position)) {
                case WcaMobile.PAGER_WORK_ORDER:
                    return CardOtisWorkOrderFragment.newInstance();
                case WcaMobile.PAGER_CALL_MANAGER:
                    return CardCallManagerFragment.newInstance();
                case WcaMobile.PAGER_ARBOR_ACCESS:
                    return CardArborAccessFragment.newInstance();
                case WcaMobile.PAGER_CUSTOMER:
                    return CardCustomerFragment.newInstance();
                default:
                    return CardWcaNowFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (pages.get(position)) {
                case WcaMobile.PAGER_WORK_ORDER:
                    return "Work Orders";
                case WcaMobile.PAGER_CALL_MANAGER:
                    return "Call Requests";
                case WcaMobile.PAGER_ARBOR_ACCESS:
                    return "ArborAccess";
                case WcaMobile.PAGER_CUSTOMER:
                    return "Customers";
                default:
                    return "WCA Now";
            }
        }
    }
}
