/*
 * Shows a wheel-picker dialog for editing one interval setting: work time, rest time or round
 * count, chosen by the key "WORK", "REST" or "ROUNDS". Call set_new_Data first, so the wheels open
 * at the current values. Start_dialog then builds the matching layout through dialog_init. Done
 * turns the wheel positions back into milliseconds or a round count and passes all three values to
 * Restart_view.restart_view. Cancel closes the dialog without calling back.
 */
package com.ralvodor.gofitness.Counter_class;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;

import java.util.ArrayList;

public class Dialog_time {

    TextView Workt;
    private long work_time;
    private long rest_time;
    private  int round;

    WheelPicker whell1;
    WheelPicker whell2;

    Button Cancel_wt;
    Button Done_wt;

    Restart_view process;


    /**
     * These values seed the wheels. The two settings not being edited are also passed back
     * unchanged on Done.
     */
    public void set_new_Data(long work_time , long rest_time , int round){
        this.work_time=work_time;
        this.rest_time=rest_time;
        this.round=round;


    }

    public void Start_dialog(final Context context, final String my_curent , Restart_view process){

        Log.e("DIALOG_ACTIVE" , "Uraaa" + my_curent);

        this.process=process;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_init(dialog , my_curent , context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // The title view can only be found after dialog_init has set the content view. For any key
        // other than the three known ones, the raw key string stays as the title.
        Workt   =   (TextView)dialog.findViewById(R.id.workt);

        Workt.setText(my_curent);

        if(my_curent.equals("WORK")){
            Workt.setText(context.getResources().getString(R.string.worktimekey));
        } else  if(my_curent.equals("REST")){
            Workt.setText(context.getResources().getString(R.string.resttimekey));
        } else  if(my_curent.equals("ROUNDS")){
            Workt.setText(context.getResources().getString(R.string.roundsKey));
        }



        Cancel_wt   =   (Button)dialog.getWindow().findViewById(R.id.c1_2);
        Done_wt   =   (Button)dialog.getWindow().findViewById(R.id.s1_2);


        Done_wt.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                set_new_data(context,my_curent, whell1, whell2);

                dialog.dismiss();
            }
        } );


        Cancel_wt.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        } );


        dialog.show();

    }

    private void  set_new_data(Context context,String my_curent, WheelPicker whell1, WheelPicker whell2) {

        if(my_curent.equals("WORK")){
            // Each wheel position equals its number. Minutes position 2 and seconds position 30
            // give 2*60000 + 30*1000 = 150000 ms.
            work_time= ( whell1.getCurrentItemPosition() * 60 * 1000)  + (whell2.getCurrentItemPosition() * 1000);
        }

        if(my_curent.equals("REST")){
            rest_time= ( whell1.getCurrentItemPosition() * 60 * 1000)  + (whell2.getCurrentItemPosition() * 1000);
        }

        if(my_curent.equals("ROUNDS")){
            // Position 0 holds the label "1", so position 4 gives 5 rounds.
            round    =   (whell1.getCurrentItemPosition() +1);

        }

        // Work time is raised to at least 5000 ms whichever setting was edited. Rest time has no
        // floor and can be 0.
        if(work_time ==0 || work_time<5000){
            work_time=5000;
        }

        process.restart_view(work_time , rest_time  ,  round);

    }

    private void dialog_init(Dialog dialog, String my_curent, Context context) {

        // Every key except "ROUNDS" gets the two-wheel minute and second layout.
        if (!my_curent.equals("ROUNDS")) {
            set_my_array_time(my_curent , dialog , context);

        } else {

          set_my_array_rounds(my_curent , dialog , context);

        }

    }

    private void set_my_array_rounds(String my_curent, Dialog dialog, Context context) {

        dialog.setContentView(R.layout.timer_dialog_round);

        ArrayList<String> round_m=new ArrayList();
        // The labels run from 1 to 99. Both branches add the same plain number.
        for(int i=1;i<100;i++){
            if(i<10){
                round_m.add(""+i);
            } else {
                round_m.add(""+i);
            }
        }

        whell1    =   (WheelPicker)dialog.findViewById(R.id.whell1);

        whell1.setData(round_m);

        // This undoes the +1 in set_new_data, so round 1 selects position 0.
        whell1.setSelectedItemPosition(round-1);


    }

    private void set_my_array_time(String my_curent , Dialog dialog , Context context) {

        dialog.setContentView(R.layout.timer_dialog_work_rest);

        ArrayList<String> minute_m=new ArrayList();

        ArrayList<String> secunde_m=new ArrayList();

        // Both wheels hold 0 to 59 followed by the lower-cased unit string, so a position maps
        // straight to its value.
        for (int i=0;i<60;i++){
            if(i<10){
                minute_m.add(i + " "+ context.getResources().getString(R.string.minkey).toLowerCase());
            } else {
                minute_m.add(i + " "+ context.getResources().getString(R.string.minkey).toLowerCase());

            }

        }

        for (int i=0;i<60;i++){
            if(i<10){
                secunde_m.add(i + " "+ context.getResources().getString(R.string.seckey).toLowerCase());
            } else {
                secunde_m.add(i + " "+ context.getResources().getString(R.string.seckey).toLowerCase());
            }

        }

        whell1    =   (WheelPicker)dialog.findViewById(R.id.whell1);
        whell2    =   (WheelPicker)dialog.findViewById(R.id.whell2);

        whell1.setData(minute_m);

        whell2.setData(secunde_m);

        // When the key is neither WORK nor REST, the wheels stay at their default positions.
        if(my_curent.equals("WORK")){
            whell1.setSelectedItemPosition(format_minute(work_time));
            whell2.setSelectedItemPosition(format_secunde(work_time));
        }

        if(my_curent.equals("REST")){
            whell1.setSelectedItemPosition(format_minute(rest_time));
            whell2.setSelectedItemPosition(format_secunde(rest_time));
        }


    }

    /**
     * Gives the seconds part of a millisecond value: 150000 ms gives 150 % 60 = 30.
     */
    private int format_secunde(long timp) {

        return (int)((timp/1000) % 60);
    }

    /**
     * Gives whole minutes: 150000 ms gives 2.
     */
    private int format_minute(long timp) {

        return (int)((timp/(60 * 1000)));

    }


}
