/*
 * Shows one exercise for logging sets: a looping video when its mp4 exists on external storage,
 * otherwise a photo slideshow, plus a day calendar, a row of weight and repetition cells, a list
 * of past records and a timer. onCreate reads the arguments and loads the exercise and its history
 * through new_exercise, fillDataHistory and build_full_data_history. onCreateView then builds the
 * views from those fields. Shared fields such as current_date, history_id, history_status,
 * history_size_initial and array_history link loading to saving, which matches each cell to
 * array_history by index. Each save and each playlist move ends in reload_data, which rebuilds
 * calendar marks, cells and history.
 */
package com.ralvodor.gofitness;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.adapters.AdapterCell;
import com.ralvodor.gofitness.adapters.HistoryRecycleView;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DoneRepetitions;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.ExistMoreHistory;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.MyFotmate_Date;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ScreenResolution;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.ShowAnim;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Besides the fragment lifecycle, the interfaces let the fragment's own parts call back into it.
 * SurfaceHolder.Callback creates and frees the player, and OnPreparedListener starts playback.
 * ScroolRecyclerView, DoneRepetitions, ExistMoreHistory and AsyncResponse are the routes by which
 * the objects handed this fragment (AdapterCell, TimerView, HistoryRecycleView, and get_my_video
 * as delegate) can report back.
 */
public class Fragment1_Exercise_making_timer extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, ScroolRecyclerView, AsyncResponse, DoneRepetitions, ExistMoreHistory {
    /**
     * Weights closer than this count as equal in approxEqual, so 20.004 and 20 match while 20.02
     * and 20 do not.
     */
    private static final double TOLERANCE = 1E-2;
    CompactCalendarView compactCalendarView;
    RelativeLayout calendar;
    DisplayMetrics dm;
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat(
            "MMM - yyyy", Locale.getDefault());
    Animation invisible_video, visible_video;
    private AsyncResponse response;
    ExpandableRelativeLayout expandableRelativeLayout, expandableRelativeLayout_timer;
    static Animation hide_window;
    private LinearLayoutManager mLayoutManager, mLayoutManagerVertical;
    private RecyclerView mRecyclerView, HmRecyclerView;
    View view, video, foto;
    private View arrow_next, arrow_previous;
    private Handler handler = new Handler();
    Exercise_Details func_exer;
    private History_exercise func_History;
    /**
     * current_date is the chosen day as "dd-MM-yyyy". It starts as today in onCreate, and every
     * history lookup, insert and day label reads it.
     */
    String id, id_type_cat, current_date, type_menu;
    private String history_id;
    ImageButton back_button;
    /**
     * True when a history record exists for id on current_date with a usable history_id;
     * save_Data_depend_units then updates that record's rows instead of creating a new record.
     */
    private boolean history_status;
    private ImageButton save;
    /**
     * Number of stored rows loaded for current_date; cells at indexes below it stand for those
     * rows, and cells from it on are new entries.
     */
    private Integer history_size_initial;
    String path;
    private RelativeLayout layout_H_expand, timer_expand;
    /**
     * One entry per history record of this exercise. dataCalendar turns them into calendar marks
     * and build_full_data_history uses their ids. Static, so every instance of the fragment shares
     * it.
     */
    public static ArrayList<History_exercise> history_days;
    CountDownTimer count_timer;
    TextView weight_txt, timer_txt, month, monthy;
    RelativeLayout my_unit;
    SharedPreferance sh;
    int first_day_of_week;
    TimerView timer;
    /**
     * Rows stored for current_date as last loaded; the save reads their ids and old weights at the
     * same index as the cells.
     */
    private ArrayList<History_exercise> array_history;
    private AdapterCell adapterWrite;
    private HistoryRecycleView HistoryAdapter;
    ImagePagerAdapter adapter;
    ViewPager viewPager;
    ArrayList<String> arrayListPhoto;
    ArrayList<Exercise_Details> arrayListDetailsExer;
    /**
     * Slideshow page and its wrap limit: runnable steps position up and returns it to 0 once it
     * reaches slide_size, which new_exercise sets to the photo count minus 2. With 5 photos
     * slide_size is 3, so the pager shows pages 1, 2, 3, then 0 again.
     */
    int position = 0;
    int slide_size = 0;
    boolean video_paused = false;
    private MediaPlayer mediaPlayer;
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;
    boolean horizontal;
    MyFotmate_Date format;
    int i = 2;
    File file;
    /**
     * anim stays true until the back button clears it, and onCreateAnimation picks the exit
     * animation by it. intrare keeps the enter flag of the last onCreateAnimation call;
     * back_pressed clears anim only while intrare is true.
     */
    boolean anim = true, intrare = false;
    Animation animation_expandH, animation_expandH_withTimer, animation_expandH_ifTimercolapse;
    Animation animation_colapseH, animation_colapseH_withTimer, animation_colapseH_ifTimerexpand;
    /**
     * state_video_exist is set by new_exercise from whether the mp4 file is present. It decides
     * between video and slideshow in foto_init, onPause, onResume, the enter and exit animations
     * and reload_data.
     */
    boolean sdcard, state_video_exist;
    /**
     * Full height of the open history panel in pixels, from get_height_expand; the history
     * animations run to it or to it minus the timer height.
     */
    int final_point_expand;
    View mask;
    Animation animation_fade_in, animation_fade_out, animation_exit, open_video, open_video_first;
    String mVideoPath;
    MediaPlayer media_finish, media_tck;
    GetVideoDownloads get_my_video;
    /**
     * Set before a save-triggered reload so reload_data leaves the video or slideshow alone;
     * reload_data sets it back to false at its end.
     */
    boolean done = false;
    ImageView expand;


