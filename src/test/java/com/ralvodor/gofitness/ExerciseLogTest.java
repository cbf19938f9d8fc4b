/*
 * Robolectric tests of the exercise log screen, which is reached from the first exercise of the
 * first category. They cover typing sets into the entry grid, saving them into the history tables,
 * browsing past days in the calendar and switching weight units. Each test gets a fresh activity
 * and seeds history rows through History_exercise where needed. It then compares the visible cells
 * and the stored kilogram rows as compact strings built by cells() and stored(). The unit lives in
 * a static field, so tearDown sets it back to kg for the next test.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseLogTest {
    /**
     * Milliseconds in a day, used to shift the current time by whole days.
     */
    static final long DAY = 86400000L;
    MainFemaleFt activity;
    Fragment1_Exercise_making_timer log;
    /**
     * Computed when JUnit creates the instance for each test, so each test has its own today
     * string.
     */
    String today = date(0);

    @Before
    public void setUp() {
        // Every media source reports a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTasks run on the calling thread, so the screen's background work completes within
        // each action.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        Constants.unit = "kg";
    }

    static String date(int days) {
        // days * DAY is long arithmetic, so large offsets do not overflow; date(-3) is three days
        // before now, in dd-MM-yyyy.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + days * DAY));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    View find(int id) {
        return log.getView().findViewById(id);
    }

    // drawer row 0 -> first category -> first exercise (id 1) -> start
    void openLog() {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        tap(drawer, 0);
        tap((ListView) activity.findViewById(R.id.list_exercises), 0);
        tap((ListView) activity.findViewById(R.id.list_exercises), 0);
        startAgain();
    }

    void startAgain() {
        // A bare ACTION_DOWN starts the exercise; the log must then hold exercise 1, or the test
        // stops here.
        activity.findViewById(R.id.start_exerc).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        log = (Fragment1_Exercise_making_timer) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("1", log.id);
    }

    RecyclerView laidOut(int id) {
        RecyclerView rv = (RecyclerView) find(id);
        // Forcing a 1000 by 600 layout makes the RecyclerView bind its children, which cells() and
        // cell() read with getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 600);
        return rv;
    }

    // the entry cells as "weight/reps weight/reps ..."
    String cells() {
        RecyclerView rv = laidOut(R.id.my_recycler_view);
        String out = "";
        for (int i = 0; i < rv.getChildCount(); i++)
            out += cell(i, R.id.cell_weight).getText() + "/" + cell(i, R.id.cell_repetitions).getText() + " ";
        return out.trim();
    }

    EditText cell(int i, int id) {
        // The grid is laid out again on each call, so a cell read after a save reflects the
        // rebound rows.
        return (EditText) laidOut(R.id.my_recycler_view).getChildAt(i).findViewById(id);
    }

    void type(int i, String weight, String reps) {
        cell(i, R.id.cell_weight).setText(weight);
        cell(i, R.id.cell_repetitions).setText(reps);
    }

    void save() {
        find(R.id.save).performClick();
        idle();
    }

    // stored sets of exercise 1 (kg) as "day weight/reps, ..."
    String stored() {
        SQLiteDatabase db = new DataBase(activity).getReadableDatabase();
        Cursor c = db.rawQuery("select h.data, d.weight, d.repetitions from history_data d join history h on h.id=d.id_history where h.id_exercise='1' order by d.id", null);
        String out = "";
        while (c.moveToNext())
            out += (out.isEmpty() ? "" : ", ") + c.getString(0) + " " + c.getString(1) + "/" + c.getString(2);
        c.close();
        db.close();
        return out;
    }

    void seed(String day, String... sets) {
        History_exercise h = new History_exercise();
        // A history row for exercise 1 on day is added first. Each following pair, a weight and
        // then repetitions, goes to that newest history id, so sets must have an even length.
        h.insertNewHistory(activity, "1", day);
        for (int i = 0; i < sets.length; i += 2)
            h.insertHistoryData(activity, h.getLastHistoryId(activity), sets[i], sets[i + 1], day);
    }

    @Test
    public void logSetsAreStoredListedAndShownAgain() {
        openLog();
        // without a downloaded video the photos turn every 3 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // After 3 s the photo pager has moved from item 0 to item 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) find(R.id.view_pager)).getCurrentItem());
        assertEquals("/", cells());
        type(0, "40", "10");
        save();
        assertEquals(today + " 40/10", stored());
        // Saving keeps the filled set and appends one empty row for the next entry.
        assertEquals("40/10 /", cells());
        assertEquals(1, laidOut(R.id.recycler_data).getAdapter().getItemCount());
        assertTrue(HistoryMoreTest.texts(laidOut(R.id.recycler_data)).contains("40 10"));

        find(R.id.back_button).performClick();
        idle();
        startAgain();
        assertEquals("40/10 /", cells());
        // to the interval list and back: still one empty set
        find(R.id.interval).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertEquals("40/10 /", cells());
    }

    @Test
    public void saveUpdatesDeletesSkipsOverLimitAndSavesOnDone() {
        seed(today, "20", "5", "30", "6");
        openLog();
        assertEquals("20/5 30/6 /", cells());
        type(0, "25", "5");
        type(1, "", "");
        type(2, "600", "5");
        save();
        // Row 0 is updated, the emptied row 1 is deleted, and 600 is not stored at all.
        assertEquals(today + " 25/5", stored());
        assertEquals("25/5 /", cells());

        type(0, "501", "5");
        type(1, "50", "8");
        cell(1, R.id.cell_repetitions).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // 501 typed into a stored set is ignored and the cell goes back to 25. Done on the reps
        // field saves the new 50/8 set without the save button.
        assertEquals(today + " 25/5, " + today + " 50/8", stored());
        assertEquals("25/5 50/8 /", cells());

        // a cleared weight of a stored set falls back to 20
        type(0, "", "5");
        save();
        assertEquals(today + " 20/5, " + today + " 50/8", stored());
    }

    @Test
    public void calendarMarksHistoryDaysShowsPastDayAndRefusesFuture() throws Exception {
        String past = date(-3);
        seed(past, "70", "3");
        seed(today, "40", "10");
        openLog();
        CompactCalendarView calendar = log.compactCalendarView;
        Date pastDate = new SimpleDateFormat("dd-MM-yyyy").parse(past);
        assertEquals(1, calendar.getEvents(pastDate).size());
        // Only seeded days carry calendar events; yesterday has none.
        assertEquals(0, calendar.getEvents(new Date(System.currentTimeMillis() - DAY)).size());

        // The day listener is private inside the calendar's controller, so reflection fetches it
        // to simulate taps on dates.
        Field f = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        f.setAccessible(true);
        Object controller = f.get(calendar);
        Field l = controller.getClass().getDeclaredField("listener");
        l.setAccessible(true);
        CompactCalendarView.CompactCalendarViewListener pick = (CompactCalendarView.CompactCalendarViewListener) l.get(controller);

        pick.onDayClick(pastDate);
        idle();
        assertEquals("70/3 /", cells());
        // The month header shows the picked past day through the fragment's own date formatter.
        assertEquals(log.format.get_my_date_format(past, activity), ((TextView) find(R.id.monthy)).getText().toString());

        // A day two days ahead is refused: the date stays today, and an information dialog opens
        // that ok_exit closes.
        pick.onDayClick(new Date(System.currentTimeMillis() + 2 * DAY));
        idle();
        assertEquals(today, log.current_date);
        assertEquals("40/10 /", cells());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.ok_exit).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void unitToggleConvertsShownWeightsAndKeepsStoredKg() {
        seed(today, "100", "5");
        openLog();
        find(R.id.layout_weight).performClick();
        idle();
        assertEquals("lbs", Constants.unit);
        // The toggle writes both the static unit and the unit shared preference.
        assertEquals("lbs", new SharedPreferance().GetSharedPreferences(activity, "unit"));
        assertEquals("Weight (lbs)", ((TextView) find(R.id.weight)).getText().toString());
        assertEquals("220.46/5 /", cells());
        // The grid shows 100 kg as 220.46, with two decimals; the history list shows 220.5, with
        // one.
        assertTrue(HistoryMoreTest.texts(laidOut(R.id.recycler_data)).contains(" 220.5 5 "));

        // a weight typed in lbs is stored in kg that converts back to it
        type(1, "110", "10");
        save();
        // 110 typed in lbs is kept as 49.895 kg, with three decimals; switching back to kg shows
        // it as 49.9.
        assertEquals(today + " 100/5, " + today + " 49.895/10", stored());
        assertEquals("220.46/5 110/10 /", cells());

        find(R.id.layout_weight).performClick();
        idle();
        assertEquals("kg", Constants.unit);
        assertEquals("100/5 49.9/10 /", cells());
    }
}
