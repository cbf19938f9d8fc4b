/*
 * Plain mutable holder for one interval entry: an id, work and rest times as doubles, a round
 * count, and the selected and order_list ints, all set by the constructor.
 */
package com.ralvodor.gofitness.Counter_class;

public class Item_Intervals {
    public int id;
    public double work_time;
    public double rest_time;
    public int rounds;
    public int selected;
    public int order_list;

    public Item_Intervals(int id, double work_time, double rest_time, int rounds, int selected, int order_list) {
        this.id = id;
        this.work_time = work_time;
        this.rest_time = rest_time;
        this.rounds = rounds;
        this.selected = selected;
        this.order_list = order_list;
    }
}
