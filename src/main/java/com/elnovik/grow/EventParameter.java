/*
 * Immutable key and value for an analytics event, built through from and printed as key=value
 * inside AnalyticsManager's log line.
 */
package com.elnovik.grow;

public class EventParameter {
    private final String key;
    private final String value;

    private EventParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static EventParameter from(String key, String value) {
        return new EventParameter(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
