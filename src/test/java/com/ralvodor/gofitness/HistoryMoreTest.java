/*
 * Robolectric tests of the history screen, reached from drawer row 3, and of the more screen at
 * drawer row 4, whose single row downloads a zip of exercise videos and unzips it to external
 * storage. A local HTTP server on a system-chosen port serves files from a folder. start() points
 * the gofitness.archive_url property at one of those files before the activity is built. Tests
 * poll with waitUntil for the download and unzip, and the static texts() helper is also used by
 * the exercise log tests.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.stubs.ArchiveServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryMoreTest {
    HttpServer server;
    MainFemaleFt activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port; start() reads it back to build the URL.
        server = ArchiveServer.start(new File("stubs/video-archive"), 0);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps one test's archive URL from reaching the next test's
        // activity.
        System.clearProperty("gofitness.archive_url");
    }

    void start(String archive) {
        System.setProperty("gofitness.archive_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + archive);
        activity = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a drawer row and returns the list with the given id from the fragment that row
     * opened.
     */
    ListView open(int row, int list) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        idle();
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(list);
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Collects the text of every TextView below view, depth first, each followed by a space: a row
     * holding 60 and then 6 gives "60 6 ".
     */
    static String texts(View view) {
        if (!(view instanceof ViewGroup))
            return view instanceof TextView ? ((TextView) view).getText() + " " : "";
        String out = "";
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            out += texts(((ViewGroup) view).getChildAt(i));
        return out;
    }

    File videos() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/FemaleFastFitness");
    }

    static File zipDir() {
        return new File(Environment.getExternalStorageDirectory(), "Zip");
    }

    // the download and the unzip run on background threads; their results come back through the main looper
    static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Tries at most 200 rounds of 50 ms, about 10 s, each followed by an idle so that results
        // posted to the main looper arrive before the next check.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void historyListsSavedExercisesAndTheirSetsByDay() {
        start("BodyBuilding.zip");
        ListView list = open(3, R.id.history_listview);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Fragment4_MyHistory);
        // With no history rows yet, the list is empty.
        assertEquals(0, list.getAdapter().getCount());

        History_exercise history = new History_exercise();
        // Two days for exercise 2, with two sets on the first and one on the second; the list
        // shows a single entry for the exercise.
        history.insertNewHistory(activity, "2", "01-03-2026");
        history.insertHistoryData(activity, history.getLastHistoryId(activity), "50", "10", "01-03-2026");
        history.insertHistoryData(activity, history.getLastHistoryId(activity), "104.76", "8", "01-03-2026");
        history.insertNewHistory(activity, "2", "05-03-2026");
        history.insertHistoryData(activity, history.getLastHistoryId(activity), "60", "6", "05-03-2026");

        // Reopening the screen rebuilds the list from the new rows.
        list = open(3, R.id.history_listview);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        ListView sets = (ListView) activity.findViewById(R.id.sets_listview);
        assertEquals(2, sets.getAdapter().getCount());
        // newest day first; per day its weights, then its repetitions
        String day = texts(sets.getAdapter().getView(0, null, sets));
        assertTrue(day, day.contains("60") && day.endsWith(" 6 "));
        View row = sets.getAdapter().getView(1, null, sets);
        day = texts(row);
        // weights rounded to fit the cell, in a colour other than the cell's
        assertTrue(day, day.contains(" 50 104.8 ") && day.endsWith(" 10 8 "));
        TextView cell = (TextView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.tableLayout)).getChildAt(0)).getChildAt(0);
        // The weight cell's text colour must differ from the colour of its drawable background.
        assertTrue(cell.getCurrentTextColor() != ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.my_l).getVisibility());
    }

    @Test
    public void moreRowDownloadsAndUnzipsTheVideos() throws Exception {
        start("BodyBuilding.zip");
        ListView list = open(4, R.id.more_listview);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        // Done means the last video exists and the Zip folder was removed after unpacking.
        waitUntil(() -> new File(videos(), "9.mp4").exists() && !zipDir().exists());
        for (int id = 1; id <= 9; id++)
            assertTrue(new File(videos(), id + ".mp4").length() > 0);
        Dialog download = ShadowDialog.getShownDialogs().get(0);
        // The progress dialog reached 100 and has been dismissed.
        assertEquals("100", ((TextView) download.findViewById(R.id.percent)).getText().toString());
        assertFalse(download.isShowing());

        final boolean[] found = new boolean[1];
        GetVideoDownloads get = new GetVideoDownloads();
        get.delegate = new AsyncResponse() {
            @Override
            public void processFinish(Boolean output) {
                found[0] = output;
            }
        };
        // The downloaded video for exercise 4 is found and reported through the delegate before
        // setPathVideo returns.
        get.setPathVideo(activity, "4");
        assertTrue(found[0]);
    }

    // "download videos" of the archive ends in the error toast, with no archive and no videos left
    void downloadFailsLeavingNothing(String archive) throws Exception {
        start(archive);
        tap(open(4, R.id.more_listview), 0);
        // Polls for any toast, then checks its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An erorr occurred!Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(zipDir().exists());
        assertFalse(videos().exists());
    }

    @Test
    public void failingServerGivesErrorToastAndNoZip() throws Exception {
        // The server has no file named missing.zip, so the request fails.
        downloadFailsLeavingNothing("missing.zip");
    }

    // An archive cut short: the unzip fails, says so, and leaves no partly written videos.
    @Test
    public void brokenArchiveGivesErrorToastAndNoVideos() throws Exception {
        File dir = Files.createTempDirectory("archive").toFile();
        byte[] zip = Files.readAllBytes(new File("stubs/video-archive/BodyBuilding.zip").toPath());
        // Only the first half of the real archive is served, so it downloads but cannot be fully
        // unpacked.
        Files.write(new File(dir, "cut.zip").toPath(), Arrays.copyOf(zip, zip.length / 2));
        // The first server is replaced by one serving the temporary folder; stopServer later stops
        // this one.
        server.stop(0);
        server = ArchiveServer.start(dir, 0);
        downloadFailsLeavingNothing("cut.zip");
    }
}
