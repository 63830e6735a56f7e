/*
 * Binds a fetched Sharethrough ad. Ad type 2 uses view type 105 and any other type uses 104. On
 * bind, the holder's root, which must be a BasicAdView or the cast fails, goes to the SDK to be
 * filled with the creative.
 */
package com.elnovik.viewadapters.v2.ads;

import com.elnovik.R;
import com.sharethrough.sdk.BasicAdView;
import com.sharethrough.sdk.Sharethrough;

public class NativeSharethroughBaseAdsAdapter extends NativeAdCarrier.RealAdViewProvider {
    private final Sharethrough sharethrough;
    private final int adType;

    public NativeSharethroughBaseAdsAdapter(Sharethrough sharethrough, int adType) {
        this.sharethrough = sharethrough;
        this.adType = adType;
    }

    /**
     * Repoints title and coverParent at the BasicAdView's own views, so later styling of the
     * holder reaches the views the SDK fills.
     */
    public static void initializeSharethroughViewHolder(BasicAdView basicAdView, NativeAdViewHolder holder) {
        holder.title = basicAdView.getTitle();
        holder.coverParent = basicAdView.findViewById(R.id.cover_parent);
    }

    @Override
    String getProviderName() {
        return "Sharethrough";
    }

    @Override
    public int getItemViewType() {
        return adType == 2 ? 105 : 104;
    }

    @Override
    public void onBindViewHolder(int adPosition, NativeAdViewHolder holder) {
        sharethrough.putCreativeIntoAdView((BasicAdView) holder.root);
    }
}
