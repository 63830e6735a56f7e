/*
 * Loads one DFP content ad from the configured ad unit. The ad is wrapped in a NativeAdCarrier
 * inside a new FrameLayout, and then onAdLoaded is reported. The same AdListener is handed to the
 * AdLoader, so it hears DFP's failures too. With no network behind it, this loader has no cap and
 * counts no impressions itself.
 */
package com.elnovik.viewadapters.v2.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elnovik.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeDFPLoader implements NativeAdLoader {
    private final Context context;
    private int adType;
    private FrameLayout adView;

    public NativeDFPLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void loadAd(final AdListener listener) {
        // adType is read inside the callback, so a setAdType call made after loadAd but before the
        // ad arrives still applies.
        new AdLoader(context.getString(R.string.dfp_ad_unit_id), new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                NativeAdCarrier carrier = new NativeAdCarrier(context);
                carrier.setRealAdProvider(new NativeDFPAdapter(ad, adType));
                // Each fill replaces adView. getAdView gives null until the first fill and after
                // destroy.
                adView = new FrameLayout(context);
                adView.addView(carrier);
                listener.onAdLoaded();
            }
        }, listener).loadAd();
    }

    @Override
    public void recordManualImpression() {
        // DFP counts its impressions itself.
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        adView = null;
    }

    @Override
    public boolean hasReachedNetworkCapLimit() {
        // No network or cap applies, so a DFP ad never reports being capped.
        return false;
    }
}
