/*
 * Drives a search screen: text typed or submitted in the app bar search view goes through
 * performSearch to SearchAllViewModel, and the results come back through the observer set up in
 * observeSearchResults. Each loading, success or error result decides which of the list, progress,
 * search, empty, error and no-network blocks is visible, and the adapter is filled from the result
 * data. Taps open an album, or an attraction, object or face screen, and an item changed there is
 * passed back to the view model through onActivityResult. onViewCreated must build the views and
 * adapter before onActivityCreated creates the view model and starts the first search, because the
 * observer and the span lookup both read the adapter. The fields searchQuery, loaderVisible and
 * edgePreview carry state between these callbacks and across saved instance state.
 */
package ru.pelraro.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.base.BaseFragment;
import ru.pelraro.cloud.faces.FaceDetailActivity;
import ru.pelraro.cloud.faces.FaceDetailFragment;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.models.albums.AlbumFactory;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumNavigator;
import ru.pelraro.cloud.presentation.search.SearchAllViewModel;
import ru.pelraro.cloud.presentation.search.SearchLayoutHelper;
import ru.pelraro.cloud.presentation.search.SearchResult;
import ru.pelraro.cloud.ui.listeners.SingleClickListener;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderActivity;
import ru.pelraro.cloud.ui.views.list.listeners.SearchResultListener;
import ru.pelraro.cloud.ui.views.list.decorations.SearchItemDecoration;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.ui.search.model.SearchItem;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.KeyboardUtils;
import ru.pelraro.cloud.utils.ViewFocusUtils;
import lib.cloud.data.repository.RepositoryProvider;
import vk.search.torlevan.cloud.domain.SearchRepository;

public class SearchAllFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchResultListener, SearchAdapterListener {
    private SearchView searchView;
    /**
     * Last trimmed query sent to the view model. It is used to skip repeated searches, is saved
     * and restored with the instance state, and is reused for reloads, load-more requests and
     * click analytics.
     */
    private String searchQuery;

    /**
     * True by default, so a fresh search view keeps focus; after a restore, onCreate overwrites it
     * and onCreateOptionsMenu clears focus when it is false.
     */
    private boolean searchViewFocus = true;

    private RecyclerView contentList;
    private SearchAdapter adapter;
    private GridLayoutManager layoutManager;

    private View progressBlock;
    private View searchBlock;
    private SimpleEmptyAreaView emptyArea;
    private SimpleErrorAreaView errorArea;
    private View noNetworkBlock;
    private SwipeRefreshLayout refreshLayout;
    private SearchItemDecoration itemDecoration;

    /**
     * Set from the EXTRA_SOURCE argument, falling back to "gallery" only when arguments exist;
     * without arguments it stays null. Passed to click analytics.
     */
    private String source;

    private boolean isTablet;
    private boolean isLargeScreen;
    /**
     * Copied from performSearch's showProgress flag, so it is true after a submit. When true,
     * updateLoader shows the search block instead of the progress block. hideLoading clears it.
     */
    private boolean loaderVisible;
    /**
     * Copied from the last successful result's isPreview. It switches both the span sizing and the
     * tablet side padding.
     */
    private boolean edgePreview;

    private SearchAllViewModel viewModel;

    /**
     * Fixed page size of 100, sent with both the first search and every loadMore call.
     */
    private int getPageSize() {
        return 100;
    }

    private int getSearchLimit() {
        return SearchLayoutHelper.getSearchLimit(isTablet);
    }

    private void hideEmptyArea() {
        emptyArea.setVisibility(View.GONE);
    }

    private void showEmptyResult() {
        emptyArea.setVisibility(View.VISIBLE);
        emptyArea.getText().setText(R.string.search_text_empty_result);
    }

