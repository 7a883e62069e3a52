/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter
 * (cardslib is not served by any registry here). A RecyclerView adapter over a list of cards: each
 * item is a view.CardView drawing its card; a swipeable card can be swiped away, which removes it
 * and calls its OnSwipeListener.
 */
package it.gmariotti.cardslib.library.recyclerview.internal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardView;

public class CardArrayRecyclerViewAdapter extends RecyclerView.Adapter<CardArrayRecyclerViewAdapter.CardViewHolder> {

    protected Context mContext;
    protected List<Card> mCards;
    private ItemTouchHelper mTouchHelper;

    public CardArrayRecyclerViewAdapter(Context context, List<Card> cards) {
        mContext = context;
        mCards = cards;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardView view = new CardView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        ((CardView) holder.itemView).setCard(mCards.get(position));
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    public Card getItem(int position) {
        return mCards.get(position);
    }

    public void add(Card card) {
        mCards.add(card);
        notifyItemInserted(mCards.size() - 1);
    }

    public void add(int position, Card card) {
        mCards.add(position, card);
        notifyItemInserted(position);
    }

    public boolean remove(Card card) {
        int position = mCards.indexOf(card);
        if (position < 0) {
            return false;
        }
        mCards.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !mCards.get(position).isSwipeable()) {
                    return 0;
                }
                return super.getSwipeDirs(rv, viewHolder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                Card card = mCards.get(viewHolder.getAdapterPosition());
                remove(card);
                card.onSwipeCard();
            }
        });
        mTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mTouchHelper != null) {
            // the adapter may be swapped while the list lays out; the helper lets go of it after the layout then
            final ItemTouchHelper helper = mTouchHelper;
            mTouchHelper = null;
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        helper.attachToRecyclerView(null);
                    }
                });
            } else {
                helper.attachToRecyclerView(null);
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(CardView itemView) {
            super(itemView);
        }
    }
}
