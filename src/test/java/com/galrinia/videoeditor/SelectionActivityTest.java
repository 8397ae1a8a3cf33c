/*
 * Robolectric tests for the home screen that the package's launcher entry opens, driven through
 * view clicks and fed-back activity results. Each test starts a fresh screen with start() and taps
 * a view with tap() to get the intent it launched. It then either inspects that intent or builds
 * the target activity from it and hands that activity's result back with receiveResult.
 * FakeMediaProvider supplies content rows for the camera and picker flows. Several assertions rely
 * on the ad, picker and crop classes under stubs, for example an interstitial that is already
 * loaded after setup.
 */
package com.galrinia.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import net.vrgsoft.videcrop.VideoCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {
    /**
     * The order matters: assertArrayEquals compares element by element, so a request listing the
     * same permissions in another order fails.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** Opens the activity that the manifest's launcher entry names, as the launcher does. */
    private SelectionActivity start() throws Exception {
        // Resolving through the package manager also checks that the launcher entry names
        // SelectionActivity, since the cast throws otherwise. setup() runs create through resume,
        // so permission requests and ad loads made there are already visible.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrinia.videoeditor");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (SelectionActivity) Robolectric.buildActivity(type, launch).setup().get();
    }

    private Intent tap(SelectionActivity activity, int id) {
        // getNextStartedActivity takes one started intent off the recorded list, or gives null if
        // the click started nothing.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsHomeScreenAndAsksForPermissions() throws Exception {
        SelectionActivity activity = start();
        assertEquals("Make Video", ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
        assertEquals("Video Cutter", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        // All five home icons must have a drawable set.
        for (int icon : new int[]{R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6}) {
            assertTrue(((ImageView) activity.findViewById(icon)).getDrawable() != null);
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // True right after setup only because the stub interstitial's loadAd marks it loaded
        // synchronously.
        assertTrue(activity.interstitialAd.isLoaded());
        assertArrayEquals(ASKED, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting this one permission is enough for a fresh screen to request nothing, even
        // though CAMERA and RECORD_AUDIO stay ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void deniedStorageClosesTheScreenAndGrantKeepsIt() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is forced to M, the first level with runtime permission requests, to show
        // that the request happens there too. It is restored in finally so the later start() calls
        // run at the configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            assertArrayEquals(ASKED, shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        SelectionActivity cancelled = start();
        // Empty arrays are what a cancelled permission dialog delivers, and the screen must stay
        // open on them.
        cancelled.onRequestPermissionsResult(32, new String[0], new int[0]);
        assertFalse(cancelled.isFinishing());

        SelectionActivity denied = start();
        // Only the first entry, WRITE_EXTERNAL_STORAGE, is denied (PERMISSION_DENIED is -1,
        // granted is 0), and that alone must show the toast and finish the screen.
        denied.onRequestPermissionsResult(32, ASKED, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals("This application won't work without camera and Storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        SelectionActivity granted = start();
        granted.onRequestPermissionsResult(32, ASKED, new int[]{0, 0, 0, 0});
        assertFalse(granted.isFinishing());
    }

    @Test
    public void makeVideoKeepsTheRecordedPath() throws Exception {
        // The authority matches the content URI later returned as capture data, so
        // getRealPathFromUri reads this provider's single row.
        FakeMediaProvider provider = Robolectric.setupContentProvider(FakeMediaProvider.class, "com.galrinia.test");
        provider.rows.add(new Object[]{"/sdcard/DCIM/recorded.mp4", 9});
        Intent open = tap(start(), R.id.textView5);
        // The shared static is cleared first so the cancelled round can prove it leaves the value
        // untouched.
        Utils.current_video_url = "";
        // Cancelled first, then OK. After RESULT_CANCELED the path stays "", and after RESULT_OK
        // it becomes the row's DATA value, /sdcard/DCIM/recorded.mp4.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
            // The same URI is sent both times, so only the result code decides whether it is read.
            shadowOf(camera).receiveResult(capture, result, new Intent().setData(Uri.parse("content://com.galrinia.test/1")));
            assertTrue(camera.isFinishing());
            assertEquals(result == Activity.RESULT_OK ? "/sdcard/DCIM/recorded.mp4" : "", Utils.current_video_url);
        }
    }

    @Test
    public void rateUsShareAndMoreAppsOpenTheirPages() throws Exception {
        Intent rate = tap(start(), R.id.imageView4);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Only the prefix is checked, so the developer id itself is not pinned.
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // The share view wraps an ACTION_SEND intent in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        Intent chooser = tap(start(), R.id.textView7);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Sharing URL", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        Intent more = tap(start(), R.id.imageView5);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The exact URI ties this button to the package name com.galrinia.videoeditor.
        assertEquals("market://details?id=com.galrinia.videoeditor", more.getDataString());
    }

    @Test
    public void cutterPicksAVideoAndCropsIt() throws Exception {
        SelectionActivity activity = start();
        File input = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(input.toPath(), new byte[]{1, 2, 3});
        FakeMediaProvider media = Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // This zero-size row must be dropped by the picker because skipZeroSizeFiles is set.
        media.rows.add(new Object[]{"/sdcard/empty.mp4", 0});
        // The real cache file's path, with a space on each side. The later copy can only succeed
        // if the screen passes this path to the crop screen without those spaces.
        media.rows.add(new Object[]{" " + input.getPath() + " ", 3});

        Intent pick = tap(activity, R.id.textView2);
        Configurations configs = (Configurations) pick.getSerializableExtra("CONFIGS");
        // The picker must be set up for a single pick, no images, and skipping zero-size files.
        assertTrue(configs.maxSelection == 1 && configs.skipZeroSizeFiles && !configs.showImages);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        ListView list = picker.getListView();
        // A count of 1 proves the zero-size row was dropped.
        assertEquals(1, list.getCount());
        // One tap reaches maxSelection 1, so the picker sets RESULT_OK with the picked file and
        // finishes. That result is then handed back to the home screen.
        list.performItemClick(null, 0, 0);
        ShadowActivity picked = shadowOf(picker);
        shadowOf(activity).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());

        // The home screen reacts to the pick by starting the crop screen. The stub crop screen
        // copies the input to the output in onCreate.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(VideoCropActivity.class, crop).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        // Output must land in DCIM/VideoCutter as a single file named cuttedVideo_, then digits,
        // then .mp4, holding the input's exact three bytes.
        File[] outputs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VideoCutter").listFiles();
        assertEquals(1, outputs.length);
        assertTrue(outputs[0].getName().matches("cuttedVideo_\\d+\\.mp4"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(outputs[0].toPath()));
        // Feeding the crop screen's OK result back must produce the success toast.
        shadowOf(activity).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        assertEquals("Cropping Successful..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutterWithoutAdOpensPickerAtOnceAndEmptyPickShowsHint() throws Exception {
        // With storage already granted, start() makes no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectionActivity activity = start();
        // Replacing the loaded interstitial with a fresh, never-loaded one means the tap must open
        // the picker directly rather than showing an ad first.
        activity.interstitialAd = new InterstitialAd(activity);
        Intent pick = tap(activity, R.id.imageView3);
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        // Still unloaded, so the tap path did not call loadAd on it.
        assertFalse(activity.interstitialAd.isLoaded());

        // An OK result whose MEDIA_FILES list is empty must show the hint toast and start nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("MEDIA_FILES", new ArrayList<MediaFile>()));
        assertEquals("Select Video For Cutting..!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