    private void observeSearchResults() {
        // onChanged ignores null results and treats loading, success and error in separate
        // branches; each branch resets the empty area first and then sets the status blocks.
        viewModel.getSearchResults().a(this, new Observer<ApiResult<SearchResult>>() {
            @Override
            public void onChanged(@Nullable ApiResult<SearchResult> result) {
                if (result == null) {
                    return;
                }
                if (result.isLoading()) {
                    // While loading, data that comes with the result is applied only if the list
                    // is still empty, so rows already shown stay in place until the success result
                    // arrives.
                    handleResult(result);
                    hideEmptyArea();
                    updateStatus(null, false);
                    updateLoader();
                } else if (result.isSuccess()) {
                    hideEmptyArea();
                    hideLoading();
                    updateStatus(null, false);
                    // Set before adapter.setData because getSpanSize and the decoration read this
                    // flag while the new rows are laid out.
                    edgePreview = result.getData().isPreview();
                    itemDecoration.setEdgePreview(edgePreview);
                    updateListPadding();
                    adapter.setData(result.getData());
                    // The empty message is shown only after a success with zero items; the earlier
                    // hideEmptyArea call clears it for every other outcome.
                    if (result.getData().getSize() == 0) {
                        showEmptyResult();
                    }
                } else if (result.isError()) {
                    result.getError().printStackTrace();
                    // On error, data carried with the result can still fill an empty list before
                    // updateStatus decides between the no-network banner and the error area.
                    handleResult(result);
                    hideEmptyArea();
                    hideLoading();
                    updateStatus(result.getError(), true);
                }
            }

            // Replaces nothing: it fills the adapter only when the adapter is empty and the result
            // carries data.
            private void handleResult(ApiResult<SearchResult> result) {
                if (adapter.isEmpty() && result.getData() != null) {
                    updateListPadding();
                    adapter.setData(result.getData());
                }
            }
        });
    }

    /**
     * Only tablets change padding. Left and right padding switch between the preview and normal
     * dimensions, while top and bottom padding are kept.
     */
    private void updateListPadding() {
        if (!isTablet) {
            return;
        }

        if (edgePreview) {
            int padding = getResources().getDimensionPixelOffset(R.dimen.search_all_content_list_padding_edge_preview);
            contentList.setPadding(padding, contentList.getPaddingTop(), padding, contentList.getPaddingBottom());
        } else {
            int padding = getResources().getDimensionPixelOffset(R.dimen.search_all_content_list_padding_edge);
            contentList.setPadding(padding, contentList.getPaddingTop(), padding, contentList.getPaddingBottom());
        }
    }

