package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.StreetViewPanorama;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.host.ShadowFusedLocationProviderClient;
import com.solrodex.wcamobile.host.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tree site's actions menu (TreeDetailDialog) on the map's tree detail panel. */
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFusedLocationProviderClient.class})
public class TreeSiteJobsTest extends AppTest {

    @Test
    public void directionsAndShareSendTheTreesPlace() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openTree(1);

        MapDriver.treeAction(map, "Get Directions");
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("geo:33.6846,-117.8265?q="));

        MapDriver.treeAction(map, "Share tree");
        Intent chooser = shadowOf(map).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("14 Main St Front-14"));
        assertTrue(text, text.contains("/inventory/1"));
    }

    @Test
    public void refreshSiteReplacesTheLocalSiteWithTheCloudOne() {
        activateCustomer();
        WcaMobile.getTreeDatabase().getWcaWritableDatabase().execSQL("UPDATE Tree SET Recommended = 'Stale entry' WHERE TreeID = 1");
        InventoryMapV2 map = MapDriver.openTree(1);

        MapDriver.treeAction(map, "Refresh site from ArborAccess");

        assertTrue(MapDriver.runUntil(() -> "Routine Grid Trim".equals(new TreeDAL().getTreeByID(1).getRecommended()), 60_000));
    }

    @Test
    public void streetViewShowsThePanoramaAtTheTree() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openTree(1);

        MapDriver.treeAction(map, "Street View");
        Activity street = AppDriver.followStart(map, 10_000);

        assertTrue(street instanceof InventoryStreetViewActivity);
        SupportStreetViewPanoramaFragment fragment = (SupportStreetViewPanoramaFragment)
                ((InventoryStreetViewActivity) street).getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        fragment.getStreetViewPanoramaAsync(p -> panorama[0] = p);
        AppDriver.runUntil(() -> panorama[0] != null && panorama[0].getLocation() != null, 60_000);
        assertEquals(33.6846, panorama[0].getLocation().position.latitude, 1e-6);
        assertEquals(-117.8265, panorama[0].getLocation().position.longitude, 1e-6);
    }

    @Test
    public void notesShowTheTreesNotesAndSaveANewOne() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openTree(1);

        MapDriver.treeAction(map, "View/Add Notes");
        assertTrue(MapDriver.runUntil(() -> MapDriver.fragmentShows(map, "TreeNote", "Resident asked for a call before trimming."), 60_000));

        Fragment notes = map.getSupportFragmentManager().findFragmentByTag("TreeNote");
        ((EditText) notes.getView().findViewById(R.id.tree_note_text)).setText("Roots lift the curb");
        notes.getView().findViewById(R.id.tree_note_add).performClick();

        assertTrue(MapDriver.runUntil(() -> "Note saved".equals(ShadowToast.getTextOfLatestToast()), 60_000));
        assertEquals("", ((EditText) notes.getView().findViewById(R.id.tree_note_text)).getText().toString());
        assertTrue(MapDriver.runUntil(() -> MapDriver.fragmentShows(map, "TreeNote", "Roots lift the curb"), 60_000));
    }

    @Test
    public void noteIsNotLostSilentlyWhenTheServerIsDown() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openTree(1);
        MapDriver.treeAction(map, "View/Add Notes");
        assertTrue(MapDriver.runUntil(() -> MapDriver.fragmentShows(map, "TreeNote", "Resident asked for a call before trimming."), 60_000));

        server.close();
        Fragment notes = map.getSupportFragmentManager().findFragmentByTag("TreeNote");
        ((EditText) notes.getView().findViewById(R.id.tree_note_text)).setText("Roots lift the curb");
        notes.getView().findViewById(R.id.tree_note_add).performClick();

        assertTrue(MapDriver.runUntil(() -> "Error trying to save the note, please try again".equals(ShadowToast.getTextOfLatestToast()), 60_000));
        assertEquals("Roots lift the curb", ((EditText) notes.getView().findViewById(R.id.tree_note_text)).getText().toString());
    }

    @Test
    public void galleryListsTheTreesImagesOrSaysThereAreNone() {
        activateCustomer();
        InventoryMapV2 map = MapDriver.openTree(1);

        MapDriver.treeAction(map, "View and add images to the gallery");
        BaseFragmentActivity gallery = (BaseFragmentActivity) AppDriver.followStart(map, 10_000);
        RecyclerView images = gallery.findViewById(R.id.wca_image_gallery_list);
        assertTrue(AppDriver.runUntil(() -> images.getAdapter() != null, 60_000));
        assertEquals(1, images.getAdapter().getItemCount());
        AppDriver.runUntil(() -> images.findViewHolderForAdapterPosition(0) != null, 60_000);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wca_image_item).performClick();
        assertTrue(AppDriver.runUntil(() -> AppDriver.shownView(gallery.getWindow().getDecorView(), R.id.detail_image) != null, 60_000));

        InventoryMapV2 other = MapDriver.openTree(4);
        MapDriver.treeAction(other, "View and add images to the gallery");
        BaseFragmentActivity empty = (BaseFragmentActivity) AppDriver.followStart(other, 10_000);
        assertTrue(AppDriver.runUntil(() -> "There are no images for this site".equals(ShadowToast.getTextOfLatestToast()), 60_000));
        assertNotNull(empty);
    }
}
