/*
 * Robolectric tests of NativeAd covering waterfall and DFP loading, request and fill counters,
 * impressions and caps, sorting, destroy, view holder inflation per view type, and list-mode
 * styling. The helper builds an ad, with a manager only when networks are given, records each
 * listener call in heard, and loads under a priority maximum. NativeAd's totals are static and
 * shared across tests, so the tests compare differences, not absolute values.
 */
package com.elnovik.viewadapters.v2.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;

import com.elnovik.nfa.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<NativeAd> heard = new ArrayList<>();

    private NativeAd loaded(int maxPriority, Network... networks) {
        // With no networks the ad has no manager, which these tests treat as the DFP path.
        NativeAd ad = networks.length == 0 ? new NativeAd(context)
                : new NativeAd(context, new NativeAdsManager(networks));
        ad.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd loaded) {
                heard.add(loaded);
            }
        });
        ad.loadAd(maxPriority);
        return ad;
    }

    private NativeAdViewHolder holder(int viewType) {
        // A fresh LinearLayout is used as the parent, so the inflated views get layout params from
        // a real parent.
        return (NativeAdViewHolder) NativeAdCarrier.createViewHolder(LayoutInflater.from(context),
                new LinearLayout(context), viewType);
    }

    @Test
    public void nfaAdLoadsOnceFromTheFirstNetworkThatFills() {
        // Empty has a blank placement key and gets no ad here. Capped has cap 0, so it is capped
        // before any impression. Low's priority 9 is above the maximum 4.
        Network empty = new Network("Empty", "", 1, 10), capped = new Network("Capped", "capped", 2, 0);
        Network filling = new Network("Filling", "filling", 3, 10), low = new Network("Low", "low", 9, 10);
        int requests = NativeAd.totalAdRequests;
        int filled = NativeAd.totalAdsFilled;
        NativeAd ad = loaded(4, low, filling, capped, empty);
        // A second loadAd on a loaded ad must not start another request, so each counter rises by
        // exactly one.
        ad.loadAd();
        assertEquals(Arrays.asList(requests + 1, filled + 1), Arrays.asList(NativeAd.totalAdRequests, NativeAd.totalAdsFilled));
        // 104 is the Sharethrough view type for an ad type other than 2.
        assertEquals("Filling card 104", ad.getNetworkName() + " " + ad.getType() + " " + ad.getProvider().getItemViewType());
        // Low is given as the first network, so it is tried ahead of the better-ranked Filling.
        NativeAd first = new NativeAd(context, new NativeAdsManager(filling, low), low);
        first.loadAd();
        assertEquals("Low", first.getNetworkName());
        NativeAd none = loaded(4, empty, capped, low);
        // The exhausted waterfall is still reported to the listener, with isLoaded false.
        assertEquals(Arrays.asList(ad, none), heard);
        assertFalse(none.isLoaded() || none.recyclable());
    }

    @Test
    public void dfpAdLoadsWithoutNetworkOrPriorityCap() {
        NativeAd ad = loaded(0);
        // 115 is the DFP view type for an ad type other than 2.
        assertEquals("Unknown 115", ad.getNetworkName() + ad.getType() + " " + ad.getProvider().getItemViewType());
    }

    @Test
    public void impressionCountsOnceTowardTheCapAndRevenueNeedsAProvider() {
        // Cap 1, so one counted impression on this network reaches it.
        NativeAd ad = loaded(9, new Network("Sharethrough", "key", 1, 1));
        NativeAd failed = loaded(9, new Network("Empty", "", 1, 1));
        int impressions = NativeAd.totalAdImpressions;
        ad.recordImpression(1);
        ad.recordImpression(1);
        failed.recordImpression(1);
        assertEquals(impressions + 2, NativeAd.totalAdImpressions);
        // Once its network is capped, the ad is expected to be no longer recyclable.
        assertTrue(ad.hasReachedNetworkCapLimit() && !ad.recyclable());
        // A single revenue entry, because only the loaded ad has a provider.
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsManager").size());
    }

    @Test
    public void adsSortByNetworkPriorityWithoutNetworkLast() {
        NativeAd first = loaded(9, new Network("First", "first", 1, 10));
        NativeAd second = loaded(9, new Network("Second", "second", 3, 10));
        NativeAd dfp = loaded(9);
        List<NativeAd> ads = Arrays.asList(dfp, second, first);
        Collections.sort(ads);
        // Ascending network priority, with the network-less DFP ad sorted last.
        assertEquals(Arrays.asList(first, second, dfp), ads);
    }

    @Test
    public void destroyEndsTheAd() {
        NativeAd ad = loaded(9, new Network("Sharethrough", "key", 1, 10));
        ad.destroy();
        // destroy is expected to drop the listener as well as the loaded state.
        assertFalse(ad.isLoaded() || ad.recyclable() || ad.getListener() != null);
    }

    @Test
    public void createViewHolderInflatesTheLayoutOfEachViewType() {
        // The same formula that ImageViewAspectRatioUtil uses for type-3 covers.
        int coverHeight = Math.round(context.getResources().getDisplayMetrics().widthPixels / 1.91f);
        for (int type = 102; type <= 118; type++) {
            NativeAdViewHolder holder = holder(type);
            // View types 113 to 116 are the DFP layouts, so only those give DFPViewHolder.
            assertEquals(type >= 113 && type <= 116, holder instanceof NativeDFPAdapter.DFPViewHolder);
            assertEquals(type == 104 || type == 105, holder.title.getParent().getParent() == holder.root);
            assertEquals(type == 108 ? 16 : 0, holder.root.getPaddingTop());
            // Where a layout has a cover parent, that parent is the view that gets sized.
            View cover = holder.coverParent != null ? holder.coverParent : holder.cover;
            assertEquals(Arrays.asList(102, 104, 106, 108, 109, 113, 115, 117).contains(type),
                    cover.getLayoutParams().height == coverHeight);
        }
    }

    @Test
    public void adTypeOrPreferenceSetsListModeAndItemViewChanges() {
        // loaded(0) has no networks, so this is the DFP provider.
        NativeAdCarrier.RealAdViewProvider provider = loaded(0).getProvider();
        Bundle[] adType = {null, new Bundle(), new Bundle(), new Bundle()};
        for (int type = 1; type < 4; type++) {
            adType[type].putInt("bundle_ad_type", type);
        }
        // Ad type 2 gives list mode 1 even before the preference is set.
        assertEquals(1, provider.getListMode(context, adType[2]));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("list_mode", 1).commit();
        // With list_mode 1 stored, ad type 1 follows the preference and collapses, while ad type 3
        // does not.
        assertTrue(provider.isCollapsed(context, adType[1]) && !provider.isCollapsed(context, adType[3]));

        NativeAdViewHolder flat = holder(115);
        NativeAdViewHolder collapsed = holder(115);
        provider.applyItemViewChanges(adType[3], flat);
        provider.applyItemViewChanges(adType[2], collapsed);
        // Flat styling drops the card's elevation, shows the bottom divider and greys the sponsor
        // text.
        assertEquals(0, flat.card.getCardElevation(), 0);
        assertEquals(View.VISIBLE, flat.bottomDivider.getVisibility());
        assertEquals(Color.GRAY, flat.sponsor.getCurrentTextColor());
        // Collapsed styling sets an 8 px top margin on the card and an 8 px side margin on the
        // root.
        assertEquals(8, ((MarginLayoutParams) collapsed.card.getLayoutParams()).topMargin);
        assertEquals(8, ((MarginLayoutParams) collapsed.root.getLayoutParams()).leftMargin);
    }
}
