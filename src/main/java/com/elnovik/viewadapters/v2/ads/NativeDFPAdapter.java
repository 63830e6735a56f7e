/*
 * Binds a DFP content ad into a native ad holder. Ad type 2 uses view type 116 and any other type
 * uses 115, and binding sets only the headline. DFPViewHolder adds nothing of its own;
 * NativeAdTest expects view types 113 to 116 to produce it.
 */
package com.elnovik.viewadapters.v2.ads;

import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeDFPAdapter extends NativeAdCarrier.RealAdViewProvider {
    private final NativeContentAd ad;
    private final int adType;

    public NativeDFPAdapter(NativeContentAd ad, int adType) {
        this.ad = ad;
        this.adType = adType;
    }

    @Override
    String getProviderName() {
        return "DFP";
    }

    @Override
    public int getItemViewType() {
        return adType == 2 ? 116 : 115;
    }

    @Override
    public void onBindViewHolder(int adPosition, NativeAdViewHolder holder) {
        holder.title.setText(ad.getHeadline());
    }

    public static class DFPViewHolder extends NativeAdViewHolder {
        public DFPViewHolder(View itemView) {
            super(itemView);
        }
    }
}
