/*
 * Robolectric tests of the static Utilss helpers. Each test calls one helper directly and checks
 * what it returns or leaves behind: empty output files in VideoEditingTest on external storage,
 * formatted extensions and times, a list file written under the JVM temp directory, paths handed
 * to the media scanner, and a path read from FakeMediaProvider.
 */
package com.galrinia.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilssTest {

    @Test
    public void outputFilesAreMadeEmptyInTheFolder() {
        // Every output helper must create its file directly in this folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoEditingTest");
        Object[][] cases = {
                {Utilss.getOutputAudioFile(), "processed_audio_", ".mp3"},
                {Utilss.getOutputAudioFile_wav(), "processed_audio_", ".wav"},
                {Utilss.getOutputVideoFile_3gp(), "processed_video_", ".3gp"},
                {Utilss.getOutputVideoFileTemp(), "temp_", ".mp4"},
                {Utilss.getOutputVideoFile_mkv(), "temp_", ".mkv"},
                {Utilss.getOutputTxtFile(), "paths", ".txt"}};
        for (Object[] c : cases) {
            File file = (File) c[0];
            assertEquals(folder.getAbsolutePath(), file.getParent());
            // The expected pattern is prefix, digits, then extension; the backslash before the
            // extension escapes its dot, for example giving \d+\.mp3.
            assertTrue(file.getName(), file.getName().matches(c[1] + "\\d+\\" + c[2]));
            // Each file must already exist, with zero length, when the helper returns.
            assertTrue(file.isFile() && file.length() == 0);
        }
    }

    @Test
    public void formatsFileTypeAndTime() {
        // The dot in folder b.c is ignored. The result is the file name's text after its dot, or
        // the whole file name, here clip, when it has no dot.
        assertEquals("mp4", Utilss.outPutFileFormate("/a/b.c/clip.mp4"));
        assertEquals("clip", Utilss.outPutFileFormate("/a/b.c/clip"));
        // 3725 s = 1 h (3600) + 2 min (120) + 5 s, with each part padded to two digits.
        assertEquals("01:02:05", Utilss.ChangeSecToTimeFormate(3725));
    }

    @Test
    public void tempTxtFileListsEachPathOrGivesSlash() throws Exception {
        String list = Utilss.createTempTxtFile(Arrays.asList("/a/one.mp4", "/b/two.mp4"));
        // Each path becomes one line, file '<path>', ending in a newline, in list order.
        assertEquals("file '/a/one.mp4'\nfile '/b/two.mp4'\n", new String(Files.readAllBytes(new File(list).toPath())));

        File tmp = new File(System.getProperty("java.io.tmpdir"));
        // Guards the rename below so that only a tmpdir whose parent folder is named target is
        // ever moved.
        assertEquals("target", tmp.getParentFile().getName());
        File away = new File(tmp.getPath() + ".away");
        // With java.io.tmpdir renamed away the temp file can't be created, and the helper must
        // then return "/" instead of throwing. The finally block moves the folder back for later
        // tests.
        assertTrue(tmp.renameTo(away));
        try {
            assertEquals("/", Utilss.createTempTxtFile(Arrays.asList("/a/one.mp4")));
        } finally {
            assertTrue(away.renameTo(tmp));
        }
    }

    @Test
    public void refreshGalleryAsksTheMediaScanner() {
        File file = new File("/sdcard/clip.mp4");
        Utilss.refreshGallery(file, RuntimeEnvironment.getApplication());
        // The file's path must be among those handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));
    }

    @Test
    public void realPathIsTheDataOfTheFirstRow() {
        FakeMediaProvider provider = Robolectric.setupContentProvider(FakeMediaProvider.class, "com.galrinia.test");
        provider.rows.add(new Object[]{"/sdcard/first.mp4", 5});
        provider.rows.add(new Object[]{"/sdcard/second.mp4", 5});
        // With two matching rows, the first row's DATA value is returned.
        assertEquals("/sdcard/first.mp4", Utilss.getRealPathFromUri(RuntimeEnvironment.getApplication(),
                Uri.parse("content://com.galrinia.test/video/1")));
    }
}
