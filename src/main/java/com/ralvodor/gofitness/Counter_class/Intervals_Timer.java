/*
 * Fragment for setting up an interval timer and managing saved presets. onCreate loads all presets
 * and, if one is flagged selected, starts from its work, rest and round values instead of the 30 s
 * / 15 s / 3 defaults. onCreateView builds the drag-sortable preset list and three rows that each
 * open Dialog_time; the dialog reports edits back through restart_view, which updates the fields
 * and labels. Save stores the current values as a new selected preset, then pops the "frag_timer"
 * back-stack entry. The edit button toggles reorder mode and writes the new order when reorder
 * mode ends. onCreateAnimation chooses animations from the anim flag and Constants.switch_cat.
 */
package com.ralvodor.gofitness.Counter_class;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.Counter_class.helper.SimpleItemTouchHelperCallback;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constants;

import java.util.ArrayList;

public class Intervals_Timer extends Fragment implements Restart_view , OnStartDragListener,ButtonEdit{


    TimerRecyclerAdapter adapter;
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    RelativeLayout work_l;
    RelativeLayout rest_l;
    RelativeLayout rounds_l;
    TextView work_t;
    TextView rest_t;
    TextView round_t;
    /**
     * These defaults are in milliseconds and apply when no saved preset is selected.
     */
    long work =30000;
    long rest= 15000;
    int round = 3;
    Time_Format time_format;
    Dialog_time dialog_time;
    ImageButton back;
    ImageButton save;

    /**
     * list_timer is handed to the adapter. list_timer_update receives a copy of the adapter's
     * dataset when edit mode ends.
     */
    ArrayList<Item_Intervals> list_timer;
    ArrayList<Item_Intervals> list_timer_update;
    Intervals_Query query;
    Item_Intervals timer_item;

    Button edit_b;

    /**
     * True while the list is in reorder mode. The button then reads "done".
     */
    boolean edit=false;


