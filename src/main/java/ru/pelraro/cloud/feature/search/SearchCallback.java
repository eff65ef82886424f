/*
 * Asks for the next search page, given the current state's cursor.
 */
package ru.pelraro.cloud.feature.search;

import ru.pelraro.cloud.presentation.search.SearchAllState;

public interface SearchCallback {
    void onSearchResultChanged(SearchAllState.Cursor2 queryResult);
}
