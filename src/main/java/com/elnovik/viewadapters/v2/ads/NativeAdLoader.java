/*
 * Shared contract of the DFP and network-waterfall loaders. The ad type is read when the ad
 * arrives, getAdView is valid after onAdLoaded, and destroy drops the view.
 */
package com.elnovik.viewadapters.v2.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public interface NativeAdLoader {
    void setAdType(int adType);

    void loadAd(AdListener listener);

    void recordManualImpression();

    View getAdView();

    void destroy();

    boolean hasReachedNetworkCapLimit();
}
