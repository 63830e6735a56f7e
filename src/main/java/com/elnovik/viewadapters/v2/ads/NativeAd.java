/*
 * Wraps one NativeAdLoader, either a DFP loader or an NFA loader, to load a single native ad,
 * track its load and impression state, and report to a NativeAdListener. loadAd sends a request,
 * and the shared adListener callbacks set isLoaded or clear recyclable before notifying the
 * listener. getProvider searches the loaded ad view for a NativeAdCarrier and caches the
 * RealAdViewProvider it holds. compareTo lets callers sort ads by their network's priority. Static
 * counters add up requests, fills and impressions across every instance.
 */
package com.elnovik.viewadapters.v2.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.elnovik.grow.AnalyticsManager;
import com.elnovik.nfa.ConfigFetcher;
import com.elnovik.nfa.Network;
import com.elnovik.utilities.ViewUtils;

public class NativeAd implements Comparable<NativeAd>{

    /**
     * Static counters shared by all instances. They are raised in loadAd, onAdLoaded and
     * recordImpression and never reset here.
     */
    public static int totalAdRequests;
    public static int totalAdImpressions;
    public static int totalAdsFilled;

    private NativeAdListener listener;
    protected boolean isLoaded = false;
    protected boolean recyclable = true;
    protected boolean isLoading = false;
    protected boolean impressionRecorded;
    protected int priority;
    private int type;
    private NativeAdCarrier.RealAdViewProvider provider;

    protected AdListener adListener = new AdListener(){
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed ad is marked not recyclable, and the listener is still notified, so
            // listeners must check isLoaded().
            recyclable = false;
            notifyListener();
        }

        @Override
        public void onAdLoaded() {
            isLoaded = true;
            notifyListener();
            totalAdsFilled++;
        }
    };

    private NativeAdLoader nativeLoader;

    public NativeAd(Context ctx){
        // This constructor uses the DFP loader. The other two use the NFA loader, optionally
        // starting with firstNetwork.
        nativeLoader = new NativeDFPLoader(ctx);
    }

    public NativeAd(Context ctx, NativeAdsManager adsManager){
        nativeLoader = new NativeNFALoader(ctx, adsManager);
    }

    public NativeAd(Context ctx, NativeAdsManager adsManager, Network firstNetwork){
        nativeLoader = new NativeNFALoader(ctx, adsManager,firstNetwork);
    }

    public boolean isImpressionRecorded() {
        return impressionRecorded;
    }

    public void setAdType(int adType){
        nativeLoader.setAdType(adType);
        this.type = adType;
    }

    public void loadAd(){
        // isLoading is never cleared in this class, so each instance sends at most one request.
        // Later calls do nothing.
        if(!isLoading){
            isLoading = true;
            nativeLoader.loadAd(adListener);
            ++totalAdRequests;
        }
    }

    public void loadAd(int priority){
        // The priority cap applies only to NFA loaders. A DFP-backed ad ignores it and loads as
        // usual.
        if(nativeLoader instanceof NativeNFALoader){
            ((NativeNFALoader) nativeLoader).setMaxNetworkPriority(priority);
        }
        loadAd();
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    public boolean recyclable(){
        return recyclable;
    }

    public void recordImpression(int adCount){
        // The impression is counted once per ad. The ad is also marked not recyclable, so it is
        // not shown again.
        if(impressionRecorded == false){
            impressionRecorded = true;
            recyclable = false;
            nativeLoader.recordManualImpression();
            ++totalAdImpressions;
            if(getProvider() != null) AnalyticsManager.logRevenue("Ad impression", "0.003");
        }
    }

    public Network getNetwork(){
        if(nativeLoader instanceof NativeNFALoader){
            return ((NativeNFALoader) nativeLoader).getNetwork();
        }
        else return null;
    }

    public String getNetworkName(){
        // Falls back to "Unknown" for DFP loaders or when the NFA loader reports no network.
        return getNetwork()!=null ? getNetwork().getNetworkName() : "Unknown";
    }

    public String getType(){
        if(nativeLoader instanceof NativeNFALoader){
            // Only NFA-backed ads report a type string. DFP-backed ads give "".
            return ConfigFetcher.adTypeToString(type);
        }else return "";
    }

    public NativeAdListener getListener() {
        return listener;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    protected void notifyListener(){
        if(listener != null){
            listener.onAdLoaded(this);
        }
    }

    public interface NativeAdListener{
        void onAdLoaded(NativeAd ad);
    }

    /*
    * A lower priority value sorts first
     */
    @Override
    public int compareTo(NativeAd another) {
        // Both priorities are recomputed first. Priorities 2 and 5 give −3, so the ad with
        // priority 2 sorts first, and ads with no network get Integer.MAX_VALUE and sort last.
        updatePriority();
        another.updatePriority();
        return this.priority - another.priority;
    }

    public NativeAdCarrier.RealAdViewProvider getProvider(){
        // The lookup runs only after a successful load and is cached once found. Before that it
        // returns null, and the search is repeated on the next call.
        if(provider == null && isLoaded){
            View adView = nativeLoader.getAdView();
            NativeAdCarrier carrier = ViewUtils.firstChildOfType(adView, NativeAdCarrier.class);
            if(carrier!=null){
                provider = carrier.getRealAdProvider();
                if(provider != null){
                    updatePriority();
                }
            }
        }
        return provider;
    }

    private void updatePriority(){
        if(getNetwork()!=null){
            priority = getNetwork().getPriority();
        }else priority = Integer.MAX_VALUE;
    }

    public void destroy() {
        nativeLoader.destroy();
        // isLoaded and recyclable are cleared and the listener is dropped, so later callbacks no
        // longer reach the old listener.
        isLoaded = false;
        recyclable = false;
        listener = null;
    }

    public boolean hasReachedNetworkCapLimit(){
        return nativeLoader.hasReachedNetworkCapLimit();
    }

    public View getAdView() {
        return nativeLoader.getAdView();
    }
}
