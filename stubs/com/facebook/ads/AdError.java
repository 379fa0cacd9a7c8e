/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves.
 * Ads are a third-party service that is not rebuilt here: every load answers "no fill".
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
