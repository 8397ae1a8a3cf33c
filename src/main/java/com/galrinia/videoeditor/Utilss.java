/*
 * Static helpers for media processing. Most methods build an output file in a VideoEditingTest
 * folder at the external storage root, named from a prefix, the current time in milliseconds and
 * an extension. Each creates the file empty if it is absent and returns it even when creation
 * fails. Others take a file's extension from a path, format seconds as a clock time, ask the media
 * scanner to index a file, look up a content URI's file path, and write a list file for ffmpeg's
 * concat input.
 */
package com.galrinia.videoeditor;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;

public class Utilss {

    /**
     * Calls made within the same millisecond get the same name; the exists check then returns the
     * file already made rather than a new one.
     */
    public static File getOutputAudioFile() {
        File mediaFile = new File(createFolder(),
                "processed_audio_" + System.currentTimeMillis() + ".mp3");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputAudioFile: audio file created");
                }
            } catch (IOException e) {
                // Failure is only logged, so callers get a File that may not exist on disk.
                e.printStackTrace();
            }
        }

        return mediaFile;
    }

    public static File getOutputVideoFile_3gp() {
        File mediaFile = new File(createFolder(),
                "processed_video_" + System.currentTimeMillis() + ".3gp");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputVideoFile: video file created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;

    }

    public static File getOutputVideoFileTemp() {
        File mediaFile = new File(createFolder(),
                "temp_" + System.currentTimeMillis() + ".mp4");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputVideoFile: video file created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;

    }

    /**
     * Shares the temp_ prefix with getOutputVideoFileTemp; only the extension tells the two apart.
     */
    public static File getOutputVideoFile_mkv() {
        File mediaFile = new File(createFolder(),
                "temp_" + System.currentTimeMillis() + ".mkv");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputVideoFile: video file created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;

    }

    /**
     * Every output-file method calls this, so the folder is checked each time; mkdir makes only
     * the last level, and the path is returned whether or not it succeeded.
     */
    public static String createFolder() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditingTest/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Takes the text after the last dot of the last path segment, e.g. "/x/clip.final.mp4" gives
     * "mp4"; a name with no dot comes back whole, so "/x/clip" gives "clip".
     */
    public static String outPutFileFormate(String path) {
        String[] fileUrl = path.split("/");
        String[] fileSegment = fileUrl[fileUrl.length - 1].split("\\.");
        return fileSegment[fileSegment.length - 1];
    }

    /**
     * The scan lets gallery apps see a new file; a null MIME type leaves the scanner to infer it
     * from the extension, and the completion callback does nothing.
     */
    public static void refreshGallery(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Reads the DATA column of the first row the content resolver returns; the finally block
     * closes the cursor on both return and exception.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static File getOutputAudioFile_wav() {
        File mediaFile = new File(createFolder(),
                "processed_audio_" + System.currentTimeMillis() + ".wav");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputAudioFile: audio file created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;
    }

    /**
     * Example: 3725 gives 1 hour, 2 minutes and 5 seconds, formatted as 01:02:05; the default
     * locale decides which digit characters are printed.
     */
    public static String ChangeSecToTimeFormate(int time) {
        // Hours are not capped, so 90000 gives 25:00:00.
        int hr = time / 3600;
        int min = (time % 3600) / 60;
        int sec = (time % 3600) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hr, min, sec);
    }

    public static File getOutputTxtFile() {
        File mediaFile = new File(createFolder(),
                "paths" + System.currentTimeMillis() + ".txt");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
                if (mediaFile.exists()) {
                    Log.d("FilePicker", "getOutputAudioFile: text file created");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaFile;
    }

    // Writes an ffmpeg concat list file; returns "/" if it could not be written
    public static String createTempTxtFile(List<String> paths) {
        BufferedWriter bw = null;
        File listFile;
        try {
            // createTempFile already makes a uniquely named empty file in the system temp
            // directory, so the creation step below normally has nothing to do.
            listFile = File.createTempFile("ffmpeg-list", ".txt");
            if (!listFile.exists())
                listFile.createNewFile();
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(listFile)));
            for (String path : paths) {
                // Each entry is written as file '<path>' on its own line, the syntax the ffmpeg
                // concat demuxer reads; an empty list leaves the file empty.
                bw.write("file '" + path + "'\n");
                Log.d("FilePicker", "Writing to list file: file '" + path + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            if (bw != null)
                try {
                    // Closing flushes the buffered lines to disk; a failure here is only logged,
                    // and the path is still returned.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return listFile.getAbsolutePath();
    }

}
