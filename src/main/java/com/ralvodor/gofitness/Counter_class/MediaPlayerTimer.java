/*
 * Plays a sound from res/raw, found by its name at run time. init stores the name, context and
 * loop flag. useMedia creates and starts a new player on each call. stopPlaying stops and releases
 * the current player and clears it, so a second stop does nothing.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

public class MediaPlayerTimer  {

    public String media;
    public Context context;
    public boolean isLooping;

    Resources resources;

    MediaPlayer player;

    public void init(final String media, final Context context, boolean loop) {

        this.media=media;
        this.context=context;
        this.isLooping=loop;

        resources =   context.getResources();

    }

    public void useMedia(){
        player=MediaPlayer.create(context,resources.getIdentifier(media , "raw" , context.getPackageName()));
        player.start();
        if(isLooping){
            player.setLooping(true);
        }

    }

    public void stopPlaying(){

        if (player != null) {
            player.stop();
            player.release();
            player=null;
        }

    }



}
