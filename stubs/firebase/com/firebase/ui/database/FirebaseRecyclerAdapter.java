/*
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter (FirebaseUI database is not served): a
 * RecyclerView adapter over the (stand-in) Realtime Database. While listening, it keeps, in the
 * key query's order, the items whose keys that query lists, each read from dataRef/<key> as the
 * model class, and tells the RecyclerView what changed (then calls onDataChanged) whenever keys or
 * items change: as FirebaseUI does, a removed item as removed, an added one as inserted, a changed one
 * as changed (the rows left keep the view holders they had); other changes redraw the list. It starts
 * listening when its lifecycle owner starts and stops when it stops (at once if it has no owner); as in
 * FirebaseUI, the adapter itself is the owner's observer.
 */
package com.firebase.ui.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements LifecycleEventObserver {

    private final FirebaseRecyclerOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final Map<String, ValueEventListener> itemListeners = new LinkedHashMap<>();
    private final Map<String, T> models = new HashMap<>();
    private final List<T> items = new ArrayList<>();
    private final List<String> shownKeys = new ArrayList<>();
    private boolean listening;

    private final ValueEventListener keyListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            keys.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                keys.add(child.getKey());
            }
            for (String key : new ArrayList<>(itemListeners.keySet())) {
                if (!keys.contains(key)) {
                    options.dataRef.child(key).removeEventListener(itemListeners.remove(key));
                    models.remove(key);
                }
            }
            for (final String key : keys) {
                if (!itemListeners.containsKey(key)) {
                    ValueEventListener itemListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot itemSnapshot) {
                            models.put(key, itemSnapshot.getValue(options.modelClass));
                            changed();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    };
                    itemListeners.put(key, itemListener);
                    options.dataRef.child(key).addValueEventListener(itemListener);
                }
            }
            changed();
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        this.options = options;
        if (options.owner != null) {
            options.owner.getLifecycle().addObserver(this);
        } else {
            startListening();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            startListening();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stopListening();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    public void startListening() {
        if (!listening) {
            listening = true;
            options.keyQuery.addValueEventListener(keyListener);
        }
    }

    public void stopListening() {
        if (listening) {
            listening = false;
            options.keyQuery.removeEventListener(keyListener);
            for (Map.Entry<String, ValueEventListener> entry : itemListeners.entrySet()) {
                options.dataRef.child(entry.getKey()).removeEventListener(entry.getValue());
            }
            itemListeners.clear();
            models.clear();
            keys.clear();
            items.clear();
            shownKeys.clear();
            notifyDataSetChanged();
        }
    }

    // shows the items once every listed key has been read
    private void changed() {
        if (!models.keySet().containsAll(keys)) {
            return;
        }
        List<String> oldKeys = new ArrayList<>(shownKeys);
        List<T> oldItems = new ArrayList<>(items);
        items.clear();
        shownKeys.clear();
        for (String key : keys) {
            if (models.get(key) != null) {
                items.add(models.get(key));
                shownKeys.add(key);
            }
        }
        if (shownKeys.equals(oldKeys)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != oldItems.get(i)) {
                    notifyItemChanged(i);
                }
            }
        } else if (oldKeys.containsAll(shownKeys) && inOrder(oldKeys, shownKeys)) {
            for (int i = oldKeys.size() - 1; i >= 0; i--) {
                if (!shownKeys.contains(oldKeys.get(i))) {
                    notifyItemRemoved(i);
                }
            }
        } else if (shownKeys.containsAll(oldKeys) && inOrder(shownKeys, oldKeys)) {
            for (int i = 0; i < shownKeys.size(); i++) {
                if (!oldKeys.contains(shownKeys.get(i))) {
                    notifyItemInserted(i);
                }
            }
        } else {
            notifyDataSetChanged();
        }
        onDataChanged();
    }

    // whether the part keeps the order it has in the whole
    private static boolean inOrder(List<String> whole, List<String> part) {
        List<String> kept = new ArrayList<>(whole);
        kept.retainAll(part);
        return kept.equals(part);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    public void onDataChanged() {
    }
}
