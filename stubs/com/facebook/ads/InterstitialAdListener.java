/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves.
 * Ads are a third-party service that is not rebuilt here: every load answers "no fill".
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
