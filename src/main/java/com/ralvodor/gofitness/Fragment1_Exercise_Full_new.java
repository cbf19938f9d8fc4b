/*
 * Shows one exercise in full: its name, its description, a swipeable pager of its photos, and
 * buttons to start a timed session, watch its video or save it into a custom workout. onCreate
 * reads the exercise id and the "yes"/"no" flags from the arguments, loads details and photo names
 * through getSpecificInfo, and copies the playlist when opened from a guide or individual menu.
 * Start and watch presses go through the video downloader, which answers in processFinish, where
 * make_fragment (set only by the start press) picks the timer screen over the video screen.
 * Leaving by back pops the back stack and, for playlist menus, hands posSelected to the target
 * fragment under "asd", while anim, make_fragment and video_exercise steer onCreateAnimation.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.ShadowLayout;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Fragment1_Exercise_Full_new extends Fragment implements AsyncResponse {
    Typeface typeFace;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    ImagePagerAdapter adapter;
    ArrayList<String> arrayListPhoto;
    /**
     * Replaced in onCreate and again by each getSpecificInfo call with the list from
     * getTextExerciseComplex; the code only ever reads index 0.
     */
    ArrayList<Exercise_Details> arrayListDetailsExer = new ArrayList<>();
    ArrayList<ItemPlay> listplay;
    TextView my_info_name, my_info_exercise;
    ImageButton start_exerc, back_button, save_exerc;
    Button watch_video;
    Exercise_Details func_exer;
    GetVideoDownloads get_my_video;
    /**
     * edit and my_custom_exer hold "yes" or "no"; onCreate turns a missing argument into "no", so
     * onCreateView can call equals on them.
     */
    String id_type_cat, nume_cat, type_menu, edit = "no", my_custom_exer;
    /**
     * anim true gives the normal exit/enter animations and false the alternative ones; intrare
     * keeps the last enter flag passed to onCreateAnimation, read by back_pressed.
     */
    boolean anim = true, intrare = false;
    /**
     * Index into listplay of the exercise on screen; stays 0 when no playlist entry matches.
     */
    int posSelected = 0;
    Localizable localizable;
    SharedPreferance sh;
    /**
     * make_fragment is set by a start press and cleared in onResume; video_exercise is set when
     * the video screen opens and cleared by the next entering animation.
     */
    private boolean make_fragment = false, video_exercise = false;
    /**
     * Raw screen position of the last down or up event on the pager; dragThreshold is in pixels.
     */
    private int downX = 0, downY = 0, dragThreshold = 10;
    /**
     * Holds this fragment, assigned at the end of onCreate, so the start button can call
     * processFinish directly for custom exercises.
     */
    AsyncResponse response;
    ShadowLayout play_l;
    ScrollView myscroll;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1_full_exercise, null);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        my_info_name = (TextView) view.findViewById(R.id.my_info_name);
        // Built-in exercises take a localized name keyed by id, e.g. id "12" reads "ex_name_12";
        // custom ones show the "cat" argument.
        if (!my_custom_exer.equals("yes"))
            my_info_name.setText(localizable.get_locale(getActivity(), "ex_name_" + id_type_cat));
        else
            my_info_name.setText(nume_cat);
        my_info_name.setSelected(true);
        my_info_exercise = (TextView) view.findViewById(R.id.my_info_exercise);
        // Any failure here, such as an empty details list, is swallowed and leaves the layout's
        // text; the regex matches a literal backslash followed by n and turns it into a real line
        // break.
        try {
            if (!my_custom_exer.equals("yes"))
                my_info_exercise.setText(localizable.get_locale(getActivity(), "ex_desc_" + id_type_cat).replaceAll("\\\\n", System.getProperty("line.separator")));
            else
                my_info_exercise.setText(arrayListDetailsExer.get(0).text_exer.replaceAll("\\\\n", System.getProperty("line.separator")));
        } catch (Exception ex) {
        }
        back_button = (ImageButton) view.findViewById(R.id.back_button);
        // Reset to full opacity because the click handler dims it to 0.5.
        back_button.setAlpha(1f);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_button.setAlpha(0.5f);
                // anim true makes this fragment leave with exit_anim rather than
                // exit_anim_destroy.
                anim = true;
                FragmentManager fm = getFragmentManager();
                // Pops up to and including the entry named after the menu; for both playlist menus
                // posSelected is passed to the target as a RESULT_OK result, and any other menu
                // pops "frag2".
                if (type_menu.equals("type_menu_guide")) {
                    fm.popBackStack("type_menu_guide", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Intent intent = new Intent();
                    intent.putExtra("asd", posSelected);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if (type_menu.equals("type_menu_individual")) {
                    fm.popBackStack("type_menu_individual", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Intent intent = new Intent();
                    intent.putExtra("asd", posSelected);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else
                    fm.popBackStack("frag2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        play_l = (ShadowLayout) view.findViewById(R.id.play_l);
        myscroll=(ScrollView)view.findViewById(R.id.my_scroll);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The adapter field outlives the view, so a rebuilt view reuses it and only updates the
        // exercise id, which must parse as an integer.
        if (adapter == null) {
            adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, id_type_cat);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setId_exercise(Integer.parseInt(id_type_cat));
            viewPager.setAdapter(adapter);
        }
        // Down and up record the touch point; a move that is mostly vertical and longer than
        // dragThreshold lets the parent scroll view intercept and is consumed, while every other
        // event forbids interception so the pager keeps horizontal swipes. E.g. dx 3, dy 15 goes
        // to the scroll view; dx 20, dy 15 stays with the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean returnValue = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        int xDistance = Math.abs((int) event.getRawX() - downX);
                        int yDistance = Math.abs((int) event.getRawY() - downY);
                        // mostly vertical drag: let the parent scroll view take it
                        if (yDistance > xDistance && yDistance > dragThreshold) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return returnValue;
            }
        });
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        start_exerc = (ImageButton) view.findViewById(R.id.start_exerc);
        // A down press dims the button and sets make_fragment; built-in exercises ask the
        // downloader, which answers through processFinish, while custom ones call
        // processFinish(true) at once, so either way the timer screen opens. Any other action
        // restores opacity, and returning false leaves normal click handling in place.
        start_exerc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == start_exerc) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                        anim = false;
                        make_fragment = true;
                        if (my_custom_exer.equals("no")) {
                            get_my_video.setPathVideo(getActivity(), id_type_cat);
                        } else {
                            response.processFinish(true);
                        }
                    } else
                        v.setAlpha(1f);
                }
                return false;
            }
        });
        watch_video = (Button) view.findViewById(R.id.watch_video);
        // Unlike start, this leaves make_fragment as it is, so after onResume has cleared it a
        // true answer from the downloader opens the video screen.
        watch_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == watch_video) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                        get_my_video.setPathVideo(getActivity(), id_type_cat);
                    } else
                        v.setAlpha(1f);
                }
                return false;
            }
        });
        save_exerc = (ImageButton) view.findViewById(R.id.save_exerc);
        // In edit mode only the save button is visible; otherwise start, watch and play_l show and
        // save is hidden.
        if (edit.equals("yes")) {
            watch_video.setVisibility(View.INVISIBLE);
            start_exerc.setVisibility(View.INVISIBLE);
            save_exerc.setVisibility(View.VISIBLE);
            play_l.setVisibility(View.INVISIBLE);
        } else {
            watch_video.setVisibility(View.VISIBLE);
            start_exerc.setVisibility(View.VISIBLE);
            save_exerc.setVisibility(View.INVISIBLE);
            play_l.setVisibility(View.VISIBLE);
        }
        // Reads the current day and workout id from shared preferences, stores this exercise with
        // "0" as the fourth argument, then refreshes the two other fragments through their static
        // methods.
        save_exerc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_exerc.setAlpha(0.5f);
                anim = true;
                String day = sh.GetSharedPreferences(getActivity(), "day");
                String id_workouts = sh.GetSharedPreferences(getActivity(), "id_workouts");
                Individual_Workout func_workout = new Individual_Workout();
                func_workout.saveCustomWorkout(getActivity(), day, id_type_cat, "0", id_workouts);
                Fragment3_Individual_Workout_Create.refreshlista();
                Fragment1_Category_Exercise.getinitialfragment();
            }
        });
        // Runs after the edit block so custom exercises hide the video controls even when that
        // block made them visible.
        if (my_custom_exer.equals("yes")) {
            watch_video.setVisibility(View.INVISIBLE);
            play_l.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present; "id" must later parse as an integer and "type_menu" must not
        // be null, since equals is called on both.
        Bundle arg = getArguments();
        id_type_cat = arg.getString("id");
        nume_cat = arg.getString("cat");
        type_menu = arg.getString("type_menu");
        // A missing "edit" argument becomes "no".
        try {
            edit = arg.getString("edit");
            if (edit == null)
                edit = "no";
        } catch (Exception ex) {
            edit = "no";
        }
        try {
            my_custom_exer = arg.getString("my_custom_exer");
            if (my_custom_exer == null)
                my_custom_exer = "no";
        } catch (Exception ex) {
            my_custom_exer = "no";
        }
        Log.e("Exercy", "id==>" + id_type_cat);
        func_exer = new Exercise_Details();
        arrayListPhoto = new ArrayList<>();
        arrayListDetailsExer = new ArrayList<>();

        get_my_video = new GetVideoDownloads();
        // Makes the downloader report back to processFinish.
        get_my_video.delegate = this;
        getSpecificInfo(id_type_cat, my_custom_exer);
        sh = new SharedPreferance();
        localizable = new Localizable();
        listplay = new ArrayList<>();

        // For both playlist menus the "playlist" argument is copied and posSelected becomes the
        // last index whose id matches, e.g. ids 3, 7, 9 with id "7" gives 1.
        if (type_menu.equals("type_menu_guide")) {
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);
            for (int i = 0; i < listplay.size(); i++) {
                ItemPlay item = listplay.get(i);
                if (id_type_cat.equals(item.id)) {
                    posSelected = i;
                }
            }
            Log.e("dfdsa", "gdasfas " + listplay.size());
        } else if (type_menu.equals("type_menu_individual")) {
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);
            for (int i = 0; i < listplay.size(); i++) {
                ItemPlay item = listplay.get(i);
                if (id_type_cat.equals(item.id)) {
                    posSelected = i;
                }
            }
            Log.e("dfdsa", "gdasfas " + listplay.size());
        }
        response = this;
    }

    /**
     * Reloads details for the given id and builds photo names from the base name plus 1 to
     * number_exer, e.g. base "p" with 3 gives p1, p2, p3; the details list must not be empty.
     */
    private void getSpecificInfo(String id_type_cat, String my_custom_exer) {
        arrayListDetailsExer.clear();
        arrayListPhoto.clear();
        arrayListDetailsExer = func_exer.getTextExerciseComplex(Integer.valueOf(id_type_cat), getActivity(), my_custom_exer);
        String name = arrayListDetailsExer.get(0).foto_exer;
        for (int i = 0; i < arrayListDetailsExer.get(0).number_exer; i++) {
            arrayListPhoto.add(name + (i + 1));
        }

    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * arrives through getArguments.
     */
    public Fragment1_Exercise_Full_new() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Log.e("ASDASD ", data.getIntExtra("asd", -1) + "");
            if (listplay.size() > 0) {
                int pos = data.getIntExtra("asd", -1);
                String custom = "no";
                id_type_cat = listplay.get(pos).id;
                if (listplay.get(pos).custom)
                    custom = "yes";
                my_custom_exer = custom;
                getSpecificInfo(listplay.get(pos).id, custom);
                for (int i = 0; i < listplay.size(); i++) {
                    ItemPlay item = listplay.get(i);
                    if (id_type_cat.equals(item.id)) {
                        // Every entry is replaced by a copy whose fourth constructor argument is
                        // true only for the matching id.
                        listplay.set(i, new ItemPlay(item.id, item.path, item.custom, true, item.pathImage));
                        posSelected = i;
                    } else {
                        listplay.set(i, new ItemPlay(item.id, item.path, item.custom, false, item.pathImage));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the buttons dimmed on press and clears make_fragment so a later watch press
        // opens the video screen.
        start_exerc.setAlpha(1f);
        watch_video.setAlpha(1f);
        make_fragment = false;
        MainFemaleFt.interstitialSoma.get_new_banner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void processFinish(Boolean output) {
        try {
            String path = null;
            if (output) {
                anim = false;
                if (!make_fragment) {
                    // Makes onCreateAnimation play exit_anim_int when this fragment comes back
                    // into view.
                    video_exercise=true;
                    Bundle arguments = new Bundle();
                    Fragment fragment = new Fragment1_Exercise_Video_new();
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + "." + "mp4";
                    arguments.putString("path", path);
                    arguments.putString("id", id_type_cat);
                    fragment.setArguments(arguments);
                    transaction.replace(R.id.fragment, fragment)
                            .addToBackStack("frag_my").commit();
                    MainFemaleFt.interstitialSoma.want_interstitial();
                } else {
                    Bundle arguments = new Bundle();
                    Fragment fragment = new Fragment1_Exercise_making_timer();
                    // Targets this fragment with code 200 so the timer can send back a new
                    // position through onActivityResult.
                    fragment.setTargetFragment(Fragment1_Exercise_Full_new.this, 200);
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + "." + "mp4";
                    arguments.putString("path", path);
                    arguments.putString("id", id_type_cat);
                    arguments.putString("type_menu", type_menu);
                    // Only the two playlist menus pass the playlist on.
                    if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual"))
                        arguments.putParcelableArrayList("playlist", listplay);
                    fragment.setArguments(arguments);
                    transaction.replace(R.id.fragment, fragment)
                            .addToBackStack("frag_exer_make").commit();
                }
            } else {
                if (make_fragment) {
                    Bundle arguments = new Bundle();
                    Fragment fragment = new Fragment1_Exercise_making_timer();
                    fragment.setTargetFragment(Fragment1_Exercise_Full_new.this, 200);
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_type_cat + "." + "mp4";
                    arguments.putString("path", path);
                    arguments.putString("id", id_type_cat);
                    arguments.putString("type_menu", type_menu);
                    if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual"))
                        arguments.putParcelableArrayList("playlist", listplay);
                    fragment.setArguments(arguments);
                    transaction.replace(R.id.fragment, fragment)
                            .addToBackStack("frag_exer_make").commit();
                }
            }
        } catch (Exception ex) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "An erorr occurred!Try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        intrare = enter;
        if (!enter) {
            if (anim && !make_fragment)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else if (!make_fragment)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        } else if (enter && anim && !make_fragment && Constants.switch_cat.equals("attach")) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else if (Constants.switch_cat.equals("attach")&&video_exercise) {
            video_exercise=false;
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        }
        else
            Constants.switch_cat = "attach";

        return animation;
    }

    /**
     * Restores anim only if the last animation request was an entry, then sends posSelected to the
     * target for playlist menus like the back button does, but pops nothing.
     */
    public void back_pressed() {
        if (intrare)
            anim = true;
        if (type_menu!=null) {
            if (type_menu.equals("type_menu_guide")) {
                Intent intent = new Intent();
                intent.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            } else if (type_menu.equals("type_menu_individual")) {
                Intent intent = new Intent();
                intent.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        }
    }
}
