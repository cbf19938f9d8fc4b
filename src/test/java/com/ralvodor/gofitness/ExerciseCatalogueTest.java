/*
 * Robolectric tests that drive the exercise catalogue through the main activity's drawer, category
 * list, exercise detail, video player and edit mode. They check the texts, image uris, database
 * rows and fragments that each step leaves behind. The helpers tap rows, click or press views and
 * then idle the main looper, so fragment transactions and posted work have run before the
 * assertions. Most tests begin with catalogue(), because the field a and the other helpers depend
 * on the activity it builds.
 */
package com.ralvodor.gofitness;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.stubs.ArchiveServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseCatalogueTest {
    MainFemaleFt a;

    /**
     * Runs the tasks queued on the main looper, so commits and posted work from the last action
     * have taken effect.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment current() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Builds a fresh activity into a, clicks drawer row 0 and returns the fragment it shows; each
     * call replaces the previous activity.
     */
    Fragment catalogue() {
        a = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        idle();
        ListView d = (ListView) a.findViewById(R.id.left_drawer);
        d.performItemClick(d.getAdapter().getView(0, null, d), 0, 0);
        idle();
        return current();
    }

    ListView list() {
        return (ListView) current().getView().findViewById(R.id.list_exercises);
    }

    /**
     * Inflates a fresh view for the row from the adapter instead of reading an on-screen child, so
     * it works without a layout pass.
     */
    View row(int pos) {
        return list().getAdapter().getView(pos, null, list());
    }

    /**
     * Clicks row pos and returns whatever fragment then occupies R.id.fragment, which may be a new
     * screen or another list of the same class.
     */
    Fragment tap(int pos) {
        list().performItemClick(row(pos), pos, pos);
        idle();
        return current();
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The uri the image loader shows in an image view (its key is uri + "_" + size). */
    String uri(View v) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) v);
    }

    void click(int id) {
        current().getView().findViewById(id).performClick();
        idle();
    }

    void press(int id) {
        current().getView().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /**
     * External-storage folder where downloaded videos land; photos of own exercises are looked up
     * under its images subfolder.
     */
    String videoDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + a.getPackageName() + "/FemaleFastFitness/";
    }

    @Test
    public void drawerShowsCategoriesWithNamesAndPictures() {
        assertTrue(catalogue() instanceof Fragment1_Category_Exercise);
        assertEquals(3, list().getCount());
        assertEquals("ARMS", text(row(0), R.id.title));
        assertEquals("ABS", text(row(2), R.id.title));
        assertTrue(uri(row(1).findViewById(R.id.image_exercices)).startsWith("assets://cat/legs.png"));
        assertEquals(-1, Constants.deepCategory);
    }

    @Test
    public void categoryListsItsExercisesAndBackReturnsToCategories() {
        catalogue();
        assertTrue(tap(1) instanceof Fragment1_Category_Exercise);
        assertEquals(3, list().getCount());
        assertEquals("Squat", text(row(0), R.id.title));
        assertEquals("Calf raise", text(row(2), R.id.title));
        assertTrue(uri(row(0).findViewById(R.id.image_exercices)).startsWith("assets://images/ex4_1.png"));
        // Opening the second category row leaves deepCategory at 2, and the back button returns to
        // the category list with it reset to -1.
        assertEquals(2, Constants.deepCategory);
        click(R.id.back_button);
        assertEquals("ARMS", text(row(0), R.id.title));
        assertEquals(-1, Constants.deepCategory);
        tap(2);
        a.onBackPressed();
        idle();
        assertEquals("LEGS", text(row(1), R.id.title));
    }

    @Test
    public void exerciseOpensDetailWithDescriptionPhotosAndBack() {
        catalogue();
        tap(0);
        Fragment f = tap(0);
        assertTrue(f instanceof Fragment1_Exercise_Full_new);
        View v = f.getView();
        assertEquals("Biceps curl", text(v, R.id.my_info_name));
        assertTrue(text(v, R.id.my_info_exercise).startsWith("Hold the weights with your palms up.\nBend the elbows"));
        ViewPager pager = (ViewPager) v.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(uri((View) pager.getAdapter().instantiateItem(new FrameLayout(a), 0)).startsWith("assets://images/ex1_1.png"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.watch_video).getVisibility());
        // Outside edit mode the detail offers the video but hides the save button.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.save_exerc).getVisibility());
        click(R.id.back_button);
        assertTrue(current() instanceof Fragment1_Category_Exercise);
        assertEquals("Biceps curl", text(row(0), R.id.title));
    }

    @Test
    public void watchVideoFetchesAMissingVideoAndPlaysItLoopingWithBack() throws Exception {
        // AsyncTasks now run on the calling thread, so the video fetch has finished by the time
        // press returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the pom points the videos at a closed local port: the fetch fails and leaves no file
        catalogue();
        tap(0);
        tap(1);
        press(R.id.watch_video);
        assertTrue(current() instanceof Fragment1_Exercise_Full_new);
        // File.list() gives null for a missing folder, so this also checks that the folder exists
        // and is empty.
        assertEquals(0, new File(videoDir()).list().length);

        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = ArchiveServer.start(new File("stubs/video-archive"), 0);
        // The property is restored right after the new activity is built, yet the later fetch
        // still reaches this server, so the URL must be taken while the activity is set up.
        String closed = System.setProperty("gofitness.videos_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        catalogue();
        System.setProperty("gofitness.videos_url", closed);
        tap(0);
        tap(1);
        press(R.id.watch_video);
        server.stop(0);
        assertTrue(current() instanceof Fragment1_Exercise_Video_new);
        ShadowVideoView video = shadowOf((VideoView) current().getView().findViewById(R.id.video));
        // Tapping the second exercise yields 2.mp4, with exactly the size of the file the server
        // holds.
        assertEquals(videoDir() + "2.mp4", video.getVideoPath());
        assertEquals(new File("stubs/video-archive/2.mp4").length(), new File(videoDir() + "2.mp4").length());
        MediaPlayer mp = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isLooping());
        click(R.id.back_button);
        assertTrue(current() instanceof Fragment1_Exercise_Full_new);
    }

    @Test
    public void ownExerciseTakesTextFromRowAndPhotosFromStorage() {
        catalogue();
        DataBase datab = new DataBase(a);
        SQLiteDatabase db = datab.getWritableDatabase();
        // The text is stored with a literal backslash and n, which the detail shows as a real line
        // break; "my50_" becomes photo names such as my50_1.jpg.
        db.execSQL("insert into exercises values (50, 0, ?, ?, 2, ?)", new Object[]{"My row", "my50_", "one\\ntwo"});
        db.close();
        Bundle args = new Bundle();
        args.putString("id", "50");
        args.putString("cat", "My row");
        args.putString("type_menu", "type_menu_catalogue");
        // With my_custom_exer set to yes, the detail hides the video button and takes two photos
        // from the images folder under videoDir.
        args.putString("my_custom_exer", "yes");
        Fragment f = new Fragment1_Exercise_Full_new();
        f.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, f).addToBackStack("frag2").commit();
        idle();
        View v = f.getView();
        assertEquals("My row", text(v, R.id.my_info_name));
        assertEquals("one\ntwo", text(v, R.id.my_info_exercise));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.watch_video).getVisibility());
        ViewPager pager = (ViewPager) v.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(uri(pager.getChildAt(0)).startsWith("file:///" + videoDir() + "images/my50_1.jpg"));
    }

    /**
     * Pushes the category list, with edit set to yes, onto the back stack above the current
     * fragment.
     */
    void openEdit() {
        Bundle args = new Bundle();
        args.putString("edit", "yes");
        Fragment edit = new Fragment1_Category_Exercise();
        edit.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, edit).addToBackStack("frag_catalogue_edit").commit();
        idle();
    }

    @Test
    public void editModeSavesIntoTheWorkoutDayAndReturnsToTheOpener() {
        Fragment root = catalogue();
        // Edit mode saves into the workout whose id and day are kept in shared preferences under
        // id_workouts and day.
        new SharedPreferance().SalveazaSharedPreferences("day", "2", a);
        new SharedPreferance().SalveazaSharedPreferences("id_workouts", "7", a);
        openEdit();
        click(R.id.back_button);
        assertEquals(root, current());
        openEdit();
        tap(2);
        View v = tap(1).getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.save_exerc).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.watch_video).getVisibility());
        click(R.id.save_exerc);
        // Saving pops every edit screen: the opener is back and the back stack is empty.
        assertEquals(root, current());
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        Cursor c = new DataBase(a).getReadableDatabase().rawQuery("select day, id_exercise from workout_exercises where id_workout=7", null);
        assertTrue(c.moveToFirst());
        assertEquals("2", c.getString(0));
        // The second exercise of the third category is exercise 8, stored once for day 2 of
        // workout 7.
        assertEquals("8", c.getString(1));
        assertEquals(1, c.getCount());
        c.close();
    }
}
