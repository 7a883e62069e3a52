/*
 * Hosts one content fragment chosen by the launching intent: onCreate sets window transitions,
 * inflates the layout, keeps the intent extras and stores the "_fragment" key, and onPostCreate
 * then switches on that key to build the matching fragment from other extras and hand it to
 * replaceFragment. replaceFragment tags each fragment with its class name and skips the swap when
 * a fragment of that class is already on the back stack or attached. onResume opens the
 * Authenticate screen and closes this one whenever Common reports no signed-in user. Fragments
 * reach the toolbar and floating button through getFab, disableCollapsingToolbar and
 * collapseToolbar.
 */
package com.solrodex.wcamobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.firebase.WcaMessage;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.fragmentsv2.CallManagerDownloadFragment;
import com.solrodex.wcamobile.fragmentsv2.CardCallManagerSingleFragment;
import com.solrodex.wcamobile.fragmentsv2.CardEmployeeFragment;
import com.solrodex.wcamobile.fragmentsv2.CardMoreAppsFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListHeaderDownloadFragment;
import com.solrodex.wcamobile.fragmentsv2.CrewEvaluationFragment;
import com.solrodex.wcamobile.fragmentsv2.CrewEvaluationReviewFragment;
import com.solrodex.wcamobile.fragmentsv2.EquipmentDetailBottomSheet;
import com.solrodex.wcamobile.fragmentsv2.OtisWorkOrderDownloadFragment;
import com.solrodex.wcamobile.fragmentsv2.OtisWorkOrderFragment;
import com.solrodex.wcamobile.fragmentsv2.OtisWorkOrderJobDetail;
import com.solrodex.wcamobile.fragmentsv2.TreeFormFragment;
import com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment;
import com.solrodex.wcamobile.fragmentsv2.WcaImageGallery;
import com.solrodex.wcamobile.fragmentsv2.WcaMessagingChatGroupFragment;
import com.solrodex.wcamobile.fragmentsv2.WcaMessagingImageFragment;
import com.solrodex.wcamobile.fragmentsv2.WcaMobileTreeSync;
import com.solrodex.wcamobile.fragmentsv2.WcaMobileUsersFragment;
import com.solrodex.wcamobile.fragmentsv2.WcaNewsFragment;
import com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2;
import com.solrodex.wcamobile.util.Common;

public class BaseFragmentActivity  extends AppCompatActivity {

