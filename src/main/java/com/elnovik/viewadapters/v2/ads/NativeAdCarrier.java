/*
 * NativeAdCarrier is an otherwise empty View placed inside ad layouts to hold a
 * RealAdViewProvider, which NativeAd.getProvider finds by searching the ad view.
 * RealAdViewProvider is the abstract base for ad adapters. Its shared helpers read an ad type from
 * a Bundle under "bundle_ad_type", use it to choose the list mode, and adjust the holder's card
 * styling. The static getLayoutResourceId maps a RecyclerView view type to a layout.
 * createViewHolder inflates that layout, picks the holder class, and applies per-type setup for
 * Sharethrough views, padding and cover aspect ratio.
 */
package com.elnovik.viewadapters.v2.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnovik.R;
import com.elnovik.utilities.CommonUtilities;
import com.elnovik.utilities.ImageViewAspectRatioUtil;
import com.elnovik.utilities.UIUtils;
import com.sharethrough.sdk.BasicAdView;

public class NativeAdCarrier extends View{
    /**
     * Stays null until setRealAdProvider is called. NativeAd.getProvider reads it after finding
     * this view.
     */
    private RealAdViewProvider realAdProvider;

    public NativeAdCarrier(Context context) {
        super(context);
    }

    public NativeAdCarrier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdCarrier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RealAdViewProvider getRealAdProvider() {
        return realAdProvider;
    }

    public void setRealAdProvider(RealAdViewProvider realAdProvider) {
        this.realAdProvider = realAdProvider;
    }
    public static abstract class RealAdViewProvider {
        abstract String getProviderName();

        public abstract int getItemViewType();
        public abstract void onBindViewHolder(int adPosition, NativeAdViewHolder holder);
        String priorityString() { return "";}

        /**
         * Ad type 2 forces list mode 1, which isCollapsed treats as collapsed, and type 3 forces
         * mode 0. Any other value, including the default 0, falls back to UIUtils.getListMode.
         */
        public int getListMode(Context context, Bundle bundle) {
            int adType = getAdType(bundle);
            if (adType == 2) {
                return 1;
            } else if (adType == 3) {
                return 0;
            }

            return UIUtils.getListMode(context);
        }

        public boolean isCollapsed(Context context, Bundle bundle) {
            return getListMode(context, bundle) == 1;
        }

        public static int getAdType(Bundle bundle){
            // A null bundle or a missing key gives 0, which matches neither special case in
            // getListMode or applyItemViewChanges.
            return (bundle != null && bundle.containsKey("bundle_ad_type")) ?
                    bundle.getInt("bundle_ad_type") : 0;
        }

        public void applyItemViewChanges(Bundle bundle, NativeAdViewHolder holder) {

            // Type 3 gives a flat card: white, no elevation, no side margins, a visible bottom
            // divider, and gray sponsor text on a transparent background. None of this runs when
            // the holder has no card, and bottomDivider and sponsor are used without null checks
            // whenever the card exists.
            if (
                    getAdType(bundle) == 3
                    ) {
                if (holder.card != null) {
                    holder.card.setBackgroundDrawable(null);
                    holder.card.setBackgroundColor(Color.WHITE);
                    holder.card.setCardElevation(0);

                    UIUtils.setSidesMargin(holder.card, 0);

                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.sponsor.setBackgroundColor(Color.TRANSPARENT);
                    holder.sponsor.setTextColor(Color.GRAY);
                }
            }

            // Type 2 sets side and top margins of 8 on the root and the card. Each view is skipped
            // when absent.
            if (getAdType(bundle) == 2) {
                if (holder.root != null) {
                    UIUtils.setSidesMargin(holder.root, 8);
                    UIUtils.setTopMargin(holder.root, 8);
                }

                if (holder.card != null) {
                    UIUtils.setSidesMargin(holder.card, 8);
                    UIUtils.setTopMargin(holder.card, 8);
                }
            }
        }
    }
    /*
        This method returns exactly the layout id that holds the ad view
     */
    public static int getLayoutResourceId(int viewType) {
        // Any view type not listed falls through to the large cover layout. Types 104 and 105
        // share one layout and differ only in the setup done in createViewHolder. Types 106 and
        // 117, and 107 and 118, also share layouts.
        return  viewType == 102 ? R.layout.native_ad_facebook :
                viewType == 103 ? R.layout.native_ad_collapsed_facebook :
                viewType == 104 ? R.layout.native_ad_sharethrough :
                viewType == 105 ? R.layout.native_ad_sharethrough :
                viewType == 106 ? R.layout.native_ad_large_cover_layout :
                viewType == 107 ? R.layout.native_ad_collapsed :
                viewType == 108 ? R.layout.native_ad_admob :
                        viewType == 109 ? R.layout.native_ad_mopub :
                                viewType == 110 ? R.layout.native_ad_mopub_collapsed :
                                        viewType == 115 ? R.layout.native_ad_dfp_content_ad :
                                                viewType == 116 ? R.layout.native_ad_dfp_content_ad_collapsed :
                                                        viewType == 113 ? R.layout.native_ad_dfp_app_install :
                                                                viewType == 114 ? R.layout.native_ad_dfp_app_install_collapsed :
                                                                        viewType == 117 ? R.layout.native_ad_large_cover_layout :
                                                                                viewType == 118 ? R.layout.native_ad_collapsed :
                                                                                        R.layout.native_ad_large_cover_layout;
    }

