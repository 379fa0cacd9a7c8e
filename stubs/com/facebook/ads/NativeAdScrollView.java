/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves.
 * Ads are a third-party service that is not rebuilt here: every load answers "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Row of native ads; since no ad ever loads, it holds none. */
public class NativeAdScrollView extends LinearLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
