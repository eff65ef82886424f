/*
 * SearchView helpers: one tells whether the activity's focused view is a SearchView's text input,
 * the other removes the left inset of the search field by zeroing one margin and one padding.
 */
package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import ru.pelraro.cloud.R;

public class SearchViewUtils {

    public static boolean isSearchInputFocused(Activity act) {
        return (act != null && act.getCurrentFocus() instanceof SearchView.SearchAutoComplete);
    }

    public static void fixSearchViewLayout(SearchView mSearchView) {
        if (mSearchView != null) {
            LinearLayout smag = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
            if (smag != null) {
                // The cast requires the edit frame's layout params to be LinearLayout params.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smag.getLayoutParams();
                layoutParams.leftMargin = 0;
            }

            View sad = mSearchView.findViewById(R.id.search_bar);
            if (sad != null) {
                // Only the left padding is zeroed; top, right and bottom are copied from the
                // SearchView itself, not from the bar.
                sad.setPadding(0, mSearchView.getPaddingTop(), mSearchView.getPaddingRight(), mSearchView.getPaddingBottom());
            }
        }
    }
}
