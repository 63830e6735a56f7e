/*
 * One network in the ad waterfall, with a placement key, a priority and an impression cap counted
 * in memory. compareTo orders by ascending priority, so sorting puts 1 ahead of 9.
 */
package com.elnovik.nfa;

public class Network implements Comparable<Network> {
    private final String networkName;
    private final String placementKey;
    private final int priority;
    private final int cap;
    private int impressions;

    public Network(String networkName, String placementKey, int priority, int cap) {
        this.networkName = networkName;
        this.placementKey = placementKey;
        this.priority = priority;
        this.cap = cap;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public int getPriority() {
        return priority;
    }

    public void recordImpression() {
        impressions++;
    }

    /**
     * Turns true once recorded impressions equal the cap; a cap of 0 counts as capped from the
     * start.
     */
    public boolean hasReachedCap() {
        return impressions >= cap;
    }

    @Override
    public int compareTo(Network another) {
        return Integer.compare(priority, another.priority);
    }
}
