package com.solrodex.wcamobile.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Tree;

/**
 * Shows the image of a tree site (downloaded by TreeDetailDialog) in a dialog
 */
public class TreeImageDialog extends DialogFragment {

    private static Tree mTree;
    private static Drawable mDrawable;

    public static TreeImageDialog newInstance(Tree tree, Drawable drawable) {
        TreeImageDialog f = new TreeImageDialog();
        mTree = tree;
        mDrawable = drawable;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tree_image_dialog, container, false);

        TextView title = view.findViewById(R.id.tree_image_dialog_title);
        title.setText(mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber());

        ImageView image = view.findViewById(R.id.tree_image_dialog_image);
        image.setImageDrawable(mDrawable);

        return view;
    }
}
