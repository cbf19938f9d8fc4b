/*
 * A "path" argument is read in onCreate, and onCreateView binds it to the VideoView and starts
 * playback at once. Looping is switched on only when the MediaPlayer reports that it is prepared.
 */
package com.ralvodor.gofitness;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

/**
 * Plays the downloaded video of an exercise ("path"), looping, until the back button pops
 * "frag_my".
 */
public class Fragment1_Exercise_Video_new extends Fragment {
    VideoView video;
    ImageButton back_button;
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, or this line throws a NullPointerException.
        path = getArguments().getString("path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1_exercise_video, null);
        video = (VideoView) view.findViewById(R.id.video);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // VideoView has no looping setter of its own; the MediaPlayer is only reachable
                // through this prepared callback.
                mp.setLooping(true);
            }
        });
        video.setVideoPath(path);
        video.start();
        back_button = (ImageButton) view.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops "frag_my" inclusively, so this screen and everything above that entry close
                // together; if the name is not on the stack, nothing is popped.
                getFragmentManager().popBackStack("frag_my", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }
}
