/*
 * Holds references to the four-line row's child views and carries a listener for icon-image and
 * tree-body callbacks. The constructor looks up the same view ids as the adapter's
 * CustomViewHolder and registers the holder itself as the icon's click handler.
 */
package com.solrodex.wcamobile.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;

public class TreeListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected ImageView icon;
    protected ImageView icon2;
    protected ImageView icon3;
    protected TextView iconText;
    protected TextView firstLine;
    protected TextView secondLine;
    protected TextView thirdLine;
    protected TextView fourthLine;
    protected TextView floatLine1;
    protected TextView floatLine2;

    //defines the interface
    public static interface ITreeViewHolderClicks {
        public void onImage(ImageView caller);

        public void onTree(View caller);
    }
    /**
     * Listener passed to the constructor; it is public, so callers can replace it after
     * construction.
     */
    public ITreeViewHolderClicks mListener;


    /**
     * Only the icon is given a click handler here, so taps on the text lines or the other icons do
     * not reach onClick.
     */
    public TreeListItemViewHolder(View view, ITreeViewHolderClicks listener) {
        super(view);
        this.mListener = listener;
        this.icon = (ImageView) view.findViewById(R.id.list_view_4_lines_icon);
        this.icon2 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon2);
        this.icon3 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon3);
        this.iconText = (TextView) view.findViewById(R.id.list_view_4_lines_icon_text);
        this.floatLine1 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine1);
        this.floatLine2 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine2);
        this.firstLine = (TextView) view.findViewById(R.id.list_view_4_lines_firstLine);
        this.secondLine = (TextView) view.findViewById(R.id.list_view_4_lines_secondLine);
        this.thirdLine = (TextView) view.findViewById(R.id.list_view_4_lines_thirdLine);
        this.fourthLine = (TextView) view.findViewById(R.id.list_view_4_lines_fourthLine);

        //set event
        icon.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Clicks are not handled here
        if (view instanceof ImageView){
        }
    }
}
