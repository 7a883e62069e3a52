/*
 * A fragment that lists users who have a stored device location and lets the signed-in user either
 * open a map of a chosen device or find or start a chat with one or more users. onCreateView
 * builds a main list and a three-column frequent-contacts grid with empty placeholder adapters,
 * then loadFirebaseList reads the location users once, fills userHash and swaps in the real main
 * adapter. That read then calls setupSuggestedContacts, which builds the grid from the local
 * SuggestedContacts cache or from counts stored in Firebase. A tap either toggles a selection or,
 * with nothing selected, goes through onSelectedUser (map) or searchChatMessage, which looks at
 * live chats, then archived chats, then creates a new chat. The static isSearchMap and
 * mWcaMessageChat are set by newInstance and are shared by every instance of the class.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.WcaMobileUsersRecyclerAdapter;
import com.solrodex.wcamobile.adapters.WcaMobileUsersSuggestedRecyclerAdapter;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.bll.firebase.SuggestedContacts;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.util.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the main adapter's listener, so taps and long presses on rows of the main list arrive
 * at onIconClicked, onMessageRowClicked and onRowLongClicked. The frequent-contacts grid gets its
 * own anonymous listener in setupSuggestedContactsAdapter.
 */
public class WcaMobileUsersFragment extends Fragment implements WcaMobileUsersRecyclerAdapter.WcaMobileUsersRecyclerAdapterListener {
    
    // constants
    private static String TAG = "WcaMobileUsers";

    // UI References
    protected RecyclerView mListView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView mSuggestedListView;
    protected RecyclerView.LayoutManager mSuggestedLayoutManager;
    /**
     * The instance created in onCreateView starts empty and is replaced once the location users
     * have been read. Each replacement needs setAdapter again, which loadFirebaseList does.
     */
    protected WcaMobileUsersRecyclerAdapter wcaMobileUsersRecyclerAdapter;
    /**
     * Replaced in setupSuggestedContactsAdapter every time the grid is rebuilt. onResume reads its
     * item count, so it must be non-null by then; onCreateView guarantees that.
     */
    protected WcaMobileUsersSuggestedRecyclerAdapter wcaMobileUsersSuggestedRecyclerAdapter;

    // root view
    private ViewGroup view;

    // global vars
    private boolean isConnected = false;

    /**
     * Static, so the most recent newInstance call decides the mode for every instance. When true,
     * an ordinary tap opens the device-lookup path (onSelectedUser). When false, a tap goes
     * straight to the chat search, and the map menu item stays hidden.
     */
    private static boolean isSearchMap;
    /**
     * Non-null when the fragment was opened with an existing chat so that recipients can be added
     * to it. While it is set, every tap selects rows instead of opening anything, and the messages
     * menu item sends the selection through filterRecipientAddOns.
     */
    private static WcaMessageChat mWcaMessageChat;

    // listeners
    private ValueEventListener mChatsEventListener;
    /**
     * Each of these listener fields holds the most recent listener, so onPause and onDestroy can
     * detach it from the same query it was attached to.
     */
    private ValueEventListener mArchivedChatsEventListener;
    private ValueEventListener mConnectedEventListener;
    private ValueEventListener mLocationUserEventListener;
    private ValueEventListener mSuggestedContactsEventListener;
    private ValueEventListener mMySuggestedContactsEventListener;

    /**
     * The callback is created each time the location list loads. Its onDestroyActionMode clears
     * the main list's selection and sets actionMode back to null.
     */
    private ActionModeCallback actionModeCallback;
    private ActionMode actionMode;
    /**
     * True while one or more rows are selected across both lists. onPrepareOptionsMenu reads it to
     * decide which action items to show.
     */
    private boolean editMode = false;
    /**
     * Decides what a single pick in onSelectedUser does: true starts the chat search and false
     * opens the map activity. onCreateView seeds it from WcaMobile.isChatMode.
     */
    private boolean chatMode = true;
    /**
     * Maps uid to DeviceLocation for every loaded user whose User part is non-null.
     * setupSuggestedContacts resolves suggested uids only through this map, so no frequent contact
     * can be shown until loadFirebaseList has filled it.
     */
    private HashMap<String, DeviceLocation> userHash = new HashMap<>();

    /**
     * The host activity cast to BaseFragmentActivity; onCreateView's cast throws
     * ClassCastException if the host is any other activity type.
     */
    BaseFragmentActivity baseFragmentActivity;
    private View progressBar;

    /**
     * Plain accessor for editMode.
     */
    private boolean getEditMode() {
        return editMode;
    }

    /**
     * Asks the activity to rebuild its options menu only when the mode actually flips, so repeated
     * calls with the same value do not cause redundant menu redraws.
     */
    private void setEditMode(boolean mode) {

        if( mode != editMode )
        {
            // change in edit mode so lets trigger options menu to update/redraw
            getActivity().invalidateOptionsMenu();
        }

        editMode = mode;
    }

    /**
     * As with setEditMode, the menu is invalidated only on a real change. The title, however, is
     * set on every call: "Message User" for chat mode, "Search for User Device" otherwise.
     */
    private void setChatMode(boolean mode) {

        if( mode != chatMode )
        {
            // change in chat mode so lets trigger options menu to update/redraw
            getActivity().invalidateOptionsMenu();

        }

        if( mode ) {
            getActivity().setTitle("Message User");
        } else {
            getActivity().setTitle("Search for User Device");
        }

        chatMode = mode;
    }

    /**
     * State is passed through static fields rather than fragment arguments. This overload also
     * clears any chat left over from an earlier add-recipients launch, so taps behave normally
     * again.
     */
    public static WcaMobileUsersFragment newInstance(boolean searchMap) {

        Log.i(TAG, "searchMap?" + searchMap);

        WcaMobileUsersFragment fragment = new WcaMobileUsersFragment();
        WcaMobileUsersFragment.isSearchMap = searchMap;
        WcaMobileUsersFragment.mWcaMessageChat = null;

        return fragment;
    }

