/*
 * Stand-in for the Android Support Library's android.support.v4.content.res.ResourcesCompat (com.android.support is not on Maven
 * Central). ShowcaseView calls it; it hands on to androidx.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
