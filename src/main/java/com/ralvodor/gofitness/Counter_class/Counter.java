/*
 * Wraps an Android CountDownTimer so the caller gets a tick every 100 ms and a finish call, each
 * tagged with the identificator given to setOnTickListener. Both listeners are used by the timer,
 * so set them before start. stop cancels the timer made by the last start.
 */
package com.ralvodor.gofitness.Counter_class;

import android.os.CountDownTimer;

public class Counter  {


    private CountDownTimer counter;

    Return_time return_time;

    OnFinishListener onFinishListener;

    int identificator;

    long millis5;

    public void setOnTickListener(Return_time return_time , int identificator ){
        this.return_time=return_time;
        this.identificator=identificator;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener ){
        this.onFinishListener=onFinishListener;
    }



    /**
     * Each call builds a new timer for the given length. Its tick interval is fixed at 100 ms, so
     * a 5000 ms run ticks about fifty times before onFinish.
     */
    public void start(long milliseconds) {
        counter = new CountDownTimer(milliseconds, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                return_time.my_time(millisUntilFinished , identificator);

            }

            @Override
            public void onFinish() {
                onFinishListener.onFinish(identificator);
            }

        };

        counter.start();
    }

    public void stop(){
        counter.cancel();

    }

}
