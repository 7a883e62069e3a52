/*
 * Draws a colored card header: the header background and the title share one color resource, and
 * the text and overflow icon turn dark on the white color and white on any other. The title is
 * placed after either an avatar loaded from a URL or a local icon. The constructors only store
 * settings, and setupInnerViewElements applies them to the inflated header view.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class CardColorTop extends CardHeader {
    private static String TAG = "CardColorTop";
    private int mHeaderLayout;
    /**
     * A color resource id, not a resolved color. It is set as the background of both the
     * background view and the title, and it is compared with R.color.wca_white to choose the text
     * and icon colors.
     */
    private int mColorResource;
    private String mHeaderTitle;
    /**
     * Resource id of the local icon. Zero is the default when a constructor leaves it unset, and
     * then the icon's visibility stays as the layout declares it.
     */
    private int mThumbnailResource;
    /**
     * Starts empty, so unless the URL constructor sets it, the length check in
     * setupInnerViewElements takes the local-icon branch.
     */
    private String mThumbnailUrl = "";
    /**
     * Color passed to Common.tintIcon. Only the first constructor sets it, and a value of zero or
     * below skips tinting.
     */
    private int mThumbnailTint;
    private boolean mLineBreak;

    /**
     * The only constructor that sets a tint.
     */
    public CardColorTop(Context context, int innerLayout, int colorResource, String title, int thumbnailResource, int iconTint, boolean lineBreak) {
        super(context, innerLayout);
        this.mHeaderLayout = innerLayout;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mThumbnailResource = thumbnailResource;
        this.mThumbnailTint = iconTint;
        this.mLineBreak = lineBreak;
    }

    public CardColorTop(Context context, int innerLayout, int colorResource, String title, int thumbnailResource, boolean lineBreak) {
        super(context, innerLayout);
        this.mHeaderLayout = innerLayout;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mThumbnailResource = thumbnailResource;
        this.mLineBreak = lineBreak;
    }

    /**
     * Stores a URL instead of a resource id, so the header shows the avatar loaded by Glide
     * instead of the local icon.
     */
    public CardColorTop(Context context, int innerLayout, int colorResource, String title, String thumbnailUrl, boolean lineBreak) {
        super(context, innerLayout);
        this.mHeaderLayout = innerLayout;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mThumbnailUrl = thumbnailUrl;
        this.mLineBreak = lineBreak;
    }

    /**
     * Uses the default wca_card_header_inner layout, with no icon and no line break.
     */
    public CardColorTop(Context context, int colorResource, String title) {
        super(context, R.layout.wca_card_header_inner);
        this.mHeaderLayout = R.layout.wca_card_header_inner;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mLineBreak = false;
    }

    public CardColorTop(Context context, int colorResource, String title, int thumbnailResource) {
        super(context, R.layout.wca_card_header_inner);
        this.mHeaderLayout = R.layout.wca_card_header_inner;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mThumbnailResource = thumbnailResource;
        this.mLineBreak = false;
    }

    public CardColorTop(Context context, int colorResource, String title, int thumbnailResource, boolean lineBreak) {
        super(context, R.layout.wca_card_header_inner);
        this.mHeaderLayout = R.layout.wca_card_header_inner;
        this.mColorResource = colorResource;
        this.mHeaderTitle = title;
        this.mThumbnailResource = thumbnailResource;
        this.mLineBreak = lineBreak;
    }

    /**
     * Does nothing when view is null. When the title view is absent, only the background is set.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // Retrieve elements
        if (view != null) {
            TextView mTitle = (TextView) view.findViewById(R.id.card_header_inner_simple_title);
            View mBackground = view.findViewById(R.id.card_header_inner_background);
            ImageView mImage = (ImageView) view.findViewById(R.id.card_header_inner_image);
            ImageView mAvatar = (ImageView) view.findViewById(R.id.card_header_inner_avatar);
            ImageView mMenu = (ImageView) view.findViewById(R.id.card_header_inner_menu);

            if (mBackground != null) mBackground.setBackgroundResource(mColorResource);

            if (mTitle != null) {
                mTitle.setBackgroundResource(mColorResource);
                mTitle.setText(mHeaderTitle);
                // Only the exact wca_white resource id gives dark text and the dark overflow
                // drawable. Any other color gets white text and a white vertical-dots icon, 24dp
                // with 4dp padding.
                if (mColorResource == R.color.wca_white) {
                    mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.wca_black57));
                    mMenu.setImageResource(R.drawable.ic_menu_overflow_material_dark);
                } else {
                    mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.wca_white));
                    mMenu.setImageDrawable(new IconicsDrawable(mContext)
                            .icon(GoogleMaterial.Icon.gmd_more_vert).color(Color.WHITE).sizeDp(24).paddingDp(4));
                }
                RelativeLayout.LayoutParams params;
                // A non-empty URL takes priority over any thumbnail resource: the icon is hidden
                // and the avatar is shown.
                if (mThumbnailUrl.length() > 0) {
                    mImage.setVisibility(View.GONE);
                    mAvatar.setVisibility(View.VISIBLE);
                    // END_OF follows the layout direction and is used from API 17 on. Older
                    // versions fall back to RIGHT_OF, which always means the right side.
                    if (Build.VERSION.SDK_INT >= 17) {
                        params = new RelativeLayout.LayoutParams(mTitle.getLayoutParams());
                        params.addRule(RelativeLayout.END_OF, R.id.card_header_inner_avatar);
                        mTitle.setLayoutParams(params);
                    } else {
                        params = new RelativeLayout.LayoutParams(mTitle.getLayoutParams());
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.card_header_inner_avatar);
                        mTitle.setLayoutParams(params);
                    }
                    // Glide shows the placeholder until the image loads, caches it on disk and
                    // center-crops it into the avatar.
                    Glide.with(mContext).load(mThumbnailUrl)
                            .placeholder(R.drawable.person_image_empty)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                            .into(mAvatar);
                } else {
                    if (mThumbnailResource > 0) {
                        mImage.setVisibility(View.VISIBLE);
                        mImage.setImageResource(mThumbnailResource);
                    }
                    // Anchors the title after the icon. Any exception raised while rebuilding the
                    // params is printed, and the rest of the header is still set up.
                    try {
                        if (Build.VERSION.SDK_INT >= 17) {
                            params = new RelativeLayout.LayoutParams(mTitle.getLayoutParams());
                            params.addRule(RelativeLayout.END_OF, R.id.card_header_inner_image);
                            mTitle.setLayoutParams(params);
                        } else {
                            params = new RelativeLayout.LayoutParams(mTitle.getLayoutParams());
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.card_header_inner_image);
                            mTitle.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The avatar is hidden because this branch shows no remote image.
                    if (mAvatar != null) mAvatar.setVisibility(View.GONE);
                    if (mThumbnailTint > 0) Common.tintIcon(mContext, mImage, mThumbnailTint);
                }
                // The break view is looked up directly, so the layout must contain
                // card_header_break.
                if (mLineBreak) view.findViewById(R.id.card_header_break).setVisibility(View.VISIBLE);
                else view.findViewById(R.id.card_header_break).setVisibility(View.GONE);
            }
        }
    }

}