    /**
     * Advances the slideshow one page every 3000 ms and reposts itself, so it keeps running until
     * removeCallbacks in onPause, onDestroy or at the end of animation_exit.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (position >= slide_size) {
                position = 0;
            } else {
                position++;
            }
            viewPager.setCurrentItem(position, true);
            handler.postDelayed(runnable, 3000);
        }
    };
    /**
     * Index in listplay of the item on screen. It starts at the playlist item flagged selected, or
     * at 0 without a playlist. The arrows move it, and it goes back to the target fragment under
     * the key "asd".
     */
    private int posSelected = 0;
    public static final int VIDEO_LAYOUT_ORIGIN = 0;

    /**
     * Hides the soft keyboard for the window that the given view is attached to.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when the two values differ by less than TOLERANCE in either direction.
     */
    public static boolean approxEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < TOLERANCE;
    }

    /**
     * Builds the views from the state that onCreate prepared: history_days for calendar marks,
     * current_date for the labels, state_video_exist for video or photos, array_history for the
     * cells and full_data_history for the list. Every listener set here acts on those shared
     * fields.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment1_exercise_make_timer, null);

        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        // Locales whose week starts on Sunday keep Sunday first. All other locales start on
        // Monday.
        first_day_of_week = Calendar.getInstance(getResources().getConfiguration().locale).getFirstDayOfWeek();
        if (first_day_of_week == Calendar.SUNDAY) {
            compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        } else {
            compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        }
        // dataCalendar marks days from history_days, which onCreate has already filled, so it can
        // run before the other views are found.
        compactCalendarView.showCalendar();
        expandableRelativeLayout = (ExpandableRelativeLayout) view.findViewById(R.id.expandableLayout);
        dataCalendar();
        expandableRelativeLayout_timer = (ExpandableRelativeLayout) view.findViewById(R.id.expandableLayout2);
        timer_expand = (RelativeLayout) view.findViewById(R.id.timer_l);
        timer_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the timer panel. If the history panel is open, its height moves between
                // final_point_expand and final_point_expand minus the timer height so both panels
                // still fit.
                if (expandableRelativeLayout_timer.isExpanded()) {
                    expandableRelativeLayout_timer.collapse();
                    if (isExpandHist) {
                        layout_H_expand.startAnimation(animation_expandH_ifTimercolapse);
                    }
                } else {
                    expandableRelativeLayout_timer.expand();
                    if (isExpandHist) {
                        layout_H_expand.startAnimation(animation_colapseH_ifTimerexpand);
                    }
                }
            }
        });
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                List<Event> events = compactCalendarView.getEvents(dateClicked);

                // Tapping a day also opens or closes the calendar panel and turns its arrow.
                if (expandableRelativeLayout.isExpanded()) {
                    expandableRelativeLayout.collapse();
                    rotation_my_arrow(expand);
                } else {
                    expandableRelativeLayout.expand();
                    rotation_my_arrow(expand);
                }
                // Formatting the day and parsing it back drops the time of day, so millis is
                // midnight of the clicked day. A tap on today therefore passes the future check at
                // any hour.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                current_date = new SimpleDateFormat("dd-MM-yyyy").format(dateClicked);
                Date date = null;
                try {
                    date = formatter.parse(current_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long millis = date.getTime();

                // a future day is not allowed: jump back to today and inform the user
                if (millis > System.currentTimeMillis()) {

                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    current_date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()));
                    do_info();
                }


                // Reloads the cells for the new current_date; history_days and the history list
                // stay as they are.
                method_calendar_picker();
                month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                monthy.setText(format.get_my_date_format(current_date, getActivity()));
                hide_keyboard_from(getContext(), view);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                month.setText("   " + dateFormatForMonth.format(firstDayOfNewMonth));

            }
        });

        month = (TextView) view.findViewById(R.id.month);
        monthy = (TextView) view.findViewById(R.id.monthy);
        // The month label comes from the calendar and the day label from current_date, which
        // onCreate set to today.
        month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        monthy.setText(format.get_my_date_format(current_date, getActivity()));

        expand = (ImageView) view.findViewById(R.id.expand);
        calendar = (RelativeLayout) view.findViewById(R.id.calendar);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel also resets the calendar and current_date to today, while
                // opening only turns the arrow. Both paths then reload the cells for current_date.
                if (expandableRelativeLayout.isExpanded()) {
                    rotation_my_arrow(expand);
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));

                    current_date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()));
                    monthy.setText(format.get_my_date_format(current_date, getActivity()));
                    month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));


                    expandableRelativeLayout.collapse();
                } else {
                    expandableRelativeLayout.expand();
                    rotation_my_arrow(expand);
                }

                monthy.setText(format.get_my_date_format(current_date, getActivity()));
                method_calendar_picker();

            }
        });


        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        weight_txt = (TextView) view.findViewById(R.id.weight);
        // The header shows the unit in parentheses after the weight text, for example "(kg)" or
        // "(lbs)".
        weight_txt.setText(Html
                .fromHtml(getActivity().getResources().getString(R.string.wei)
                        + "(" + Constants.unit + ")"));

        my_unit = (RelativeLayout) view.findViewById(R.id.layout_weight);
        my_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps kg and lbs and stores the choice under "unit". my_unit and back_button
                // stay disabled until Update_TabelsDates reaches onPostExecute, so no second
                // toggle or exit can start while the reload runs.
                my_unit.setEnabled(false);
                if (Constants.unit.equals("kg")) {
                    Constants.unit = "lbs";
                    sh.SalveazaSharedPreferences("unit", Constants.unit, getActivity());

                    weight_txt.setText(Html
                            .fromHtml(getActivity().getResources().getString(R.string.wei)
                                    + "(" + Constants.unit + ")"));
                } else {
                    Constants.unit = "kg";
                    sh.SalveazaSharedPreferences("unit", Constants.unit, getActivity());
                    weight_txt.setText(Html
                            .fromHtml(getActivity().getResources().getString(R.string.wei)
                                    + "(" + Constants.unit + ")"));
                }

                hide_keyboard_from(getActivity(), view);
                back_button.setEnabled(false);
                // Reloads history and cells off the UI thread; the result is applied in
                // onPostExecute.
                new Update_TabelsDates(getActivity()).execute();
            }
        });

        open_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_layout);
        open_video_first = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_layout);
        hide_window = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        invisible_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        visible_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);

        video = view.findViewById(R.id.video);
        foto = view.findViewById(R.id.foto);
        // Here state_video_exist already holds the result of new_exercise from onCreate.
        foto_init(id_type_cat);


        back_button = (ImageButton) view.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            // Clearing anim makes onCreateAnimation use the video or slideshow exit instead of
            // exit_anim_destroy. The selected index goes to the target fragment through
            // onActivityResult. The back stack is then popped up to and including the entry named
            // "frag_exer_make".
            public void onClick(View v) {
                MainFemaleFt.interstitialSoma.want_interstitial();
                anim = false;
                hide_keyboard_from(getActivity(), view);
                back_button.setEnabled(false);
                Intent intent = new Intent();
                intent.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                getFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        save = (ImageButton) view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard_from(getActivity(), view);
                // done makes reload_data skip the video and slideshow refresh, because the
                // exercise has not changed.
                done = true;
                save_Data_depend_units();
                reload_data();
            }
        });
        animation_exit = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim_up);
        animation_exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Stops the slideshow once the exit animation has finished.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        vidSurface = (SurfaceView) view.findViewById(R.id.surfView);
        vidHolder = vidSurface.getHolder();
        // The player is made in surfaceCreated rather than here, because it needs the surface.
        vidHolder.addCallback(this);

        // Fills the cell row from array_history, which onCreate loaded.
        create_table_exercise();
        mask = view.findViewById(R.id.mask);
        // The surface stays hidden until animation_fade_in starts, and mask covers it until that
        // animation ends.
        vidSurface.setVisibility(View.INVISIBLE);

        animation_fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_in);
        animation_fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation_fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_out);


        // Hands the timer this fragment. The timer's own lifecycle calls follow the fragment's in
        // onCreate, onPause, onResume and onDestroy.
        timer.initTimerView(view, getContext(), this);

        image_previous = (ImageView) view
                .findViewById(R.id.image_previous);
        image_previous.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Moves to the previous playlist item if there is one. For an item that is not
                // custom it shows the mask and calls get_my_video.setPathVideo with that item's
                // id; get_my_video has this fragment as its delegate. A custom item calls
                // processFinish at once, which runs reload_data.
                if (posSelected - 1 >= 0) {
                    posSelected = posSelected - 1;
                    if (!listplay.get(posSelected).custom) {
                        mask.setVisibility(View.VISIBLE);
                        get_my_video.setPathVideo(getContext(), listplay.get(posSelected).id);

                        func_previous();

                    } else {

                        func_previous();
                        response.processFinish(true);
                    }
                }

            }
        });


        image_next = (ImageView) view
                .findViewById(R.id.image_next);
        image_next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Mirrors the previous arrow, moving on only while a later item exists, so
                // posSelected stays below listplay.size().
                if (listplay.size() > posSelected + 1) {
                    posSelected = posSelected + 1;
                    if (!listplay.get(posSelected).custom) {
                        mask.setVisibility(View.VISIBLE);
                        get_my_video.setPathVideo(getContext(), listplay.get(posSelected).id);
                        func_next();
                    } else {
                        func_next();
                        response.processFinish(true);
                    }
                }

            }
        });
        {
            arrow_next = view
                    .findViewById(R.id.row_next);
            arrow_previous = view
                    .findViewById(R.id.row_previous);


            // With zero or one item there is nowhere to move, so both arrows are removed.
            if (listplay.size() > 1) {
                init_next_previous();
            } else {
                arrow_next.setVisibility(View.GONE);
                arrow_previous.setVisibility(View.GONE);
            }
        }


        layout_H_expand = (RelativeLayout) view.findViewById(R.id.hist);

        // The six animations move the history panel between its collapsed height
        // (height_history_listview) and final_point_expand, or final_point_expand minus
        // height_only_timer when the timer panel is open. Each expand animation has a collapse
        // twin with the two heights swapped. With final_point_expand at 900 px and a 200 px timer,
        // the with-timer pair runs to and from 700 px.
        final_point_expand = get_height_expand();
        animation_expandH = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen.height_history_listview), final_point_expand);
        animation_expandH.setDuration(durationAnimation);
        animation_colapseH = new ShowAnim(layout_H_expand, final_point_expand, ((int) getResources().getDimension(R.dimen.height_history_listview)));
        animation_colapseH.setDuration(durationAnimation);

        animation_expandH_withTimer = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen.height_history_listview), final_point_expand - ((int) getActivity().getResources().getDimension(R.dimen.height_only_timer)));
        animation_expandH_withTimer.setDuration(durationAnimation);

        animation_colapseH_withTimer = new ShowAnim(layout_H_expand, final_point_expand - ((int) getActivity().getResources().getDimension(R.dimen.height_only_timer)), ((int) getResources().getDimension(R.dimen.height_history_listview)));
        animation_colapseH_withTimer.setDuration(durationAnimation);

        animation_expandH_ifTimercolapse = new ShowAnim(layout_H_expand, final_point_expand - ((int) getActivity().getResources().getDimension(R.dimen.height_only_timer)), final_point_expand);
        animation_expandH_ifTimercolapse.setDuration(durationAnimation);

        animation_colapseH_ifTimerexpand = new ShowAnim(layout_H_expand, final_point_expand, final_point_expand - (int) getActivity().getResources().getDimension(R.dimen.height_only_timer));
        animation_colapseH_ifTimerexpand.setDuration(durationAnimation);

        expand_hist = (ImageView) view.findViewById(R.id.hist_expand);
        expand_hist.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Opening or closing picks the animation by the timer panel's state so the panel
                // ends at the right height. Closing also scrolls the list back to its first
                // record.
                if (!isExpandHist) {
                    isExpandHist = true;
                    if (!expandableRelativeLayout_timer.isExpanded()) {
                        layout_H_expand.startAnimation(animation_expandH);
                    } else {
                        layout_H_expand.startAnimation(animation_expandH_withTimer);
                    }
                    rotation_my_arrow(expand_hist);
                } else {
                    isExpandHist = false;
                    if (!expandableRelativeLayout_timer.isExpanded()) {
                        layout_H_expand.startAnimation(animation_colapseH);
                    } else {
                        layout_H_expand.startAnimation(animation_colapseH_withTimer);

                    }
                    rotation_my_arrow(expand_hist);
                    HmRecyclerView.smoothScrollToPosition(0);
                }
            }
        });

        // Builds the history list from full_data_history, which onCreate loaded.
        create_table_history();

        return view;
    }

    /**
     * Space left for the open history panel: screen height minus the status bar, height_bar,
     * height_write_list and the open timer. A 1920 px screen with 72, 168, 300 and 400 px for
     * those leaves 980 px.
     */
    private int get_height_expand() {

        float screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        float height_timer = getActivity().getResources().getDimension(R.dimen.height_timer_expand);
        float height_navbar = getActivity().getResources().getDimension(R.dimen.height_bar);
        float height_write_list = getActivity().getResources().getDimension(R.dimen.height_write_list);
        float height = height_navbar + height_write_list;
        float status_bar = getActivity().getResources().getDimension(R.dimen.status_bar_height);

        return (int) (screenHeight - status_bar - height - height_timer);
    }

    /**
     * Refreshes the thumbnails after moving forward. While a later item exists, both sides are
     * shown with the neighbours' images. At the last item the next side is hidden and previous
     * shows posSelected - 1. With 3 items and posSelected 2, next is hidden and previous shows
     * item 1.
     */
    private void func_next() {
        if (posSelected + 1 < listplay.size()) {
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            settingsImage(image_next, posSelected + 1);
            if (posSelected != 0) {
                settingsImage(image_previous, posSelected - 1);
            }
        } else {
            image_next.setVisibility(View.INVISIBLE);
            arrow_next.setVisibility(View.INVISIBLE);
            if (listplay.size() == 2) {
                image_previous.setVisibility(View.VISIBLE);
                arrow_previous.setVisibility(View.VISIBLE);
                settingsImage(image_previous, posSelected - 1);

            }
            settingsImage(image_previous, posSelected - 1);
        }
    }

    /**
     * Mirror of func_next after moving back. With 3 items and posSelected 0, previous is hidden
     * and next shows item 1; in between, both neighbours are shown.
     */
    private void func_previous() {
        if (posSelected - 1 >= 0) {
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            settingsImage(image_previous, posSelected - 1);
            if (posSelected != listplay.size() - 1) {
                settingsImage(image_next, posSelected + 1);
            }
        } else {
            image_previous.setVisibility(View.INVISIBLE);
            arrow_previous.setVisibility(View.INVISIBLE);

            if (listplay.size() == 2) {
                image_next.setVisibility(View.VISIBLE);
                arrow_next.setVisibility(View.VISIBLE);
                settingsImage(image_next, posSelected + 1);
            }
            settingsImage(image_next, posSelected + 1);
        }
    }

    /**
     * Sets thumbnails and arrows for the starting posSelected. After func_previous and func_next
     * have run, the last two checks decide the arrows from the list edges alone. With 3 items and
     * posSelected 0 only the next arrow shows; with posSelected 1 both show.
     */
    private void init_next_previous() {
        if (posSelected - 1 >= 0) {
            func_previous();
        }
        if (listplay.size() > posSelected + 1) {
            func_next();
            arrow_previous.setVisibility(View.INVISIBLE);
        }


        if (posSelected == 0) {
            arrow_previous.setVisibility(View.INVISIBLE);
        } else {
            arrow_previous.setVisibility(View.VISIBLE);
        }
        if (listplay.size() == posSelected + 1) {
            arrow_next.setVisibility(View.INVISIBLE);
        } else {
            arrow_next.setVisibility(View.VISIBLE);
        }

    }

    ImageView image_next, image_previous;

    /**
     * Loads the image at pathImage of the listplay item at position into img, using options and
     * the first-display fade. Any exception is swallowed, so the view keeps its previous image.
     */
    private void settingsImage(ImageView img, int position) {
        try {
            ImageLoader.getInstance()
                    .displayImage(
                            listplay.get(position).pathImage,
                            img, options, animateFirstListener);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the calendar and redraws one mark per history day. Each date is read as dd-MM-yyyy:
     * the first two characters give the day, the characters from index 3 up to five before the end
     * give the month, and the last four give the year. For a ten-character date the month is
     * substring(3, 5).
     */
    private void dataCalendar() {

        compactCalendarView.removeAllEvents();
        for (int i = 0; i < history_days.size(); i++) {
            String my_data = history_days.get(i).data;
            int my_day = Integer.parseInt(my_data.substring(0, 2));
            int my_month = Integer.parseInt(my_data.substring(3, my_data.length() - 5));
            int my_year = Integer.parseInt(my_data.substring(my_data.length() - 4, my_data.length()));
            // D2MS takes the month as 1 to 12; the mark carries -1 and an empty text.
            compactCalendarView.addEvent(new Event(-1, D2MS(my_year, my_month, my_day), ""));
        }
    }


    /**
     * Shows the video view when the mp4 exists. Otherwise it builds a fresh pager adapter over
     * arrayListPhoto for id and ties the circle indicator to the pager.
     */
    private void foto_init(String id) {
        if (state_video_exist) {
            video.setVisibility(View.VISIBLE);
            foto.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.GONE);
            foto.setVisibility(View.VISIBLE);
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, id);
            viewPager.setAdapter(adapter);
            CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);
        }
    }

    /**
     * Each call turns the view 180 degrees from its own angle, so the two arrows turn apart:
     * 0 → 180, then 180 → 360, read back as 0.
     */
    private void rotation_my_arrow(View v) {


        float from = v.getRotation() % 360;
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", from, from + 180);
        anim.setDuration(300);
        anim.start();
    }


    /**
     * The drawer stays locked while this fragment shows; onDestroy unlocks it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainFemaleFt) getActivity()).lockDrawerLayout(true);

    }

    /**
     * Horizontal row of entry cells.
     */
    private void create_table_exercise() {

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        horizontal = true;
        // Back from the interval list the view is made again; the cells are kept as they were.
        if (adapterWrite == null) {
            fill_write();
        } else {
            mRecyclerView.setAdapter(adapterWrite);
        }

    }

    /**
     * Vertical list of past records.
     */
    private void create_table_history() {

        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        HmRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_data);
        HmRecyclerView.setLayoutManager(mLayoutManagerVertical);


        fill_history();

    }

    /**
     * Appends a blank row ("0", "", "") so the entry list always ends with an empty cell for a new
     * set. history_size_initial was counted before, so the blank counts as a new row. Each call
     * adds another blank, so array_history must be rebuilt before the next call. The adapter gets
     * a copy of each row, so its edits leave the stored values in array_history for the save.
     */
    private void fill_write() {
        array_history.add(new History_exercise("0", "", ""));
        ArrayList<History_exercise> cells = new ArrayList<>();
        for (History_exercise h : array_history)
            cells.add(new History_exercise(h.id, h.data, h.weight, h.repetitions));

        if (adapterWrite == null) {
            adapterWrite = new AdapterCell(cells, this);

        } else {
            adapterWrite.swap(cells);
        }
        mRecyclerView.setAdapter(adapterWrite);

    }

    /**
     * The adapter is made once here, over the full_data_history list of that moment. reload_data
     * and Update_TabelsDates make a new adapter because build_full_data_history replaces that list
     * rather than refilling it. CheckHistory runs after setAdapter on every path.
     */
    private void fill_history() {

        if (HistoryAdapter == null) {
            HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, this);
        }
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();


    }

    /**
     * Scrolls the cell row to the given index; AdapterCell receives this fragment as its second
     * argument.
     */
    @Override
    public void RecyclerScrool(int position) {
        mRecyclerView.scrollToPosition(position);

    }


    /**
     * Reads id, path and type_menu from the arguments. type_menu must be present, because it is
     * compared with equals. Only the guide and individual menus bring a playlist, and posSelected
     * ends on the last item flagged selected. new_exercise runs last, after the timer is set up,
     * so onCreateView finds history and photos ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SharedPreferance();
        format = new MyFotmate_Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        current_date = df.format(c.getTime());
        func_exer = new Exercise_Details();
        arrayListPhoto = new ArrayList<>();
        get_my_video = new GetVideoDownloads();
        get_my_video.delegate = this;
        response = this;
        timer = new TimerView();
        listplay = new ArrayList<>();
        Bundle arg = getArguments();
        id_type_cat = arg.getString("id");
        mVideoPath = arg.getString("path");
        type_menu = arg.getString("type_menu");
        id = arg.getString("id");
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);
            for (int j = 0; j < listplay.size(); j++) {
                ItemPlay itemPlay = listplay.get(j);
                if (itemPlay.selected) {
                    posSelected = j;
                }
            }
        }
        // Placeholder images for loading, an empty address and failure; images are cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or
                // drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or
                // drawable
                .showImageOnFail(R.drawable.no_photo) // resource or
                // drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();


        timer.onCreateT(getContext());
        new_exercise(id);

    }

    DisplayImageOptions options;

    /**
     * Looks for the exercise's mp4 under the app folder on external storage. With no storage
     * present, path and state_video_exist keep their earlier values. Without the video it builds
     * the photo list. It then stores id and loads the history, which reads id.
     */
    private void new_exercise(String id_) {

        sdcard = get_my_video.isSdPresent();

        if (sdcard) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName()
                    + "/FemaleFastFitness/" + id_ + ".mp4";
            file = new File(path);
            if (file.exists()) {
                state_video_exist = true;
            } else {
                state_video_exist = false;
            }
        }

        // without a downloaded video the exercise is shown as a photo slideshow
        if (state_video_exist == false) {
            // Photo names are foto_exer followed by "1" up to number_exer, so three photos give
            // three names ending in 1, 2 and 3, and slide_size 1.
            arrayListPhoto.clear();
            arrayListDetailsExer = func_exer.getTextExercise(Integer.valueOf(id_), getActivity());
            String name = arrayListDetailsExer.get(0).foto_exer;
            for (int i = 0; i < arrayListDetailsExer.get(0).number_exer; i++) {
                arrayListPhoto.add(name + (i + 1));
            }

            slide_size = arrayListPhoto.size() - 2;
        }
        id = id_;
        fillDataHistory();

    }

    /**
     * Loads the stored rows for id on current_date into array_history and counts them in
     * history_size_initial. It also refreshes history_days and full_data_history. A history id of 0 or
     * below counts as no history. This also runs on the background thread of Update_TabelsDates,
     * so it must not touch views.
     */
    private void fillDataHistory() {
        {

            // A new list on each call, so lists taken from array_history earlier keep the old
            // rows.
            array_history = new ArrayList<History_exercise>();
            func_History = new History_exercise();

            try {
                history_status = func_History.historyExists(getActivity(), id, current_date);
            } catch (ParseException e) {
                history_status = false;
                e.printStackTrace();
            }

            if (history_status) {
                history_id = func_History.getHistoryID(getActivity(), current_date, id);

                if (Integer.parseInt(history_id) > 0) {
                    array_history = func_History.getHistoryData(getActivity(), history_id);
                    history_size_initial = array_history.size();
                } else {
                    history_size_initial = 0;
                    history_status = false;

                }
            } else {
                history_size_initial = 0;

            }
            // history_days must be refreshed before build_full_data_history, which reads its ids.
            history_days = func_History.getHistoryById(getActivity(), id);
            build_full_data_history();
        }
    }

    /**
     * Reloads the entry rows after the selected day changes. Unlike fillDataHistory it leaves
     * history_days and full_data_history as they are.
     */
    private void method_calendar_picker() {
        // Resets the loaded rows before the lookup, so a day with no record leaves the cell row
        // holding only the blank cell.
        array_history = new ArrayList<History_exercise>();
        history_size_initial = 0;
        try {
            history_status = func_History.historyExists(getActivity(), id, current_date);
        } catch (ParseException e) {
            history_status = false;
            e.printStackTrace();
        }

        if (history_status) {

            history_id = func_History.getHistoryID(getActivity(), current_date, id);
            array_history = func_History.getHistoryData(getActivity(), history_id);
            history_size_initial = array_history.size();
        } else {
            history_size_initial = 0;

        }
        // A history_id of "-1" means no record. The catch turns any other failure, such as
        // history_id still being null, into no history as well.
        try {
            if (history_id.equals("-1")) {
                history_status = false;
            }
        } catch (Exception e) {
            history_status = false;
        }
        // Rebuilds the cells from the freshly loaded rows plus the blank cell.
        fill_write();
    }


    /**
     * One inner list per history record of this exercise, holding that record's rows in query
     * order; each build replaces the whole list.
     */
    ArrayList<ArrayList<History_exercise>> full_data_history;

    /**
     * Builds full_data_history, one inner list per history id, from all rows of the histories in
     * history_days. The ids are joined as "a, b, c" for the query. Grouping only merges neighbouring
     * rows, so the rows must come back ordered by id: ids A, A, B, A give [[A, A], [B], [A]]. An
     * empty result leaves full_data_history empty.
     */
    private void build_full_data_history() {

        String final_list_id = "";
        for (int i = 0; i < history_days.size(); i++) {
            final_list_id = final_list_id + history_days.get(i).id;
            if (i != history_days.size() - 1) {
                final_list_id += ", ";
            }
        }

        ArrayList<History_exercise> arrayHist = new ArrayList<History_exercise>();
        arrayHist = func_History.getHistorynew(getActivity(), final_list_id);
        int last_position = 0;
        ArrayList<History_exercise> array_colon = new ArrayList<>();
        full_data_history = new ArrayList<>();
        // group consecutive rows with the same id into one list each
        for (int i = 0; i < arrayHist.size(); i++) {
            if (!arrayHist.get(i).id.equals(arrayHist.get(last_position).id) && i != 0) {
                last_position++;
                full_data_history.add(new ArrayList<History_exercise>(array_colon));
                array_colon.clear();
            } else if (i != 0) {
                last_position++;
            }
            // Each row is copied, so the groups share no objects with the query result.
            array_colon.add(new History_exercise(arrayHist.get(i).id, arrayHist.get(i).data, arrayHist.get(i).weight, arrayHist.get(i).repetitions));
            // The last group is added only when the final row is reached.
            if (i == arrayHist.size() - 1) {
                full_data_history.add(new ArrayList<History_exercise>(array_colon));
                array_colon.clear();
            }
        }

    }


    /**
     * Stops the slideshow or pauses the video, then collapses both panels so the fragment resumes
     * collapsed. video_paused records that the video was paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!state_video_exist) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else {
            video_paused = true;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }

        }

        if (expandableRelativeLayout.isExpanded()) {
            expandableRelativeLayout.collapse();
            rotation_my_arrow(expand);
        }

        if (isExpandHist) {
            layout_H_expand.startAnimation(animation_colapseH);
            rotation_my_arrow(expand_hist);
            isExpandHist = false;
        }


        timer.onPauseT();

        MainFemaleFt.bannerSoma.hide_banner();


    }

    /**
     * Resumes a paused player or the slideshow and resets the arrow rotations to match the
     * collapsed panels.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (state_video_exist) {

            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            if (video_paused) {
            }
        } else
            handler.postDelayed(runnable, 3000);

        reset_expand(expand);
        reset_expand(expand_hist);
        timer.onResumeT();

        MainFemaleFt.bannerSoma.hide_banner();
    }

    /**
     * Animating from 0 to 0 snaps the arrow back to its resting angle.
     */
    private void reset_expand(View v) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", 0, 0);
        anim.setDuration(500);
        anim.start();
    }

    private boolean isExpandHist = false;
    private int durationAnimation = 300;


    /**
     * Stops the slideshow and undoes the drawer lock from onViewCreated; the timer gets its own
     * destroy call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        MainFemaleFt.bannerSoma.show_banner();
        timer.onDestroyT();
        ((MainFemaleFt) getActivity()).lockDrawerLayout(false);
    }

    /**
     * Returns the date as epoch milliseconds. Month runs from 1 to 12 while Calendar counts from
     * 0, hence Month - 1. Only year, month and day are set, so the time of day is the current one.
     * D2MS(y, 3, 7) gives the seventh day of the third month of year y at the present clock time.
     */
    public long D2MS(int Year, int Month, int Day) {
        Calendar c = Calendar.getInstance();
        c.set(Year, Month - 1, Day);
        return c.getTimeInMillis();
    }

    /**
     * Starts playback and, when a playlist exists, runs foto_init for the selected item's id.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if (foto != null && listplay.size() > 0) {
            foto_init(listplay.get(posSelected).id);
        }
    }

    /**
     * The player is created once the surface exists, because setDisplay needs the holder.
     * surfaceDestroyed releases it, so each new surface builds a fresh player; one that
     * reload_data made while no surface existed is released first. prepare() blocks
     * until the file at path is ready, and any failure is only logged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {


        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            // The display is set before prepare so frames go to this surface; looping repeats the
            // clip with no end.
            mediaPlayer.setDisplay(vidHolder);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            getCurentDevice();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Every branch picks VIDEO_LAYOUT_STRETCH, so the surface is sized to the full window whatever
     * the device or clip shape. mediaPlayer must be non-null when this runs.
     */
    private void getCurentDevice() {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        if (isTablet) {// tablet
            if (videoHeight > videoWidth) {
                setVideoLayout(VIDEO_LAYOUT_STRETCH);
            } else {
                setVideoLayout(VIDEO_LAYOUT_STRETCH);
            }
        } else {
            setVideoLayout(VIDEO_LAYOUT_STRETCH);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int pixelFormat, int width, int height) {
    }

    /**
     * Releasing and clearing the player here makes surfaceCreated and reload_data build a new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void endProcessVideo() {

    }

    /**
     * On exit, an anim still true picks exit_anim_destroy. After the back button, a video gets the
     * mask faded back over it and animation_exit, whose end stops the slideshow; photos get
     * enter_anim_up instead. On enter, a set Constants.intervals_in_animation is consumed and
     * picks exit_anim_int; otherwise enter_anim_down plays. In both enter cases the video fades in
     * once the transition ends.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        intrare = enter;
        if (!enter) {
            if (anim) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
            } else if (state_video_exist) {
                mask.setVisibility(View.VISIBLE);
                mask.startAnimation(animation_fade_out);
                animation = animation_exit;
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim_up);
            }

            return animation;
        } else if (enter) {
            if (Constants.intervals_in_animation) {
                Constants.intervals_in_animation = false;
                Animation animation_int = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
                animation_int.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (state_video_exist) {
                            mask.startAnimation(animation_fade_in);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return animation_int;
            } else {
                final Animation animation_enter = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim_down);
                animation_enter.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (state_video_exist) {
                            mask.startAnimation(animation_fade_in);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return animation_enter;

            }
        }


        return null;

    }

    ArrayList<ItemPlay> listplay;

    /**
     * Fades a loaded bitmap in only the first time its address is shown. displayedImages is static
     * and synchronized, so every listener instance and thread shares the same record.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * Layout modes for setVideoLayout; VIDEO_LAYOUT_ORIGIN is declared above.
     */
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_ZOOM = 2;
    public static final int VIDEO_LAYOUT_STRETCH = 3;

    /**
     * Sizes the surface for the clip in the chosen mode; nothing changes when either video
     * dimension is 0. sarNum and sarDen are fixed at 1, so videoRatio is just width over height.
     * For a 1080 x 1920 window and a 640 x 360 clip (ratio 1.78 against 0.5625), STRETCH gives
     * 1080 x 1920, ZOOM gives 3413 x 1920 and SCALE gives 1080 x 607. The buffer stays at the
     * clip's own size.
     */
    public void setVideoLayout(int layout) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        Log.e("DIMENSION ", videoWidth + "x" + videoHeight + "int l=>" + layout);
        ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
        Pair<Integer, Integer> res = ScreenResolution.getResolution(getActivity());
        int windowWidth = res.first, windowHeight = res.second;
        float windowRatio = windowWidth / (float) windowHeight;
        int sarNum = 1, sarDen = 1;
        if (videoHeight > 0 && videoWidth > 0) {
            float videoRatio = videoWidth / (float) videoHeight;
            if (sarNum > 0 && sarDen > 0)
                videoRatio = videoRatio * sarNum / sarDen;
            int mSurfaceHeight = videoHeight;
            int mSurfaceWidth = videoWidth;
            // ORIGIN keeps the clip's size only when the clip is smaller than the window in both
            // directions; otherwise it falls through to the fit below.
            if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
                lp.width = (int) (mSurfaceHeight * videoRatio);
                lp.height = mSurfaceHeight;
            } else if (layout == VIDEO_LAYOUT_ZOOM) {
                lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
                lp.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
            } else {
                boolean full = layout == VIDEO_LAYOUT_STRETCH;
                lp.width = (full || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
                lp.height = (full || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
            }
            vidSurface.setLayoutParams(lp);
            vidHolder.setFixedSize(mSurfaceWidth, mSurfaceHeight);
            Log.e("DIMENSION ", mSurfaceWidth + "x" + mSurfaceHeight);

        }
    }

    /**
     * A dialog the user can close only with its OK button, because back presses and outside taps
     * are turned off.
     */
    public void do_info() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_info_future);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView footer_txt = (TextView) dialog.findViewById(R.id.footer_txt);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");

        Button btn_ok = (Button) dialog.findViewById(R.id.ok_exit);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();


            }
        });

        dialog.show();
    }

    /**
     * Reports the selected index to the target fragment as the back button does, but without
     * popping the back stack. anim is cleared only after an enter animation was created.
     */
    public void back_pressed() {
        if (intrare) {
            anim = false;
        }
        MainFemaleFt.interstitialSoma.want_interstitial();
        Intent intent = new Intent();
        intent.putExtra("asd", posSelected);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

    }

    /**
     * Called when a new playlist item is ready. done is normally false here, so reload_data also
     * refreshes the video or photos.
     */
    @Override
    public void processFinish(Boolean output) {
        reload_data();


    }

    /**
     * Reloads after a unit change: fillDataHistory runs on a background thread, and onPostExecute
     * applies the result to the views on the UI thread.
     */
    public class Update_TabelsDates extends AsyncTask<Void, Void, Void> {
        Context context;

        public Update_TabelsDates(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            fillDataHistory();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Taken before fill_write swaps the cells, so the row can return to the same place
            // afterwards.
            int initialposWrite = mLayoutManager.findFirstCompletelyVisibleItemPosition();

            // A new adapter is needed because fillDataHistory replaced full_data_history.
            HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, Fragment1_Exercise_making_timer.this);
            HmRecyclerView.setAdapter(HistoryAdapter);
            HistoryAdapter.CheckHistory();

            fill_write();
            mRecyclerView.scrollToPosition(initialposWrite);
            my_unit.setEnabled(true);
            back_button.setEnabled(true);
        }
    }

    /**
     * Reloads for the selected playlist item, or for id when there is no playlist. When done is
     * false the exercise may have changed, so the video view is hidden, the video or photos are
     * refreshed and the player is reset to the new path. After a save done is true, so only the
     * data is reloaded and done is reset.
     */
    private void reload_data() {
        if (!done) {
            video.setVisibility(View.GONE);
        }
        if (listplay.size() > 0) {
            new_exercise(listplay.get(posSelected).id);
        } else {
            new_exercise(id);
        }

        // Order matters: new_exercise refreshes history_days and full_data_history, and both dataCalendar
        // and the new HistoryRecycleView read them.
        dataCalendar();
        fill_write();
        HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, Fragment1_Exercise_making_timer.this);
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();

        if (!done) {
            if (state_video_exist) {
                mask.startAnimation(animation_fade_in);

            } else {
                foto_init(listplay.get(posSelected).id);
            }


            // An existing player is stopped and reset for the new source, and a missing one is
            // created. Any failure, such as a missing file, is only logged.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } else {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setLooping(true);
                getCurentDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            done = false;
        }
    }

    /**
     * Reached when the timer reports the set as done; it saves and reloads as the save button
     * does.
     */
    @Override
    public void RepetionFinish() {
        done = true;
        save_Data_depend_units();
        reload_data();
    }

    private ImageView expand_hist;

    /**
     * Shows the history arrow only when records exist; INVISIBLE keeps the arrow's space in the
     * layout.
     */
    @Override
    public void ExistHistory(Boolean exist) {
        if (exist) {
            expand_hist.setVisibility(View.VISIBLE);
        } else {
            expand_hist.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the cells to storage. The cap is 500 for kg and 1102 for lbs, the same mass, and it
     * applies to repetitions too; a cell above it is skipped. If the day already has a record,
     * cells below history_size_initial update or delete their stored rows, and later filled cells
     * are inserted. Without a record, a new one is created only if some cell has a weight, and its
     * id is read back with getLastHistoryId.
     */
    public void save_Data_depend_units() {
        ArrayList<History_exercise> save_data = new ArrayList<>();
        // A copy of the adapter's cells, including the trailing blank from fill_write.
        save_data.addAll(adapterWrite.getmDataset());
        int max;
        if (Constants.unit.equals("kg")) {
            max = 500;
        } else {
            max = 1102;
        }

        String wg = null, rep = null;

        ArrayList<History_exercise> arrayList_cloud = new ArrayList<>();

        if (history_status) {
            // For a stored row, a blank weight counts as 20 and blank repetitions as 5, both in
            // the cap check and in an update. Take two stored rows with cells (22, 8) and (blank,
            // blank), then a third cell (25, 6) and the trailing blank. Row 0 is updated to 22 and
            // 8, row 1 is deleted, one new row is inserted and the blank is ignored.
            for (int i = 0; i < history_size_initial; i++) {
                if (save_data.get(i).weight.length() == 0) {
                    wg = "20";
                } else {
                    wg = save_data.get(i).weight;
                }
                if (save_data.get(i).repetitions.length() == 0) {
                    rep = "5";
                } else {
                    rep = save_data.get(i).repetitions;

                }


                if (Float.valueOf(wg) > max || Integer.valueOf(rep) > max) {
                    continue;
                }

                if (save_data.get(i).weight.length() != 0 && save_data.get(i).repetitions.length() != 0) {
                    {

                        String wg_new;
                        // When the typed weight is within 0.01 of the stored one, the stored text
                        // is kept, so a stored "20.0" is not rewritten as "20".
                        if (approxEqual(Double.parseDouble(array_history.get(i).weight), Double.parseDouble(wg))) {
                            wg_new = "" + array_history.get(i).weight;
                        } else {
                            wg_new = wg;
                        }

                        func_History.updateHistoryData(getActivity(), array_history.get(i).id, wg_new, rep);
                    }
                } else {
                    // Both fields empty deletes the stored row. With one field empty, the row is
                    // updated using the default for that field.
                    if (save_data.get(i).weight.length() == 0 && save_data.get(i).repetitions.length() == 0) {
                        func_History.delete_history_data(getActivity(), array_history.get(i).id);
                    } else {
                        String wg_new;
                        if (approxEqual(Double.parseDouble(array_history.get(i).weight), Double.parseDouble(wg))) {
                            wg_new = "" + array_history.get(i).weight;
                        } else {
                            wg_new = wg;
                        }
                        func_History.updateHistoryData(getActivity(), array_history.get(i).id, wg_new, rep);
                    }
                }
                arrayList_cloud.add(new History_exercise(history_id, wg, rep));
            }
            // New cells are inserted only when both fields are filled and within the cap.
            for (int i = history_size_initial; i < save_data.size(); i++) {
                if (save_data.get(i).weight.length() != 0 && save_data.get(i).repetitions.length() != 0) {

                    if (Float.valueOf(String.valueOf(save_data.get(i).weight)) > max || Integer.valueOf(String.valueOf(save_data.get(i).repetitions)) > max) {
                        continue;
                    }

                    func_History.insertHistoryData(getActivity(), history_id, String.valueOf(save_data.get(i).weight), String.valueOf(save_data.get(i).repetitions), current_date);
                    arrayList_cloud.add(new History_exercise(history_id, wg, rep));
                }

            }
        } else {
            // Counts cells that have a weight; repetitions alone do not create a record.
            int not_empty_cell = 0;
            for (int i = 0; i < save_data.size(); i++) {
                if (save_data.get(i).weight.length() != 0) {
                    not_empty_cell++;
                }
            }

            if (not_empty_cell > 0) {
                func_History.insertNewHistory(getActivity(), id, current_date);
                // The new record's id is taken as the last one inserted, so this call must
                // directly follow insertNewHistory.
                history_id = func_History.getLastHistoryId(getActivity());
                for (int i = 0; i < save_data.size(); i++) {
                    if (save_data.get(i).weight.length() != 0 && save_data.get(i).repetitions.length() != 0) {

                        if (Float.valueOf(String.valueOf(save_data.get(i).weight)) > max || Integer.valueOf(String.valueOf(save_data.get(i).repetitions)) > max) {
                            continue;
                        }

                        func_History.insertHistoryData(getActivity(), history_id, save_data.get(i).weight + "", save_data.get(i).repetitions + "", current_date);
                    }
                }
            }
        }
    }
}
