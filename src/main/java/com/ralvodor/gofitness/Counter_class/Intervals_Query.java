/*
 * Stores interval-timer presets in the SQLite table interval_timer, through a DataBase helper that
 * each method opens and closes itself. A row holds work and rest time, rounds, a selected flag (1
 * marks the preset loaded at start) and order_list, which orders the list from highest to lowest.
 * checkForSave inserts a preset only when no row has the same three values; it clears every
 * selected flag first and gives the preset the next order number. Other methods update order or
 * selection, list all rows, fetch the selected row or delete a row by id.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;

import java.util.ArrayList;

public class Intervals_Query {

    public void existTableIntervals(Context context) {

        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
        // saveIntervals does.
        db.execSQL(" CREATE TABLE IF NOT EXISTS interval_timer( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "work_time DOUBLE, rest_time DOUBLE, rounds INTEGER, selected INTEGER," +
                " order_list INTEGER)");
        db.close();
        datab.close();
    }

    public void checkForSave(Context context, Item_Intervals item_intervals) {

        boolean exist_values = false;

        double work_time=item_intervals.work_time;
        double rest_time=item_intervals.rest_time;
        int rounds=item_intervals.rounds;

        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        // The values go into the SQL as quoted text. Because the columns have numeric affinity,
        // SQLite turns the text back into numbers before comparing.
        query = "SELECT * FROM interval_timer where work_time='"+work_time+"' " +
                "and rest_time='"+rest_time+"' " +
                "and rounds='"+rounds+"'";

        Cursor cursor = db.rawQuery(query, null);

        // Any matching row marks the preset as already saved. The row's contents are not read.
        while (cursor.moveToNext()) {

            exist_values=true;

        }

        cursor.close();

        db.close();

        datab.close();

        if(!exist_values){
            // The new row gets the largest order + 1, so orders 1 to 3 give order 4. Rows are read
            // highest order first, so it shows at the top.
            int order_list=(howOrderSave(context)) + 1;
            // Every flag is cleared before the insert, so the new item is the only row that can
            // carry selected = 1.
            unselectAllTimer(context);
            // Id 0 is passed here, but saveIntervals never writes it, so the database picks the
            // real id.
            saveIntervals(context, new Item_Intervals(0,work_time,rest_time,rounds, item_intervals.selected
                    ,order_list));


        }


    }

    public void select_unselectTimer(Context context, int id , int select){

        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        // Only the row with this id changes. Flags on other rows are left as they are.
        query="update interval_timer set selected='"+select+"' where id='"+id+"'";

        db.execSQL(query);

        db.close();

        datab.close();

    }

    private void unselectAllTimer(Context context){


        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        query="update interval_timer set selected='0'";

        db.execSQL(query);

        db.close();

        datab.close();

    }

    public void updateOrderTimer(Context context, int id_timer, int order){

        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        Log.e("UpdateTimer","Update item id==>"+id_timer+ " order==>"+order);

        query="update interval_timer set order_list='"+order+"' where id='"+id_timer+"'";

        db.execSQL(query);

        db.close();

        datab.close();



    }


        /**
         * Returns the largest order_list, or 0 when there are no rows.
         */
        private int howOrderSave(Context context){


        String countQuery = "SELECT  max(order_list) FROM  interval_timer";
        DataBase datab = new DataBase(context);
        SQLiteDatabase db = datab.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // An aggregate query always returns exactly one row, so moveToFirst succeeds even on an
        // empty table.
        cursor.moveToFirst();
        int cnt = cursor.getInt(0);
        cursor.close();
        db.close();
        datab.close();

        return cnt;

    }

    public void saveIntervals(Context context , Item_Intervals item_intervals) {

        double work_time=item_intervals.work_time;
        double rest_time=item_intervals.rest_time;
        int rounds=item_intervals.rounds;
        int selected=item_intervals.selected;
        int order_list=item_intervals.order_list;

        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        // The columns are written in table order, so getDataIntervals can read them back by index
        // 1 to 5.
        query = "insert into interval_timer (work_time, rest_time, rounds, selected, order_list" +
                " ) values(" +
                "'" + work_time + "'," +
                "'" + rest_time + "'," +
                "'" + rounds + "'," +
                "'" + selected + "'," +
                "'" + order_list + "'" +
                ")";

        db.execSQL(query);


        db.close();

        datab.close();


    }

    public ArrayList<Item_Intervals> getDataIntervals(Context context) {

        ArrayList<Item_Intervals> intervals_list = new ArrayList<>();

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        // Rows come back highest order_list first. The indexes below follow the table definition:
        // 0 id, 1 work_time, 2 rest_time, 3 rounds, 4 selected, 5 order_list.
        Cursor cursor = db.rawQuery("SELECT * FROM interval_timer order by order_list desc", null);

        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);
            double work_time = cursor.getDouble(1);
            double rest_time = cursor.getDouble(2);
            int rounds = cursor.getInt(3);
            int selected = cursor.getInt(4);
            int order_list = cursor.getInt(5);

            intervals_list.add(new Item_Intervals(id,work_time,rest_time,rounds,selected,order_list));

        }

        cursor.close();

        db.close();

        datab.close();

        return intervals_list;

    }

    public Item_Intervals getDataTimerSelected(Context context) {

        Item_Intervals item_timer=null;
        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM interval_timer where selected='1'", null);

        // If several rows are flagged, the last one the cursor returns wins. The result is null
        // when no row is flagged.
        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);
            double work_time = cursor.getDouble(1);
            double rest_time = cursor.getDouble(2);
            int rounds = cursor.getInt(3);
            int selected = cursor.getInt(4);
            int order_list = cursor.getInt(5);

            item_timer=new Item_Intervals(id,work_time,rest_time,rounds,selected,order_list);

        }

        cursor.close();

        db.close();

        datab.close();

        return item_timer;

    }


    /**
     * The remaining rows keep their order_list values. Gaps do no harm, because reads only sort by
     * the number and new saves take max + 1.
     */
    public void delete_intervals_data (Context context , int id ){


        String query;

        DataBase datab = new DataBase(context);

        SQLiteDatabase db = datab.getReadableDatabase();
        Log.e("tabel" ,"delete id==>"+id);

        query =
                "delete from interval_timer where id='" + id + "'";

        db.execSQL(query);

        db.close();

        datab.close();

    }




}
