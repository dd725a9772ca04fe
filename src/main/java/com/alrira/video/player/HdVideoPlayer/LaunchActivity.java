/*
 * Start-up gate that makes sure storage and audio permissions are granted before VideoHome opens.
 * Below API 23, or when all three permissions are already held, it opens VideoHome and finishes at
 * once. Otherwise it asks for all three and decides in onRequestPermissionsResult. There it opens
 * VideoHome only if each permission was granted, and otherwise shows a toast and closes.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.videoplayer.playhdvideo3d.R;

public class LaunchActivity extends AppCompatActivity {

    /**
     * A private final int set to a constant is a compile-time constant, which lets the switch
     * below use it as a case label.
     */
    private final int permissionRequestCode = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.launch_layout);

        // Runtime permission checks exist from API 23 onward. Earlier versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The negated AND requests permissions when any one of the three is missing.
            if (!(ActivityCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    (ActivityCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))) {

                // The result arrives in onRequestPermissionsResult. If all three permissions are
                // already granted, nothing is requested and VideoHome opens at once.
                ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, permissionRequestCode);
            } else {
                startActivity(new Intent(getApplicationContext(), VideoHome.class));
                finish();
            }
        } else {

            startActivity(new Intent(getApplicationContext(), VideoHome.class));
            finish();
        }
    }

    @SuppressLint("Override")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.

                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    startActivity(new Intent(getApplicationContext(), VideoHome.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }

            // Results for other request codes are ignored.
            default: {
            }

        }
    }
}
