/*
 * Robolectric tests for the Workouts section's guide screens: the training list with headers, each
 * training's list of guide types, one guide's exercise list, and the exercise detail opened from
 * it. workouts builds a fresh activity and opens drawer row 1; tap clicks a row in a ListView of
 * the current fragment and returns the fragment shown afterwards, row inflates a row through the
 * adapter for text and icon checks, and back clicks an on-screen back button. Each step idles the
 * main looper before the result is read.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.ItemPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutGuidesTest {
    MainFemaleFt a;

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment workouts() {
        // A fresh activity each call, so each test calls workouts once, before anything else.
        a = Robolectric.buildActivity(MainFemaleFt.class).setup().get();
        idle();
        ListView d = (ListView) a.findViewById(R.id.left_drawer);
        d.performItemClick(d.getAdapter().getView(1, null, d), 1, 1);
        idle();
        return current();
    }

    Fragment current() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    Fragment tap(int listId, int pos) {
        ListView l = (ListView) current().getView().findViewById(listId);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        idle();
        return current();
    }

    View row(int listId, int pos) {
        ListView l = (ListView) current().getView().findViewById(listId);
        // Asking the adapter with a null convertView gives a freshly bound row, reflecting the
        // adapter's current state rather than a view on screen.
        return l.getAdapter().getView(pos, null, l);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String str(String key) {
        // Strings are found by name so tests can build keys such as "work_3" or "ex_guide_11" from
        // numbers.
        return a.getString(a.getResources().getIdentifier(key, "string", a.getPackageName()));
    }

    int icon(View row) {
        // getCreatedFromResId gives the drawable resource the row's image was loaded from, which
        // lets icons be compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.image_exercices)).getDrawable()).getCreatedFromResId();
    }

    void back(int buttonId) {
        current().getView().findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void workoutsShowsHeadersAndSixTrainings() {
        assertTrue(workouts() instanceof Fragment2_Workout);
        // Eight rows: two headers plus six trainings.
        assertEquals(8, ((ListView) a.findViewById(R.id.guides_listview)).getAdapter().getCount());
        assertEquals(str("work_1header"), text(row(R.id.guides_listview, 0), R.id.text_separator));
        assertEquals(str("work_2header"), text(row(R.id.guides_listview, 4), R.id.text_separator));
        // Headers sit at 0 and 4, so training t is at rows[t - 1]; for example training 4 is row
        // 5.
        int[] rows = {1, 2, 3, 5, 6, 7};
        for (int t = 1; t <= 6; t++) {
            View r = row(R.id.guides_listview, rows[t - 1]);
            assertEquals(str("work_" + t), text(r, R.id.title));
            assertEquals(a.getResources().getIdentifier("ic_g_t" + t, "drawable", a.getPackageName()), icon(r));
        }
    }

    @Test
    public void eachRowOpensItsListOfGuideTypesAndBackReturns() {
        workouts();
        int[] rows = {1, 2, 3, 5, 6, 7};
        // Trainings 1 and 2 open Fragment2_Days, training 3 Fragment2_Days_cycle, and trainings 4
        // to 6 Fragment2_days_other.
        Class<?>[] kinds = {Fragment2_Days.class, Fragment2_Days.class, Fragment2_Days_cycle.class,
                Fragment2_days_other.class, Fragment2_days_other.class, Fragment2_days_other.class};
        // The two guide type ids each training lists, in row order; for example training 3 lists 5
        // and 11.
        String[][] guides = {{"1", "2"}, {"3", "4"}, {"5", "11"}, {"6", "7"}, {"8", "11"}, {"9", "10"}};
        for (int i = 0; i < rows.length; i++) {
            Fragment f = tap(R.id.guides_listview, rows[i]);
            assertEquals(kinds[i], f.getClass());
            assertEquals(str("work_" + (i + 1)), ((TextView) f.getView().findViewById(R.id.date_txt)).getText().toString());
            ListView l = (ListView) f.getView().findViewById(R.id.list_days);
            assertEquals(2, l.getAdapter().getCount());
            for (int g = 0; g < 2; g++)
                assertTrue(str("ex_guide_" + guides[i][g]).equalsIgnoreCase(text(row(R.id.list_days, g), R.id.title)));
            back(R.id.back_days);
            assertTrue(current() instanceof Fragment2_Workout);
            // the opened row shows its pressed icon
            assertEquals(a.getResources().getIdentifier("ic_g_pressed_t" + (i + 1), "drawable", a.getPackageName()),
                    icon(row(R.id.guides_listview, rows[i])));
        }
    }

    @Test
    public void guideType11OutsideCategory4IsListedAs111AndOpenedAs11() {
        workouts();
        // Row 3 is training 3, whose second guide type 11 is held with id "111" but opened with
        // "11" and category "3".
        Fragment2_Days_cycle cycle = (Fragment2_Days_cycle) tap(R.id.guides_listview, 3);
        assertEquals("111", cycle.arrayguides.get(1).id);
        Fragment g = tap(R.id.list_days, 1);
        assertEquals("11", g.getArguments().getString("id_guide_type"));
        assertEquals("3", g.getArguments().getString("id_cat"));
        assertEquals(3, ((ListView) g.getView().findViewById(R.id.list_guides)).getAdapter().getCount());
        back(R.id.back_guides);
        assertTrue(current() instanceof Fragment2_Days_cycle);
        back(R.id.back_days);

        // Row 6 is training 5: the same 11 becomes "111" in the list and is opened with category
        // "5".
        Fragment2_days_other other = (Fragment2_days_other) tap(R.id.guides_listview, 6);
        assertEquals("111", other.arrayguides.get(1).id);
        g = tap(R.id.list_days, 1);
        assertEquals("11", g.getArguments().getString("id_guide_type"));
        assertEquals("5", g.getArguments().getString("id_cat"));
        back(R.id.back_guides);
        back(R.id.back_days);

        // Row 5 is training 4, whose types 6 and 7 keep their own ids.
        other = (Fragment2_days_other) tap(R.id.guides_listview, 5);
        assertEquals("6", other.arrayguides.get(0).id);
        assertEquals("7", other.arrayguides.get(1).id);
    }

    @Test
    public void guideListOpensDetailWithWholeListAsPlaylist() {
        workouts();
        tap(R.id.guides_listview, 1);
        // Training 1's second guide type is "2", matching the guides table in the row test.
        Fragment2_Training_Guide guide = (Fragment2_Training_Guide) tap(R.id.list_days, 1);
        assertEquals("2", guide.id_guide_type);
        assertEquals(3, guide.arrayList.size());
        for (int i = 0; i < 3; i++)
            assertEquals(str("ex_name_" + guide.arrayList.get(i).id_exercise), text(row(R.id.list_guides, i), R.id.title));

        Fragment detail = tap(R.id.list_guides, 1);
        assertTrue(detail instanceof Fragment1_Exercise_Full_new);
        Bundle args = detail.getArguments();
        assertEquals("type_menu_guide", args.getString("type_menu"));
        // The detail opens on the tapped exercise and gets the whole list as its playlist, with
        // only index 1 selected.
        assertEquals(guide.arrayList.get(1).id_exercise, args.getString("id"));
        List<ItemPlay> play = args.getParcelableArrayList("playlist");
        assertEquals(3, play.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(guide.arrayList.get(i).id_exercise, play.get(i).id);
            assertEquals(i == 1, play.get(i).selected);
        }
    }

    @Test
    public void positionReportedBackMarksTheGuideRow() {
        workouts();
        tap(R.id.guides_listview, 2);
        tap(R.id.list_days, 0);
        Fragment detail = tap(R.id.list_guides, 0);
        // the exercise log moved on to the third exercise
        detail.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("asd", 2));
        // The on-screen back sends the reported position, index 2, to the guide list.
        back(R.id.back_button);
        assertTrue(current() instanceof Fragment2_Training_Guide);
        assertMarked(2);

        // system back reports the detail's position too
        tap(R.id.list_guides, 1);
        // The detail opened on row 1 with no result sent, so system back reports row 1.
        a.onBackPressed();
        idle();
        assertTrue(current() instanceof Fragment2_Training_Guide);
        assertMarked(1);
    }

    void assertMarked(int pos) {
        // A marked row has its title in the selected_item color and my_l visible; every other row
        // must have neither.
        int sel = a.getResources().getColor(R.color.selected_item);
        for (int i = 0; i < 3; i++) {
            View r = row(R.id.list_guides, i);
            assertEquals(i == pos, ((TextView) r.findViewById(R.id.title)).getCurrentTextColor() == sel);
            assertEquals(i == pos, r.findViewById(R.id.my_l).getVisibility() == View.VISIBLE);
        }
    }
}
