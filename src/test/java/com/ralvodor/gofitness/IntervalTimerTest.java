/*
 * Robolectric tests of the interval timer, reached from the first exercise's start button, and of
 * the interval settings screen behind it. run() advances the main looper's clock in steps, so
 * phase changes, countdown texts and sound starts can be checked at exact times. Each media player
 * created is recorded by a create listener, and played() maps the players back to sound names in
 * creation order. Settings are changed by opening a row's wheel dialog and pressing its Done
 * button. Preset lists are laid out by hand so that their rows exist.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.Counter_class.Intervals_Timer;
import com.ralvodor.gofitness.Counter_class.TimerRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntervalTimerTest {
    /**
     * Raw sound resources the timer plays; setUp gives each of them 60 s of media info.
     */
    static final String[] SOUNDS = {"boxingbell", "clock_pips_60_sek", "clock_pips"};
    ActivityController<MainFemaleFt> controller;
    MainFemaleFt a;
    /**
     * Filled by the create listener, in the order the screen creates players.
     */
    List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Start first fetches the missing video (from a closed port): at once, its answer on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume; the controller is kept so a test can pause and
        // resume the activity later.
        controller = Robolectric.buildActivity(MainFemaleFt.class).setup();
        a = controller.get();
        for (String s : SOUNDS)
            ShadowMediaPlayer.addMediaInfo(source(s), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((p, sh) -> players.add(sh));
    }

    /**
     * Builds the android.resource uri of a raw resource from its numeric id, the form the players'
     * data sources are compared against.
     */
    DataSource source(String raw) {
        return DataSource.toDataSource("android.resource://" + a.getPackageName() + "/"
                + a.getResources().getIdentifier(raw, "raw", a.getPackageName()));
    }

    /**
     * Players whose source is not one of SOUNDS are left out; each uri differs, so a player
     * matches at most one name.
     */
    List<String> played() {
        List<String> l = new ArrayList<>();
        for (ShadowMediaPlayer p : players)
            for (String s : SOUNDS)
                if (source(s).equals(p.getDataSource())) l.add(s);
        return l;
    }

    /**
     * Advances the paused main looper's clock by ms and runs each task due in that span; run(0)
     * runs only what is due now.
     */
    void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Fragment current() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    void tapList(int pos) {
        ListView l = (ListView) current().getView().findViewById(R.id.list_exercises);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        run(0);
    }

    // App start -> exercises -> first category -> first exercise -> start -> timer screen.
    View timer() {
        ListView d = (ListView) a.findViewById(R.id.left_drawer);
        d.performItemClick(d.getAdapter().getView(0, null, d), 0, 0);
        run(0);
        tapList(0);
        tapList(0);
        long t = SystemClock.uptimeMillis();
        current().getView().findViewById(R.id.start_exerc)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(1000);
        return current().getView();
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void click(View v, int id) {
        v.findViewById(id).performClick();
        run(0);
    }

    // "mm:ss.d" -> ms
    long millis(String s) {
        // Minutes come from the first two characters and seconds with tenths from after the colon:
        // "00:29.5" gives 29500, and "00:30" gives 30000.
        return Long.parseLong(s.substring(0, 2)) * 60000 + (long) (Double.parseDouble(s.substring(3)) * 1000);
    }

    @Test
    public void startPauseResumeReset() {
        View v = timer();
        assertEquals("Round 0/3", text(v, R.id.round));
        assertEquals("00:30", text(v, R.id.time_round));
        assertEquals("00:15", text(v, R.id.time_rest));
        // 02:03 is 3 s of preparation plus 3 work phases of 30 s and 2 rests of 15 s: 3 + 90 + 30
        // = 123 s.
        assertEquals("02:03", text(v, R.id.time_total));
        click(v, R.id.start);
        assertEquals("Pause", text(v, R.id.start));
        assertEquals(View.VISIBLE, v.findViewById(R.id.prepare_layout).getVisibility());
        // The interval settings button stays disabled while a run is active.
        assertFalse(v.findViewById(R.id.interval).isEnabled());
        run(500);
        // Half a second into the 3 s preparation, the countdown shows 3.
        assertEquals("3", text(v, R.id.prepare));
        run(3000);
        assertEquals(View.GONE, v.findViewById(R.id.prepare_layout).getVisibility());
        assertEquals("Round 1/3", text(v, R.id.round));
        // At 3.5 s work has run for 0.5 s, so about 29.5 s remain, within 100 ms.
        assertEquals(30000 - 500, millis(text(v, R.id.time_round)), 100);
        // The first work phase has so far started the bell and the 60 s pips.
        assertEquals(List.of("boxingbell", "clock_pips_60_sek"), played());

        click(v, R.id.start);
        assertEquals("Resume", text(v, R.id.start));
        String work = text(v, R.id.time_round), total = text(v, R.id.time_total);
        run(5000);
        // While paused, five seconds pass without changing either clock.
        assertEquals(work, text(v, R.id.time_round));
        assertEquals(total, text(v, R.id.time_total));
        click(v, R.id.start);
        assertEquals("Pause", text(v, R.id.start));
        run(1000);
        assertEquals(millis(work) - 1000, millis(text(v, R.id.time_round)), 100);

        click(v, R.id.start);
        // Reset is pressed while paused and returns the screen to its initial figures.
        click(v, R.id.reset);
        assertEquals("Start", text(v, R.id.start));
        assertEquals("Round 0/3", text(v, R.id.round));
        assertEquals("00:30", text(v, R.id.time_round));
        assertEquals("02:03", text(v, R.id.time_total));
        assertTrue(v.findViewById(R.id.interval).isEnabled());
    }

    // prepare 3 s, then work 30 / rest 15 for 3 rounds with no rest after the last: 123 s.
    @Test
    public void phaseSequenceAndTotalTime() {
        View v = timer();
        click(v, R.id.start);
        run(3050);
        assertEquals("Round 1/3", text(v, R.id.round));
        run(30000); // 33.05 s: rest 1
        assertEquals("Round 1/3", text(v, R.id.round));
        assertEquals("00:30", text(v, R.id.time_round));
        // 33.05 s is 3 s of preparation plus 30 s of work, so rest has run for 0.05 s and shows
        // about 14.95 s.
        assertEquals(15000 - 50, millis(text(v, R.id.time_rest)), 100);
        run(15000); // 48.05 s: work 2
        assertEquals("Round 2/3", text(v, R.id.round));
        // Rest shows its full 15 s again once work 2 begins.
        assertEquals("00:15", text(v, R.id.time_rest));
        run(15000); // 63.05 s
        // 123 - 63.05 leaves about 59.95 s on the total clock.
        assertEquals(123000 - 63050, millis(text(v, R.id.time_total)), 100);
        run(30000); // 93.05 s: work 3
        assertEquals("Round 3/3", text(v, R.id.round));
        run(29800); // 122.85 s: last work still on
        assertEquals("Round 3/3", text(v, R.id.round));
        assertEquals("Pause", text(v, R.id.start));
        // Each round adds the same three sounds in order: bell, 60 s pips, then short pips.
        assertEquals(List.of("boxingbell", "clock_pips_60_sek", "clock_pips", "boxingbell",
                "clock_pips_60_sek", "clock_pips", "boxingbell", "clock_pips_60_sek", "clock_pips"), played());
        run(300); // end of the run
        // At 123.15 s the run has ended and the screen is back at Start.
        assertEquals("Start", text(v, R.id.start));
        assertEquals("Round 0/3", text(v, R.id.round));
        run(5000);
        // Five more seconds change nothing, because the finished timer does not restart.
        assertEquals("Round 0/3", text(v, R.id.round));
    }

    // After a reset the timer is idle: the screen's pause and resume leave it at Start, and Start
    // runs from the beginning.
    @Test
    public void resetThenScreenPauseResumeStartsFresh() {
        View v = timer();
        click(v, R.id.start);
        run(10000);
        click(v, R.id.start);
        click(v, R.id.reset);
        controller.pause().resume();
        run(0);
        assertEquals("Start", text(v, R.id.start));
        click(v, R.id.start);
        run(1000);
        // One second after the fresh start, the total is 123 - 1 = 122 s, so no earlier time
        // carried over.
        assertEquals(122000, millis(text(v, R.id.time_total)), 100);
    }

    // A 0:00 rest ends at once; the work after it shows its own round.
    @Test
    public void roundAfterZeroRest() {
        View v = intervals(timer());
        // Wheel positions 0 and 0 give a 0:00 rest; round wheel position 1 gives 2 rounds.
        wheels(v, R.id.rest_l, 0, 0);
        wheels(v, R.id.round_l, 1);
        click(v, R.id.save);
        v = current().getView();
        click(v, R.id.start);
        run(33050); // prepare 3 s, work 30 s: work 2
        assertEquals("Round 2/2", text(v, R.id.round));
    }

    View intervals(View timer) {
        // Returns the settings screen's view after asserting that the interval button opened
        // Intervals_Timer.
        click(timer, R.id.interval);
        assertTrue(current() instanceof Intervals_Timer);
        return current().getView();
    }

    // Opens the dialog of a setting row, turns the wheels and presses Done.
    void wheels(View v, int row, int... pos) {
        click(v, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelPicker) d.findViewById(R.id.whell1)).setSelectedItemPosition(pos[0]);
        if (pos.length > 1)
            ((WheelPicker) d.findViewById(R.id.whell2)).setSelectedItemPosition(pos[1]);
        d.findViewById(R.id.s1_2).performClick();
        run(0);
    }

    RecyclerView list(View v) {
        // Measuring and laying out at 480 by 800 binds the rows, so
        // findViewHolderForAdapterPosition can return them.
        RecyclerView r = (RecyclerView) v.findViewById(R.id.list_timer);
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 800);
        return r;
    }

    View row(View v, int pos) {
        return list(v).findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void presetsSaveSelectReorderDelete() {
        View v = intervals(timer());
        assertEquals(0, list(v).getAdapter().getItemCount());
        // Work of 0 min 20 s and rest of 0 min 10 s; round wheel position 1 gives 2 rounds.
        wheels(v, R.id.work_l, 0, 20);
        wheels(v, R.id.rest_l, 0, 10);
        wheels(v, R.id.round_l, 1);
        assertEquals("0:20", text(v, R.id.work_t));
        assertEquals("0:10", text(v, R.id.rest_t));
        assertEquals("2", text(v, R.id.round_t));
        click(v, R.id.save);
        View t = current().getView();
        assertEquals("00:20", text(t, R.id.time_round));
        assertEquals("00:10", text(t, R.id.time_rest));
        assertEquals("Round 0/2", text(t, R.id.round));
        // 00:53 is 3 s of preparation plus 2 work phases of 20 s plus 1 rest of 10 s.
        assertEquals("00:53", text(t, R.id.time_total));

        v = intervals(t);
        wheels(v, R.id.work_l, 0, 40);
        click(v, R.id.save);
        v = intervals(current().getView());
        // Both saves became presets; the newer 0:40 one is on top and marked as selected.
        assertEquals(2, list(v).getAdapter().getItemCount());
        assertEquals("0:40 - 0:10", text(row(v, 0), R.id.work_rest));
        assertEquals(View.VISIBLE, row(v, 0).findViewById(R.id.select_time).getVisibility());
        // Selecting the lower row loads its values into the form and moves the mark to it.
        row(v, 1).performClick();
        run(0);
        assertEquals("0:20", text(v, R.id.work_t));
        assertEquals(View.VISIBLE, row(v, 1).findViewById(R.id.select_time).getVisibility());
        assertEquals(View.INVISIBLE, row(v, 0).findViewById(R.id.select_time).getVisibility());
        click(v, R.id.back_button);
        // Going back applies the selected preset to the timer.
        assertEquals("00:20", text(current().getView(), R.id.time_round));

        v = intervals(current().getView());
        click(v, R.id.edit);
        assertEquals("Done", text(v, R.id.edit));
        ((TimerRecyclerAdapter) list(v).getAdapter()).onItemMove(0, 1); // drag row 0 below row 1
        // Pressing Done ends the edit session; the new order survives leaving and reopening the
        // screen.
        click(v, R.id.edit);
        click(v, R.id.back_button);
        v = intervals(current().getView());
        assertEquals("0:20 - 0:10", text(row(v, 0), R.id.work_rest));
        click(v, R.id.edit);
        row(v, 0).findViewById(R.id.delete_btn).performClick();
        run(0);
        // In edit mode the delete button removes row 0, leaving the 0:40 preset, which is still
        // there after reopening.
        assertEquals(1, list(v).getAdapter().getItemCount());
        click(v, R.id.back_button);
        v = intervals(current().getView());
        assertEquals(1, list(v).getAdapter().getItemCount());
        assertEquals("0:40 - 0:10", text(row(v, 0), R.id.work_rest));
    }

    // One edit session: a drag, then delete on the selected row; the row pressed goes, and a tap
    // after Done selects the row left.
    @Test
    public void deleteSelectedAfterDrag() {
        View v = intervals(timer());
        click(v, R.id.save);
        v = intervals(current().getView());
        // Position 4 on the round wheel saves a 5-round preset above the default 3-round one.
        wheels(v, R.id.round_l, 4);
        click(v, R.id.save);
        v = intervals(current().getView());
        row(v, 1).performClick(); // 3 rounds, bottom row, selected
        click(v, R.id.edit);
        ((TimerRecyclerAdapter) list(v).getAdapter()).onItemMove(0, 1);
        row(v, 0).findViewById(R.id.delete_btn).performClick(); // 3 rounds
        click(v, R.id.edit);
        // Only the 5-round preset is left, and after Done a tap selects it and loads 5 rounds.
        assertEquals("5 Rounds", text(row(v, 0), R.id.rounds));
        row(v, 0).performClick();
        assertEquals("5", text(v, R.id.round_t));
        assertEquals(View.VISIBLE, row(v, 0).findViewById(R.id.select_time).getVisibility());
    }

    // Work time is at least 5 s; the round wheel's position p means p + 1 rounds; rest may be 0.
    @Test
    public void dialogMinimumWorkAndRoundCount() {
        View v = intervals(timer());
        // Seconds position 3 would mean 0:03, but work is raised to 0:05.
        wheels(v, R.id.work_l, 0, 3);
        assertEquals("0:05", text(v, R.id.work_t));
        wheels(v, R.id.rest_l, 0, 0);
        assertEquals("0:00", text(v, R.id.rest_t));
        assertEquals("0:05", text(v, R.id.work_t));
        wheels(v, R.id.round_l, 4);
        assertEquals("5", text(v, R.id.round_t));
        // Minute 1 and second 30 give 1:30; the round count set earlier is kept.
        wheels(v, R.id.work_l, 1, 30);
        assertEquals("1:30", text(v, R.id.work_t));
        assertEquals("5", text(v, R.id.round_t));
    }

    // Saving a preset identical to a stored one stores nothing new; new ones go on top.
    @Test
    public void presetOrderAndNoDuplicate() {
        View v = intervals(timer());
        click(v, R.id.save);
        v = intervals(current().getView());
        // The same default values saved twice still give one preset.
        click(v, R.id.save);
        v = intervals(current().getView());
        assertEquals(1, list(v).getAdapter().getItemCount());
        wheels(v, R.id.round_l, 4);
        click(v, R.id.save);
        v = intervals(current().getView());
        wheels(v, R.id.round_l, 6);
        click(v, R.id.save);
        v = intervals(current().getView());
        assertEquals(3, list(v).getAdapter().getItemCount());
        // Newest first: 7, then 5, then 3 rounds.
        assertEquals("7 Rounds", text(row(v, 0), R.id.rounds));
        assertEquals("5 Rounds", text(row(v, 1), R.id.rounds));
        assertEquals("3 Rounds", text(row(v, 2), R.id.rounds));
        wheels(v, R.id.round_l, 4);
        click(v, R.id.save);
        v = intervals(current().getView());
        assertEquals(3, list(v).getAdapter().getItemCount());
        // Saving the 5-round preset again neither adds a row nor moves it above the 7-round one.
        assertEquals("7 Rounds", text(row(v, 0), R.id.rounds));
    }
}
