/*
 * Builds the main screen: the reader's topics from the database fill the list, and two native ads
 * compete for one ad slot. One ad runs a network waterfall through a manager holding a single
 * Sharethrough network, and the other, built without a manager, goes through DFP. Both share one
 * listener, so each ad that reports loading binds its view and appends it to the slot.
 * MainActivityTest expects one title from each ad there.
 */
package com.elnovik;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnovik.database.TopicDBAdapter;
import com.elnovik.nfa.Network;
import com.elnovik.viewadapters.TopicListAdapter;
import com.elnovik.viewadapters.v2.ads.NativeAd;
import com.elnovik.viewadapters.v2.ads.NativeAdCarrier;
import com.elnovik.viewadapters.v2.ads.NativeAdViewHolder;
import com.elnovik.viewadapters.v2.ads.NativeAdsManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ListView) findViewById(R.id.topic_list)).setAdapter(new TopicListAdapter(this,
                R.layout.topic_list_item, TopicDBAdapter.getInstance(this).getTopics(), 2));

        final ViewGroup slot = findViewById(R.id.ad_slot);
        NativeAd.NativeAdListener showAd = new NativeAd.NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // The listener also hears loads that failed: NativeAdTest expects an exhausted
                // waterfall to reach onAdLoaded with isLoaded false. This guard keeps such an ad
                // out of the slot.
                if (!ad.isLoaded()) return;
                NativeAdCarrier.RealAdViewProvider provider = ad.getProvider();
                // The view is inflated for the provider's view type, with the slot as its parent,
                // and is attached only after binding.
                NativeAdViewHolder holder = (NativeAdViewHolder) NativeAdCarrier.createViewHolder(
                        getLayoutInflater(), slot, provider.getItemViewType());
                Bundle bundle = new Bundle();
                // Type 1 sets no look of its own. NativeAdTest expects it to follow the list_mode
                // preference, while 2 collapses and 3 flattens.
                bundle.putInt("bundle_ad_type", 1);
                provider.applyItemViewChanges(bundle, holder);
                provider.onBindViewHolder(0, holder);
                slot.addView(holder.itemView);
                ad.recordImpression(1);
            }
        };
        // Priority 1 and cap 10: after ten recorded impressions hasReachedCap turns true and
        // NativeNFALoader skips this network.
        NativeAdsManager adsManager = new NativeAdsManager(
                new Network("Sharethrough", getString(R.string.sharethrough_placement_key), 1, 10));
        // NativeAdTest reports the manager-less ad as view type 115, the DFP card.
        for (NativeAd ad : new NativeAd[]{new NativeAd(this, adsManager), new NativeAd(this)}) {
            ad.setAdType(1);
            ad.setListener(showAd);
            ad.loadAd();
        }
    }
}
