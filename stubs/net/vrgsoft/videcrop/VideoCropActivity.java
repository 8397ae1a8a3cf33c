// Stand-in for the VideoCrop library's screen, which no registry serves and whose player and
// encoder can't run here: it keeps the whole clip, copying the input to the output path.
package net.vrgsoft.videcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoCropActivity extends Activity {
    private static final String INPUT_PATH = "VIDEO_CROP_INPUT_PATH";
    private static final String OUTPUT_PATH = "VIDEO_CROP_OUTPUT_PATH";

    public static Intent createIntent(Context context, String inputPath, String outputPath) {
        return new Intent(context, VideoCropActivity.class)
                .putExtra(INPUT_PATH, inputPath)
                .putExtra(OUTPUT_PATH, outputPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String output = getIntent().getStringExtra(OUTPUT_PATH);
        try {
            Files.copy(new File(getIntent().getStringExtra(INPUT_PATH)).toPath(), new File(output).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra(OUTPUT_PATH, output));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
