/*
 * Keeps one shared interstitial ad in a static field and shows ads on demand. loadInterstitial
 * creates and loads the shared ad. Its listener replaces that ad with a freshly loaded one
 * whenever it fails to load or is closed. showInterstitial shows the shared ad if it is ready;
 * otherwise it builds a separate ad that shows itself, after a toast, once it loads. Every request
 * built here carries the test device id read from resources.
 */
package com.alrira.video.player.HdVideoPlayer;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videoplayer.playhdvideo3d.R;

/**
 * Static holder for a single shared interstitial ad plus path constants, the screen size and
 * counters used elsewhere.
 */
public final class AdHelper {

    public static InterstitialAd interstitialAd;
    public static String storagePath = "/storage/emulated/0/";
    public static String audioPath = "/sdcard/media/audio";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int tertiaryCount = 0;
    public static int quaternaryCount = 0;

    /**
     * Replaces any previous shared ad, so showInterstitial can take its ready path only after this
     * has run and the load has finished.
     */
    public static void loadInterstitial(final String unitId, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        AdRequest adReq = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.testDeviceID)).build();
        interstitialAd.loadAd(adReq);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retries with the inter_ad resource id rather than the unitId argument, so every
                // reload after the first one uses that resource.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so a new one is loaded here for the next
                // showInterstitial call.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);

            }
        });
    }

    public static void showInterstitial(final Context context) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                String adUnitId = context.getResources().getString(R.string.inter_ad);
                final InterstitialAd localAd = new InterstitialAd(context);
                localAd.setAdUnitId(adUnitId);
                AdRequest adReq = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.testDeviceID)).build();
                localAd.loadAd(adReq);
                localAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Toast.makeText(context, "Loading ads...", Toast.LENGTH_SHORT).show();
                        super.onAdLoaded();
                        localAd.show();
                    }
                });
            }}
        else {
            // No shared ad exists yet because loadInterstitial has not run; the same one-off ad
            // path as above is taken.
            String adUnitId = context.getResources().getString(R.string.inter_ad);
            final InterstitialAd localAd = new InterstitialAd(context);
            localAd.setAdUnitId(adUnitId);
            AdRequest adReq = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.testDeviceID)).build();
            localAd.loadAd(adReq);
            localAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded () {
                super.onAdLoaded();
                Toast.makeText(context, "Loading ads...", Toast.LENGTH_SHORT).show();
                localAd.show();
            }
        });
        }
    }
}
