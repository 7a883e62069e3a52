/*
 * Stand-in for the Android Support Library's android.support.v4.content.ContextCompat (com.android.support is not on Maven
 * Central). Iconics 2 calls it; it hands on to androidx.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return androidx.core.content.ContextCompat.getColorStateList(context, id);
    }
}