    /**
     * Opens the fragment to add recipients to the given chat, which always uses the chat flow:
     * isSearchMap is forced false, so a plain pick goes to the chat search.
     */
    public static WcaMobileUsersFragment newInstance(WcaMessageChat wcaMessageChat) {

        WcaMobileUsersFragment fragment = new WcaMobileUsersFragment();
        WcaMobileUsersFragment.isSearchMap = false;
        WcaMobileUsersFragment.mWcaMessageChat = wcaMessageChat;

        Log.i(TAG, "searchMap?" + isSearchMap);

        return fragment;
    }

    /**
     * Without setHasOptionsMenu(true) the fragment would never receive onCreateOptionsMenu,
     * onPrepareOptionsMenu or onOptionsItemSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // indicate has menu options
        setHasOptionsMenu(true);
    }

    /**
     * The connection listener is attached again on each resume because onPause detaches it, which
     * keeps one listener active per visible period.
     */
    @Override
    public void onResume() {
        super.onResume();

        // add connected listener
        setupConnectedListener();

        //If there are 1 or more frequent contacts
        if(wcaMobileUsersSuggestedRecyclerAdapter.getItemCount() > 0)
        {
            //Then setup suggested contacts
            setupSuggestedContacts();
        }
    }

    /**
     * Detaches the listeners registered while the fragment was active. The suggested-contacts
     * removals dereference FirebaseAuth's current user, so a signed-in user is needed whenever
     * those listener fields are set.
     */
    @Override
    public void onPause() {
        super.onPause();

        // remove connected listener
        if( mConnectedEventListener != null ) {
            FirebaseUtil.getConnectedReference().removeEventListener(mConnectedEventListener);
        }

        // remove single value event listeners
        if (mSuggestedContactsEventListener != null ) {
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(mSuggestedContactsEventListener);
        }
        if (mMySuggestedContactsEventListener != null) {
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("suggestedContacts").removeEventListener(mMySuggestedContactsEventListener);
        }

        if( mChatsEventListener != null )
            FirebaseUtil.getChatsByUser(WcaMobile.getFirebaseUserUid()).removeEventListener(mChatsEventListener);

        if( mArchivedChatsEventListener != null )
            FirebaseUtil.getArchiveGroupChatsByUid(WcaMobile.getFirebaseUserUid()).removeEventListener(mArchivedChatsEventListener);

    }

