/*
 * Home screen that sends taps to the app's features: recording in CameraActivity, opening store
 * pages, sharing a store link, and cutting a video. Cutting runs from onClick, through an
 * interstitial ad if one has loaded, to SelectionVideo, which opens the file picker.
 * onActivityResult then hands the first chosen file and a new output path in DCIM/VideoCutter to
 * VideoCropActivity, and that screen's result only raises a toast. The interstitialAd field is
 * shared by onClick and the ad listener, which reloads the ad and opens the picker whenever an ad
 * closes. Storage, camera and audio permissions are asked for at start, and denying storage closes
 * the screen.
 */
package com.galrinia.videoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

import net.vrgsoft.videcrop.VideoCropActivity;

public class SelectionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ties the picker's result back to onActivityResult; it must differ from CROP_REQUEST so the
     * two results can be told apart.
     */
    public static final int FILE_REQUEST_CODE = 11;
    private static final int camera_permission = 32;
    public static final int CROP_REQUEST = 22;
    /**
     * Each label here pairs with one of the images below, and both views of a pair lead to the
     * same action in onClick.
     */
    TextView makevideo, rateus, videocutter, share, moreapps;
    ImageView img_makevideo;
    ImageView img_rateus;
    ImageView img_videocutter;
    ImageView img_share;
    ImageView img_moreapps;

    /**
     * Created in LoadInstentatialAD during onCreate, so it is set before any tap reaches onClick;
     * after each close, its listener loads a fresh ad into this same object.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        init();
        getpermission();
       AdLoad();
        // Loading starts at once so an ad may be ready by the first tap on the cutter; until one
        // loads, taps skip the ad.
        LoadInstentatialAD();
    }

    private void init() {
        makevideo = findViewById(R.id.textView5);
        rateus = findViewById(R.id.textView6);
        videocutter = findViewById(R.id.textView2);
        share = findViewById(R.id.textView7);
        moreapps = findViewById(R.id.textView8);
        img_makevideo = findViewById(R.id.imageView2);
        img_rateus = findViewById(R.id.imageView4);
        img_share = findViewById(R.id.imageView6);
        img_moreapps = findViewById(R.id.imageView5);
        img_videocutter = findViewById(R.id.imageView3);
        makevideo.setOnClickListener(this);
        videocutter.setOnClickListener(this);
        rateus.setOnClickListener(this);
        share.setOnClickListener(this);
        moreapps.setOnClickListener(this);
        img_makevideo.setOnClickListener(this);
        img_rateus.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_moreapps.setOnClickListener(this);
        img_videocutter.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Labels and images share cases by falling through, so each pair of ids runs one block.
        switch (v.getId())
        {
            case R.id.textView5:
            case R.id.imageView2:
                Intent intent1 = new Intent(SelectionActivity.this,CameraActivity.class);
                startActivity(intent1);
                break;
            case R.id.textView6:
            case R.id.imageView4:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=de"));
                startActivity(intent2);
                break;
            case R.id.textView2:
            case R.id.imageView3:
                // The picker opens once the ad is closed, or right away if no ad is ready
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    SelectionVideo();
                }
                break;
            case R.id.textView7:
            case R.id.imageView6:

                // Sends plain text carrying the app's store link; the chooser lets the user pick
                // the target app each time.
                Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                txtIntent.setType("text/plain");
                txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL");
                txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=de");

                startActivity(Intent.createChooser(txtIntent, "Share App With"));
                break;
            case R.id.textView8:
            case R.id.imageView5:
                // The market scheme with this app's own package name opens its listing in a store
                // app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                break;
        }
    }

    private void getpermission() {
        // Runtime permissions start at API 23, so devices below it never get this prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only write storage is checked; when it is already granted, camera and audio are not
            // requested here even if they are missing.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, camera_permission);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == camera_permission) {
            // Only the first entry, write storage, decides the outcome. Denying it closes this
            // screen; a cancelled request brings no results and leaves it open.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(SelectionActivity.this, "This application won't work without camera and Storage permission", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void SelectionVideo() {
        Intent intent = new Intent(SelectionActivity.this, FilePickerActivity.class);
        // Configures the picker with images hidden, at most one selection and zero-size files
        // skipped; its result returns under FILE_REQUEST_CODE.
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .enableImageCapture(true)
                .setMaxSelection(1)
                .setSkipZeroSizeFiles(true)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can come back without data, and then nothing happens here; the size
        // check below handles an empty list.
        if (requestCode == FILE_REQUEST_CODE && data != null) {
            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
            if (mediaFiles.size() != 0) {
                // Output goes to a VideoCutter folder in the public DCIM directory, which mkdirs
                // creates with its parents on first use.
                File outputvideoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).
                        getAbsolutePath() + "/VideoCutter/");
                if (!outputvideoFile.exists()) {
                    // If the folder cannot be created, no crop screen opens and no message is
                    // shown.
                    if (outputvideoFile.mkdirs()) {
                        // The millisecond timestamp gives each cut its own file, named
                        // cuttedVideo_ plus the current time plus .mp4.
                        String filePath = outputvideoFile.getAbsolutePath() + "/cuttedVideo_" + System.currentTimeMillis() + ".mp4";
                        // Only the first selected file is used, which matches the picker's limit
                        // of one; its path is trimmed of surrounding whitespace before it is
                        // passed on.
                        Intent in = VideoCropActivity.createIntent(SelectionActivity.this, mediaFiles.get(0).getPath().trim(), filePath);
                        startActivityForResult(in, CROP_REQUEST);
                    }
                } else {

                    String filePath = outputvideoFile.getAbsolutePath() + "/cuttedVideo_" + System.currentTimeMillis() + ".mp4";
                    Intent in = VideoCropActivity.createIntent(SelectionActivity.this, mediaFiles.get(0).getPath().trim(), filePath);
                    startActivityForResult(in, CROP_REQUEST);
                }
            } else {
                Toast.makeText(SelectionActivity.this, "Select Video For Cutting..!", Toast.LENGTH_SHORT).show();
            }
        }
        // A request code matches at most one of these two blocks; a cancelled or failed crop shows
        // nothing.
        if (requestCode == CROP_REQUEST){
            if (resultCode == RESULT_OK){
                if (data != null){
                    Toast.makeText(SelectionActivity.this, "Cropping Successful..!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
    private void AdLoad(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The banner lives in the activity layout, so this must run after setContentView.
        AdView mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void LoadInstentatialAD(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            // The next ad is loaded before the picker opens so a later tap can show another one;
            // opening the picker here is the deferred half of the choice made in onClick.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                SelectionVideo();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
