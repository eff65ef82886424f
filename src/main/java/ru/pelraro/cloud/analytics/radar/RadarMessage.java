/*
 * Value object for a radar message: category and action, with an optional label, value and extras
 * map, all fixed at construction.
 */
package ru.pelraro.cloud.analytics.radar;

import java.util.Map;

public class RadarMessage {
    public final String category;
    public final String action;
    public final String label;
    public final String value;
    public final Map<String, String> extras;

    /**
     * The shorter constructors delegate to the full one and pass null for each field they omit.
     */
    public RadarMessage(String category, String action) {
        this(category, action, null, null, null);
    }

    public RadarMessage(String category, String action, String label, String value) {
        this(category, action, label, value, null);
    }

    public RadarMessage(String category, String action, String label, String value, Map<String, String> extras) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.extras = extras;
    }

    @Override
    public String toString() {
        // Only category, action and label are printed; value and extras are left out. Null fields
        // print as the word null.
        return "Radar: " + category + " " + action + " " + label;
    }
}
