// Stand-in for the Sharethrough SDK (no ad service): a non-empty placement key is filled at once
// with a plain ad headed by that key, an empty one has no ads to show.
package com.sharethrough.sdk;

public class Sharethrough {
    private final String placementKey;
    private OnStatusChangeListener listener;

    public Sharethrough(String placementKey) {
        this.placementKey = placementKey;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public void fetchAds() {
        if (placementKey.isEmpty()) {
            listener.noAdsToShow();
        } else {
            listener.newAdsToShow();
        }
    }

    public void putCreativeIntoAdView(BasicAdView adView) {
        adView.getTitle().setText(placementKey);
    }

    public interface OnStatusChangeListener {
        void newAdsToShow();

        void noAdsToShow();
    }
}
