/*
 * An activity whose only work on creation is to build a Common helper with itself and call
 * showGpsDialog on it.
 */
package com.solrodex.wcamobile;

import android.app.Activity;
import android.os.Bundle;

import com.solrodex.wcamobile.util.Common;

public class GpsDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common common = new Common(this);
        common.showGpsDialog(this);
    }

}
