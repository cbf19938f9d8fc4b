/*
 * onCreate sets up statics that fragments use directly: the localizer, the drawer and the ad
 * helpers, plus Constants values for the unit and the download URLs. showSection clears the whole
 * back stack before replacing the content, and sets Constants.switch_cat to "detach" so the new
 * root screen enters without animation. System back first calls a public back_pressed() on the
 * shown fragment by reflection, then does the normal pop.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvodor.gofitness.ads.BannerSoma;
import com.ralvodor.gofitness.ads.InterstitialSoma;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

/**
 * Launcher activity: a drawer listing the app's sections, each shown by its root fragment in
 * R.id.fragment.
 */
public class MainFemaleFt extends FragmentActivity {
    /**
     * Static so fragments can reach these without an activity reference; each onCreate replaces
     * them.
     */
    public static Localizable localizable;
    public static DrawerLayout mDrawerLayout;
    public static InterstitialSoma interstitialSoma;
    public static BannerSoma bannerSoma;
    ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        localizable = new Localizable();
        interstitialSoma = new InterstitialSoma();
        bannerSoma = new BannerSoma();
        // ImageLoader is a singleton, so the check stops a re-created activity from initializing
        // it again.
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        String unit = new SharedPreferance().GetSharedPreferences(this, "unit");
        // An empty stored value leaves Constants.unit at its default.
        if (!unit.equals(""))
            Constants.unit = unit;
        // A run can point the video archive and the single videos at another server (e.g. the stand-in on this machine).
        String archive = System.getProperty("gofitness.archive_url");
        if (archive != null)
            Constants.arhive_url_videos = archive;
        String videos = System.getProperty("gofitness.videos_url");
        if (videos != null)
            Constants.url_videos = videos;

        // mDrawerLayout must be set before any fragment calls openDrawer through the static.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSection(position);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // After re-creation the fragment manager restores the shown screen itself, so the first
        // section is added only on a fresh start.
        if (savedInstanceState == null)
            showSection(0);
    }

    void showSection(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new Fragment2_Workout();
                break;
            case 2:
                fragment = new Fragment3_Individual_Workout();
                break;
            case 3:
                fragment = new Fragment4_MyHistory();
                break;
            case 4:
                fragment = new Fragment5_Option_More();
                break;
            default:
                // Position 0 and any position not listed open the catalogue.
                fragment = new Fragment1_Category_Exercise();
        }
        // Read by Fragment1_Category_Exercise.onCreateAnimation, which skips its enter animation
        // once and resets the value to "attach".
        Constants.switch_cat = "detach";
        FragmentManager fm = getSupportFragmentManager();
        // A null name with the inclusive flag pops every entry, so no screen of the old section
        // stays reachable by back.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    public void lockDrawerLayout(boolean lock) {
        // Locked closed, the drawer cannot be opened by a swipe; unlocked restores that.
        mDrawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onBackPressed() {
        // Every screen has a back_pressed() that restores its exit animation before it leaves.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (shown != null) {
            try {
                // getMethod finds only public no-argument methods, inherited ones included; a
                // fragment without one throws NoSuchMethodException, which is caught, and the back
                // press still goes ahead.
                shown.getClass().getMethod("back_pressed").invoke(shown);
            } catch (Exception e) {
            }
        }
        // Runs after back_pressed, so the changed animation flags or queued pops of a fragment
        // apply to this pop.
        super.onBackPressed();
    }
}
