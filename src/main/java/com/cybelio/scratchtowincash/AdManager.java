/*
 * Provides a lazily created singleton for an interstitial ad flow, plus a static connectivity
 * check. loadintertialads_fb creates an InterstitialAd and shows it as soon as it loads. When the
 * ad is dismissed, or when loading fails, it destroys the ad and runs the caller's AdCallback. The
 * caller's next step therefore runs from the listener either way, and the caller must not also
 * start that step itself.
 */
package com.cybelio.scratchtowincash;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Network check and the interstitial shown between screens. The caller's next step runs from
 * AdCallback once the ad is closed or could not be loaded.
 */
public class AdManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;

    public interface AdCallback {
        void callbackCall();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** True when any network is active; whether it reaches the internet is not checked. */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that is the only case
        // reported as offline.
        return cm.getActiveNetworkInfo() != null;
    }

    public void loadintertialads_fb(Activity activity, String id, final AdCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The close path and the error path both destroy the ad and then call back, so the
                // caller continues the same way whether or not an ad was shown.
                interstitialAd.destroy();
                callback.callbackCall();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialAd.destroy();
                callback.callbackCall();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, so the caller needs no separate show step.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // loadAd returns at once and the listener above drives the rest, so this method returns
        // before the callback runs.
        interstitialAd.loadAd();
    }
}
