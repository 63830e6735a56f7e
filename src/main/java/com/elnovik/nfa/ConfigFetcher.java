package com.elnovik.nfa;

public class ConfigFetcher {

    // As in RealAdViewProvider: type 2 collapses the ad, 3 flattens it.
    public static String adTypeToString(int adType) {
        return adType == 2 ? "collapsed" : adType == 3 ? "flat" : "card";
    }
}
