/*
 * Robolectric tests that boot the MainFemaleFt activity and check its drawer navigation, back
 * handling, saved unit and first-run database seed. start builds and resumes the activity, then
 * drains the main looper so queued fragment work finishes; openSection clicks a drawer row the
 * same way, and texts walks a view tree collecting visible text. The tests share static fields in
 * Constants (unit, switch_cat), so resetUnit puts the unit back to "kg" after each test.
 */
package com.ralvodor.gofitness;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.stubs.ArchiveServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFemaleFtTest {

    /**
     * Constants.unit is static and outlives a single test in the same JVM; the seed test leaves it
     * at "lbs", so this keeps later tests starting from kg.
     */
    @After
    public void resetUnit() {
        Constants.unit = "kg";
    }

    static MainFemaleFt start() {
        MainFemaleFt activity = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        // Fragment commits and work posted during setup wait on the paused main looper until it is
        // idled; without this findFragmentById could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void openSection(MainFemaleFt activity, int row) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // performItemClick needs a row view, so the adapter inflates a fresh one (null
        // convertView); position and id are both the row index.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void texts(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree, so the printout holds only
        // what is drawn.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty TextViews are left out; buttons are TextViews, so their labels are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** The start command: boots the app, prints the texts on screen and saves the window as a PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    public void startApp() throws Exception {
        // The video archive and the single videos come from the stand-in server on this machine.
        HttpServer server = ArchiveServer.start(new File("stubs/video-archive"), 0);
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for both URLs.
        System.setProperty("gofitness.archive_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/BodyBuilding.zip");
        // setProperty returns the value held before, kept in closed so it can be put back once the
        // activity is up, while the archive URL is simply cleared.
        String closed = System.setProperty("gofitness.videos_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Both URLs are set only around this call, so only the boot sees the local server.
        MainFemaleFt activity = start();
        System.clearProperty("gofitness.archive_url");
        System.setProperty("gofitness.videos_url", closed);
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Fragment1_Category_Exercise);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Five drawer rows, one per section class checked in the navigation test.
        assertEquals(5, drawer.getAdapter().getCount());

        StringBuilder out = new StringBuilder();
        texts(activity.findViewById(R.id.fragment), out);
        System.out.println("Screen texts:\n" + out);
        assertTrue(out.length() > 0);
        View decor = activity.getWindow().getDecorView();
        // The decor size follows the w360dp-h760dp qualifiers; with NATIVE graphics mode, draw
        // renders real pixels into this ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream stream = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    @Test
    public void eachDrawerRowShowsItsSectionWithTheBackStackCleared() {
        MainFemaleFt activity = start();
        Class<?>[] sections = {Fragment1_Category_Exercise.class, Fragment2_Workout.class,
                Fragment3_Individual_Workout.class, Fragment4_MyHistory.class, Fragment5_Option_More.class};
        // Rows run from last to first because row 0 is already shown after start, so every click
        // here switches to a different section.
        for (int row = sections.length - 1; row >= 0; row--) {
            // The shared static is set to the same value before every click, so one section's
            // change to it cannot carry into the next.
            Constants.switch_cat = "attach";
            openSection(activity, row);
            assertEquals(sections[row], activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass());
            // Zero entries shows that opening a section from the drawer replaces the history
            // instead of stacking on it.
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void backRunsTheShownFragmentsBackPressedFirst() {
        MainFemaleFt activity = start();
        openSection(activity, 1);
        Fragment2_Workout workout = (Fragment2_Workout) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // anim is forced false so that finding it true after back proves the activity handed the
        // press to the shown fragment first.
        workout.anim = false;
        workout.intrare = true;
        activity.onBackPressed();
        assertTrue(workout.anim);
    }

    @Test
    public void seedIsLoadedOnceAndTheSavedUnitIsReadBack() {
        // The unit is saved in preferences before any boot, so start must read "lbs" back into
        // Constants.unit.
        new SharedPreferance().SalveazaSharedPreferences("unit", "lbs", RuntimeEnvironment.getApplication());
        start();
        // A second boot on the same application storage; the exercise count staying at 9 shows the
        // seed was not inserted twice.
        start();
        assertEquals("lbs", Constants.unit);
        SQLiteDatabase db = new DataBase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from exercises", null);
        cursor.moveToFirst();
        assertEquals(9, cursor.getInt(0));
        cursor.close();
        db.close();
    }
}
