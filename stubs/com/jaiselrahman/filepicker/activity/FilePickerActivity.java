// Stand-in for the FilePicker library's screen, which no registry serves: a plain list of the
// device's videos (and images when asked) from MediaStore; a tap picks one.
package com.jaiselrahman.filepicker.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

public class FilePickerActivity extends ListActivity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<MediaFile> picked = new ArrayList<>();
    private Configurations configs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only showImages, skipZeroSizeFiles and maxSelection. checkPermission and
        // imageCapture are ignored here, while the library asks for storage permission and offers
        // camera capture when they are set.
        configs = (Configurations) getIntent().getSerializableExtra("CONFIGS");
        addFiles(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (configs.showImages) {
            addFiles(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
    }

    private void addFiles(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (!configs.skipZeroSizeFiles || cursor.getLong(1) > 0) {
                    paths.add(cursor.getString(0));
                }
            }
        }
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        picked.add(new MediaFile(paths.get(position)));
        if (picked.size() >= configs.maxSelection) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", picked));
            finish();
        }
    }
}