    /*
    * This would create and return the appropriate view holder should directly set the data to the views
     */
    public static RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                           ViewGroup parent, int viewType) {

        // Based on viewType, inflate nativeAd layout
        int resourceId = getLayoutResourceId(viewType);
        View adView = inflater.inflate(resourceId, parent, false);

        //create a base view holder; DFP view types (113-116) get their own holder
        NativeAdViewHolder holder;
        // DFPViewHolder is used through the NativeAdViewHolder variable, so it is a subtype, and
        // the shared setup below applies to it too.
        if (viewType == 113
                || viewType == 114
                || viewType == 115
                || viewType == 116) {
            holder = new NativeDFPAdapter.DFPViewHolder(inflater.inflate(resourceId, parent, false));
        }else holder = new NativeAdViewHolder(adView);

        if(viewType == 104){
            // The cast requires the Sharethrough layout's root to be a BasicAdView.
            // prepareWithResourceIds names the inner layout and view ids it binds: the large cover
            // layout for 104 and the collapsed one for 105.
            BasicAdView basicAdView = (BasicAdView) holder.root;
            basicAdView.prepareWithResourceIds(R.layout.native_ad_sharethrough_large_cover,
                    R.id.ad_title, View.NO_ID, R.id.category,
                    R.id.cover_parent, R.id.ad_icon, R.id.brand_logo);

            NativeSharethroughBaseAdsAdapter.initializeSharethroughViewHolder(basicAdView, holder);
        }
        else if(viewType == 105){
            BasicAdView basicAdView = (BasicAdView) holder.root;
            basicAdView.prepareWithResourceIds(R.layout.native_ad_sharethrough_collapsed,
                    R.id.ad_title, View.NO_ID, R.id.category,
                    R.id.cover_parent, R.id.ad_icon, R.id.brand_logo);

            NativeSharethroughBaseAdsAdapter.initializeSharethroughViewHolder(basicAdView, holder);
        } else if (viewType == 108) {
            // Type 108 gets a top padding of 16 converted by getSizeInDp, with the other sides set
            // to 0.
            holder.root.setPadding(0, CommonUtilities.getSizeInDp(parent.getContext(), 16), 0,0 );
        }

        // Only these types get the cover aspect-ratio update, with the same argument 3 for the
        // cover and its parent. Types whose layouts or setup are the collapsed variants (103, 105,
        // 107, 110, 114, 116, 118) and any unlisted types keep their sizes as inflated.
        if (viewType == 108 ||
                viewType == 104 ||
                viewType == 102 ||
                viewType == 106 ||
                viewType == 109 ||
                viewType == 113 ||
                viewType == 115 ||
                viewType == 117
                ) {
            if (holder.cover != null) {
                ImageViewAspectRatioUtil.updateLayoutParams(3, holder.cover);
            }
            if (holder.coverParent != null) {
                ImageViewAspectRatioUtil.updateLayoutParams(3, holder.coverParent);
            }
        }
        return holder;
    }
}
