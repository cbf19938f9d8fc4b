/*
 * Drives a boxing-style interval timer with a short prepare countdown, then alternating work and
 * rest phases for a set number of rounds, plus a separate countdown for the total time. Each phase
 * runs on a new Counter tagged with an identifier (1 prepare, 2 work, 3 rest, 4 total). Ticks
 * arrive in my_time and update the text and progress bar, while phase ends arrive in onFinish and
 * start the next phase. Start, pause and resume are tracked through the bt_start_resume string.
 * Pausing keeps the remaining time in curent_millis and curent_millis_total so that resume can
 * start fresh counters from there. Work, rest and round values come from the selected database
 * row, or from built-in defaults.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.R;

public class TimerView implements Return_time, OnFinishListener {
    Button start, reset, interval;
    TextView prepare_t, round_time, total_time, rest_time, how_round;
    Counter counter, counter_total;
    MediaPlayerTimer bell, media_tck, media_finish;
    /**
     * Default round count and phase lengths in milliseconds: 30 s work, 15 s rest and 3 s prepare.
     */
    int round = 3;
    long work = 30000;
    long rest = 15000;
    long prepare = 3000;
    ProgressBar progressBar;
    RelativeLayout preapare_l;
    Fragment currentFragment;
    Context context;
    int count_round = 0;
    int count_cycle = 0;
    boolean reset_active = false;
    int cycle = 2;
    long rest_between_cycle = 4;
    long progress_percent = 0;
    /**
     * Remaining time of the current phase and of the total countdown, updated on each tick and
     * used to restart counters after a pause.
     */
    long curent_millis = 0;
    long curent_millis_total = 0;
    /**
     * Button state: "START" means idle, "PAUSE" means running, and "RESUME" means paused by the
     * user.
     */
    String bt_start_resume = "START";
    /**
     * Current phase: 1 is prepare, 2 is work and 3 is rest.
     */
    int identificator = 1;
    Time_Format time_format;
    /**
     * One-shot flags. They make the end-of-work sound, the work tick sound and the rest colour
     * change each happen once per phase, and they are set back to true when the next phase or a
     * reset comes.
     */
    boolean finish_sound_work = true;
    boolean start_tick_work = true;
    boolean start_tick_rest = true;
    /**
     * When true, initTimerView reloads the work, rest and rounds from the database. It starts true
     * and is set true again before opening the intervals screen.
     */
    boolean modify_timer = true;
    Intervals_Query intervals_query;
    Item_Intervals timer_item;
    /**
     * Used by onPauseT and onResumeT to tell a user pause apart from one caused by the lifecycle.
     */
    boolean usersPause = false;


    //On_Create Method
    public void onCreateT(Context context) {
        time_format = new Time_Format();
        bell = new MediaPlayerTimer();
        media_tck = new MediaPlayerTimer();
        media_finish = new MediaPlayerTimer();
        intervals_query = new Intervals_Query();
        intervals_query.existTableIntervals(context);
        this.context = context;
    }

    //Initialize the TimerView
    public void initTimerView(View view, Context context, Fragment currentFragment) {
        this.currentFragment = currentFragment;

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue_Bold.ttf");

        start = (Button) view.findViewById(R.id.start);
        reset = (Button) view.findViewById(R.id.reset);
        interval = (Button) view.findViewById(R.id.interval);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPauseOrResumeCountdownTimer();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first start, counter is still null, so stopCountdownTimer throws and
                // the exception is swallowed here.
                try {
                    stopCountdownTimer();
                } catch (Exception e) {
                }
            }
        });

        interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameIntervals();
            }
        });

        round_time = (TextView) view.findViewById(R.id.time_round);
        how_round = (TextView) view.findViewById(R.id.round);
        rest_time = (TextView) view.findViewById(R.id.time_rest);
        total_time = (TextView) view.findViewById(R.id.time_total);
        prepare_t = (TextView) view.findViewById(R.id.prepare);
        round_time.setTypeface(typeFace);
        rest_time.setTypeface(typeFace);
        total_time.setTypeface(typeFace);
        prepare_t.setTypeface(typeFace);
        how_round.setTypeface(typeFace);
        start.setTypeface(typeFace);
        reset.setTypeface(typeFace);
        interval.setTypeface(typeFace);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        preapare_l = (RelativeLayout) view.findViewById(R.id.prepare_layout);
        modifyNewData();
        resetUserInterface();
    }

    private void modifyNewData() {
        // Loads the selected interval only once per arrival. If no row is selected, the defaults
        // are restored, and prepare is always left at 3000 ms.
        if (modify_timer) {
            modify_timer = false;
            timer_item = intervals_query.getDataTimerSelected(context);
            if (timer_item != null) {
                work = (long) timer_item.work_time;
                rest = (long) timer_item.rest_time;
                round = timer_item.rounds;
            } else {
                round = 3;
                work = 30000;
                rest = 15000;
                prepare = 3000;
            }
        }
    }


    //Initialize the Counter
    private void setCounter(long millis, int identificator) {
        // A new Counter is made for each phase, so the tick and finish callbacks carry this
        // phase's identifier.
        counter = new Counter();
        counter.setOnTickListener(this, identificator);
        counter.setOnFinishListener(this);
        counter.start(millis);
    }

    //Initialize the Counter for Total Time
    private void setCounter_total(long millis, int identificator) {
        counter_total = new Counter();
        counter_total.setOnTickListener(this, identificator);
        counter_total.setOnFinishListener(this);
        counter_total.start(millis);
    }


    //Counter finish callback
    @Override
    public void onFinish(int indetity) {
        switch (indetity) {
            case 1:
                function_Prepare_Finish();
                break;
            case 2:
                function_Work_Finish();
                break;
            case 3:
                function_Rest_Finish();
                break;
        }
    }

    private void function_Prepare_Finish() {
        preapare_l.setVisibility(View.GONE);
        identificator = 2;
        // Rounds are shown counting from 1, so with count_round 0 and round 3 the label reads
        // "1/3".
        how_round.setText(context.getResources().getString(R.string.round) + " " + (count_round + 1) + "/" + round);
        bell.init("boxingbell", context, false);
        bell.useMedia();
        setCounter(work, identificator);
    }

    private void function_Work_Finish() {
        round_time.setTextColor(context.getResources().getColor(R.color.white_transparent));
        // count_round counts the rests already taken. With round 3, the work phases at count 0 and
        // 1 each lead into a rest, and the work phase at count 2 ends the run and resets the
        // interface. That gives three work phases and two rests.
        if (count_round < round - 1) {
            media_tck.stopPlaying();
            media_finish.stopPlaying();
            finish_sound_work = true;
            start_tick_work = true;
            round_time.setText(time_format.formatMinSecPadded(work));
            identificator = 3;
            count_round++;
            setCounter(rest, identificator);
        } else {
            count_round = 0;
            bt_start_resume = "START";
            start.setText(context.getResources().getString(R.string.startKey));
            resetUserInterface();
        }
    }

    /**
     * Rings the bell, restores the rest label, and returns to a work phase. count_round was
     * already raised when the rest began, so the round label moves forward.
     */
    private void function_Rest_Finish() {
        rest_time.setTextColor(context.getResources().getColor(R.color.white_transparent));
        bell.init("boxingbell", context, false);
        bell.useMedia();
        start_tick_rest = true;
        rest_time.setText(time_format.formatMinSecPadded(rest));
        identificator = 2;
        how_round.setText(context.getResources().getString(R.string.round) + " " + (count_round + 1) + "/" + round);
        setCounter(work, identificator);
    }


    @Override
    public void my_time(long millis, int identy) {
        switch (identy) {
            case 1:
                function_Prepare(millis);
                break;
            case 2:
                function_Work(millis, identy);
                break;
            case 3:
                function_Rest(millis, identy);
                break;
            case 4:
                function_Total_Time(millis);
                break;
        }
    }

    private void function_Prepare(long millis) {
        // Adds one second before formatting, so for example 2400 ms remaining is formatted as
        // 3400.
        prepare_t.setText(time_format.formatSeconds(millis + 1000));
        curent_millis = millis;
    }

    private void function_Work(long millis, int identy) {
        round_time.setText(time_format.formatMinSecTenths(millis));
        setProgressBar(millis, identy);
        curent_millis = millis;
        if (start_tick_work) {
            start_tick_work = false;
            round_time.setTextColor(context.getResources().getColor(R.color.white));
            //Start music tick
            media_tck.init("clock_pips_60_sek", context, true);
            media_tck.useMedia();

        }

        // The finish sound starts once when fewer than 3800 ms of work remain.
        if (millis < 3800 && finish_sound_work) {
            finish_sound_work = false;
            //Finish round Sound
            media_finish.init("clock_pips", context, true);
            media_finish.useMedia();
        }

    }

    private void function_Rest(long millis, int identy) {
        if (start_tick_rest) {
            start_tick_rest = false;
            rest_time.setTextColor(context.getResources().getColor(R.color.white));
        }
        rest_time.setText(time_format.formatMinSecTenths(millis));
        setProgressBar(millis, identy);
        curent_millis = millis;

    }

    private void function_Total_Time(long millis) {
        total_time.setText(time_format.formatMinSecTenths(millis));
        curent_millis_total = millis;
    }

    //Set the progress Bar According to the current Time
    private void setProgressBar(long millis, int identificator) {
        try {
            // Progress in percent is 100 − millis / (phaseLength/100). For example, 15000 ms left
            // of 30000 gives 100 − 15000/300 = 50. If the phase is under 100 ms long, the divisor
            // is 0, the ArithmeticException is caught, and the previous percentage is shown.
            progress_percent = 100 - (int) (millis / (get_current_my_timer(identificator) / 100));
        } catch (Exception e) {
        }
        progressBar.setProgress((int) progress_percent);
    }


    //Start or Pause Button setups
    private void startPauseOrResumeCountdownTimer() {
        if (bt_start_resume.equals("START") || bt_start_resume.equals("RESUME")) {
            startResumeCountdownTimer();
            // This flag is overwritten by onPauseT before onResumeT reads it.
            usersPause = true;
        } else if (bt_start_resume.equals("PAUSE")) {
            pauseCountdownTimer();
        }

    }

    //Pause the Counter
    private void pauseCountdownTimer() {
        counter.stop();
        counter_total.stop();
        reset.setEnabled(true);
        interval.setEnabled(true);
        counter.stop();
        start.setText(context.getResources().getString(R.string.resumeKey));
        bt_start_resume = "RESUME";
        // The argument false leaves finish_sound_work as it is, so an end-of-work sound that has
        // already played is not repeated on resume. The tick restarts because start_tick_work is
        // reset.
        resetPlayerSound(false);
    }

    //Start or resume the Counter
    private void startResumeCountdownTimer() {
        if (bt_start_resume.equals("START")) {
            // A fresh start begins with the prepare phase. The total time is prepare plus round ×
            // (work + rest) minus one rest, since the last round has no rest. With the defaults,
            // 3000 + 3 × 45000 − 15000 gives 123000 ms.
            curent_millis = prepare;
            identificator = 1;
            curent_millis_total = prepare + round * (work + rest) - rest;
            preapare_l.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        reset.setEnabled(false);
        interval.setEnabled(false);
        // When resuming, curent_millis and identificator still hold the paused phase and its
        // remaining time, so the phase continues where it stopped.
        setCounter(curent_millis, identificator);
        setCounter_total(curent_millis_total, 4);
        start.setText(context.getResources().getString(R.string.pauseKey));
        bt_start_resume = "PAUSE";
    }


    //Stop the Counter
    private void stopCountdownTimer() {
        counter.stop();
        reset_active = true;
        counter_total.stop();
        resetUserInterface();
        progressBar.setProgress(0);
        preapare_l.setVisibility(View.GONE);
    }


    //Reset Sounds
    private void resetPlayerSound(boolean fool_reset) {
        // A full reset also re-arms the end-of-work sound. Both resetUserInterface and pause
        // re-arm the work tick and stop all three players.
        if (fool_reset)
            finish_sound_work = true;
        start_tick_work = true;
        bell.stopPlaying();
        media_tck.stopPlaying();
        media_finish.stopPlaying();
    }

    private void resetUserInterface() {
        resetPlayerSound(true);
        count_round = 0;
        count_cycle = 0;
        identificator = 1;
        bt_start_resume = "START";
        start.setText(context.getResources().getString(R.string.startKey));
        reset.setEnabled(true);
        interval.setEnabled(true);
        how_round.setText(context.getResources().getString(R.string.round) + " " + "0" + "/" + round);
        round_time.setText(time_format.formatMinSecPadded(work));
        rest_time.setText(time_format.formatMinSecPadded(rest));
        // The same total-time formula as startResumeCountdownTimer, shown before the run starts.
        total_time.setText(time_format.formatMinSecPadded(prepare + round * (work + rest) - rest));
        round_time.setTextColor(context.getResources().getColor(R.color.white));
        rest_time.setTextColor(context.getResources().getColor(R.color.white_transparent));
        start_tick_rest = true;
        progressBar.setProgress(0);
        preapare_l.setVisibility(View.GONE);
    }

    /**
     * Maps a phase identifier to its full length. Any other identifier, including 4, gives 0.
     */
    public long get_current_my_timer(int identity) {
        long current_timer = 0;
        switch (identity) {
            case 1:
                current_timer = prepare;
                break;
            case 2:
                current_timer = work;
                break;
            case 3:
                current_timer = rest;
                break;
        }
        return current_timer;
    }


    //Pause Timer
    public void onPauseT() {
        // "RESUME" here means the user had already paused, so onResumeT must not restart. "PAUSE"
        // means it was running and should restart. An idle timer ("START") is left as it is, so
        // it starts fresh after the pause.
        if (bt_start_resume.equals("RESUME"))
            usersPause = true;
        else if (bt_start_resume.equals("PAUSE"))
            usersPause = false;
        try {
            if (!bt_start_resume.equals("START"))
                pauseCountdownTimer();
        } catch (Exception e) {
        }
    }

    //Resume Timer
    public void onResumeT() {
        Log.e("PauseT","PauseT is ==>"+usersPause);
        // Restarts only a timer that was running when the lifecycle pause happened. A timer the
        // user had paused stays paused.
        if (bt_start_resume.equals("RESUME") && !usersPause) {
            usersPause = false;
            startResumeCountdownTimer();
        } else if (bt_start_resume.equals("START")) {
            progressBar.setProgress(0);
        }
    }

    //Destroy Timer
    public void onDestroyT() {
        try {
            stopCountdownTimer();
        } catch (Exception e) {
        }
    }

    //Next Fragment
    private void frameIntervals() {
        // Marks the timer for reloading, so that the interval chosen on the next screen is picked
        // up when this view is set up again.
        modify_timer = true;
        currentFragment.getFragmentManager()
                .beginTransaction().replace(R.id.fragment, new Intervals_Timer()).addToBackStack("frag_timer")
                .commit();
    }
}
