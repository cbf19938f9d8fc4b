package com.ralvodor.gofitness.Counter_class;

import java.util.Locale;

/**
 * Formats milliseconds: formatMinSec "m:ss" for presets and settings, formatMinSecTenths "mm:ss.d"
 * for a running phase, formatMinSecPadded "mm:ss" for a phase at rest, formatSeconds whole seconds
 * for the prepare countdown.
 */
public class Time_Format {

    public String formatMinSec(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public String formatMinSecTenths(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d.%d", s / 60, s % 60, (millis % 1000) / 100);
    }

    public String formatMinSecPadded(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String formatSeconds(long millis) {
        return String.valueOf(millis / 1000);
    }
}
