/*
 * Shows combined search results in a grid. Query text from the toolbar SearchView goes through
 * setSearchQuery to SearchAllViewModel, and the LoadResult states it publishes switch between the
 * full-screen progress, bottom loader, empty area, error area and no-network banner. Views are
 * found in onViewCreated, the view model is created in onActivityCreated and the SearchView in
 * onCreateOptionsMenu; the observer and search calls depend on that order. The query, search focus
 * and loader flag survive recreation through the saved state bundle. Item clicks arrive through
 * onItemMoved and open albums, faces or object lists via AlbumsNavigator, logging analytics first.
 */
package ru.pelraro.cloud.feature.search;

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

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.api.AlbumsNavigator;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.interactors.InteractorProvider;
import ru.pelraro.cloud.interactors.search.SearchInteractor;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.search.SearchAllState;
import ru.pelraro.cloud.presentation.search.SearchAllViewModel;
import ru.pelraro.cloud.presentation.search.SearchPageSizes;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.utils.KeyboardUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.SearchViewUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import clicks.ClickAction;
import decoration.SearchGridDecoration;
import searchitems.SearchListItem;
import outcome.LoadResult;

public class SearchAllFragment extends BaseSearchFragment
        implements SearchView.OnQueryTextListener, OnItemMovedListener, SearchCallback {

    private SimpleErrorAreaView errorAreaView;
    private View noNetworkView;
    private SimpleEmptyAreaView emptyAreaView;
    private View progressView;
    private View bottomLoaderView;

    @Inject ThumbBind thumbBind;

    @Inject AlbumsNavigator albumsNavigator;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private SearchView searchView;


    /**
     * Trimmed current query; null until set or restored, and used to skip a repeat search for the
     * same text.
     */
    private String query;
    /**
     * Comes from the EXTRA_SOURCE argument and is "gallery" when that entry is missing; stays null
     * if the fragment has no arguments bundle at all.
     */
    private String source;
    /**
     * Starts true so a fresh screen keeps keyboard focus in the SearchView; after recreation it
     * takes the saved value, defaulting to false.
     */
    private boolean searchFocused = true;
    /**
     * When true, a loading state shows the bottom loader instead of the full-screen progress.
     * setSearchQuery sets it per query and resetLoading clears it.
     */
    private boolean loaderVisible;

    private SearchAdapter resultsAdapter;
    private GridLayoutManager gridLayoutManager;
    private SearchAllViewModel viewModel;
    private SearchGridDecoration itemDecoration;
    /**
     * Copies isLoaded from the last successful state; it switches span sizing, the decoration mode
     * and the landscape padding.
     */
    private boolean fullSpanMode;
    private boolean tablet;
    /**
     * Both flags are read once in onViewCreated. landscape drives the view mode, column count,
     * span splitting and list padding; tablet affects only the column count.
     */
    private boolean landscape;

    /**
     * Loads a further page of 100 items for the current query, starting from the given cursor.
     */
    @Override
    public void onSearchResultChanged(SearchAllState.Cursor2 newCursor) {
        viewModel.loadMore(query, newCursor, getPageSize());
    }

    private int getPageSize() {
        return 100;
    }

    /**
     * Value from SearchPageSizes for the current landscape flag, sent as the view mode with every
     * search.
     */
    private int getViewMode() {
        return SearchPageSizes.singlePageSize(landscape);
    }

    /**
     * Column count for the grid and its decoration; computeSpanSize also uses it as the width of
     * full-row items.
     */
    public int getColumnCount() {
        return SearchPageSizes.pageSize(landscape, tablet);
    }

    /**
     * Метод для задания текста для поиска.
     *
     * Если текст совпадает с текущим (без учёта регистра), поиск не запускается.
     *
     * @param text                  текст
     * @param startQueryImmediately показывать ли нижний индикатор загрузки
     */
    public void setSearchQuery(String text, boolean startQueryImmediately) {

        //обрезаем текст
        if (text != null) {
            text = text.trim();
        }

        // The comparison runs after trimming and ignores case, so "Cat " after "cat" starts no
        // search. A null text still searches when the current query is null or non-null, because
        // neither case matches.
        if (query != null && query.equalsIgnoreCase(text)) {
            return;
        }

        // Set before the search so that checkLoadingState, run when the loading state arrives,
        // picks the bottom loader for submitted queries and not for typed ones.
        loaderVisible = startQueryImmediately;
        query = text;
        // forceDownload is false here, unlike the retry, pull-to-refresh and first-start paths.
        requestSearch(query, false);

    }


    @Override
    public boolean onQueryTextChange(String query) {
        // Every keystroke searches unless the trimmed text equals the current query, ignoring
        // case.
        setSearchQuery(query, false);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SearchInteractor interactor = InteractorProvider.getSearchInteractor(getContext());

        // Scoped to this fragment, so the same view model and its last results outlive
        // configuration changes.
        viewModel = ViewModelProviders.of(
                this,
                new SearchAllViewModel.Factory2(getContext(), interactor)
        ).get(SearchAllViewModel.class);

        // Registered with the fragment as lifecycle owner, so states are delivered only while the
        // fragment is started.
        observeSearchResults();

        Bundle arguments = getArguments();

        if (arguments != null) {
            source = arguments.getString("EXTRA_SOURCE");
            if (source == null){
                source = "gallery";
            }
        }

        // A fresh start, or a restore with no results yet, searches with forceDownload true. A
        // restore whose last content isLoaded searches again without forcing, and any other
        // restored state sends no request.
        if (savedInstanceState == null || viewModel.getResults().getValue() == null) {
            refreshSearch(true);
        } else if (viewModel.getResults().getValue() != null && ((SearchAllState) viewModel.getResults().getContent()).isLoaded()) {
            refreshSearch(false);
        }
    }


    private void observeSearchResults() {
        viewModel.getResults().observe(this, new Observer<LoadResult<SearchAllState>>() {
            @Override
            public void onChanged(LoadResult<SearchAllState> searchAllState) {
                if (searchAllState != null) {
                    // While loading, results already shown stay; applyResults fills the list only
                    // if it is empty, and checkLoadingState picks which loader appears.
                    if (searchAllState.isLoading()) {
                        applyResults(searchAllState);
                        hideEmptyArea();
                        showError(null, false);
                        checkLoadingState();
                    } else if (searchAllState.isSuccess()) {
                        hideEmptyArea();
                        resetLoading();
                        showError(null, false);

                        // The data's isLoaded flag sets full-span mode; padding is applied again
                        // before the adapter receives the data.
                        fullSpanMode = searchAllState.getData().isLoaded();

                        itemDecoration.setFullSpanMode(fullSpanMode);
                        applyListPadding();
                        resultsAdapter.setResults(searchAllState.getData());

                        // The empty area is shown only on success, after the adapter has received
                        // the zero-size result.
                        if (searchAllState.getData().size() == 0) {
                            showEmptyArea();
                        }
                    } else if (searchAllState.isError()) {
                        // Stale data, if any, still fills an empty list before the error views
                        // decide what to show.
                        searchAllState.getError().printStackTrace();
                        applyResults(searchAllState);
                        hideEmptyArea();
                        resetLoading();
                        showError(searchAllState.getError(), true);
                    }
                }
            }

            // Skips when the adapter already has items, so a loading or error state never replaces
            // results on screen.
            private void applyResults(LoadResult<SearchAllState> searchAllState) {
                if (!resultsAdapter.isEmpty()) {
                    return;
                }

                if (searchAllState.getData() != null) {
                    applyListPadding();
                    resultsAdapter.setResults(searchAllState.getData());
                }
            }
        });
    }

    /**
     * Clears every loading indicator and loaderVisible, so a later loading state with an empty
     * list falls back to the full-screen progress.
     */
    private void resetLoading() {
        setRefreshing2(false);
        setLoadingState(false);
        setBottomLoaderVisible(false);
        loaderVisible = false;
    }

    /**
     * The full-screen progress hides the results and disables pull-to-refresh while visible;
     * hiding it reverses both.
     */
    private void setLoadingState(boolean isVisible) {

        progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setResultsVisible(!isVisible);
        swipeRefreshLayout.setEnabled(!isVisible);
    }

    private void setResultsVisible(boolean isVisible){
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The result list is hidden while the bottom loader shows, and pull-to-refresh is disabled the
     * same way.
     */
    private void setBottomLoaderVisible(boolean isVisible) {
        bottomLoaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        setResultsVisible(!isVisible);
        swipeRefreshLayout.setEnabled(!isVisible);
    }

    /**
     * Only landscape layouts get horizontal padding; top and bottom padding are left as they are.
     */
    private void applyListPadding() {
        if (!landscape) {
            return;
        }

        if (fullSpanMode) {
            int padding = getResources().getDimensionPixelOffset(2131166838);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        } else {
            int padding = getResources().getDimensionPixelOffset(2131166837);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
        }
    }

    /**
     * Handles request codes 423 and 424 by reading the changed face or object from the matching
     * extra. Any other code, a failed result or a missing extra leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            BaseInfo item = null;
            switch (requestCode) {
                case 423: {
                    item = (BaseInfo) data.getSerializableExtra("EXTRA_FACE");
                    break;
                }
                case 424: {
                    item = (BaseInfo) data.getSerializableExtra("EXTRA_CHANGED_OBJECT");
                    break;
                }
            }

            if (item != null) {
                viewModel.updateItem(item);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; with no saved bundle the field defaults above
        // stay.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("EXTRA_SEARCH_TEXT_KEY", null);
            searchFocused = savedInstanceState.getBoolean("EXTRA_SEARCH_VIEW_FOCUS_KEY", false);
            loaderVisible = savedInstanceState.getBoolean("EXTRA_SEARCH_LOADER_VISIBLE_KEY", false);
        }


        ViewUtils2.dispatchInt(getActivity(), 2131232175);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before inflating this fragment's search menu.
        menu.clear();
        inflater.inflate(2131755054, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_search);

        searchView = (SearchView) menuItem.getActionView();


        searchView.setQueryHint(getString(2132086655));
        // Expanded at once and, with no width limit, free to fill the toolbar.
        searchView.onActionViewExpanded();

        searchView.setMaxWidth(Integer.MAX_VALUE);
        SearchViewUtils.fixSearchViewLayout(searchView);
        // Runs before the listener is attached below, so restoring the text here triggers neither
        // onQueryTextChange nor onQueryTextSubmit on this fragment.
        searchView.setQuery(query, true);
        // Focus is dropped only when the saved state said the input was not focused; a fresh
        // screen keeps it.
        if (!searchFocused) {
            searchView.clearFocus();
        }

        searchView.setOnQueryTextListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131624809, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the live text from the search view. If the options menu was never created and
        // searchView is still null, the current query is kept.
        if (searchView != null) {
            query = searchView.getQuery().toString();
        }
        outState.putString("EXTRA_SEARCH_TEXT_KEY", query);
        // Focus is read from the activity's current input focus, not from the searchFocused field.
        outState.putBoolean("EXTRA_SEARCH_VIEW_FOCUS_KEY", SearchViewUtils.isSearchInputFocused(getActivity()));
        outState.putBoolean("EXTRA_SEARCH_LOADER_VISIBLE_KEY", loaderVisible);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call onCreateOptionsMenu, which creates the SearchView, would not be
        // called.
        setHasOptionsMenu(true);

        tablet = ScreenUtils.isLandscape(getContext());
        landscape = ScreenUtils.hasLargeScreenFeature(getContext());

        progressView = view.findViewById(R.id.fragment_search_all_progress_view);
        bottomLoaderView = view.findViewById(R.id.fragment_search_all_bottom_loader);
        emptyAreaView = view.findViewById(R.id.fragment_search_all_empty);
        emptyAreaView.getIcon().setImageResource(2131232860);
        errorAreaView = view.findViewById(R.id.fragment_search_all_error_area);

        // The retry button repeats the current query with forceDownload true.
        errorAreaView.getButton().setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View view) {
                refreshSearch(true);
            }
        });

        noNetworkView = view.findViewById(R.id.sdnv_content_view);

        swipeRefreshLayout = view.findViewById(R.id.fragment_search_swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(2131100394);
        // Pull-to-refresh also repeats the current query with forceDownload true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSearch(true);
            }
        });

        recyclerView = view.findViewById(R.id.fragment_search_all_recycler_view);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The span count is fixed here; computeSpanSize then decides how many columns each item
        // takes.
        gridLayoutManager = new GridLayoutManager(getContext(), getColumnCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return computeSpanSize(position);
            }
        });

        int spacing = getResources().getDimensionPixelOffset(2131166842);
        int topSpacing = getResources().getDimensionPixelOffset(2131166843);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration gets the same column count; the observer switches its full-span mode
        // later.
        itemDecoration = new SearchGridDecoration(topSpacing, spacing, getColumnCount());
        recyclerView.addItemDecoration(itemDecoration);
        // Passes this fragment twice; it implements both OnItemMovedListener and SearchCallback.
        resultsAdapter = new SearchAdapter(thumbBind, this, this);
        recyclerView.setAdapter(resultsAdapter);
    }

    /**
     * In full-span mode, view types 4, 5 and 6 take a whole row and all others one column.
     * Otherwise types 2 and 101 take a whole row, and the rest take half the columns in landscape
     * or all of them elsewhere. Example: with 6 columns in landscape outside full-span mode, a
     * type 3 item spans 3; with 5 columns, integer division makes it span 2.
     */
    private int computeSpanSize(int position) {
        if (fullSpanMode) {
            if (isFullSpanItem(position)) {
                return getColumnCount();
            } else {
                return 1;
            }
        }

        int viewType = resultsAdapter.getItemViewType(position);
        if (viewType == 2 || viewType == 101) {
            return getColumnCount();
        }

        return landscape ? (getColumnCount() / 2) : getColumnCount();
    }

    private boolean isFullSpanItem(int position) {
        int viewType = resultsAdapter.getItemViewType(position);

        return viewType == 6
                || viewType == 4
                || viewType == 5;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }


    private void requestSearch(String query, boolean forceDownload) {
        viewModel.search(query, getPageSize(), getViewMode(), forceDownload);
    }

    private void refreshSearch(boolean clearOutdatedData) {
        requestSearch(query, clearOutdatedData);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        KeyboardUtils.hideKeyboard(searchView);
        searchView.clearFocus();
        setSearchQuery(query, true);
        return true;
    }


    /**
     * Only code 1 is handled. Header items open the object or face lists; otherwise objects and
     * faces open their album after analytics, and other data does nothing.
     */
    @Override
    public void onItemMoved(int code, int pos) {
        if (code == 1) {
            SearchListItem item = resultsAdapter.getItem(pos);
            if (handleHeaderClick(item)) {
                return;
            }

            // A query shorter than two characters, including empty or null, counts as the
            // showcase. Analytics then log length 0 and a fixed position, 3 for objects and 1 for
            // faces, instead of the real values. Example: "ab" at pos 7 logs length 2 and position
            // 7; "a" on an object logs 0 and 3.
            boolean showcase = TextUtils.isEmpty(query) || query.length() < 2;

            if (item.getData() instanceof ObjectOnImage) {
                SearchAnalytics.openSearchSuggest(
                        source,
                        "object",
                        showcase ? 0 : query.length(),
                        showcase ? 3 : pos
                );
                albumsNavigator.openAlbumDetails(requireActivity(),
                        ((ObjectOnImage)item.getData()).toAlbumModel(),
                        "search_screen");
            } else if (item.getData() instanceof Face) {
                SearchAnalytics.openSearchSuggest(
                        source,
                        "face",
                        showcase ? 0 : query.length(),
                        showcase ? 1 : pos
                );
                albumsNavigator.openFaceAlbum(requireActivity(),
                        ((Face) item.getData()).toFaceModel(),
                        "search_screen");
            }
        }
    }

    /**
     * Types 5 and 6 open the objects list and type 4 the faces list, the same types
     * computeSpanSize stretches across a row in full-span mode. Any other type returns false, so
     * the caller goes on to open the item itself.
     */
    private boolean handleHeaderClick(SearchListItem item) {
        if (item.getType() == 6 || item.getType() == 5) {
            albumsNavigator.openObjects(requireContext());
            return true;
        } else if (item.getType() == 4) {
            albumsNavigator.openFaces(requireContext());
            return true;

        }
        return false;
    }

    private void hideEmptyArea() {
        emptyAreaView.setVisibility(View.GONE);
    }

    private void showEmptyArea() {
        emptyAreaView.setVisibility(View.VISIBLE);
        emptyAreaView.getText().setText(2132086671);
    }

    /**
     * The banner is handled before the error area, and passing null and false hides both.
     */
    private void showError(Exception e, boolean showInListView) {
        showNoNetworkState(e, showInListView);
        showErrorState(e, showInListView);
    }

    /**
     * With showInListView set, a NoNetworkException over existing results hides this area and
     * leaves the list, since the banner covers that case. Any other error, or an empty list,
     * replaces the list with the error area.
     */
    private void showErrorState(Exception e, boolean showInListView) {
        if (!showInListView) {
            errorAreaView.setVisibility(View.GONE);
        } else {
            if (!resultsAdapter.isEmpty() && e instanceof NoNetworkException) {
                errorAreaView.setVisibility(View.GONE);
            } else {
                setResultsVisible(false);
                errorAreaView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The banner appears only for a NoNetworkException while results are present, and it keeps the
     * list visible.
     */
    private void showNoNetworkState(Exception e, boolean showInListView) {
        if (!showInListView) {
            noNetworkView.setVisibility(View.GONE);
        } else {
            if (e instanceof NoNetworkException && !resultsAdapter.isEmpty()) {
                noNetworkView.setVisibility(View.VISIBLE);
                TextView noNetworkText = noNetworkView.findViewById(R.id.sndv_text);
                CharSequence errorText = Html.fromHtml(getString(2132085865));
                noNetworkText.setText(errorText);
                setResultsVisible(true);
            } else {
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted to the UI thread queue rather than applied at once, so an isRefreshing check made
     * right after can still see the old value.
     */
    private void setRefreshing2(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    /**
     * Shows nothing new while pull-to-refresh spins or the adapter reports loading. Otherwise a
     * submitted query gets the bottom loader, with the error views hidden first. A typed query
     * shows the full-screen progress only when the list is empty.
     */
    private void checkLoadingState() {
        if (swipeRefreshLayout.isRefreshing() || resultsAdapter.isLoading()) {
            return;
        }

        if (loaderVisible) {
            showError(null, false);
            setBottomLoaderVisible(true);
        } else if (resultsAdapter.isEmpty()) {
            setLoadingState(true);
        }
    }
}
