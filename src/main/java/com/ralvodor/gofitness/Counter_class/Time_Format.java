package com.ralvodor.gofitness.Counter_class;

import java.util.Locale;

/**
 * Formats milliseconds: format1 "m:ss" for presets and settings, format2 "mm:ss.d" for a running
 * phase, format3 "mm:ss" for a phase at rest, format4 whole seconds for the prepare countdown.
 */
public class Time_Format {

    public String format1(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public String format2(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d.%d", s / 60, s % 60, (millis % 1000) / 100);
    }

    public String format3(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String format4(long millis) {
        return String.valueOf(millis / 1000);
    }
}
