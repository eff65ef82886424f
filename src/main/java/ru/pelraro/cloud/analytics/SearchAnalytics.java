/*
 * Reports opening the search screen and picking a suggestion, with query length and list position
 * collapsed into coarse range labels before tracking. Events with a null or empty source or
 * suggestion type are dropped.
 */
package ru.pelraro.cloud.analytics;

import android.text.TextUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SearchAnalytics {

    public static void openSearchScreen(final String source) {
        if (TextUtils.isEmpty(source)) return;

        CloudLoggerForJ.cLogT("xxx", () -> "1774 openSearchScreen source: " + source);
        Analytics.getInstance().trackSearchOpen(source);
    }

    public static void openSearchSuggest(final String sourceScreen,
                                         final String suggestType,
                                         final int queryLength,
                                         final int numberInList) {
        if (TextUtils.isEmpty(sourceScreen) || TextUtils.isEmpty(suggestType)) return;

        final String queryLengthRangeString = queryLengthRange(queryLength);
        final String numberInListString = numberInListRange(numberInList);

        CloudLoggerForJ.cLogT("xxx", () -> "1774 openSearchSuggest searchType: " + sourceScreen +
                " suggestType: " + suggestType +
                " queryLengthRange: " + queryLengthRangeString +
                " numberInListRange: " + numberInListString);

        Analytics.getInstance().trackSearchSuggest(sourceScreen, suggestType, queryLengthRangeString, numberInListString);
    }

    /**
     * Values up to 5 are reported as the number itself, 6 to 10 as "6-10" and larger ones as
     * "11+"; for example 3 gives "3", 8 gives "6-10", and a negative value such as -1 passes
     * through as "-1".
     */
    private static String queryLengthRange(final int queryLength) {
        if (queryLength <= 5) {
            return String.valueOf(queryLength);
        } else if (queryLength >= 6 && queryLength <= 10) {
            return "6-10";
        } else {
            return "11+";
        }
    }

    /**
     * Uses the same buckets as query length, applied to the suggestion's position in the list.
     */
    private static String numberInListRange(final int numberinlist) {
        if (numberinlist <= 5) {
            return String.valueOf(numberinlist);
        } else if (numberinlist >= 6 && numberinlist <= 10) {
            return "6-10";
        } else {
            return "11+";
        }
    }

}
