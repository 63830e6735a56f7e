// Stand-in for the Google Mobile Ads SDK's AdListener: how an ad request ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
