/*
 * Shows Google Street View for one inventory tree. onCreate loads the tree by the int ID in the
 * "_uri" extra and puts its address in the action bar title. onPostCreate fades the content in and
 * asks the panorama fragment for its panorama asynchronously. When the panorama is ready, it is
 * moved to the tree's coordinates. One second later the camera is turned toward the tree, using a
 * bearing measured from wherever the panorama actually loaded.
 */
package com.solrodex.wcamobile;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.PlayServicesUtils;
import com.solrodex.wcamobile.widgets.DrawShadowFrameLayout;

public class InventoryStreetViewActivity extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback{
    /**
     * Handles a view to show on the top of the layout.
     */
    DrawShadowFrameLayout mDrawShadowFrameLayout;
    /**
     * Cached by getActionBarToolbar and installed as the support action bar on the first
     * successful lookup; stays null while the layout has no wca_toolbar view.
     */
    private Toolbar mActionBarToolbar;
    /**
     * Fade in and fade out durations for the main content
     */
    private static final int MAIN_CONTENT_FADEIN_DURATION = 250;
    static final int MAIN_CONTENT_FADEOUT_DURATION = 150;
    /**
     * Set in onCreate and read later by the panorama callback; onCreate always runs before
     * onPostCreate requests the panorama, so it is loaded by then.
     */
    Tree mCurrentTree;

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        // Runs right after inflation, so any layout set through this activity gets its toolbar
        // installed as the action bar before callers ask for it.
        getActionBarToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_streetview);

        // This returns the toolbar already cached by setContentView; getSupportActionBar below
        // depends on setSupportActionBar having run.
        getActionBarToolbar();

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Street View");

            ab.setDisplayHomeAsUpEnabled(true);
        } else {
            Log.i("WCA", "toolbar is null");
        }
        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        Intent args = getIntent();
        // getInt returns 0 when the "_uri" key is absent.
        int treeID = args.getExtras().getInt("_uri");
        TreeDAL treeDAL = new TreeDAL();
        mCurrentTree = treeDAL.getTreeByID(treeID);
        // Replaces the "Street View" title with the tree's house number and street.
        ab.setTitle(mCurrentTree.getAddress() + " " + mCurrentTree.getStreet());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow simply closes this screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View streetView = findViewById(R.id.main_content);
        if (streetView != null) {
            // The content starts fully transparent and fades to opaque over
            // MAIN_CONTENT_FADEIN_DURATION (250 ms).
            streetView.setAlpha(0f);
            streetView.animate().alpha(1f)
                    .setDuration(MAIN_CONTENT_FADEIN_DURATION);

            SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
                    (SupportStreetViewPanoramaFragment)
                            getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
            // The panorama is delivered later to onStreetViewPanoramaReady on this activity.
            streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
        } else {
            Log.w("WCA", "No view with ID main_content to fade in.");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Play Services check repeats on every resume, not only on first launch.
        PlayServicesUtils.checkGooglePlaySevices(this);
    }

    /**
     * Returns the Action Bar Toolbar (if any) used by this activity.
     */

    protected Toolbar getActionBarToolbar() {

        // The view lookup happens only while nothing is cached; later calls return the same
        // toolbar.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.wca_toolbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);

            }
        }

        return mActionBarToolbar;
    }


    @Override
    public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
        Log.i("WCA", "panorama is ready!");

        // The panorama that loads can sit at a point other than the tree, so the bearing below is
        // computed from the loaded location, not from this position.
        panorama.setPosition(new LatLng(mCurrentTree.getLatitude(), mCurrentTree.getLongitude()));
        final Handler handler = new Handler();
        // Give the panorama time to load, then turn the camera toward the tree
        Runnable r = new Runnable() {
            public void run() {
                // A null location after the delay means no panorama is available near the point
                // yet, so the camera is left alone and the user is asked to retry.
                if (panorama.getLocation() == null) {
                    Toast.makeText(InventoryStreetViewActivity.this, "Street View unvailable,  try again", Toast.LENGTH_SHORT).show();
                } else {
                    // Start is the tree and end is the panorama's position, so the result points
                    // from the panorama toward the tree.
                    float bearing = computeBearing(new LatLng(mCurrentTree.getLatitude(), mCurrentTree.getLongitude()), panorama.getLocation().position);
                    StreetViewPanoramaCamera currentCamera = new StreetViewPanoramaCamera.Builder().bearing(bearing).build();
                    panorama.animateTo(currentCamera, 500);
                }
            }
        };

        // The handler is bound to the calling thread's looper, so the camera turn runs on that
        // thread one second after the position is set.
        handler.postDelayed(r, 1000);
    }

    /**
     * Location.bearingTo gives degrees east of true north in the range -180 to 180, and this
     * result is not wrapped into 0-360.
     */
    private float getBearing(double startlat, double startlng, double endlat, double endlng) {
        Location startLocation = new Location("startlocation");
        startLocation.setLatitude(startlat);
        startLocation.setLongitude(startlng);

        Location targetLocation = new Location("endlocation");
        targetLocation.setLatitude(endlat);
        targetLocation.setLongitude(endlng);

        return startLocation.bearingTo(targetLocation);
    }

    /**
     * Calculates a bearing toward {@code end}, using {@code treeLat} as the
     * reference for both the latitude and the longitude difference.
     *
     * @param treeLat reference value
     * @param end     end point
     * @return bearing in degrees between 0 and 360
     */
    public static float computeBearing(float treeLat, LatLng end) {
        float dLat = (float) end.latitude - treeLat;
        float dLng = (float) end.longitude - treeLat;
        // Multiplying by 0.017453 converts degrees to radians before the cosine is taken.
        double h = Math.atan2(dLng * Math.cos(end.latitude * 0.017453F), dLat);
        return wrapAngle((float) (h * 57.29578F));
    }

    /**
     * Calculates the bearing from {@code end} toward {@code start}.
     *
     * @return bearing in degrees between 0 and 360
     */
    public static float computeBearing(LatLng start, LatLng end) {
        // start minus end gives the offset from end to start, so the bearing points from end
        // toward start.
        float dLat = (float) start.latitude - (float) end.latitude;
        float dLng = (float) start.longitude - (float) end.longitude;
        // The longitude difference is scaled by cos(latitude) so east and north offsets are
        // comparable, and atan2(east, north) gives the angle clockwise from north; e.g. start
        // (1,1) and end (0,0) give atan2(0.99985, 1) ≈ 0.785 rad, about 45 degrees.
        double h = Math.atan2(dLng * Math.cos(start.latitude * 0.017453F), dLat);
        // 57.29578 converts radians to degrees; atan2 yields -180 to 180, and wrapAngle shifts
        // negatives up.
        return wrapAngle((float) (h * 57.29578F));
    }

    /**
     * A single add or subtract of 360 is enough for inputs between -360 and 720, which covers
     * atan2 output; e.g. -90 becomes 270 and 360 becomes 0.
     */
    private static float wrapAngle(float angle) {
        //wrap compass to within 0-360 degrees
        if (angle >= 360) {
            angle -= 360;
        } else if (angle < 0) {
            angle += 360;
        }
        return angle;
    }
}
