/*
 * Holds one static string, current_video_url, that any class can read or set.
 */
package com.galrinia.videoeditor;

public class Utils {
    public static String current_video_url = "";

}
