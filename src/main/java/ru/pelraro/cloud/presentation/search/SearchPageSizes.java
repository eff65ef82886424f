/*
 * Picks the number of search rows per section from screen flags.
 */
package ru.pelraro.cloud.presentation.search;

public class SearchPageSizes {

    /**
     * hasNotch false gives 5; otherwise 10 in portrait and 12 in landscape.
     */
    public static int pageSize(boolean hasNotch, boolean isLandscape) {
        if (!hasNotch) {
            return 5;
        }
        if (!isLandscape) {
            return 10;
        }
        return 12;
    }

    public static int singlePageSize(boolean hasNotch) {
        return hasNotch ? 12 : 5;
    }
}
