/*
 * Robolectric tests of the ad sync: each test runs one or more syncs against feeds from a Feeds
 * helper, then reads the JSON and icon files stored under Feeds.dir() to see which lists were
 * written, reshaped or left alone. A fresh Feeds is made before each test and stopped after it.
 * Between syncs a test puts new bodies, or null, into feeds.replaced under /allapps.json or
 * /selectedapps.json to change what the next sync gets.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.sync;

import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.await;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.dir;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.feed;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.numbers;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.stored;
import static com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.Feeds.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSyncThreadTest {
    private Feeds feeds;

    @Before
    public void serve() throws Exception {
        feeds = new Feeds();
    }

    @After
    public void stop() {
        feeds.stop();
    }

    private static JSONArray list(String file, String key) throws Exception {
        return stored(file).getJSONArray(key);
    }

    /**
     * Joins the app names with commas after dropping the "Sample App " prefix, so Sample App 1
     * then Sample App 5b reads "1,5b" and list order shows in the result.
     */
    private static String names(JSONArray ads) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < ads.length(); i++)
            names.append(i > 0 ? "," : "").append(ads.getJSONObject(i).getString("app_name").replace("Sample App ", ""));
        return names.toString();
    }

    /**
     * Maps each file path under dir() to Arrays.toString of its bytes; two equal maps mean no file
     * was added, removed or changed. Files.walk throws if dir() does not exist.
     */
    private static Map<String, String> storedFiles() throws Exception {
        Map<String, String> files = new HashMap<>();
        for (File f : Files.walk(dir().toPath()).map(p -> p.toFile()).filter(File::isFile).toArray(File[]::new))
            files.put(f.getPath(), Arrays.toString(Files.readAllBytes(f.toPath())));
        return files;
    }

    @Test
    public void firstSyncFromTheFrontScreenStoresTheListsAndIconsOfTheFeeds() throws Exception {
        Robolectric.buildActivity(FrontActivity.class).setup();

        await(() -> stored("appsnumbers.txt") != null && stored("allapps.txt") != null && stored("mainAds.txt") != null
                && stored("shareAds.txt") != null && stored("exitAds.txt") != null);
        assertEquals(1, stored("allapps.txt").getJSONObject("version").getInt("number"));
        // All twelve apps are kept; the main list takes apps 1 to 6, share 7 to 12 and exit 1 to
        // 9.
        assertEquals(12, list("allapps.txt", "all_ads").length());
        assertEquals("1,2,3,4,5,6", names(list("mainAds.txt", "main_ads")));
        assertEquals("7,8,9,10,11,12", names(list("shareAds.txt", "share_ads")));
        assertEquals("1,2,3,4,5,6,7,8,9", names(list("exitAds.txt", "exit_ads")));
        assertEquals("1,2,3,4,5,6", stored("appsnumbers.txt").getJSONObject("main_ads").getString("app_numbers"));
        JSONObject third = list("mainAds.txt", "main_ads").getJSONObject(2);
        assertEquals("market://details?id=com.example.app3", third.getString("app_play_store_link"));
        // Each ad gets a local icon path under dir(), here apps/3.webp for the third main ad.
        assertEquals(new File(dir(), "apps/3.webp").getPath(), third.getString("local_path_for_app_icon"));
        // Each of the twelve icons must decode as an image, not merely exist.
        for (int i = 1; i <= 12; i++)
            assertNotNull(BitmapFactory.decodeFile(new File(dir(), "apps/" + i + ".webp").getPath()));
    }

    @Test
    public void laterSyncTakesANewerAllAppsListAndGrowsShrinksOrUpdatesEachListInPlace() throws Exception {
        sync();
        // List version 1 becomes 2 and app 5 is renamed 5b, so a newer all-apps list is offered.
        feeds.replaced.put("/allapps.json", feed("allapps.json").replace("\"number\": 1", "\"number\": 2")
                .replace("Sample App 5\"", "Sample App 5b\""));
        // numbers gives exit, main, then share: exit drops 9 and gains 10, main shrinks from six
        // apps to three, and share gains app 5.
        feeds.replaced.put("/selectedapps.json", numbers("1,2,3,4,5,6,7,8,10", "1,2,3", "7,8,9,10,11,12,5"));

        sync();

        assertEquals(2, stored("allapps.txt").getJSONObject("version").getInt("number"));
        assertEquals("1,2,3", names(list("mainAds.txt", "main_ads")));
        assertEquals("7,8,9,10,11,12,5b", names(list("shareAds.txt", "share_ads")));
        // The rename reaches every list holding app 5, and each list follows the order of its new
        // selection.
        assertEquals("1,2,3,4,5b,6,7,8,10", names(list("exitAds.txt", "exit_ads")));
        // Index 8 is app 10, new to the exit list, with its own icon path.
        assertEquals(new File(dir(), "apps/10.webp").getPath(),
                list("exitAds.txt", "exit_ads").getJSONObject(8).getString("local_path_for_app_icon"));
        assertEquals("1,2,3", stored("appsnumbers.txt").getJSONObject("main_ads").getString("app_numbers"));
    }

    @Test
    public void noNetworkOrFailingFeedsLeaveTheStoredFilesAsTheyWere() throws Exception {
        sync();
        // Snapshot of every stored file, taken before the newer feeds are offered.
        Map<String, String> before = storedFiles();
        feeds.replaced.put("/allapps.json", feed("allapps.json").replace("\"number\": 1", "\"number\": 2"));
        feeds.replaced.put("/selectedapps.json", numbers("1", "2", "3"));
        NetworkInfo network = Feeds.connectivity().getActiveNetworkInfo();

        // With no active network, sync() comes back empty and no file changes.
        shadowOf(Feeds.connectivity()).setActiveNetworkInfo(null);
        assertTrue(sync().isEmpty());
        assertEquals(before, storedFiles());

        shadowOf(Feeds.connectivity()).setActiveNetworkInfo(network);
        // With the network back but both feed bodies null, the result is again empty and nothing
        // changes.
        feeds.replaced.put("/allapps.json", null);
        feeds.replaced.put("/selectedapps.json", null);
        assertTrue(sync().isEmpty());
        assertEquals(before, storedFiles());
    }

    @Test
    public void onlyANewerVersionReplacesTheAllAppsListOrFetchesAnIconAgain() throws Exception {
        sync();
        // Icons 1 and 2 are overwritten with bytes that do not decode, to see which icons get
        // fetched again.
        for (String icon : new String[] {"apps/1.webp", "apps/2.webp"})
            Files.write(new File(dir(), icon).toPath(), "old".getBytes());
        // Only app 1's own version_number rises, from 1 to 2; the list version stays 1.
        String app1Newer = feed("allapps.json").replace("\"app_icon_link\": \"1\", \"app_play_store_link\": \"market://details?id=com.example.app1\", \"version_number\": 1",
                "\"app_icon_link\": \"1\", \"app_play_store_link\": \"market://details?id=com.example.app1\", \"version_number\": 2");
        feeds.replaced.put("/allapps.json", app1Newer.replace("Sample App 2\"", "Sample App 2b\""));

        sync();
        assertEquals("1,2,3,4,5,6", names(list("mainAds.txt", "main_ads")));
        // The list number is still 1, so the stored list is kept: no 2b, and app 1 still at
        // version 1.
        assertEquals(1, list("allapps.txt", "all_ads").getJSONObject(0).getInt("version_number"));

        feeds.replaced.put("/allapps.json", feeds.replaced.get("/allapps.json").replace("\"number\": 1", "\"number\": 2"));
        sync();
        assertEquals("1,2b,3,4,5,6", names(list("mainAds.txt", "main_ads")));
        assertEquals(2, list("mainAds.txt", "main_ads").getJSONObject(0).getInt("version_number"));
        assertNotNull(BitmapFactory.decodeFile(new File(dir(), "apps/1.webp").getPath()));
        // App 1, whose version rose, was fetched again and decodes; app 2 was only renamed, with
        // the same version_number, so its icon still holds "old".
        assertEquals("old", new String(Files.readAllBytes(new File(dir(), "apps/2.webp").toPath())));
    }

    @Test
    public void malformedFeedsKeepWhatParsedOrLeaveTheStoredListsAlone() throws Exception {
        feeds.replaced.put("/allapps.json", feed("allapps.json").replace("\"app_play_store_link\": \"market://details?id=com.example.app4\", ", ""));
        sync();
        // Parsing keeps the apps before app 4, whose store link was removed, so all_ads holds
        // three of the twelve.
        assertEquals(3, list("allapps.txt", "all_ads").length());

        Map<String, String> before = storedFiles();
        feeds.replaced.put("/allapps.json", "not json");
        // Unparsable allapps.json and a selection naming only exit_ads leave every stored file as
        // it was.
        feeds.replaced.put("/selectedapps.json", "{\"exit_ads\":{\"app_numbers\":\"1\"}}");
        sync();
        assertEquals(before, storedFiles());

        // A selection with main and share but no exit list changes nothing either.
        feeds.replaced.put("/selectedapps.json", "{\"main_ads\":{\"app_numbers\":\"1\"},\"share_ads\":{\"app_numbers\":\"2\"}}");
        sync();
        assertEquals(before, storedFiles());
    }

    @Test
    public void aMissingNumbersFileOrAnEmptyStoredListIsFilledAfreshFromTheFeeds() throws Exception {
        sync();
        new File(dir(), "appsnumbers.txt").delete();
        // With appsnumbers.txt deleted, the next sync fills main and exit afresh from the feeds.
        sync();
        assertEquals("1,2,3,4,5,6", names(list("mainAds.txt", "main_ads")));
        assertEquals("1,2,3,4,5,6,7,8,9", names(list("exitAds.txt", "exit_ads")));

        Files.write(new File(dir(), "shareAds.txt").toPath(), "{\"share_ads\":[]}".getBytes());
        // An empty stored share list is refilled with apps 7 to 12, and main is unchanged.
        sync();
        assertEquals("7,8,9,10,11,12", names(list("shareAds.txt", "share_ads")));
        assertEquals("1,2,3,4,5,6", names(list("mainAds.txt", "main_ads")));
    }
}
