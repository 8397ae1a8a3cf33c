/*
 * Launches the system video-capture app as soon as the screen is created and closes itself
 * whatever result comes back. On RESULT_OK with a data intent, the returned content URI is passed
 * to Utilss.getRealPathFromUri, and the path it gives is stored in the shared static
 * Utils.current_video_url and shown in a toast. A cancelled or empty result leaves that field as
 * it was.
 */
package com.galrinia.videoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Records one video with the device camera and keeps its path in Utils.current_video_url.
 */
public class CameraActivity extends AppCompatActivity {
    public static final int VIDEO_CAPTURE = 33;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_CAPTURE && resultCode == RESULT_OK && data != null) {
            Utils.current_video_url = Utilss.getRealPathFromUri(CameraActivity.this, data.getData());
            Toast.makeText(CameraActivity.this, Utils.current_video_url, Toast.LENGTH_SHORT).show();
        }
        // Runs for every result, so the screen never stays open after the capture app returns.
        finish();
    }
}
