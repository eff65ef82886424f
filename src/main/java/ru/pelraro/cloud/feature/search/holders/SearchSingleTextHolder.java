/*
 * Shows one line of text, the title of the SearchTextItem inside a result; SearchAdapter uses this
 * holder for view type 2.
 */
package ru.pelraro.cloud.feature.search.holders;

import android.view.View;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;

public class SearchSingleTextHolder extends holders.BaseSearchViewHolder<searchitems.SearchListItem> {

    private TextView titleView;

    public SearchSingleTextHolder(View itemView, OnItemMovedListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.filename);
    }

    @Override
    public void bind(searchitems.SearchListItem searchSuggest) {
        // The data must be a SearchTextItem; any other object fails this cast with
        // ClassCastException.
        searchitems.SearchTextItem item = (searchitems.SearchTextItem) searchSuggest.getData();
        titleView.setText(item.getTitle());
    }

    @Override
    public void reset() {
    }
}
