/*
 * Lists tooltip kinds for analytics, each pairing a text ID with its literal English text. The
 * constructor takes the ID first, which is the reverse of the order the fields are declared in.
 */
package ru.pelraro.cloud.ui.search.torlevan.analytics;

public enum TorlevanTooltipAnalytics$TooltipAnalyticsConstants$TooltipType {
    SEARCH_FILES_TOOLTIP("cloudsearch_tooltip_title", "Find the required files. Type in a word or phrase for search results.");

    private final String analyticsText;
    private final String analyticsTextId;

    private TorlevanTooltipAnalytics$TooltipAnalyticsConstants$TooltipType(String analyticsTextId, String analyticsText) {
        this.analyticsTextId = analyticsTextId;
        this.analyticsText = analyticsText;
    }

    public final String getAnalyticsText() {
        return analyticsText;
    }

    public final String getAnalyticsTextId() {
        return analyticsTextId;
    }
}
