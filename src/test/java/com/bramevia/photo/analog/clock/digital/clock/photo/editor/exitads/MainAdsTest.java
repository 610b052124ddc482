/*
 * Checks the front screen's main-ads grid, fed by a Feeds server on the configured port and by
 * files under .VendorApps. One test opens the front screen with an empty grid, waits for a sync to
 * fill six tiles, taps one for its store page, then opens the screen again without a network and
 * still sees six. The other writes mainAds.txt by hand with no network and checks which entries
 * become tiles.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The main ads on the front screen. */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    /**
     * Started only by the test that syncs; the After method stops it so its port is free for the
     * next test.
     */
    private Feeds feeds;

    @After
    public void stop() {
        if (feeds != null)
            feeds.stop();
    }

    /**
     * A null convertView makes the adapter build a fresh tile, so a tile can be read without the
     * grid laying it out.
     */
    private static View tile(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void frontScreenShowsTheStoredMainAdsAndThoseASyncBringsAndOpensTheirStorePages() throws Exception {
        // The field is static and outlives a test, so clearing it lets the next assert show that
        // this front screen set it.
        FrontActivity.currentPopupNativeAd = null;
        feeds = new Feeds();
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        final GridView grid = (GridView) front.findViewById(R.id.main_ads_grid);
        assertNotNull(FrontActivity.currentPopupNativeAd);
        assertEquals(0, grid.getCount());

        // Runs the main looper until the sync's ads reach the grid, or fails after 20 s.
        await(() -> grid.getCount() == 6);
        assertEquals("Sample App 3", ((TextView) tile(grid, 2).findViewById(R.id.grid_text)).getText().toString());
        assertNotNull(((ImageView) tile(grid, 2).findViewById(R.id.grid_image)).getDrawable());
        grid.performItemClick(null, 2, 0);
        Intent store = shadowOf(front).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.app3"), store.getData());

        // With no active network, the second screen's six tiles can only come from what the sync
        // stored.
        shadowOf(Feeds.connectivity()).setActiveNetworkInfo(null);
        GridView again = (GridView) Robolectric.buildActivity(FrontActivity.class).setup().get().findViewById(R.id.main_ads_grid);
        assertEquals(6, again.getCount());
    }

    @Test
    public void aStoredMainAdWithoutAnIconShowsTheBundledOneAndOneWithoutAStorePageEndsTheList() throws Exception {
        shadowOf(Feeds.connectivity()).setActiveNetworkInfo(null);
        File file = new File(Feeds.dir(), "mainAds.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"main_ads\":[{\"app_name\":\"A\",\"app_icon_link\":\"1.webp\",\"app_play_store_link\":\"market://a\",\"version_number\":1},"
                + "{\"app_name\":\"B\",\"app_icon_link\":\"2.webp\",\"app_play_store_link\":\"market://b\",\"version_number\":1},"
                + "{\"app_name\":\"C\",\"app_icon_link\":\"3.webp\",\"version_number\":1},"
                + "{\"app_name\":\"D\",\"app_icon_link\":\"4.webp\",\"app_play_store_link\":\"market://d\",\"version_number\":1}]}").getBytes());

        GridView grid = (GridView) Robolectric.buildActivity(FrontActivity.class).setup().get().findViewById(R.id.main_ads_grid);

        // Of four stored entries only A and B show: C has no app_play_store_link, so the list ends
        // there and D is dropped. No icon file 2.webp is written, so B's tile shows the bundled
        // drawable ll2.
        assertEquals(2, grid.getCount());
        ImageView icon = (ImageView) tile(grid, 1).findViewById(R.id.grid_image);
        assertEquals(R.drawable.ll2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
