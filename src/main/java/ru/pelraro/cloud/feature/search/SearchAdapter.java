/*
 * Shows a paged list of search results: setResults replaces the SearchAllState and redraws, each
 * bind checks whether the list has scrolled far enough to ask the SearchCallback for the next
 * page, and while that page loads one progress row is appended at the end. getItemCount, getItem
 * and getItemViewType share the loading flag, and while it is set they all treat the last position
 * as the progress row. Clicks from holders arrive through onItemMoved and are passed to the
 * listener given to the constructor. Insert and remove notices for the progress row are posted
 * through a Handler instead of being sent during a bind.
 */
package ru.pelraro.cloud.feature.search;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.presentation.search.SearchAllState;
import ru.pelraro.cloud.feature.search.holders.SearchFaceHolder;
import ru.pelraro.cloud.feature.search.holders.SearchImageHolder;
import ru.pelraro.cloud.feature.search.holders.SearchSingleTextHolder;
import ru.pelraro.cloud.feature.search.holders.SearchTextHolder;
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder;
import ui.actions.EmptyActionHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public class SearchAdapter extends RecyclerView.Adapter<SyncBarViewHolder<searchitems.SearchListItem>> implements OnItemMovedListener {
    private final ThumbBind thumbBind;
    private OnItemMovedListener itemListener;
    private SearchCallback callback;
    /**
     * Null until setResults is called; until then getItemCount reports zero, so no row is ever
     * bound.
     */
    private SearchAllState searchResults;
    /**
     * True from the moment a next page is requested until setResults arrives; while true it adds
     * the progress row.
     */
    private boolean loading;
    /**
     * Bound to the looper of the thread that creates the adapter, and used to defer the
     * progress-row notifications.
     */
    private Handler handler = new Handler();

    public SearchAdapter(ThumbBind thumbBind, OnItemMovedListener itemListener, SearchCallback callback) {
        this.thumbBind = thumbBind;
        this.callback = callback;
        this.itemListener = itemListener;
    }

    public searchitems.SearchListItem getItem(int position) {
        // The progress row has no data item, so its holder is given null.
        if (loading && position == getItemCount() - 1)
            return null;
        return searchResults.getItem(position);
    }

    @Override
    public void onBindViewHolder(SyncBarViewHolder<searchitems.SearchListItem> holder, int position) {
        holder.bind(getItem(position));
        // Every bind may trigger paging, so scrolling alone drives the next request.
        maybeLoadMore(position);
    }

    private void maybeLoadMore(int position) {
        // A null cursor means there is no further page, and while a page is loading no second
        // request is sent.
        if (searchResults.getCursor() == null || loading) {
            return;
        }
        // Fires only when the exact position about five sixths of the way down is bound; for
        // example, 60 items gives (int)(60/1.2)-1 = 49, so the request starts with ten rows still
        // below. Because loading then turns true, it fires once per page.
        if (position == (int)((double)getItemCount() / 1.20) - 1) {
            // The cursor of the current state goes back to the callback so that the page after it
            // can be fetched.
            callback.onSearchResultChanged(searchResults.getCursor());
            // Loading is set at once, so the next bind already counts the progress row; the insert
            // notification follows later through the handler.
            updateLoading(true, true);
        }
    }

    @Override
    public SyncBarViewHolder<searchitems.SearchListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType, this);
    }

    public SyncBarViewHolder<searchitems.SearchListItem> createHolder(ViewGroup parent, int viewType, OnItemMovedListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types map to holders: 1 is the image row, 7 the face tile, 2 the single-line text
        // row, and 4 to 6 the two-line text row; any other type returns null.
        switch (viewType) {
            case 1:
                return new SearchImageHolder(inflater.inflate(2131624817, parent, false), thumbBind, listener);

            case 7:
                return new SearchFaceHolder(inflater.inflate(2131624818, parent, false),  thumbBind, listener);

            case 2:
                return new SearchSingleTextHolder(inflater.inflate(2131624820, parent, false), listener);
            case 4:
            case 5:
            case 6:
                return new SearchTextHolder(inflater.inflate(2131624819, parent, false), listener);
            case 101:
                // progress row shown while the next page loads
                return new EmptyActionHolder<>(inflater.inflate(2131624369, parent, false));
            default:
                return null;
        }
    }

    public void setResults(SearchAllState searchResults) {
        this.searchResults = searchResults;
        // Loading is cleared without its own notification because notifyDataSetChanged below
        // redraws the whole list, progress row included.
        updateLoading(false, false);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int extra = (loading ? 1 : 0);
        // The extra count is the progress row.
        return searchResults != null ? searchResults.size() + extra : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (loading && position == getItemCount() - 1) {
            return 101;
        }
        // Each result item supplies its own view type, and createHolder must handle that type.
        return getItem(position).getType();
    }

    public boolean isEmpty() {
        // True only before the first setResults; a state holding zero items does not count as
        // empty here.
        return searchResults == null;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Holders report clicks through this method, and they are dropped when no listener was
        // given.
        if (itemListener != null)
            itemListener.onItemMoved(from, to);
    }

    private void updateLoading(boolean newLoadingState, boolean notify) {
        loading = newLoadingState;
        if (!notify)
            return;

        // The Runnable reads loading when it runs, not when it was posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    // By the time this runs, getItemCount already includes the progress row, so
                    // the row sits at the last index.
                    notifyItemInserted(getItemCount() - 1);
                } else {
                    // With loading false, the count no longer includes the progress row, so the
                    // row's old index equals the new count; for example, with 60 items the row was
                    // at 60 and the count is now 60.
                    notifyItemRemoved(getItemCount());
                }
            }
        });
    }
}