    /**
     * Key read from the "_fragment" extra; onPostCreate switches on it, and a value matched by no
     * case is used as a fully qualified fragment class name.
     */
    private String loadFragment;
    /**
     * Extras of the launching intent, kept so onPostCreate can read every argument for the chosen
     * fragment from them.
     */
    Bundle extras;
    /**
     * Kept as a field so disableCollapsingToolbar can change its scroll flags.
     */
    protected Toolbar toolbar;
    /**
     * Floating action button from the layout; the web view case hides it, and getFab looks it up
     * again if this is still null.
     */
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs only on API 22 and above, since the test is strictly greater than 21. The features
        // are requested before setContentView because the platform rejects requestFeature once
        // content has been added.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setAllowReturnTransitionOverlap(true);
            getWindow().setExitTransition(new Explode());
        }



        // Passing null instead of savedInstanceState means no fragments are restored from an
        // earlier instance of this activity, so onPostCreate builds the content fragment afresh
        // after every recreation.
        super.onCreate(null);
        setContentView(R.layout.wca_activity_fragment);
        extras = getIntent().getExtras();
        // Without extras the key becomes the text N/A, which matches no case in onPostCreate.
        if (extras != null)
            loadFragment = extras.getString("_fragment");
        else
            loadFragment = "N/A";
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// Show the up button
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fab = findViewById(R.id.fab);
    }

    /**
     * Runs after onCreate and onStart have finished, so the layout and content_frame exist when
     * the fragment is placed. Missing int extras read as 0 and missing strings as null, which is
     * why the ID checks below test for values above zero.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        String foremanID = extras.getString("ForemanEmployeeID");
        int customerID = extras.getInt("CustomerID");
        int otisWorkOrderID = extras.getInt("OtisWorkOrderID");
        int crewEvaluationID = extras.getInt("CrewEvaluationID");
        Log.i("WCA", "OtisWorkOrderID: " + otisWorkOrderID);
        // Every case passes toBack as false, so no fragment chosen here is added to the back
        // stack.
        switch (loadFragment){
            case "WcaImageGallery":
                replaceFragment(WcaImageGallery.newInstance((Tree) extras.getParcelable("Tree")), false);
                break;
            case "TreeUpdateForemanFragment":
                // This key always throws, so callers must launch TreeUpdateAdvanceFragment
                // instead.
                throw new IllegalArgumentException("Use TreeUpdateAdvanceFragment instead, this code is no longer accessible");
            case "TreeUpdateAdvanceFragment":
                Tree tree = extras.getParcelable("Tree");
                boolean isOnList = extras.getBoolean("isOnList");
                // isForeman defaults to true when the extra is absent, while isOnList defaults to
                // false; only a true isOnList selects the overload that takes the extra true flag.
                boolean isForeman = extras.getBoolean("isForeman", true);
                if (isOnList)
                    replaceFragment(TreeUpdateAdvanceFragment.newInstance(tree, true, isForeman), false);
                else
                    replaceFragment(TreeUpdateAdvanceFragment.newInstance(tree, isForeman), false);
                break;
            case "WebViewFragmentV2":
                boolean enableBack = extras.getBoolean("EnableBack");
                String target = extras.getString("Target");
                String title = extras.getString("Title");
                String lat = extras.getString("Latitude");
                String lng = extras.getString("Longitude");
                String heading = extras.getString("Heading");
                String date = extras.getString("Date");
                // The IDs are checked in order: a work order ID above zero wins, then a crew
                // evaluation ID, and only when both are 0 is the foreman and location variant
                // used. For example, OtisWorkOrderID 0 and CrewEvaluationID 7 build the crew
                // evaluation page for 7.
                if(otisWorkOrderID > 0)
                    replaceFragment(WebViewFragmentV2.newInstance(enableBack, target, title, 0, otisWorkOrderID), false);
                else if(crewEvaluationID > 0)
                    replaceFragment(WebViewFragmentV2.newInstance(enableBack, target, title, crewEvaluationID, true), false);
                else
                    replaceFragment(WebViewFragmentV2.newInstance(enableBack, target, title, foremanID, lat, lng, heading, date), false);
                // The button is hidden, with animation, whichever of the three web page variants
                // was chosen.
                fab.hide(true);
                break;
            case "CallManagerDownloadFragment":
                replaceFragment(CallManagerDownloadFragment.newInstance((Customer) extras.getParcelable("Customer")), false);
                break;
            case "CallManagerSingleFragment":
                replaceFragment(CardCallManagerSingleFragment.newInstance((CallManager) extras.getParcelable("CallManager")), false);
                break;
            case "SettingsFragment":
                // Fragment.instantiate builds the class by name through its public no-argument
                // constructor, with no arguments bundle.
                replaceFragment(Fragment.instantiate(this, "com.solrodex.wcamobile.fragmentsv2.SettingsFragment"), false);
                break;

            case "MapSettingsFragment":
                replaceFragment(Fragment.instantiate(this, "com.solrodex.wcamobile.fragmentsv2.MapSettingsFragment"), false);
                break;

            case "WcaMobileUsersFragment":
                WcaMessageChat chat = extras.getParcelable("WcaMessageChat");
                // With a chat in the extras the user list is built for that chat; otherwise the
                // boolean overload is used.
                if(chat != null) {
                    replaceFragment(WcaMobileUsersFragment.newInstance(chat), false);

                } else {
                    replaceFragment(WcaMobileUsersFragment.newInstance(true), false);
                }
                break;
            case "WcaMessagingImageFragment":
                replaceFragment(WcaMessagingImageFragment.newInstance((WcaMessage) extras.getParcelable("WcaMessage")), false);
                break;
            case "WcaMobileTreeSync":
                replaceFragment(WcaMobileTreeSync.newInstance(), false);
                break;

            case "TreeFormFragment":
                WcaMobileTree mTree = (WcaMobileTree) extras.getParcelable("WcaMobileTree");
                // When no WcaMobileTree extra is present nothing is loaded here.
                if(mTree != null) {
                    // The tree's stored latitude and longitude become the form's starting
                    // coordinate; the address is passed once as text and once joined with the
                    // street, and the street is also passed upper-cased on its own.
                    LatLng coordinate = new LatLng(mTree.getWcaMobileTreeLatitude(), mTree.getWcaMobileTreeLongitude());
                    replaceFragment(TreeFormFragment.newInstance(null, mTree.getWcaMobileTreeGuid(), mTree, coordinate, "" + mTree.getWcaMobileTreeAddress(), mTree.getWcaMobileTreeStreet().toUpperCase(), mTree.getWcaMobileTreeAddress() + " " + mTree.getWcaMobileTreeStreet(), mTree.getCustomer().getCustomerName(), mTree.getCustomerID(), false, 0, false, new TreeFormFragment.TreeFormEventListener() {
                        // All four callbacks are empty, so this activity does not react when the
                        // form's view is created, cancelled, saved or fails.
                        @Override
                        public void onListViewCreated(NestedScrollView data) {

                        }

                        @Override
                        public void onCanceled() {

                        }

                        @Override
                        public void onSave(double latitude, double longitude, WcaMobileTree tree, boolean isUpdate) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }), false);
                }

                break;
            case "OtisWorkOrderDownloadFragment":
                String foremanName = extras.getString("ForemanName");
                // A customer ID above zero selects the customer download; otherwise the list is
                // built from the foreman's ID and name.
                if (customerID > 0)
                    replaceFragment(OtisWorkOrderDownloadFragment.newInstance(customerID), false);
                else
                    replaceFragment(OtisWorkOrderDownloadFragment.newInstance(foremanID, foremanName), false);
                break;
            case "OtisWorkOrderFragment":
                replaceFragment(OtisWorkOrderFragment.newInstance(otisWorkOrderID), false);
                break;
            case "OtisWorkOrderJobDetailFragment":
                replaceFragment(OtisWorkOrderJobDetail.newInstance((OtisWorkOrder) extras.getParcelable("OtisWorkOrder")), false);
                break;
            case "CityListHeaderDownloadFragment":
                replaceFragment(CityListHeaderDownloadFragment.newInstance(customerID), false);
                break;
            case "CityListFragment":
                replaceFragment(CityListFragment.newInstance(extras.getInt("CityListHeaderID")), false);
                break;
            case "EquipmentDetailBottomSheet":
                replaceFragment(EquipmentDetailBottomSheet.newInstance((Equipment) extras.getParcelable("Equipment"), true, this), false);
                break;
            case "WcaMessagingGroupFragment":
                // This key loads no fragment, leaving the content frame as the layout inflates it.
                break;
            case "WcaMessagingChatGroupFragment":
                replaceFragment(WcaMessagingChatGroupFragment.newInstance(), false);
                break;
            case "WcaNewsFragment":
                replaceFragment(WcaNewsFragment.newInstance(), false);
                break;
            case "CardEmployeeFragment":
                replaceFragment(CardEmployeeFragment.newInstance(foremanID), false);
                break;
            case "CardMoreAppsFragment":
                replaceFragment(CardMoreAppsFragment.newInstance(), false);
                break;
            case "CrewEvaluationFragment":
                replaceFragment(CrewEvaluationFragment.newInstance((CrewEvaluation) extras.getParcelable("CrewEvaluation"),
                        extras.getBoolean("NewCrewEvaluation")), false);
                break;
            case "CrewEvaluationReviewFragment":
                replaceFragment(CrewEvaluationReviewFragment.newInstance((CrewEvaluation) extras.getParcelable("CrewEvaluation"),
                        extras.getBoolean("ShowSaveButton")), false);
                break;
            case "RecycleDetail":
                String url = "https://otis.wca.app/recycling/recycledetails";
                // Hands the recycling details page to whatever app handles ACTION_VIEW for it;
                // this activity stays open and loads no fragment.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case "SyncItemsFragment":
                replaceFragment(Fragment.instantiate(this, "com.solrodex.wcamobile.fragmentsv2.SyncItemsFragment"), false);
                break;
            default:
                // Any other key is taken as a fully qualified fragment class name and instantiated
                // with no arguments.
                replaceFragment(Fragment.instantiate(this, loadFragment), false);
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so coming back to this screen without a
        // signed-in user also redirects; finish() removes this activity so Back does not return to
        // it.
        if (!Common.isAuthenticated()) {
            startActivity(new Intent(this, Authenticate.class));
            finish();
        } else {
            Common.logUser();
        }
    }

    /**
     * Replaces Activity.setTitle without calling it, so only the action bar title changes, and
     * nothing happens when there is no action bar.
     */
    public void setTitle(CharSequence title) {
        if(getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }


    /**
     * The fragment's class name serves as both transaction tag and back stack name, so at most one
     * fragment per class is handled by tag. If an entry with that name is on the back stack,
     * popBackStackImmediate with flag 0 pops down to it, leaving it on top, and newFragment is
     * dropped; if a fragment with the tag is already attached, newFragment is dropped too, even
     * when its arguments differ. Example: asking for OtisWorkOrderFragment for work order 5 while
     * one for 3 is shown keeps the one for 3.
     */
    public void replaceFragment(Fragment newFragment, boolean toBack){
        String backStackTag = newFragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        // see if we need to replace fragment or check for an existing one to reuse
        if (fm.popBackStackImmediate(backStackTag, 0) || fm.findFragmentByTag(backStackTag) != null) {
            return;
        } else {
            // Create new fragment and transaction
            FragmentTransaction transaction = fm.beginTransaction();
            // Replace whatever is in the content_frame view with this fragment,
            transaction.replace(R.id.content_frame, newFragment, backStackTag);
            // and add the transaction to the back stack if needed.
            if(toBack) {
                // Entries added here are what a later call for the same class finds and pops back
                // to; the commit below is asynchronous, so the fragment attaches once the main
                // thread runs the transaction.
                Log.i("WCABack", "adding " + backStackTag + " to the backStack");
                transaction.addToBackStack(backStackTag);
            }
            // Commit the transaction
            transaction.commit();
        }
    }

    /**
     * Looks the button up again when the field is still null; the result is null if the current
     * layout has no view with R.id.fab.
     */
    public FloatingActionButton getFab(){
        if (fab == null)
            fab  = findViewById(R.id.fab);

        return fab;
    }

    /**
     * Zero clears every scroll flag, so the toolbar stays put while content scrolls; the cast
     * requires the toolbar's parent to be an AppBarLayout, or it throws ClassCastException.
     */
    public void disableCollapsingToolbar() {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(0);
    }

    /**
     * Collapses the app bar found under R.id.appbar; the cast requires that view to be an
     * AppBarLayout.
     */
    public void collapseToolbar() {
        AppBarLayout appBarLayout =
                (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(false);
    }

    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
