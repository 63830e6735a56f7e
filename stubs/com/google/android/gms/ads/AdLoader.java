// Stand-in for the Google Mobile Ads SDK's DFP native ad loader (no ad service): a non-empty ad
// unit is filled at once with a plain content ad headed by that unit, an empty one fails with 1.
package com.google.android.gms.ads;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final AdListener adListener;

    public AdLoader(String adUnitId, NativeContentAd.OnContentAdLoadedListener contentAdListener,
                    AdListener adListener) {
        this.adUnitId = adUnitId;
        this.contentAdListener = contentAdListener;
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(1);
        } else {
            contentAdListener.onContentAdLoaded(new NativeContentAd(adUnitId));
        }
    }
}
