/*
 * Static, process-wide slot for the next source URL; switchPlayFrom does nothing while it is null.
 */
package com.js.movie.manager;

public class PlayFromManager {
    private static String nextPlayFrom;

    public static void setNextPlayFrom(String playFrom) {
        nextPlayFrom = playFrom;
    }

    public static String getNextPlayFrom() {
        return nextPlayFrom;
    }
}
