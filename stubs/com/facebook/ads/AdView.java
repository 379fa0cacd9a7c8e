/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves.
 * Ads are a third-party service that is not rebuilt here: every load answers "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that never fills: an empty view that takes no room. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
