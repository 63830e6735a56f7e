/*
 * loadAd sorts a copy of the manager's networks, moves firstNetwork to the front, and hands the
 * iterator to loadFrom. loadFrom starts one Sharethrough fetch on the next eligible network and
 * returns. noAdsToShow resumes the same iterator, and newAdsToShow records the network, wraps the
 * ad in a carrier inside a new FrameLayout and calls onAdLoaded. Once the iterator is used up,
 * onAdFailedToLoad(3) is reported. The recorded network is what impressions and the cap check use.
 */
package com.elnovik.viewadapters.v2.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elnovik.nfa.Network;
import com.google.android.gms.ads.AdListener;
import com.sharethrough.sdk.Sharethrough;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// The waterfall: the first network if given, then by priority, skipping those above the max or capped.
public class NativeNFALoader implements NativeAdLoader {
    private final Context context;
    private final NativeAdsManager adsManager;
    private final Network firstNetwork;
    private int adType;
    /**
     * With the MAX_VALUE default, no network is skipped for priority until setMaxNetworkPriority
     * lowers it.
     */
    private int maxNetworkPriority = Integer.MAX_VALUE;
    /**
     * Network of the last fill; it stays null while nothing has filled.
     */
    private Network network;
    private FrameLayout adView;

    public NativeNFALoader(Context context, NativeAdsManager adsManager) {
        this(context, adsManager, null);
    }

    public NativeNFALoader(Context context, NativeAdsManager adsManager, Network firstNetwork) {
        this.context = context;
        this.adsManager = adsManager;
        this.firstNetwork = firstNetwork;
    }

    public void setMaxNetworkPriority(int maxNetworkPriority) {
        this.maxNetworkPriority = maxNetworkPriority;
    }

    public Network getNetwork() {
        return network;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void loadAd(AdListener listener) {
        // Copied because the manager's Arrays.asList list would reject the remove and add below,
        // and so the manager's order is left unchanged.
        List<Network> networks = new ArrayList<>(adsManager.getNetworks());
        Collections.sort(networks);
        if (firstNetwork != null) {
            // remove compares with equals, which Network does not override, so only that same
            // instance is moved. A firstNetwork missing from the list is simply added in front. In
            // NativeAdTest, Low (priority 9) is placed ahead of Filling (priority 3) and fills.
            networks.remove(firstNetwork);
            networks.add(0, firstNetwork);
        }
        loadFrom(networks.iterator(), listener);
    }

    private void loadFrom(final Iterator<Network> networks, final AdListener listener) {
        while (networks.hasNext()) {
            final Network candidate = networks.next();
            // Example with maximum 4 and priorities 1, 2 (cap 0), 3 and 9: the cap-0 network and
            // the priority-9 network are skipped, so fetches go to 1 and then 3.
            if (candidate.getPriority() > maxNetworkPriority || candidate.hasReachedCap()) continue;
            final Sharethrough sharethrough = new Sharethrough(candidate.getPlacementKey());
            sharethrough.setOnStatusChangeListener(new Sharethrough.OnStatusChangeListener() {
                @Override
                public void newAdsToShow() {
                    network = candidate;
                    NativeAdCarrier carrier = new NativeAdCarrier(context);
                    carrier.setRealAdProvider(new NativeSharethroughBaseAdsAdapter(sharethrough, adType));
                    adView = new FrameLayout(context);
                    adView.addView(carrier);
                    listener.onAdLoaded();
                }

                @Override
                public void noAdsToShow() {
                    loadFrom(networks, listener);
                }
            });
            sharethrough.fetchAds();
            // Returning after one fetch keeps at most one fetch in flight; only noAdsToShow
            // continues the walk.
            return;
        }
        // Reached when every remaining network was skipped or had no ads, including an empty list.
        listener.onAdFailedToLoad(3);
    }

    @Override
    public void recordManualImpression() {
        // Counts toward the cap of the network that filled; before any fill nothing is counted.
        if (network != null) network.recordImpression();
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
        return network != null && network.hasReachedCap();
    }
}
