// Stand-in for the Google Mobile Ads SDK's native content ad: a plain ad with a headline.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    private final CharSequence headline;

    public NativeContentAd(CharSequence headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