    /**
     * The banner appears only for an error that is a NoNetworkException while the adapter still
     * holds items; the list is then forced visible. updateErrorState hides the error area in that
     * same case, so cached results stay on screen under the banner.
     */
    private void updateNoNetwork(Exception ex, boolean noResultError) {
        if (!noResultError) {
            noNetworkBlock.setVisibility(View.GONE);
        } else if ((ex instanceof NoNetworkException) && !adapter.isEmpty()) {
            noNetworkBlock.setVisibility(View.VISIBLE);
            TextView noNetworkTextView = noNetworkBlock.findViewById(R.id.noNetworkTextView);
            noNetworkTextView.setText(Html.fromHtml(getString(R.string.no_network_item)));
            setListVisible(true);
        } else {
            noNetworkBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Maps item types 6, 5 and 4 to album codes 32, 16 and 4; for example, type 5 opens album 16
     * with its title from AlbumNavigator and the source "search_screen". Type 4 passes a null
     * source. Any other type returns false, so onItemClick goes on to open the detail screens.
     */
    private boolean openAlbumItem(SearchItem item) {
        Album album = null;
        String albumSource = null;
        if (item.getType() == 6) {
            album = AlbumFactory.create(32, AlbumNavigator.getTitle(getContext(), 32));
            albumSource = "search_screen";
        } else if (item.getType() == 5) {
            album = AlbumFactory.create(16, AlbumNavigator.getTitle(getContext(), 16));
            albumSource = "search_screen";
        } else if (item.getType() == 4) {
            album = AlbumFactory.create(4, AlbumNavigator.getTitle(getContext(), 4));
        }

        if (album == null) {
            return false;
        }

        AlbumNavigator.openAlbum(getContext(), album, albumSource);
        return true;
    }

    /**
     * With an error, the error area stays hidden only when the list has items and the exception is
     * a NoNetworkException. Any other error, such as a server failure while results are shown,
     * hides the list and shows the error area.
     */
    private void updateErrorState(Exception ex, boolean error) {
        if (!error) {
            errorArea.setVisibility(View.GONE);
            return;
        }

        if (!adapter.isEmpty()) {
            if (ex instanceof NoNetworkException) {
                errorArea.setVisibility(View.GONE);
                return;
            }
        }
        setListVisible(false);
        errorArea.setVisibility(View.VISIBLE);
    }

    /**
     * Resends the current searchQuery directly, so unlike performSearch it is not skipped when the
     * query is unchanged; the error button and swipe refresh rely on this.
     */
    private void reloadSearch(boolean showProgress) {
        searchRemote(searchQuery, showProgress);
    }

    /**
     * Both helpers read adapter.isEmpty(), so this must run after any adapter.setData in the same
     * callback.
     */
    private void updateStatus(Exception ex, boolean isError) {
        updateNoNetwork(ex, isError);
        updateErrorState(ex, isError);
    }

    private void searchRemote(String query, boolean showProgress) {
        // Sends the page size of 100 and a limit that SearchLayoutHelper picks from the tablet
        // flag.
        viewModel.search(query, getPageSize(), getSearchLimit(), showProgress);
    }

    /**
     * The list is hidden while progress shows, and swipe refresh is disabled so a refresh cannot
     * start during that load.
     */
    private void showProgress(boolean show) {
        progressBlock.setVisibility(show ? View.VISIBLE : View.GONE);

        setListVisible(!show);

        refreshLayout.setEnabled(!show);
    }

    /**
     * In edge-preview mode, album-type rows take the full width and every other row takes one
     * span. Otherwise, view types 2 and 101 take the full width, tablet rows take half (with a
     * span count of 4, each row gets 2 spans; odd counts round down) and phone rows take the full
     * width.
     */
    private int getSpanSize(int position) {
        if (edgePreview) {
            boolean albumType = isAlbumType(position);
            return albumType ? getSpanCount() : 1;
        }

        int viewType = adapter.getItemViewType(position);
        if (viewType == 2 || viewType == 101) {
            return getSpanCount();
        } else if (isTablet) {
            return getSpanCount() / 2;
        }
        return getSpanCount();
    }

    private void setListVisible(boolean visible) {
        contentList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Uses the same type numbers as openAlbumItem.
     */
    private boolean isAlbumType(int position) {
        int type = adapter.getItemViewType(position);
        return type == 6 || type == 4 || type == 5;
    }

    private void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue, so the refresh indicator changes on a later pass rather
        // than inside the current callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Follows the same pattern as showProgress: the list and swipe refresh are hidden and disabled
     * together while the block shows.
     */
    private void showSearchBlock(boolean show) {
        searchBlock.setVisibility(show ? View.VISIBLE : View.GONE);

        setListVisible(!show);

        refreshLayout.setEnabled(!show);
    }

    private void updateLoader() {
        if (refreshLayout.b()) {
            //Во время рефреша блоки загрузки не показываем
            return;
        }
        // A load-more in progress already has rows on screen, so no full-screen block is shown.
        if (adapter.isLoadingMore()) {
            return;
        }
        if (loaderVisible) {
            updateStatus(null, false);
            showSearchBlock(true);
        } else {
            // Without the loader flag, the progress block covers only an empty list, so results
            // stay visible while a newly typed query loads.
            if (adapter.isEmpty()) {
                showProgress(true);
            }
        }
    }

    /**
     * Clears the refresh spinner, both blocks and the loader flag together, so the next loading
     * result starts from no visible loader.
     */
    private void hideLoading() {
        setRefreshing(false);
        showProgress(false);
        showSearchBlock(false);
        loaderVisible = false;
    }

    /**
     * Depends on isTablet and isLargeScreen, which onViewCreated sets before creating the layout
     * manager and decoration that use this count.
     */
    public int getSpanCount() {
        return SearchLayoutHelper.getSpanCount(isTablet, isLargeScreen);
    }

    @Override
    public void onLoadMore(SearchResult.SearchItemData itemData) {
        // Further pages are always requested for the current searchQuery, not for the query that
        // produced itemData.
        viewModel.loadMore(searchQuery, itemData, getPageSize());
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each keystroke searches without the loader flag; returning true marks the event as
        // handled.
        performSearch(s, false);
        return true;
    }

    /**
     * Trims the query and drops it when it equals the last query ignoring case; for example, "Cat
     * " after "cat" sends nothing. A null query is still sent unless the stored query is also null
     * and... no, a stored null query never matches, so the first call always searches.
     * showProgress is only kept in loaderVisible; the request itself always passes false.
     */
    public void performSearch(String query, boolean showProgress) {
        if (query != null) {
            query = query.trim();
        }

        if (searchQuery != null && searchQuery.equalsIgnoreCase(query)) {
            return;
        }
        loaderVisible = showProgress;
        searchQuery = query;
        searchRemote(query, false);
    }

    @Override
    public void onItemClick(int clickType, int index) {
        // Only click type 1 is handled; other types do nothing.
        switch (clickType) {
            case 1:
                SearchItem item = adapter.getItem(index);

                if (openAlbumItem(item)) {
                    return;
                }

                //аналитика попадания
                boolean isExample = TextUtils.isEmpty(searchQuery) || searchQuery.length() < 2;
                // When the query is empty or a single character, analytics reports length 0 and a
                // fixed position per kind (face 1, attraction 2, object 3) instead of the row
                // index.
                if (item.getData() instanceof Attraction) {
                    SearchAnalytics.onSearchResultClick(source, "attraction", isExample ? 0 : searchQuery.length(), isExample ? 2 : index);
                    Intent intent = BaseHeaderActivity.createIntent(getContext(), (Serializable) item.getData(), 1);
                    intent.putExtra("EXTRA_SOURCE", "search_screen");
                    startActivityForResult(intent, REQUEST_CODE_ATTRACTIONS);
                } else if (item.getData() instanceof ObjectOnImage) {
                    SearchAnalytics.onSearchResultClick(source, "object", isExample ? 0 : searchQuery.length(), isExample ? 3 : index);
                    Intent intent = BaseHeaderActivity.createIntent(getContext(), (Serializable) item.getData(), 0);
                    intent.putExtra("EXTRA_SOURCE", "search_screen");
                    // Objects marked as meta are opened as "category" and all others as "object".
                    intent.putExtra("EXTRA_TYPE", ((ObjectOnImage) item.getData()).isMeta() ? "category" : "object");
                    startActivityForResult(intent, REQUEST_CODE_OBJECTS);
                } else if (item.getData() instanceof Face) {
                    SearchAnalytics.onSearchResultClick(source, "face", isExample ? 0 : searchQuery.length(), isExample ? 1 : index);
                    Intent intent = FaceDetailActivity.createIntent(getContext(), (Face) item.getData());
                    intent.putExtra("EXTRA_SOURCE", FaceDetailFragment.SOURCE.SEARCH_SCREEN.toString());
                    startActivityForResult(intent, REQUEST_CODE_FACES);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        KeyboardUtils.hideKeyboard(searchView);
        searchView.clearFocus();
        performSearch(query, true);
        return true;
    }

    /**
     * The view model is created here, after onViewCreated has built the adapter that the observer
     * uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SearchRepository repository = RepositoryProvider.getSearchRepository(getContext());
        SearchAllViewModel.Factory factory = new SearchAllViewModel.Factory(getContext(), repository);
        viewModel = ViewModelProviders.of(this, factory).get(SearchAllViewModel.class);
        observeSearchResults();

        Bundle arguments = getArguments();
        if (arguments != null) {
            source = arguments.getString("EXTRA_SOURCE");
            if (source == null) {
                source = "gallery";
            }
        }

        // On a restore with existing results, the search is repeated without progress only when
        // those results were a preview; a fresh start always reloads with progress.
        if (savedInstanceState != null && viewModel.getSearchResults().a() != null) {
            if (viewModel.getSearchResults().a() != null && ((SearchResult) viewModel.getSearchResults().f()).isPreview()) {
                reloadSearch(false);
            }
        } else {
            reloadSearch(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data is used; each request code names the extra holding
        // the changed item, and an unknown code leaves nothing to update.
        if (resultCode == Activity.RESULT_OK && data != null) {
            BaseInfo baseInfo = null;
            switch (requestCode) {
                case REQUEST_CODE_FACES:
                    baseInfo = (BaseInfo) data.getSerializableExtra("EXTRA_FACE");
                    break;
                case REQUEST_CODE_OBJECTS:
                    baseInfo = (BaseInfo) data.getSerializableExtra("EXTRA_CHANGED_OBJECT");
                    break;
                case REQUEST_CODE_ATTRACTIONS:
                    baseInfo = (BaseInfo) data.getSerializableExtra("EXTRA_CHANGED_OBJECT");
                    break;
            }
            if (baseInfo != null) {
                viewModel.updateItem(baseInfo);
            }
        }
    }

    /**
     * Restores the query, focus and loader flag before the menu is built; focus falls back to
     * false here, unlike the field's default of true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(EXTRA_SEARCH_TEXT_KEY, null);
            searchViewFocus = savedInstanceState.getBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, false);
            loaderVisible = savedInstanceState.getBoolean(EXTRA_SEARCH_LOADER_VISIBLE_KEY, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating, so repeated calls don't stack search items.
        menu.clear();
        inflater.inflate(R.menu.search_all_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_app_bar_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_gallery_hint));
        searchView.a();
        // An unbounded max width lets the search view fill the whole app bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ViewFocusUtils.setupFocus(searchView);
        // The query listener is attached only after this call, so setting the restored text here
        // does not reach performSearch.
        searchView.setQuery((CharSequence) searchQuery, true);
        if (!searchViewFocus) {
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_all_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchView != null) {
            // Takes the query from the search view's current, untrimmed text, so the saved value
            // can differ from what was last sent.
            searchQuery = searchView.getQuery().toString();
        }
        outState.putString(EXTRA_SEARCH_TEXT_KEY, searchQuery);
        // Saves the focus state as ViewFocusUtils reads it from the activity, not from the stored
        // field.
        outState.putBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, ViewFocusUtils.isFocused(getActivity()));
        outState.putBoolean(EXTRA_SEARCH_LOADER_VISIBLE_KEY, loaderVisible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The device flags are read before anything that calls getSpanCount.
        setHasOptionsMenu(true);
        isLargeScreen = DeviceUtils.isLargeScreen(getContext());
        isTablet = DeviceUtils.isTablet(getContext());

        progressBlock = view.findViewById(R.id.progress_block);
        searchBlock = view.findViewById(R.id.search_block);

        emptyArea = view.findViewById(R.id.empty_block);
        emptyArea.getIcon().setImageResource(R.drawable.ic_search_all_empty);

        errorArea = view.findViewById(R.id.error_block);
        errorArea.getButton().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reloadSearch(true);
            }
        });

        noNetworkBlock = view.findViewById(R.id.no_network);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSearch(true);
            }
        });
        contentList = view.findViewById(R.id.contentList);
        contentList.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SearchAllFragment.this.getSpanSize(position);
            }
        });
        final int spaceVertical = getResources().getDimensionPixelOffset(R.dimen.search_all_item_space_horizontal);
        final int spaceVerticalFace = getResources().getDimensionPixelOffset(R.dimen.search_all_item_space_horizontal_face);
        contentList.setLayoutManager(layoutManager);
        // The decoration gets both item spacings and the span count, and later receives the
        // edge-preview flag from the observer.
        itemDecoration = new SearchItemDecoration(spaceVerticalFace, spaceVertical, getSpanCount());
        contentList.addItemDecoration(itemDecoration);

        // The fragment is passed as both listeners, so load-more requests and clicks come back to
        // onLoadMore and onItemClick.
        adapter = new SearchAdapter(this, this);
        contentList.setAdapter(adapter);
    }

    /**
     * These request codes identify, in onActivityResult, which detail screen returned a changed
     * item.
     */
    private static final int REQUEST_CODE_FACES = 111;
    private static final int REQUEST_CODE_OBJECTS = 112;
    private static final int REQUEST_CODE_ATTRACTIONS = 113;

    /**
     * Keys for the query, focus and loader flag in saved instance state.
     */
    private static final String EXTRA_SEARCH_TEXT_KEY = "EXTRA_SEARCH_TEXT_KEY";
    private static final String EXTRA_SEARCH_VIEW_FOCUS_KEY = "EXTRA_SEARCH_VIEW_FOCUS_KEY";
    private static final String EXTRA_SEARCH_LOADER_VISIBLE_KEY = "EXTRA_SEARCH_LOADER_VISIBLE_KEY";
}