    /**
     * anim chooses which exit animation plays. intrare records whether the last onCreateAnimation
     * call was for entering.
     */
    boolean anim=true;
    boolean intrare=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_intervals, container, false);

        recyclerView=(RecyclerView) view.findViewById(R.id.list_timer);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(mLayoutManager);

        // list_timer was already filled in onCreate, which runs before onCreateView. The adapter
        // also gets this fragment, which implements OnStartDragListener and ButtonEdit.
        adapter = new TimerRecyclerAdapter(getContext(), list_timer , this );

        recyclerView.setAdapter(adapter);

        // Drag and swipe gestures on the list go through this helper. onStartDrag below starts a
        // drag on a given holder.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));

        mItemTouchHelper.attachToRecyclerView(recyclerView);

        work_t = (TextView) view.findViewById(R.id.work_t);
        rest_t = (TextView) view.findViewById(R.id.rest_t);
        round_t = (TextView) view.findViewById(R.id.round_t);
        work_l = (RelativeLayout) view.findViewById(R.id.work_l);

        work_l.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("DIALOG_ACTIVE" , "WORK");
                // All three current values are passed so that Done can send back unchanged the two
                // it does not edit.
                dialog_time.set_new_Data(work , rest , round);
                dialog_time.Start_dialog(getActivity() , "WORK" , Intervals_Timer.this );

            }
        } );

        rest_l = (RelativeLayout) view.findViewById(R.id.rest_l);

        rest_l.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("DIALOG_ACTIVE" , "REST");
                dialog_time.set_new_Data(work , rest , round);

                dialog_time.Start_dialog(getActivity() , "REST" , Intervals_Timer.this);

            }
        } );


        rounds_l = (RelativeLayout) view.findViewById(R.id.round_l);
        rounds_l.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("DIALOG_ACTIVE" , "ROUNDS");
                dialog_time.set_new_Data(work , rest , round);
                dialog_time.Start_dialog(getActivity() , "ROUNDS" , Intervals_Timer.this);

            }
        } );

        back= (ImageButton)view.findViewById(R.id.back_button);
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constants.intervals_in_animation=true;


                    anim = true;


                // The "frag_timer" entry itself is popped too.
                getFragmentManager().popBackStack("frag_timer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } );


        save= (ImageButton)view.findViewById(R.id.save);
        save.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Constants.intervals_in_animation=true;



                    anim = true;


                // The preset is saved with selected = 1 and order 0. checkForSave replaces the
                // order with max + 1, and skips the insert if a row with the same values already
                // exists.
                query.checkForSave(getContext(), new Item_Intervals(0,work,rest,round,1,0));

                getFragmentManager().popBackStack("frag_timer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } );

        edit_b=(Button)view.findViewById(R.id.edit);

        edit_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(edit){
                    edit=false;
                    edit_b.setText(getContext().getResources().getString(R.string.editKey));
                    // The adapter's current order is copied first; list_timer_update is cleared so
                    // earlier rounds of editing leave nothing behind.
                    list_timer_update.clear();
                    list_timer_update.addAll(adapter.getmDataset());
                    // Position i gets order size - i, so with three rows the top gets 3 and the
                    // bottom 1. This matches the descending read in getDataIntervals. Ids are
                    // taken from list_timer at the same position.
                    for(int i=0;i<list_timer_update.size();i++) {
                        query.updateOrderTimer(getContext(), list_timer.get(i).id, list_timer_update.size() - i);
                    }

                } else {
                    edit=true;
                    edit_b.setText(getContext().getResources().getString(R.string.doneKey));
                }
                adapter.setEdit(edit);

            }
        });




        getInitialData();

        adapter.getVisibleEdit();

        return view;
    }

    private void getInitialData() {

        work_t.setText(time_format.formatMinSec(work));
        rest_t.setText(time_format.formatMinSec(rest));
        round_t.setText(""+round);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        time_format = new Time_Format();
        dialog_time = new Dialog_time();
        list_timer= new ArrayList<>();
        list_timer_update= new ArrayList<>();
        query = new Intervals_Query ();
        list_timer.addAll(query.getDataIntervals(getContext()));

        // Times are stored as doubles and cut to long here. Without a selected row, the defaults
        // stay.
        if(list_timer.size()>0) {
            timer_item = query.getDataTimerSelected(getContext());
            if(timer_item!=null) {
                work = (long) timer_item.work_time;
                rest = (long) timer_item.rest_time;
                round = timer_item.rounds;
            }
        }

        Log.e("TimerList" , "list_timer size==>"+list_timer.size());

    }


    @Override
    public void onPause() {
        super.onPause();


    }



    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Log.e("Animation" , "Exercise Status animation==enter=>"+enter + " , anim==>"+anim);

        intrare=enter;


        Animation animation=null;

        // On exit, exit_anim plays when anim is true and exit_anim_destroy otherwise.
        if(!enter){

            if(anim) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
                Log.e("Anim","anim=true");

            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                Log.e("Anim","anim=false");
            }
        } else if(enter && anim && Constants.switch_cat.equals("attach") ){

            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
            Log.e("Anim","anim=true,  enter=true");
        } else {
            Constants.switch_cat = "attach";
        }


        return animation;

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void back_pressed(){
        Log.e("Back" , "Back pressed Exxercise");

        // The flags are set only when the last animation call was an entering one.
        if(intrare) {
            anim = true;
            Constants.intervals_in_animation=true;
        }

    }

    @Override
    public void restart_view(long work_time, long rest_time, int count_round) {

        work   =   work_time;
        rest        =   rest_time ;
        round         =   count_round;

        work_t.setText(time_format.formatMinSec(work_time));
        rest_t.setText(time_format.formatMinSec(rest_time));
        round_t.setText(""+round);

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        mItemTouchHelper.startDrag(viewHolder);

    }

    @Override
    public void visible(boolean visible) {

        if(visible){

            edit_b.setVisibility(View.VISIBLE);

        } else {
            edit_b.setVisibility(View.INVISIBLE);

        }

    }
}
