/*
 * Holds the networks a waterfall may try. Arrays.asList keeps the given order but fixes the size,
 * so NativeNFALoader copies it before reordering.
 */
package com.elnovik.viewadapters.v2.ads;

import com.elnovik.nfa.Network;

import java.util.Arrays;
import java.util.List;

public class NativeAdsManager {
    private final List<Network> networks;

    public NativeAdsManager(Network... networks) {
        this.networks = Arrays.asList(networks);
    }

    public List<Network> getNetworks() {
        return networks;
    }
}
