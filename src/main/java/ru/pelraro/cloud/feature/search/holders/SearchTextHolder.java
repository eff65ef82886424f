/*
 * Shows a two-line text result, with the title and subtitle of the SearchTextItem inside it, and
 * reports taps through the holder's listener; SearchAdapter uses this holder for view types 4, 5
 * and 6.
 */
package ru.pelraro.cloud.feature.search.holders;

import android.view.View;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;

public class SearchTextHolder extends holders.BaseSearchViewHolder<searchitems.SearchListItem> {

    private TextView titleView;
    private TextView subtitleView;

    public SearchTextHolder(View itemView, OnItemMovedListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.filename);
        subtitleView = itemView.findViewById(R.id.subtitle);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchTextHolder.this.notifyItemClicked();
            }
        });
    }

    @Override
    public void bind(searchitems.SearchListItem searchSuggest) {
        // Any data that is not a SearchTextItem fails this cast with ClassCastException.
        searchitems.SearchTextItem item = (searchitems.SearchTextItem) searchSuggest.getData();
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getSubtitle());
    }

    @Override
    public void reset() {
    }

    private void notifyItemClicked() {
        // Same click report as the image holders: 1 and the adapter position go to the move
        // listener.
        itemListener.onItemMoved(1, getAdapterPosition());
    }
}
