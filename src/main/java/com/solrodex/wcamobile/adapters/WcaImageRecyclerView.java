/*
 * Binds a list of TreeImage records to image tiles and passes taps to a listener supplied by the
 * caller. Each bind loads the tile with Glide: from the network when the stored value contains
 * "http", and from a local file otherwise. It then attaches click and long-click handlers that
 * report the bound position. The adapter keeps the caller's list itself, so removeItem changes
 * that list and then tells the RecyclerView to redraw.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.TreeImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WcaImageRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this with the caller's list, and every read and removal goes
     * through that shared list.
     */
    List<TreeImage> data = new ArrayList<>();
    private WcaImageRecyclerViewListener wcaImageRecyclerViewListener;

    public WcaImageRecyclerView(Context context, List<TreeImage> data, WcaImageRecyclerViewListener wcaImageRecyclerViewListener) {
        this.context = context;
        this.data = data;
        this.wcaImageRecyclerViewListener = wcaImageRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wca_image_list_item, parent, false);
        RecyclerView.ViewHolder vh = new MyItemHolder(v);
        return vh;
    }

    /**
     * The host screen implements this; onLongClick also receives the tree image ID of the pressed
     * item.
     */
    public interface WcaImageRecyclerViewListener {
        void onClick(int position);
        void onLongClick(int position, int id);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        configureImageHolder((MyItemHolder)holder, position);
    }

    private void configureImageHolder(final MyItemHolder holder, final int position) {
        // The substring test matches anywhere in the value, so both http and https URLs take the
        // remote branch.
        if(data.get(position).getTreeImageUrl().contains("http")) {
            Glide.with(context).load(data.get(position).getTreeImageUrl())
            .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Toast.makeText(context, "Some images are still trying to download.", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.mProgress.setVisibility(View.GONE);
                    return false;
                }
            }). thumbnail(0.5f)
            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.mImg);
        }
        else {
            // Local image: the stored value is a file path
            Glide.with(context).load(new File(Uri.parse(data.get(position).getTreeImageUrl()).toString()))
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImg);
        }

        applyClickEvents(holder, position);
    }

    /**
     * The position is captured when the row is bound, so it is correct only until the list shifts.
     */
    private void applyClickEvents(MyItemHolder holder, final int position) {
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wcaImageRecyclerViewListener.onClick(position);
            }
        });
        holder.mImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                wcaImageRecyclerViewListener.onLongClick(position, getSelectedItem(position).getTreeImageID());
                // Returning true consumes the long press, so the plain click handler does not fire
                // as well.
                return true;
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0..size-1. notifyItemRemoved lets
     * the row animate out, and notifyDataSetChanged then rebinds every row, which renews the
     * captured positions. For example, removing item 1 of 3 makes the old item 2 rebind as
     * position 1.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the tile's image view and progress bar, so binding does not look them up again.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ProgressBar mProgress;


        public MyItemHolder(View itemView) {
            super(itemView);
            mImg = (ImageView)itemView.findViewById(R.id.wca_image_item);
            mProgress = itemView.findViewById(R.id.progress);
        }
    }


    public TreeImage getSelectedItem(int position) {
        return data.get(position);
    }
}
