/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.prototypes.CardWithList (cardslib is not
 * served by any registry here). A card whose content is a list: init() builds the header
 * (initCardHeader), the card (initCard) and the children (initChildren); the content view is a
 * LinearListView that inflates getChildLayoutId() once per child and fills it with setupChildView.
 */
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

public abstract class CardWithList extends Card {

    protected LinearListAdapter mLinearListAdapter;

    public CardWithList(Context context) {
        super(context);
    }

    public void init() {
        CardHeader header = initCardHeader();
        if (header != null) {
            addCardHeader(header);
        }
        initCard();
        mLinearListAdapter = new LinearListAdapter(getContext(), initChildren());
    }

    protected abstract CardHeader initCardHeader();

    /** Hook for setting up the card itself (listeners and the like); nothing by default. */
    protected void initCard() {
    }

    protected abstract List<ListObject> initChildren();

    public abstract View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent);

    public abstract int getChildLayoutId();

    @Override
    public View getInnerView(Context context, ViewGroup parent) {
        LinearListView listView = new LinearListView(context);
        parent.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupInnerViewElements(parent, listView);
        return listView;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view instanceof LinearListView) {
            ((LinearListView) view).setAdapter(mLinearListAdapter);
        }
    }

    /**
     * The children of the card; every change redraws the card's list.
     */
    public class LinearListAdapter extends ArrayAdapter<ListObject> {

        public LinearListAdapter(Context context, List<ListObject> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ListObject object = getItem(position);
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(getChildLayoutId(), parent, false);
            }
            final View childView = setupChildView(position, object, view, parent);
            if (object.getOnItemClickListener() != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        object.getOnItemClickListener().onItemClick((LinearListView) parent, childView, position, object);
                    }
                });
            }
            return childView;
        }
    }

    public interface ListObject {
        String getObjectId();

        OnItemClickListener getOnItemClickListener();

        void setOnItemClickListener(OnItemClickListener onItemClickListener);

        void setSwipeable(boolean isSwipeable);
    }

    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, ListObject object);
    }

    public static class DefaultListObject implements ListObject {

        protected String mObjectId;
        protected Card mParentCard;
        protected OnItemClickListener mOnItemClickListener;
        protected boolean mIsSwipeable = false;

        public DefaultListObject(Card parentCard) {
            mParentCard = parentCard;
        }

        @Override
        public String getObjectId() {
            return mObjectId;
        }

        public void setObjectId(String objectId) {
            mObjectId = objectId;
        }

        @Override
        public OnItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }

        @Override
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void setSwipeable(boolean isSwipeable) {
            mIsSwipeable = isSwipeable;
        }
    }
}
