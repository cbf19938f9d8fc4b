/*
 * Pages through exercise photos, building a fresh ImageView for each page and leaving the loading
 * to Universal Image Loader. Every page uses the same options: a stub while loading, fallback
 * images for an empty or failed source, memory and disk caching, and EXIF orientation.
 * instantiateItem returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it from the container.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.gofitness.R;

import java.util.ArrayList;

/**
 * One page per photo name: assets images/<name>.png, or for a user's own photo (name starting
 * with "my") <external>/Android/data/<package>/FemaleFastFitness/images/<name>.jpg.
 */
public class ImagePagerAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<String> photos;
    int id_exercise;
    DisplayImageOptions options;

    public ImagePagerAdapter(Activity activity, ArrayList<String> photos, String id) {
        this.activity = activity;
        this.photos = photos;
        // The id text must parse as an integer, or the constructor throws NumberFormatException.
        this.id_exercise = Integer.parseInt(id);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setId_exercise(int id_exercise) {
        this.id_exercise = id_exercise;
    }

    @Override
    public int getCount() {
        // There is one page per name, and the list is read live, so a change to it needs
        // notifyDataSetChanged.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String name = photos.get(position);
        if (name.startsWith("my"))
            ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                    + activity.getPackageName() + "/FemaleFastFitness/images/" + name + ".jpg", image, options);
        else
            ImageLoader.getInstance().displayImage("assets://images/" + name + ".png", image, options);
        // PagerAdapter expects the page to be added to the container here, and the same view is
        // returned as its key.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
