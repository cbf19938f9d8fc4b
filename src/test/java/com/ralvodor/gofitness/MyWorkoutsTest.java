/*
 * Robolectric tests for the My Workouts section: listing saved workouts, adding, renaming and
 * deleting them, putting catalogue exercises into a day, and playing a day. Each test builds a
 * MainFemaleFt in start, seeds rows straight through Individual_Workout, then drives the UI:
 * myWorkouts opens drawer row 2, click, row and days reach into the fragment now in R.id.fragment,
 * and count reads the database. Every UI step is followed by idle so fragment transactions and
 * posted results land before the asserts.
 */
package com.ralvodor.gofitness;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkoutsTest {
    MainFemaleFt a;
    /**
     * Seeds workouts and their exercises directly into storage, bypassing the UI; the tests rely
     * on workouts getting ids "1", "2" in creation order.
     */
    Individual_Workout w = new Individual_Workout();

    @Before
    public void start() {
        // CheckIfModify's background part runs at once; its result comes on the main looper
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable r) {
                // Running the task on the calling thread makes the background part finish inside
                // execute, leaving only the posted result for idle.
                r.run();
            }
        });
        // The executor is replaced before the activity is built so tasks started during setup use
        // it as well.
        a = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment current() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    Fragment myWorkouts() {
        ListView d = (ListView) a.findViewById(R.id.left_drawer);
        // Row 2 of the drawer is My Workouts; position and id are both 2.
        d.performItemClick(d.getAdapter().getView(2, null, d), 2, 2);
        idle();
        return current();
    }

    void click(int id) {
        current().getView().findViewById(id).performClick();
        idle();
    }

    /** the list's row at pos, laid out */
    View row(int pos) {
        RecyclerView rv = (RecyclerView) current().getView().findViewById(R.id.my_recycler_view);
        // A RecyclerView binds rows only after measure and layout, and
        // findViewHolderForAdapterPosition returns null for unlaid rows; 480 by 1600 pixels leaves
        // room for the three rows used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** the rows of the Create screen: day headers and exercises */
    ViewGroup days() {
        return (ViewGroup) current().getView().findViewById(R.id.days_list);
    }

    int count(String sql, String... args) {
        // A new helper opens the app's database each call; args fill any ? placeholders, though
        // every query here has none.
        Cursor c = new DataBase(a).getReadableDatabase().rawQuery(sql, args);
        // A count(*) query always yields exactly one row, so moveToFirst always lands on it.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void listShowsSavedWorkoutsAndTheCreateRow() {
        // Arms gets 2 days and Legs 3; only the names are checked in the list.
        w.createWorkout(a, "Arms", 2);
        w.createWorkout(a, "Legs", 3);
        assertTrue(myWorkouts() instanceof Fragment3_Individual_Workout);
        assertEquals("Arms", text(row(0), R.id.workout_name));
        assertEquals("Legs", text(row(1), R.id.workout_name));
        // After the saved workouts comes one extra create row, at the index equal to the workout
        // count, here 2.
        assertEquals(a.getString(R.string.create_plus), text(row(2), R.id.create_));
        row(2).findViewById(R.id.baza).performClick();
        idle();
        assertTrue(current() instanceof Fragment3_Individual_Workout_add);
    }

    // Choosing another workout takes the red mark off the one chosen before, at once.
    @Test
    public void anotherWorkoutTakesTheMarkFromTheFormer() {
        w.createWorkout(a, "Arms", 1);
        w.createWorkout(a, "Legs", 1);
        myWorkouts();
        // Opening Arms and coming back leaves it marked red, the starting state for the switch
        // below.
        row(0).performClick();
        idle();
        a.onBackPressed();
        idle();
        int red = a.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) row(0).findViewById(R.id.workout_name)).getCurrentTextColor());
        row(1).performClick();
        // No idle before this assert, so the mark must move inside the click handler itself.
        assertEquals(red, ((TextView) row(1).findViewById(R.id.workout_name)).getCurrentTextColor());
        assertTrue(red != ((TextView) row(0).findViewById(R.id.workout_name)).getCurrentTextColor());
    }

    // A workout gone from storage while another screen showed: the list comes back.
    @Test
    public void returnAfterAWorkoutLeftStorage() {
        w.createWorkout(a, "Arms", 1);
        w.createWorkout(a, "Legs", 1);
        myWorkouts();
        row(1).performClick();
        idle();
        // Workout "2" (Legs) is removed while its day screen is shown, so going back must rebuild
        // the list from storage with only Arms.
        w.deleteWorkout(a, "2");
        a.onBackPressed();
        idle();
        assertTrue(current() instanceof Fragment3_Individual_Workout);
        assertEquals("Arms", text(row(0), R.id.workout_name));
    }

    @Test
    public void addSavesOnlyANamedWorkoutAndOpensItsDaysInEditMode() {
        myWorkouts();
        // nothing to edit yet: the edit button shows once the first workout is listed
        assertEquals(View.INVISIBLE, current().getView().findViewById(R.id.edit_workout).getVisibility());
        click(R.id.add_btn);
        // Saving with an empty name keeps the add screen and writes no workout row.
        click(R.id.save_workout);
        assertTrue(current() instanceof Fragment3_Individual_Workout_add);
        assertEquals(0, count("select count(*) from workouts"));

        ((EditText) current().getView().findViewById(R.id.name_workout)).setText("Push");
        ((NumberPicker) current().getView().findViewById(R.id.days_picker)).setValue(3);
        click(R.id.save_workout);
        assertTrue(current() instanceof Fragment3_Individual_Workout_Create);
        assertEquals(3, days().getChildCount());
        assertEquals("Day 3", text(days().getChildAt(2), R.id.day_name));
        // A workout made here opens its days in edit mode, so each day shows its add button.
        assertEquals(View.VISIBLE, days().getChildAt(0).findViewById(R.id.add_day).getVisibility());

        a.onBackPressed();
        idle();
        assertTrue(current() instanceof Fragment3_Individual_Workout);
        assertEquals("Push", text(row(0), R.id.workout_name));
        // The edit button appears now that one workout is listed.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.edit_workout).getVisibility());
    }

    @Test
    public void exerciseSavedFromCatalogueLandsInTheChosenDayAndCanBeRemoved() {
        w.createWorkout(a, "Arms", 2);
        myWorkouts();
        row(0).performClick();
        idle();
        // Opened from the list rather than just created, the day screen starts out of edit mode
        // with add buttons gone until edit_create is clicked.
        assertEquals(View.GONE, days().getChildAt(1).findViewById(R.id.add_day).getVisibility());
        click(R.id.edit_create);
        days().getChildAt(1).findViewById(R.id.add_day).performClick();
        idle();
        // The chosen day is kept in preferences as "2", which tells the later save which day
        // receives the exercise.
        assertEquals("2", new SharedPreferance().GetSharedPreferences(a, "day"));
        assertTrue(current() instanceof Fragment1_Category_Exercise);
        ListView l = (ListView) current().getView().findViewById(R.id.list_exercises);
        // Category row 0 first, then exercise row 1 of the list that replaces it; that exercise
        // has id 2, as the count query below checks.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        idle();
        l = (ListView) current().getView().findViewById(R.id.list_exercises);
        l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
        idle();
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.save_exerc).getVisibility());
        // In this add flow the detail offers save instead of start.
        assertEquals(View.INVISIBLE, current().getView().findViewById(R.id.start_exerc).getVisibility());
        click(R.id.save_exerc);

        assertTrue(current() instanceof Fragment3_Individual_Workout_Create);
        // Exactly one link row: workout 1 (Arms), day 2, exercise 2.
        assertEquals(1, count("select count(*) from workout_exercises where id_workout=1 and day=2 and id_exercise=2"));
        // Day 1, Day 2, then its exercise
        assertEquals(3, days().getChildCount());
        assertEquals("Day 2", text(days().getChildAt(1), R.id.day_name));
        assertEquals(a.getString(R.string.ex_name_2), text(days().getChildAt(2), R.id.exercise_name));

        // Removing drops both the row on screen and the stored link, leaving the two day headers
        // and an empty table.
        days().getChildAt(2).findViewById(R.id.remove_ex).performClick();
        idle();
        assertEquals(2, days().getChildCount());
        assertEquals(0, count("select count(*) from workout_exercises"));
    }

    @Test
    public void renameIsShownByTheListAndDeleteTakesTheExercises() {
        w.createWorkout(a, "Arms", 1);
        w.createWorkout(a, "Legs", 1);
        // Workout 1 gets two exercises and workout 2 none; deleting workout 2 later must leave
        // these two in place.
        w.saveCustomWorkout(a, "1", "4", "0", "2");
        w.saveCustomWorkout(a, "1", "5", "0", "1");
        myWorkouts();
        click(R.id.edit_workout);
        // Edit mode gives each row its own edit and delete buttons; row 0 is Arms.
        row(0).findViewById(R.id.edit_bnt).performClick();
        idle();
        EditText name = (EditText) current().getView().findViewById(R.id.edit_name_workout);
        assertEquals("Arms", name.getText().toString());
        name.setText("Biceps");
        click(R.id.save_name);
        assertTrue(current() instanceof Fragment3_Individual_Workout);
        assertEquals("Biceps", text(row(0), R.id.workout_name));

        // Deleting Legs removes the workout and its links, and the create row moves up to index 1.
        row(1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, count("select count(*) from workouts"));
        assertEquals(0, count("select count(*) from workout_exercises where id_workout=2"));
        assertEquals(1, count("select count(*) from workout_exercises where id_workout=1"));
        assertEquals(a.getString(R.string.create_plus), text(row(1), R.id.create_));
    }

    @Test
    public void tapPlaysTheDayAndTheReportedRowIsMarked() {
        w.createWorkout(a, "Arms", 1);
        // Three exercises in workout 1 day 1 put the header at child 0 and exercises 1, 2, 3 at
        // children 1 to 3.
        for (String ex : new String[]{"1", "2", "3"})
            w.saveCustomWorkout(a, "1", ex, "0", "1");
        myWorkouts();
        row(0).performClick();
        idle();
        // Child 2 is the second exercise, so the detail opens with id "2" and playlist index 1
        // selected, as checked below.
        days().getChildAt(2).performClick();
        idle();
        Fragment detail = current();
        assertTrue(detail instanceof Fragment1_Exercise_Full_new);
        assertEquals("type_menu_individual", detail.getArguments().getString("type_menu"));
        assertEquals("2", detail.getArguments().getString("id"));
        List<ItemPlay> play = detail.getArguments().getParcelableArrayList("playlist");
        assertEquals(3, play.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), play.get(i).id);
            assertEquals(i == 1, play.get(i).selected);
        }

        long t = SystemClock.uptimeMillis();
        // The start button reacts to a touch-down, so a single ACTION_DOWN event is sent instead
        // of a click.
        detail.getView().findViewById(R.id.start_exerc).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertTrue(current() instanceof Fragment1_Exercise_making_timer);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.image_next).getVisibility());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is registered only now, so just the players made from image_next on are
        // counted.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        click(R.id.image_next);
        // the player made while no video surface exists gives way to the surface's own
        assertEquals(1, players.size());
        SurfaceView surface = (SurfaceView) current().getView().findViewById(R.id.surfView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
        assertEquals(2, players.size());
        // END means the first player was released once the surface's own player took over.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        click(R.id.back_button);
        assertTrue(current() instanceof Fragment1_Exercise_Full_new);
        click(R.id.back_button);
        assertTrue(current() instanceof Fragment3_Individual_Workout_Create);
        int red = a.getResources().getColor(R.color.red);
        // image_next moved play from exercise 2 to exercise 3, so after both backs only child 3,
        // the third exercise, is red.
        for (int i = 1; i <= 3; i++)
            assertEquals(i == 3, ((TextView) days().getChildAt(i).findViewById(R.id.exercise_name)).getCurrentTextColor() == red);
    }
}
