/*
 * Lists the signed-in user's group chats from a live Firebase query and lets the user delete one
 * with a long press. onCreateView inflates the layout, sets up the toolbar, shows a progress bar
 * and creates the layout manager. onResume clears the message notification, turns the activity's
 * floating button into an Add action and builds a fresh adapter through setupMessageAdapter.
 * onPause hides the button and stops the adapter listening. The progress bar is hidden when the
 * adapter inserts rows or calls dismissDialog. setupMessageAdapter needs the recycler view and
 * layout manager from onCreateView, which the lifecycle runs before onResume.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.WcaMessageChatAdapter;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.WcaMessageChatDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;

public class WcaMessagingChatGroupFragment extends Fragment {

    private static String TAG = "WcaMessageChatGroup";
    /**
     * A new adapter replaces this one on every resume.
     */
    private FirebaseRecyclerAdapter<WcaMessageChat, WcaMessageChatAdapter.ChatViewHolder> mFirebaseAdapter;
    protected RecyclerView mMessageRecyclerView;
    protected LinearLayoutManager mLayoutManager;
    protected ProgressBar mProgressBar;
    /**
     * Kept across onCreateView calls so a previous view can be detached from its parent.
     */
    private ViewGroup view;

    /**
     * @return WcaMessagingChatGroupFragment
     */
    public static WcaMessagingChatGroupFragment newInstance() {
        WcaMessagingChatGroupFragment f = new WcaMessagingChatGroupFragment();
        return f;
    }

    public WcaMessagingChatGroupFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume(){
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
        // Cancels the notification posted with the MESSAGE_WCA_MESSAGE id, so opening the list
        // clears any pending message alert.
        notificationManager.cancel(WcaMobile.MESSAGE_WCA_MESSAGE);
        final BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
        bfa.getFab().show(true);
        bfa.getFab().setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_white_24dp));
        bfa.getFab().setContentDescription("Add");
        bfa.getFab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users in the WCAIT role go to the users screen; everyone else gets a toast.
                if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)) bfa.replaceFragment(WcaMobileUsersFragment.newInstance(false), false);
                else Toast.makeText(getActivity(), "Under Construction", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs on every resume, so each return to the screen rebuilds the query and the adapter.
        setupMessageAdapter();
    }

    @Override
    public void onPause(){
        super.onPause();
        ((BaseFragmentActivity) getActivity()).getFab().hide(true);
        // Detaches the adapter's Firebase listener; the adapter is also bound to this fragment's
        // lifecycle through setLifecycleOwner.
        mFirebaseAdapter.stopListening();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        view = (ViewGroup) inflater.inflate(R.layout.wca_message_chat, container, false);
        mProgressBar = view.findViewById(R.id.wca_message_chat_progress);

        // Allows the toolbar to display on a non-parallax view
        BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
        // Pins the toolbar, since this screen has no collapsing header.
        bfa.disableCollapsingToolbar();

        // Update toolbar title
        bfa.setTitle("WCA Messages");

        // Show progress bar until the list is populated
        mProgressBar.setVisibility(ProgressBar.VISIBLE);

        mMessageRecyclerView = view.findViewById(R.id.chat_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Rows fill from the top of the list instead of the bottom.
        mLayoutManager.setStackFromEnd(false);

        return view;
    }

    /**
     * This is for WcaMessages
     */
    private void setupMessageAdapter(){

        // Unregisters the previous adapter from the lifecycle, so only the new adapter reacts to
        // start and stop events.
        if (mFirebaseAdapter != null) getLifecycle().removeObserver(mFirebaseAdapter);
        // An indexed query: each key returned by the ordered query is looked up under the
        // group-chats reference. This requires a signed-in user, because getCurrentUser() is
        // dereferenced directly.
        FirebaseRecyclerOptions<WcaMessageChat> options =
                new FirebaseRecyclerOptions.Builder<WcaMessageChat>()
                        .setIndexedQuery(FirebaseUtil.getGroupChatsByUidOrdered(FirebaseAuth.getInstance().getCurrentUser().getUid()), FirebaseUtil.getGroupChatsByUid(FirebaseAuth.getInstance().getCurrentUser().getUid()), WcaMessageChat.class)
                        .setLifecycleOwner(this)
                        .build();

        mFirebaseAdapter = new WcaMessageChatAdapter(getActivity(), FirebaseAuth.getInstance().getCurrentUser().getUid(), new WcaMessageChatAdapter.WcaMessageChatAdapterListener(){

            @Override
            public void onRowClicked(int position) {
                final WcaMessageChat model = mFirebaseAdapter.getItem(position);
                final BaseFragmentActivity bfa = (BaseFragmentActivity) getActivity();
            }

            // Asks for confirmation; on Yes it removes the user's index entry for the chat and
            // then deletes the chat record by its id.
            @Override
            public void onRowLongClicked(int position, final String chatId) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                FirebaseUtil.getGroupChatsByChatId(FirebaseAuth.getInstance().getCurrentUser().getUid(), chatId).removeValue();
                                new WcaMessageChatDAL().deleteByID(chatId);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure you want to delete these messages?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }

            @Override
            public void onIconClicked(int position) {

            }

            // Called by the adapter to hide the progress bar.
            @Override
            public void dismissDialog() {
                mProgressBar.setVisibility(ProgressBar.GONE);
            }
        }, options);

        // Hides the progress bar as soon as any rows are inserted; the count and the position read
        // here are not used further.
        mFirebaseAdapter.registerAdapterDataObserver(
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                    int lastVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    mProgressBar.setVisibility(ProgressBar.GONE);
                }
            });

        // The layout manager from onCreateView is attached here, so setupMessageAdapter must run
        // after the view exists.
        mMessageRecyclerView.setLayoutManager(mLayoutManager);
        mMessageRecyclerView.setAdapter(mFirebaseAdapter);
    }
}
