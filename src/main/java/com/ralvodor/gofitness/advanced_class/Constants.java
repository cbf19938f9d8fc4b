/*
 * Mutable static fields used as app-wide shared state: current selections, locale and unit
 * defaults, download endpoints and UI flags.
 */
package com.ralvodor.gofitness.advanced_class;

public class Constants {
	 public static String id, date;
	    public static int position, position2;
	    public static String share_string;
	    public static String ex;
	    /**
	     * CategoryExercise binds this value to the lang column when loading categories, so
	     * changing it changes which rows are returned.
	     */
	    public static String locale = "en";
	    public static String unit = "kg";
	    public static String arhive_url_videos ="http://media.example/go_fitness/BodyBuilding.zip";
	    public static String url_videos = "http://media.example/go_fitness/";
	    public static String url_send_erorr = "http://errors.example/androidbodybuilding/email_sender/index.php/home/send_erorr_bodybuilding_male";
	    public static int lang = 0;
	    public static int second_interstitial = 1200;
	    public static boolean ready_interstial = false;
	    public static String switch_cat = "detach";
	    public static int retruning = 0;
	    public static String screen_lang="en";
	    public static boolean intervals_in_animation=false;
	    public static int deepCategory=-1;
}
