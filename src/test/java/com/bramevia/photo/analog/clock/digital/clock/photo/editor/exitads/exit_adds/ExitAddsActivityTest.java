/*
 * Robolectric tests of the exit screen: which app tiles its grid holds, the store page a tile
 * opens, how a sync begun by the front screen swaps the grid's list while the screen is open, and
 * how the front screen's back key asks through the exit screen and acts on its result code. Static
 * FrontActivity flags are reset before each test, and any Feeds a test starts is stopped after it.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.exit_adds;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitAddsActivityTest {
    private Feeds feeds;

    @Before
    public void freshProcess() {
        // Both flags are static and outlive any one activity, so without this reset they would
        // carry over between tests run in the same process.
        ReflectionHelpers.setStaticField(FrontActivity.class, "exitAdLoaded", false);
        FrontActivity.exitAdDismissed = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        if (feeds != null)
            feeds.stop();
    }

    /**
     * Clicks the tile at position and returns the data Uri of the activity it started; if none was
     * started, getData is called on null and the test fails.
     */
    private static Uri opened(Activity activity, GridView grid, int position) {
        grid.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void exitScreenShowsTheBuiltInAppsUntilTheSyncReportsItsOwnAndOpensTheirStorePages() throws Exception {
        // With no Feeds started, the grid shows the built-in list of nine apps; the adapter is
        // kept so the wait below can spot a replacement.
        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class).setup().get();
        final GridView grid = (GridView) exit.findViewById(R.id.gridView);
        final ListAdapter builtIn = grid.getAdapter();
        assertEquals(9, grid.getCount());
        assertEquals(Uri.parse("market://details?id=com.example.multiplephotoblender"), opened(exit, grid, 0));

        feeds = new Feeds();
        Robolectric.buildActivity(FrontActivity.class).setup();
        // Waits on a new adapter object rather than on the count, because the synced exit list
        // also has nine apps, so the count is 9 before and after.
        await(() -> grid.getAdapter() != builtIn);
        assertEquals(9, grid.getCount());
        assertEquals(Uri.parse("market://details?id=com.example.app9"), opened(exit, grid, 8));
        exit.findViewById(R.id.btnno).performClick();
    }

    @Test
    public void anExitScreenOpenWhileALaterSyncRunsShowsThatSyncsList() throws Exception {
        feeds = new Feeds();
        Robolectric.buildActivity(FrontActivity.class).setup();
        // The first sync must have flagged the exit ad and stored all three lists before the
        // second sync is set up.
        await(() -> FrontActivity.isExitAdLoaded() && Feeds.stored("exitAds.txt") != null && Feeds.stored("mainAds.txt") != null
                && Feeds.stored("shareAds.txt") != null);
        // numbers takes the exit, main and share selections in that order, so the second sync
        // gives the exit list three apps and a count of 3 marks its arrival.
        feeds.replaced.put("/selectedapps.json", Feeds.numbers("1,2,3", "1,2,3,4,5,6", "7,8,9,10,11,12"));
        // While the latch set as gate is not counted down, the open exit screen must still show
        // nine tiles after a second of wall time.
        feeds.gate = new CountDownLatch(1);

        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        front.onBackPressed();
        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class,
                shadowOf(front).getNextStartedActivityForResult().intent).setup().get();
        final GridView grid = (GridView) exit.findViewById(R.id.gridView);
        long held = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > held);
        assertEquals(9, grid.getCount());

        // Counting the gate down must let the open grid drop to the second sync's three apps.
        feeds.gate.countDown();
        await(() -> grid.getCount() == 3);
        exit.findViewById(R.id.btnno).performClick();
    }

    @Test
    public void aStoredExitAdWithoutAStorePageEndsTheList() throws Exception {
        // Writes the stored exit list before the screen is built; entry B has no
        // app_play_store_link, while A and C do.
        File file = new File(Feeds.dir(), "exitAds.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"exit_ads\":[{\"app_name\":\"A\",\"app_icon_link\":\"1.webp\",\"app_play_store_link\":\"market://a\",\"version_number\":1},"
                + "{\"app_name\":\"B\",\"app_icon_link\":\"2.webp\",\"version_number\":1},"
                + "{\"app_name\":\"C\",\"app_icon_link\":\"3.webp\",\"app_play_store_link\":\"market://c\",\"version_number\":1}]}").getBytes());

        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class).setup().get();

        // One tile: the list ends at B, so C is left out even though it has a store link.
        assertEquals(1, ((GridView) exit.findViewById(R.id.gridView)).getCount());
        exit.onBackPressed();
    }

    @Test
    public void anExitScreenDestroyedWithoutAnAnswerStopsPolling() {
        // Destroyed with neither Yes nor No pressed, the screen must have shut down its scheduler.
        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class).setup().destroy().get();

        assertTrue(exit.scheduler.isShutdown());
    }

    /** Back on the front screen, answered on the exit screen as given; returns the answer. */
    private static int ask(FrontActivity front, Consumer<ExitAddsActivity> answer) {
        front.onBackPressed();
        ShadowActivity.IntentForResult asked = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(ExitAddsActivity.class.getName(), asked.intent.getComponent().getClassName());
        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class, asked.intent).setup().get();
        answer.accept(exit);
        // Every answer given here, No included, must finish the exit screen; only the result code
        // differs.
        assertTrue(exit.isFinishing());
        shadowOf(front).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        return shadowOf(exit).getResultCode();
    }

    @Test
    public void backOnTheFrontScreenAsksAndYesOrBackCloseTheAppWhileNoStays() {
        // No Feeds runs in this test, and the network is cleared before the front screen is built.
        shadowOf(Feeds.connectivity()).setActiveNetworkInfo(null);
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();

        // No answers RESULT_CANCELED, sets exitAdDismissed and keeps the front screen; back on the
        // exit screen answers RESULT_OK and finishes it.
        assertEquals(Activity.RESULT_CANCELED, ask(front, e -> e.findViewById(R.id.btnno).performClick()));
        assertTrue(FrontActivity.exitAdDismissed);
        assertFalse(front.isFinishing());
        assertEquals(Activity.RESULT_OK, ask(front, e -> e.onBackPressed()));
        assertTrue(front.isFinishing());

        // A new front screen is built since the first is already finishing.
        FrontActivity again = Robolectric.buildActivity(FrontActivity.class).setup().get();
        assertEquals(Activity.RESULT_OK, ask(again, e -> e.findViewById(R.id.btnyes).performClick()));
        assertTrue(again.isFinishing());
    }
}
