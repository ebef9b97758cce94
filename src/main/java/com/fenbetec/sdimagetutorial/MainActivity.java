package com.fenbetec.sdimagetutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prirolin.photos.AdRequestFactory;
import com.prirolin.photos.BaseAdListener;
import com.prirolin.photos.R;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    GridView gridView;
    GridImageAdapter adapter; 	// Gridview image
    File cutPasteDir;			// SD Card Directory, CutPaste
    private File[] files; 		// Internal List of All Files
    private String[] filePaths = new String[0]; // Resource File Paths
    private String[] fileNames = new String[0]; // Resource File Names


    /**
     * Stays null until loadAd runs; showAd and the grid click both treat null as no ad to show.
     */
    private InterstitialAd interstitialAd = null;
    public void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        AdRequest adRequest = AdRequestFactory.newRequest();

        // Begin loading your interstitialAd.
        interstitialAd.loadAd(adRequest);

        // Set AdListener.
        interstitialAd.setAdListener(new BaseAdListener(this) {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }


        });
    }
    /**
     * Calls show() only when an ad object exists and its isLoaded() returns true. Any exception is
     * swallowed, so a back press always goes on to finish the activity.
     */
    public void showAd() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }catch (Exception e){

        }
    }
    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the ad call happens while this activity is still up.
        showAd();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_main);
        // Check for SD Card
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Locate the image folder in your SD Card
            cutPasteDir = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator
                            + "CutPaste");
            // Create a new folder if no folder named CutPaste exists
            cutPasteDir.mkdirs();
        }

        // listFiles order is kept as is. filePaths and fileNames are filled at the same index, so
        // position i names the same file in both.
        if (cutPasteDir != null && cutPasteDir.isDirectory()) {
            files = cutPasteDir.listFiles();
            if (files == null) files = new File[0];
            filePaths = new String[files.length];
            fileNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }
        }


        // Locate the GridView in gridview_main.xml
        gridView = findViewById(R.id.gridview);
        // Paths go first and names second, matching the adapter's constructor order.
        adapter = new GridImageAdapter(this, filePaths, fileNames);
        gridView.setAdapter(adapter);
        loadAd();

        // Capture gridview item click
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the field makes any later back press in this activity skip showAd's
                // call.
                interstitialAd = null;
                Intent i = new Intent(MainActivity.this, ViewImage.class);
                // Both full arrays and the index go along, so ViewImage can swipe through every
                // file without listing the folder again.
                i.putExtra("filepath", filePaths);
                i.putExtra("filename", fileNames);
                i.putExtra("position", position);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