    /**
     * Repeats the removals from onPause and also detaches the one-shot location-users read in case
     * it has not delivered yet when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if( mLocationUserEventListener != null ) {
            FirebaseUtil.getLocationUsers().removeEventListener(mLocationUserEventListener);
        }

        if (mSuggestedContactsEventListener != null ) {
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(mSuggestedContactsEventListener);
        }
        if (mMySuggestedContactsEventListener != null) {
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("suggestedContacts").removeEventListener(mMySuggestedContactsEventListener);
        }
        if( mChatsEventListener != null )
            FirebaseUtil.getChatsByUser(WcaMobile.getFirebaseUserUid()).removeEventListener(mChatsEventListener);

        if( mArchivedChatsEventListener != null )
            FirebaseUtil.getArchiveGroupChatsByUid(WcaMobile.getFirebaseUserUid()).removeEventListener(mArchivedChatsEventListener);

    }

    /**
     * Builds the screen and starts the data load. Detaching any earlier root from its parent first
     * keeps a retained view from staying attached to an old container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = (ViewGroup) inflater.inflate(R.layout.wca_mobile_users_list, container, false);

        // override activity toolbar and hide fab
        baseFragmentActivity = (BaseFragmentActivity) getActivity();
        // Switches the host's toolbar to its non-collapsing form and hides the floating action
        // button while this list is shown.
        baseFragmentActivity.disableCollapsingToolbar();
        baseFragmentActivity.getFab().hide(true);

        // Seeds chatMode from the app-wide setting. In search-map mode a SysAdmin is then switched
        // to map mode, so for them a single pick opens InventoryMapV2 instead of a chat.
        chatMode = WcaMobile.isChatMode();

        if( !isSearchMap ) {
            baseFragmentActivity.setTitle("Message User");
        } else {
            baseFragmentActivity.setTitle("Search for User Device");

            // if user is a sysAdmin let's then default to Map mode and toggle button to messages
            if( WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin))
                chatMode = false;

        }

        if(mWcaMessageChat != null) {
            Log.i(TAG, "mWcaMessageChat is NOT null");
        } else {
            Log.i(TAG, "mWcaMessageChat is null");
        }

        Log.i(TAG, "isSearchMap: " + isSearchMap);

        //Set up progress bar
        progressBar = view.findViewById(R.id.wca_mobile_users_progress);
        // The spinner stays visible until setupSuggestedContactsAdapter hides it at the end of the
        // loading chain.
        progressBar.setVisibility( View.VISIBLE );


        // Setup RecyclerView adapter
        mListView = view.findViewById(R.id.list);
        mSuggestedListView = view.findViewById(R.id.suggestedList);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // The "frequent contacts" header and grid are hidden in landscape and shown in portrait.
        // onConfigurationChanged applies the same rule when the rotation is handled without
        // recreating the view.
        if(getResources().getConfiguration().orientation
                ==
                Configuration.ORIENTATION_LANDSCAPE)
        {
            view.findViewById(R.id.frequent_contacts).setVisibility(View.GONE);
            view.findViewById(R.id.suggestedList).setVisibility(View.GONE);
        }
        else
        {
            view.findViewById(R.id.frequent_contacts).setVisibility(View.VISIBLE);
            view.findViewById(R.id.suggestedList).setVisibility(View.VISIBLE);
        }

        // Both adapters start on empty lists so the RecyclerViews have an adapter before the
        // asynchronous read returns.
        ArrayList<DeviceLocation> mDeviceLocationList = new ArrayList<>();
        ArrayList<String> mUsernameList = new ArrayList<>();
        wcaMobileUsersRecyclerAdapter = new WcaMobileUsersRecyclerAdapter(getActivity(), mDeviceLocationList, mUsernameList, this);

        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setAdapter(wcaMobileUsersRecyclerAdapter);
        mListView.setLayoutManager(mLayoutManager);

        // Placeholder grid adapter whose taps do nothing. It shares the empty list with the main
        // adapter and is replaced by setupSuggestedContactsAdapter.
        wcaMobileUsersSuggestedRecyclerAdapter = new WcaMobileUsersSuggestedRecyclerAdapter(getActivity(), mDeviceLocationList, new WcaMobileUsersSuggestedRecyclerAdapter.WcaMobileUsersSuggestedRecyclerAdapterListener() {
            @Override
            public void onIconClicked(int position) {
                //Do nothing
            }

            @Override
            public void onMessageRowClicked(int position) {
                //Do nothing
            }

            @Override
            public void onRowLongClicked(int position) {
                //Do nothing
            }
        });

        mSuggestedListView.setItemAnimator(new DefaultItemAnimator());
        mSuggestedListView.setAdapter(wcaMobileUsersSuggestedRecyclerAdapter);
        // Frequent contacts are laid out three per row; setupSuggestedContactsAdapter sets the
        // same grid again when it swaps adapters.
        mSuggestedListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        //check for location users
        loadFirebaseList();

        return view;
    }

    /**
     * Listens to Firebase's connection-state reference. Each call replaces the field with a new
     * listener, and onPause removes it, so resume and pause calls stay balanced.
     */
    private void setupConnectedListener() {

        // add listener to check to see if connection to database is online
        mConnectedEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The snapshot value is unboxed straight into a primitive boolean.
                boolean connected = dataSnapshot.getValue(Boolean.class);
                isConnected = connected;

                Log.i(TAG, "Firebase Database Connection = " + isConnected );
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Not needed
            }
        };

        FirebaseUtil.getConnectedReference().addValueEventListener(mConnectedEventListener);

    }

    /**
     * Reads the location-users node once. The progress layout is shown and the list layout hidden
     * until setupSuggestedContactsAdapter reverses both at the end of the chain.
     */
    private void loadFirebaseList() {

        // show progress while the list loads
        view.findViewById(R.id.wca_mobile_users_progress_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.wca_mobile_users_recycle_layout).setVisibility(View.GONE);

        // get users list from cloud database
        final List<DeviceLocation> items = new ArrayList<>();
        final ArrayList<String> alphabetItems = new ArrayList<>();

        mLocationUserEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    DeviceLocation item = postSnapshot.getValue(DeviceLocation.class);
                    // The snapshot key is the user's uid; it is copied onto the object because the
                    // stored value does not carry its own key.
                    item.setUid(postSnapshot.getKey());
                    // Entries without a User part are skipped entirely: they appear in neither
                    // list and are not added to userHash, so they can never show up as a frequent
                    // contact either.
                    if(item.getUser() != null) {
                        items.add(item);
                        // String concatenation turns a null username into the text "null" instead
                        // of adding a null element.
                        alphabetItems.add("" + item.getUsername());
                        userHash.put(item.getUid(), item);
                    }
                }

                // sort items
                Collections.sort(items, new DeviceLocation.DeviceLocationComparator() );
                // Usernames are sorted on their own, case-insensitively, while the DeviceLocation
                // list is ordered by its comparator. Both lists go to the adapter as separate
                // arguments.
                Collections.sort(alphabetItems, String.CASE_INSENSITIVE_ORDER);

                // set adapter
                mListView.setLayoutManager(mLayoutManager);
                // The populated adapter replaces the empty one set in onCreateView, and the
                // fragment itself is passed again as the row listener.
                wcaMobileUsersRecyclerAdapter = new WcaMobileUsersRecyclerAdapter(getActivity(), items, alphabetItems, WcaMobileUsersFragment.this);
                mListView.setAdapter(wcaMobileUsersRecyclerAdapter);

                actionModeCallback = new ActionModeCallback();

                // Called only after userHash is filled, because setupSuggestedContacts can resolve
                // suggested uids only against that map.
                setupSuggestedContacts();
            }



            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.i(TAG, error.getMessage());
            }
        };

        // A single-value listener fires once and then detaches itself, so later changes to
        // location users are not reflected until the view is built again.
        FirebaseUtil.getLocationUsers().addListenerForSingleValueEvent(mLocationUserEventListener);

    }

    /**
     * Android calls this only when the host activity declares that it handles the change itself.
     * Otherwise the view is recreated and onCreateView applies the same landscape rule.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.findViewById(R.id.frequent_contacts).setVisibility(View.GONE);
            view.findViewById(R.id.suggestedList).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.frequent_contacts).setVisibility(View.VISIBLE);
            view.findViewById(R.id.suggestedList).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds the grid from one of two sources. The local SuggestedContacts cache is used when it
     * and userHash are both non-empty; otherwise the counts are read once from the current user's
     * "suggestedContacts" node in Firebase. Either way, setupSuggestedContactsAdapter runs with
     * the result, even when that result is empty.
     */
    private void setupSuggestedContacts() {

        Log.i(TAG, "Setting up suggested contacts");

        final List<DeviceLocation> suggestedItems = new ArrayList<>();

        if( SuggestedContacts.getSuggestedContacts().size() > 0 && userHash.size() > 0  ) {

            Log.i(TAG, "Getting suggested locally");

            int hitCounter = 0;
            for(String key : SuggestedContacts.getSuggestedContacts().keySet()) {

                // Because of short-circuit evaluation the counter advances only for keys present
                // in userHash, so the first six matches are kept. With eight matching keys the
                // counter reaches 7 and 8 on the last two, and those fail the test. Keys are taken
                // in the order the cache's key set iterates.
                if( userHash.containsKey(key) && ( ++hitCounter < 7  ) ) {
                    DeviceLocation deviceLocation = userHash.get(key);
                    suggestedItems.add(deviceLocation);

                    Log.i(TAG, "Found a suggested contact: " + deviceLocation.getUsername() + "(" + key + ")");
                }
            }

            setupSuggestedContactsAdapter(suggestedItems);

        } else {

            Log.i(TAG, "Getting suggested from Firebase");

            mMySuggestedContactsEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Collects uid to count pairs from the ordered query. Common.sortByValue then
                    // fixes the order in which the keys are tried below.
                    Map<String, Integer> mMap = new HashMap<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        mMap.put(postSnapshot.getKey(), postSnapshot.getValue(Integer.class));

                        Log.i(TAG, "putting: " + postSnapshot.getKey() + ", " + postSnapshot.getValue() );
                    }

                    mMap = Common.sortByValue(mMap);

                    int hitCounter = 0;
                    for(String key : mMap.keySet()) {

                        // Same six-hit cap as the local path. If userHash is empty, nothing
                        // matches, and the grid is built with an empty list, which still hides the
                        // progress views.
                        if( userHash.containsKey(key) && ( ++hitCounter < 7  ) ) {
                            DeviceLocation deviceLocation = userHash.get(key);
                            suggestedItems.add(deviceLocation);

                            Log.i(TAG, "Found a suggested contact: " + deviceLocation.getUsername() + "(" + key + ")");
                        }
                    }

                    setupSuggestedContactsAdapter( suggestedItems );
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };


            // One-shot read of the current user's suggestedContacts, ordered by value. The
            // listener is kept in a field so onPause and onDestroy can detach it if it is still
            // pending.
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("suggestedContacts").orderByValue().addListenerForSingleValueEvent(mMySuggestedContactsEventListener);


        }
    }

    /**
     * Replaces the grid adapter with one wired to real actions and ends the loading chain by
     * swapping the progress layout for the list layout. It also runs when items is empty.
     */
    private void setupSuggestedContactsAdapter(List<DeviceLocation> items) {

        wcaMobileUsersSuggestedRecyclerAdapter = new WcaMobileUsersSuggestedRecyclerAdapter(getActivity(), items, new WcaMobileUsersSuggestedRecyclerAdapter.WcaMobileUsersSuggestedRecyclerAdapterListener() {
            @Override
            public void onIconClicked(int position) {

                //If we are selecting a chat to forward
                if(mWcaMessageChat != null) {
                    enableSuggestedActionMode(position);
                }
                //If the context bar is already drawn
                else if(wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount() + wcaMobileUsersRecyclerAdapter.getSelectedItemCount() > 0)
                {
                    enableSuggestedActionMode(position);
                }
                else {
                    // With nothing selected, the tapped entry is fetched through
                    // getSelectedItem(position) and routed by mode: in search-map mode its uid
                    // goes to onSelectedUser, otherwise its User goes straight to the chat search.
                    DeviceLocation deviceLocation = wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItem(position);

                    if( isSearchMap )
                        onSelectedUser(deviceLocation.getUid());
                    else {
                        searchChatMessage(deviceLocation.getUser());
                    }
                }

            }

            @Override
            public void onMessageRowClicked(int position) {
                //If we are forwarding we want to not do the usual actions, we want to continue forwarding instead
                if(mWcaMessageChat != null) {
                    enableSuggestedActionMode(position);
                } else if(wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount() + wcaMobileUsersRecyclerAdapter.getSelectedItemCount() > 0) {
                    // if user is in selection mode, then select we want to open in map or place in selection group
                    enableSuggestedActionMode(position);
                } else {

                    DeviceLocation deviceLocation = wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItem(position);

                    if( isSearchMap )
                        onSelectedUser(deviceLocation.getUid());
                    else
                        searchChatMessage(deviceLocation.getUser());
                }
            }

            // A long press always enters selection, even in add-recipients mode or with nothing
            // selected yet.
            @Override
            public void onRowLongClicked(int position) {
                // long press is to start selection mode regardless of state
                enableSuggestedActionMode(position);
            }
        });
        mSuggestedListView.setItemAnimator(new DefaultItemAnimator());
        mSuggestedListView.setAdapter(wcaMobileUsersSuggestedRecyclerAdapter);
        mSuggestedListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // turn off progress bar view
        progressBar.setVisibility( View.GONE );
        view.findViewById(R.id.wca_mobile_users_progress_layout).setVisibility(View.GONE);
        view.findViewById(R.id.wca_mobile_users_recycle_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Reads the chosen user's record once, raises its frequent-contact count, then opens either
     * the device map or the chat search depending on chatMode.
     */
    private void onSelectedUser(final String selectedUid) {

        //Look up selected user
        FirebaseUtil.getUser(selectedUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.i(TAG, dataSnapshot.toString());

                User entity = dataSnapshot.getValue(User.class);

                // The frequent-contact count is raised before the record is validated, so it goes
                // up even when the toast below is shown.
                updateSuggested(selectedUid);

                // open user map
                String selectedUid = entity.getUid();
                String selectedAuthKey = entity.getAuthKey();
                double selectedApkVersion = entity.getApkVersion();

                if(selectedUid != null && selectedUid.length() > 0)
                {
                    if(!chatMode)
                    {
                        // InventoryMapV2 receives the device uid, auth key and apk version under
                        // the "TrackDevice…" keys in a single bundle.
                        Intent i = new Intent(getActivity(), InventoryMapV2.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TrackDeviceUid", selectedUid);
                        bundle.putString("TrackDeviceAuthKey", selectedAuthKey);
                        bundle.putDouble("TrackDeviceApkVersion", selectedApkVersion);
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                    //If chat mode searchChatMessage
                    else
                    {
                        searchChatMessage(entity);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Problem with device", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                //Do nothing
            }
        });

    }

    /**
     * Looks for an existing one-to-one chat with receiverUser among the current user's live group
     * chats; if none is found, the archive is searched next. Uids are compared case-insensitively,
     * and the current user's own entry is ignored.
     */
    private void searchChatMessage(final User receiverUser) {

        //Get all of thisID's and the receivers chats
        mChatsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean chatHasBeenFound = false;
                WcaMessageChat chat = new WcaMessageChat();

                //For each chat created by this id and the receiver
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    WcaMessageChat item = postSnapshot.getValue(WcaMessageChat.class);
                    item.setId(postSnapshot.getKey());
                    int chatRecipientCount = 0;

                    //For each of this id's receivers
                    for (User receiver : item.getRecipients()) {

                        //If this is not this user
                        if (!receiver.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
                            //If this receiver the original receiver
                            if(receiver.getUid().equalsIgnoreCase(receiverUser.getUid()))
                            {
                                chatRecipientCount++;
                            }
                        }
                    }

                    //There is already a chat with this person, lets direct the user to this chat conversation
                    if(chatRecipientCount == 1 && countOtherRecipients(item) == 1)
                    {
                        chat = item;
                        chatHasBeenFound = true;
                    }
                }

                if(chatHasBeenFound)
                {
                    startExistingChatMessage(chat);
                    Log.i(TAG, "Found existing chat in searchChatMessage(User)");
                }
                else
                {
                    // No live one-to-one chat was found, so the search moves on to the archived
                    // chats, which create a new chat if they also find none.
                    searchArchivedChatMessage(receiverUser);
                    Log.i(TAG, "Searching Archive");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        FirebaseUtil.getGroupChatsByUid(WcaMobile.getFirebaseUserUid()).addListenerForSingleValueEvent(mChatsEventListener);

    }

    /**
     * Filter chat Recipients add on to individual chats to then put all the recipients together so that they can be used to search for existing chats
     *
     * @param suggestedRecipients the newly selected recipients to add to the chat's recipients
     */
    private void filterRecipientAddOns(List<User> suggestedRecipients) {

        // Built from the chat being extended without the current user, then extended with the
        // newly picked users, so it holds every other recipient the combined chat should have.
        List<User> chatRecipients = new ArrayList<>();

        //Add original recipients of selected chat
        for(User user : mWcaMessageChat.getRecipients())
        {
            if(!user.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid()))
            {
                Log.i(TAG, "Adding " + user.getUsername() + " to chatRecipients");
                chatRecipients.add(user);
            }
            else
            {
                Log.i(TAG, "Not adding sender as a recipient just yet");
            }
        }

        //Now add new add on recipients
        for(User user : suggestedRecipients) {

            //If this recipient has not been added to the original list of recipients
            if(!mWcaMessageChat.getRecipients().contains(user))
            {
                //If this isn't the sender
                if(!user.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid()))
                {
                    Log.i(TAG, user.getUsername() + " is new adding to chatRecipients");
                    chatRecipients.add(user);
                }
                else
                {
                    Log.i(TAG, "Not adding sender as a recipient just yet");
                }
            }
            else
            {
                Log.i(TAG, user.getUsername() + " is already in chatRecipients");
            }
        }

        // The combined list goes through the same live-then-archive-then-create search as a fresh
        // multi-user selection.
        searchChatMessage(chatRecipients);

    }

    /**
     * Looks in the live group chats for a chat whose other recipients are exactly
     * searchRecipients; if none is found, the archive is searched, and after that a new chat is
     * created.
     */
    private void searchChatMessage(final List<User> searchRecipients) {

        //Get all of this ID's and the receivers chats
        mChatsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean chatHasBeenFound = false;
                WcaMessageChat chat = new WcaMessageChat();

                //For each chat created by this id and the receiver
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    WcaMessageChat item = postSnapshot.getValue(WcaMessageChat.class);
                    item.setId(postSnapshot.getKey());

                    //The amount of recipients to check for
                    int totalRecipients = searchRecipients.size();
                    int foundRecipients = 0;

                    //For each of this ID's receivers
                    for (User chatRecipient : item.getRecipients()) {

                        //If this is not this user
                        if (!chatRecipient.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
                            //If this receiver the original receiver
                            for(User searchUser : searchRecipients) {
                                if(chatRecipient.getUid().equalsIgnoreCase(searchUser.getUid()))
                                {
                                    foundRecipients++;
                                }
                            }
                        }
                    }

                    //There is already a chat with exactly these recipients, lets direct the user to this chat conversation
                    if(foundRecipients > 0 && foundRecipients == totalRecipients && countOtherRecipients(item) == totalRecipients)
                    {
                        chatHasBeenFound = true;
                        chat = item;
                    }
                }

                if(chatHasBeenFound)
                {
                    startExistingChatMessage(chat);
                    Log.i(TAG, "Found existing chat in searchChatMessage(List<User>)");
                }
                else
                {
                    //Search archives too
                    searchArchiveChatMessage(searchRecipients);
                    Log.i(TAG, "Searching Archives");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        FirebaseUtil.getGroupChatsByUid(WcaMobile.getFirebaseUserUid()).addListenerForSingleValueEvent(mChatsEventListener);

    }

    /**
     * Archive counterpart of the single-user search, using the same one-to-one rule; if nothing
     * matches, a new chat is created with receiverUser.
     */
    private void searchArchivedChatMessage(final User receiverUser) {

        //Get all of this id's and the receivers chats
        mArchivedChatsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean chatHasBeenFound = false;
                WcaMessageChat chat = new WcaMessageChat();

                //For each chat created by this id and the receiver
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    WcaMessageChat item = postSnapshot.getValue(WcaMessageChat.class);
                    item.setId(postSnapshot.getKey());
                    int chatRecipientCount = 0;

                    //For each of this ID's receivers
                    for (User receiver : item.getRecipients()) {

                        //If this is not this user
                        if (!receiver.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
                            //If this receiver the original receiver
                            if(receiver.getUid().equalsIgnoreCase(receiverUser.getUid()))
                            {
                                chatRecipientCount++;
                            }
                        }
                    }

                    //There is already a chat with this person, lets direct the user to this chat conversation
                    if(chatRecipientCount == 1 && countOtherRecipients(item) == 1)
                    {
                        chat = item;
                        chatHasBeenFound = true;
                    }
                }

                if(chatHasBeenFound)
                {
                    //Existing archived chat has been found use it
                    startExistingChatMessage(chat);
                    Log.i(TAG, "Found existing archive chat in searchArchiveChatMessage(User)");
                }
                else
                {
                    //Start a new chat using this recipients
                    startChatMessage(receiverUser);
                    Log.i(TAG, "Starting new chat");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        FirebaseUtil.getArchiveGroupChatsByUid(WcaMobile.getFirebaseUserUid()).addListenerForSingleValueEvent(mArchivedChatsEventListener);

    }

    /**
     * Archive counterpart of the list search, using the same exact-recipient rule; if nothing
     * matches, a new group chat is created with searchRecipients.
     */
    private void searchArchiveChatMessage(final List<User> searchRecipients) {

        //Get all of this ID's archived chats
        mArchivedChatsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean chatHasBeenFound = false;
                WcaMessageChat chat = new WcaMessageChat();

                //For each chat created by this id and the receiver
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {

                    WcaMessageChat item = postSnapshot.getValue(WcaMessageChat.class);
                    item.setId(postSnapshot.getKey());

                    //The amount of recipients to check for
                    int totalRecipients = searchRecipients.size();
                    int foundRecipients = 0;

                    //For each of this ID's receivers
                    for (User chatRecipient : item.getRecipients()) {

                        //If this is not this user
                        if (!chatRecipient.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
                            //If this receiver the original receiver
                            for(User searchUser : searchRecipients) {
                                if(chatRecipient.getUid().equalsIgnoreCase(searchUser.getUid()))
                                {
                                    foundRecipients++;
                                }
                            }
                        }
                    }

                    //There is already a chat with exactly these recipients, lets direct the user to this chat conversation
                    if(foundRecipients > 0 && foundRecipients == totalRecipients && countOtherRecipients(item) == totalRecipients)
                    {
                        chatHasBeenFound = true;
                        chat = item;
                    }
                }

                if(chatHasBeenFound)
                {
                    //Existing archived chat has been found use it
                    startExistingChatMessage(chat);
                    Log.i(TAG, "Found existing archive chat in searchArchiveChatMessage(List<User>)");
                }
                else
                {
                    //Start new chat using these recipients
                    startChatMessage(searchRecipients);
                    Log.i(TAG, "Starting new chat");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        FirebaseUtil.getArchiveGroupChatsByUid(WcaMobile.getFirebaseUserUid()).addListenerForSingleValueEvent(mArchivedChatsEventListener);

    }

    /**
     * Builds a new one-to-one chat from the current app state and writes it under the same push
     * key to both the group-chats path and the archive path.
     */
    private void startChatMessage(User receiver) {

        // The sender's User is assembled from app-wide WcaMobile state, so the device, membership
        // and Firebase user values must be available when this runs.
        User sender = new User(WcaMobile.getFirebaseUserUid(), Common.getVersionNumber(getActivity()), WcaMobile.getFcmToken(), WcaMobile.getFirebaseEmail(), WcaMobile.getDevice().getPhoneNumber(), Integer.toString(WcaMobile.getMembership().getMembershipID()), WcaMobile.getFirebaseUsername(), WcaMobile.getFirebaseUserPhotoUrl());
        // Timestamp in whole seconds; its negated copy is stored in the chat alongside it.
        Long tsLong = System.currentTimeMillis()/1000;
        long tsLongNeg = tsLong * -1;
        Calendar c = Calendar.getInstance();
        // Date and time are formatted with SimpleDateFormat's default locale and time zone, for
        // example "03-07-2024" and "4:05 PM".
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat tf = new SimpleDateFormat("h:mm a");
        String formattedDate = df.format(c.getTime());
        String formattedTime = tf.format(c.getTime());
        List<User> receivers = new ArrayList<>();
        receivers.add(receiver);
        WcaMessageChat tempWcaMessageChat = new WcaMessageChat(sender, receivers, "New", tsLong.toString(), formattedDate, formattedTime, "sent", tsLongNeg);
        // push() produces a new unique child key on the client without a network round trip, and
        // that key is reused for both writes.
        String id = FirebaseUtil.getGroupChatsByUid(sender.getUid()).push().getKey();
        FirebaseUtil.getGroupChatsByChatId(sender.getUid(), id).setValue(tempWcaMessageChat);
        FirebaseUtil.getArchiveGroupChatsByUid(sender.getUid(), id).setValue(tempWcaMessageChat);
        // The id is set on the local object only after both writes have been issued.
        tempWcaMessageChat.setId(id);

        //Stop listening for existing chats
        FirebaseUtil.getGroupChatsByUid(WcaMobile.getFirebaseUserUid()).removeEventListener(mChatsEventListener);
    }

    /**
     * Same as the single-receiver version, but the given list is used directly as the chat's
     * recipients.
     */
    private void startChatMessage(List<User> receivers) {

        User sender = new User(WcaMobile.getFirebaseUserUid(), Common.getVersionNumber(getActivity()), WcaMobile.getFcmToken(), WcaMobile.getFirebaseEmail(), WcaMobile.getDevice().getPhoneNumber(), Integer.toString(WcaMobile.getMembership().getMembershipID()), WcaMobile.getFirebaseUsername(), WcaMobile.getFirebaseUserPhotoUrl());
        Long tsLong = System.currentTimeMillis()/1000;
        long tsLongNeg = tsLong * -1;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat tf = new SimpleDateFormat("h:mm a");
        String formattedDate = df.format(c.getTime());
        String formattedTime = tf.format(c.getTime());
        WcaMessageChat tempWcaMessageChat = new WcaMessageChat(sender, receivers, "New", tsLong.toString(), formattedDate, formattedTime, "sent", tsLongNeg);
        String id = FirebaseUtil.getGroupChatsByUid(sender.getUid()).push().getKey();
        FirebaseUtil.getGroupChatsByChatId(sender.getUid(), id).setValue(tempWcaMessageChat);
        FirebaseUtil.getArchiveGroupChatsByUid(sender.getUid(), id).setValue(tempWcaMessageChat);
        tempWcaMessageChat.setId(id);

        //Stop listening for existing chats
        FirebaseUtil.getGroupChatsByUid(WcaMobile.getFirebaseUserUid()).removeEventListener(mChatsEventListener);
    }

    /**
     * Counts recipients whose uid differs, case-insensitively, from the signed-in user's: [me, A,
     * B] gives 2 and [me] gives 0.
     */
    private int countOtherRecipients(WcaMessageChat chat) {
        int count = 0;
        for (User recipient : chat.getRecipients()) {
            if (!recipient.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid()))
                count++;
        }
        return count;
    }

    private void startExistingChatMessage(final WcaMessageChat chat) {
    }

    /**
     * Raises the signed-in user's frequent-contact count for selectedUid by one. Any pending read
     * from an earlier call is detached first, then the current user is read once and the new count
     * is written to two places.
     */
    private void updateSuggested(final String selectedUid) {

        //Stop listening for existing suggested contact
        if (mSuggestedContactsEventListener != null) {
            FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(mSuggestedContactsEventListener);
        }

        //Update selected user in suggested contacts
        mSuggestedContactsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                User tmpUser = dataSnapshot.getValue(User.class);

                // Map.get returns null for a uid that has never been counted, and String.valueOf
                // turns that into "null" in the log.
                Log.i("WCA", selectedUid + " count: " + String.valueOf(tmpUser.getSuggestedContacts().get(selectedUid)));

                // A uid with no stored count starts at 1; a stored count of 4 becomes 5.
                int count = 1;
                if(tmpUser.getSuggestedContacts().containsKey(selectedUid))
                {
                    count = 1 + tmpUser.getSuggestedContacts().get(selectedUid);
                }

                //Update local data
                SuggestedContacts.updateSuggestedContacts(selectedUid);
                //Update suggested contact count in firebase
                FirebaseUtil.getUser(tmpUser.getUid()).child("suggestedContacts").child(selectedUid).setValue(count);
                FirebaseUtil.getLocationUser(tmpUser.getUid()).child("User").child("suggestedContacts").child(selectedUid).setValue(count);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
            }
        };

        //Read the current user once to update the suggested contact count
        FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(mSuggestedContactsEventListener);
    }

    /**
     * In the main list an icon tap always toggles selection, while in the grid it follows the same
     * precedence as a row tap.
     */
    @Override
    public void onIconClicked(int position) {
        toggleSelection(position);
    }

    /**
     * Same precedence as the grid: add-recipients mode or an existing selection turns the tap into
     * a selection toggle; otherwise the row opens the map path or the chat search.
     */
    @Override
    public void onMessageRowClicked(int position) {
        //If we are selecting a chat to forward
        if(mWcaMessageChat != null) {
            enableActionMode(position);
        } else if(wcaMobileUsersRecyclerAdapter.getSelectedItemCount() + wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount() > 0) {
            // if user is in selection mode, then select we want to open in map or place in selection group
            enableActionMode(position);
        } else {

            DeviceLocation deviceLocation = wcaMobileUsersRecyclerAdapter.getSelectedItem(position);

            if( isSearchMap )
                onSelectedUser(deviceLocation.getUid());
            else
                searchChatMessage(deviceLocation.getUser());
        }
    }

    @Override
    public void onRowLongClicked(int position) {
        // long press is to start selection mode regardless of state
        enableActionMode(position);
    }

    /**
     * Edit mode is switched on first, but the toggle that follows can switch it off again.
     * Deselecting the only selected cell brings the count to 0, which clears edit mode.
     */
    private void enableSuggestedActionMode(int position) {

        setEditMode(true);
        toggleSuggestedSelection(position);
    }

    private void enableActionMode(int position) {

        setEditMode(true);
        toggleSelection(position);
    }

    /**
     * After toggling, the count is taken across both lists, so the title shows the combined total,
     * for example "3". When it drops to 0 the title returns to the search text and edit mode ends.
     */
    private void toggleSelection(int position) {

        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
        wcaMobileUsersRecyclerAdapter.toggleSelection(position);
        int count = wcaMobileUsersRecyclerAdapter.getSelectedItemCount() +  wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount();

        if (count == 0) {
            setEditMode(false);
            baseFragmentActivity.setTitle("Search for User Device");
        } else {
            baseFragmentActivity.setTitle(String.valueOf(count));
            setEditMode(true);
        }
}

    /**
     * Grid counterpart of toggleSelection, with the same combined count and the same title and
     * edit-mode rules.
     */
    private void toggleSuggestedSelection(int position) {

        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
        wcaMobileUsersSuggestedRecyclerAdapter.toggleSelection(position);
        int count = wcaMobileUsersRecyclerAdapter.getSelectedItemCount() + wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount();

        if (count == 0) {
            setEditMode(false);
            baseFragmentActivity.setTitle("Search for User Device");
        } else {
            baseFragmentActivity.setTitle(String.valueOf(count));
            setEditMode(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // clear menu
        menu.clear();
        menuInflater.inflate(R.menu.menu_wca_mobile_users, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){

        super.onPrepareOptionsMenu(menu);

        // The map action appears only while rows are selected in search-map mode. The messages
        // item gets its icon while rows are selected in the chat flow and is hidden otherwise;
        // other items keep their inflated state.
        if( editMode && isSearchMap ) {
            menu.findItem(R.id.menu_wca_mobile_users_map).setVisible(true);
        } else {
            menu.findItem(R.id.menu_wca_mobile_users_map).setVisible(false);
        }

        if ( editMode && ! isSearchMap ) {
            menu.findItem(R.id.menu_wca_mobile_users_messages).setIcon(R.drawable.ic_message_white_24dp);
        } else {
            menu.findItem(R.id.menu_wca_mobile_users_messages).setVisible(false);
        }

    }

    /**
     * Handles the toolbar actions: home, sending the selection to chat, the two frequent-contact
     * removals, and opening a map of all selected devices.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch( id ) {
            case android.R.id.home:

                // In edit mode, home cancels the selection in both lists instead of leaving the
                // screen. The animation resets are posted so they run after the views process the
                // cleared selection.
                if(editMode)
                {
                    wcaMobileUsersRecyclerAdapter.clearSelections();
                    wcaMobileUsersSuggestedRecyclerAdapter.clearSelections();
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            wcaMobileUsersRecyclerAdapter.resetAnimationIndex();
                        }
                    });
                    mSuggestedListView.post(new Runnable() {
                        @Override
                        public void run() {
                            wcaMobileUsersSuggestedRecyclerAdapter.resetAnimationIndex();
                        }
                    });
                    ((BaseFragmentActivity) getActivity()).setTitle("Search for User Device");
                    setEditMode(false);
                }
                else {
                    getActivity().onBackPressed();
                }
                return true;
            case R.id.menu_wca_mobile_users_messages:

                // get user hash of selected users
                List<User> userList = new ArrayList<>();

                // Users are gathered from the main list first and then from the grid, taken from
                // each adapter's items at its selected positions.
                for (int index : wcaMobileUsersRecyclerAdapter.getSelectedItems()) {
                    DeviceLocation deviceLocation = wcaMobileUsersRecyclerAdapter.getItems().get(index);
                    userList.add(deviceLocation.getUser());
                }
                for (int index : wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItems()) {
                    DeviceLocation deviceLocation = wcaMobileUsersSuggestedRecyclerAdapter.getItems().get(index);
                    userList.add(deviceLocation.getUser());
                }

                // In add-recipients mode the selection is merged with the existing chat's
                // recipients; otherwise it is searched for as a new recipient set.
                if(mWcaMessageChat != null)
                {
                    filterRecipientAddOns(userList);
                }
                else
                {
                    searchChatMessage(userList);
                }

                return true;
            case R.id.menu_wca_mobile_user_remove_all:

                // Wipes every frequent-contact count: the local cache, the user node and the
                // location-user copy.
                SuggestedContacts.deleteAll();
                FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("suggestedContacts").removeValue();
                FirebaseUtil.getLocationUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("User").child("suggestedContacts").removeValue();

                return true;
            case R.id.menu_wca_mobile_users_map:

                // The toast count is the total selected across both lists.
                Toast.makeText(getActivity(), wcaMobileUsersRecyclerAdapter.getSelectedItemCount() + wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount() +  " users selected", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(getActivity(), InventoryMapV2.class);
                // A local map of uid to true, which shadows the userHash field. It is passed to
                // InventoryMapV2 as the serializable "DeviceUsers" extra.
                HashMap<String, Boolean> userHash = new HashMap<>();

                for (int index : wcaMobileUsersRecyclerAdapter.getSelectedItems()) {
                    DeviceLocation deviceLocation = wcaMobileUsersRecyclerAdapter.getItems().get(index);

                    userHash.put(deviceLocation.getUid(), true);
                    // updateSuggested is called for each selected device, so each pick counts
                    // toward the frequent contacts.
                    updateSuggested(deviceLocation.getUid());
                }
                for (int index : wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItems()) {
                    DeviceLocation deviceLocation = wcaMobileUsersSuggestedRecyclerAdapter.getItems().get(index);

                    userHash.put(deviceLocation.getUid(), true);
                    updateSuggested(deviceLocation.getUid());
                }

                i.putExtra("DeviceUsers", userHash);

                startActivity(i);

                return true;
            case R.id.menu_wca_mobile_users_remove_frequent:

                //If frequent contact rows are selected
                if(wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItemCount() > 0)
                {
                    wcaMobileUsersSuggestedRecyclerAdapter.resetAnimationIndex();

                    // The selected entries are copied into deviceLocationList before any removal,
                    // because removing rows shifts the positions.
                    List<Integer> selectedItemPositions = wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItems();
                    List<DeviceLocation> deviceLocationList = new ArrayList<>();

                    for (int index : wcaMobileUsersSuggestedRecyclerAdapter.getSelectedItems()) {
                        DeviceLocation deviceLocation = wcaMobileUsersSuggestedRecyclerAdapter.getItems().get(index);
                        deviceLocationList.add( deviceLocation );
                    }

                    // Removing from the end of the position list backwards keeps the remaining
                    // positions valid, provided the list is in ascending order.
                    for (int i1 = selectedItemPositions.size() - 1; i1 >= 0; i1--) {
                        wcaMobileUsersSuggestedRecyclerAdapter.removeData(selectedItemPositions.get(i1));
                    }

                    // Each removed contact is deleted from both Firebase copies and from the local
                    // cache, so the rebuild below does not bring it back.
                    for( DeviceLocation deviceLocation : deviceLocationList ) {
                        FirebaseUtil.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("suggestedContacts").child(deviceLocation.getUid()).removeValue();
                        FirebaseUtil.getLocationUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("User").child("suggestedContacts").child(deviceLocation.getUid()).removeValue();
                        SuggestedContacts.deleteByUid(deviceLocation.getUid());
                    }

                    wcaMobileUsersSuggestedRecyclerAdapter.clearSelections();

                    setEditMode(false);

                    BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();
                    baseFragmentActivity.setTitle("Search for User Device");

                    // The grid is rebuilt from the cache, or from Firebase once the cache is
                    // empty, so it shows the remaining frequent contacts again.
                    setupSuggestedContacts();
                }
                else
                {
                    Toast.makeText(getActivity(), "No frequent contacts were selected", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Action-mode callback: returning true from onCreateActionMode lets a mode start, and
     * returning false from the other two means no menu update and no item is handled. When the
     * mode ends, it clears the main list's selection, drops the actionMode reference and posts an
     * animation reset.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            item.getItemId();

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            wcaMobileUsersRecyclerAdapter.clearSelections();
            actionMode = null;
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    wcaMobileUsersRecyclerAdapter.resetAnimationIndex();
                }
            });
        }
    }

}
