package com.solrodex.wcamobile.adapters;

import android.content.Context;

import com.solrodex.wcamobile.bll.firebase.DeviceLocation;

import java.util.List;

/**
 * The frequent contacts shown above the user list: the same rows and selection, and a row can be removed.
 */
public class WcaMobileUsersSuggestedRecyclerAdapter extends WcaMobileUsersRecyclerAdapter {

    public interface WcaMobileUsersSuggestedRecyclerAdapterListener extends WcaMobileUsersRecyclerAdapterListener {
    }

    public WcaMobileUsersSuggestedRecyclerAdapter(Context context, List<DeviceLocation> items, WcaMobileUsersSuggestedRecyclerAdapterListener listener) {
        super(context, items, null, listener);
    }

    public void removeData(int position) {
        mItems.remove(position);
        resetAnimationIndex();
        notifyItemRemoved(position);
    }
}
