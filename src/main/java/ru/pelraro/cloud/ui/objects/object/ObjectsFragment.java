/*
 * Shows an album's objects in a grid fed by ObjectsFragmentViewModel, with a toolbar search that
 * narrows the list. Two fields steer the flow: mode says whether the search view is expanded, and
 * state records which kind of request was last sent. The single result observer in observeObjects
 * reads state to decide whether to replace or append the adapter's list and which empty text to
 * show. Requests come from onActivityCreated, pull-to-refresh, load-more paging, retry and the
 * query callbacks; most of them set state before calling the view model. Typed queries are
 * debounced through searchHandler, and tapping an object opens a detail screen whose result can
 * remove or update that object.
 */
package ru.pelraro.cloud.ui.objects.object;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.utils.AccountUtils;
import listeners.ObjectsListener;
import resource.Resource;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.domain.ObjectsRepository;
import ru.pelraro.cloud.analytics.AnalyticsTracker;
import ru.pelraro.cloud.analytics.ObjectsAnalytics;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.feature.search.torlevan.ISearchable;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.faces.loading.LoadingController;
import ru.pelraro.cloud.library.extensions.ConfigItem;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumTitleFormatter;
import ru.pelraro.cloud.presentation.objects.object.ObjectsFragmentViewModel;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.search.SearchRepository;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.objects.attraction.ObjectsGridDecoration;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderActivity;
import ru.pelraro.cloud.ui.views.materialui.CompositeAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapterListener;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.KeyboardUtils;
import ru.pelraro.cloud.utils.LiveDataUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SearchViewUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.arch.provider.Provider;

import vk.search.torlevan.cloud.domain.models.OpenedFrom;

/**
 * Implements the adapter, search view and menu callback interfaces itself, so every user action is
 * routed back into the mode and state handling here.
 */
public class ObjectsFragment extends BaseObjectsFragment implements
        ArrayAdapterListener,
        ObjectsItemListener,
        ObjectsListener,
        SearchView.OnQueryTextListener,
        MenuItem.OnActionExpandListener,
        ISearchable {

    /**
     * Filled by the injector; passed with the search repository into the view model factory in
     * onActivityCreated.
     */
    @Inject
    ObjectsRepository objectsRepository;

    /**
     * Handed to ObjectsAdapter for binding thumbnails.
     */
    @Inject
    ThumbBind thumbBind;

    /**
     * Resolved only when the menu is built, in setupSearchMenu.
     */
    @Inject
    Provider<SearchFeatureInjector> searchFeatureInjector;

    /**
     * Keys under which mode and state survive recreation; restoreState reads them back.
     */
    private static final String BUNDLE_MODE = "BUNDLE_MODE";
    private static final String BUNDLE_STATE = "BUNDLE_STATE";
    /**
     * Four columns are used on tablets or when the large-grid preference is on, otherwise three.
     */
    private static final int SPAN_COUNT_PHONE = 3;
    private static final int SPAN_COUNT_TABLET = 4;
    /**
     * onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_OBJECT = 111;

    private static final String SOURCE_OBJECTS = "objects_screen";
    private static final String IMAGE_TYPE_OBJECT = "object";
    private static final String IMAGE_TYPE_CATEGORY = "category";

    private static final String EXTRA_ALBUM = "EXTRA_ALBUM";
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_DELETED_OBJECT = "EXTRA_DELETED_OBJECT";
    private static final String EXTRA_CHANGED_OBJECT = "EXTRA_CHANGED_OBJECT";
    /**
     * When this argument is present, the object with that id is opened as soon as it appears in a
     * successful result.
     */
    private static final String OBJECT_ID = "OBJECT_ID";

    /**
     * Saved query text and keyboard visibility, used to re-expand search after recreation.
     */
    private static final String EXTRA_SEARCH_TEXT_KEY = "EXTRA_SEARCH_TEXT_KEY";
    private static final String EXTRA_SEARCH_VIEW_FOCUS_KEY = "EXTRA_SEARCH_VIEW_FOCUS_KEY";

    private SwipeRefreshLayout swipeRefreshLayout;
    private View progressView;
    private RecyclerView recyclerView;
    private View loadingView;
    private View networkBanner;
    private SimpleErrorAreaView errorArea;
    private SimpleEmptyAreaView emptyArea;

    /**
     * Latest query text; refresh, retry and menu restore all read it, so it must be kept even for
     * one-character queries.
     */
    private String searchText;

    /**
     * Set when a detail screen is started for a result and cleared in onActivityResult.
     */
    private boolean isOpeningObject = false;

    /**
     * When true, the next search collapse keeps the current list instead of reapplying the cached
     * one, and the flag resets itself.
     */
    private boolean ignoreCollapse = false;
    /**
     * Defaults to true, but restoreState falls back to false; when false the restored search view
     * loses focus.
     */
    private boolean searchViewFocused = true;

    private ObjectsAdapter objectsAdapter;
    private ObjectsFragmentViewModel viewModel;
    private GridLayoutManager gridLayoutManager;
    private ObjectsGridDecoration itemDecoration;
    private SearchView searchView;
    private String accountId;
    private String source;
    private LoadingController loadingController;

    private int mode = MODE_IDLE;
    private int state = STATE_IDLE;

    /**
     * Created in onActivityCreated; carries the debounced search and the deferred load-more
     * spinner.
     */
    private Handler searchHandler;
    /**
     * Kept so a newer keystroke or a submit can cancel a search that has not run yet.
     */
    private Runnable searchRunnable;

    private boolean isWideLayout;

    /**
     * Makes the open-screen event fire once per expansion; reset on collapse.
     */
    private boolean searchAnalyticsSent = false;

    /**
     * Only sets state; the remote search result is then applied by the observer according to that
     * state.
     */
    private void setModeAndSearch(int stateSearch, String searchText) {
        state = stateSearch;
        viewModel.searchRemote(searchText, accountId);
    }

    /**
     * Local search through viewModel.search; the observer applies the result according to the
     * given state.
     */
    private void setModeAndLoad(int stateLoad, String searchText) {
        state = stateLoad;
        viewModel.search(searchText, accountId);
    }

    private void searchByText(String query) {
        setModeAndLoad(STATE_SEARCH_LOAD, query);
    }

    private void loadInitial() {
        state = STATE_INITIAL;
        viewModel.refreshObjects(accountId);
    }

    private void loadDefaultList() {
        state = STATE_LOAD_MORE;
        viewModel.loadMoreObjects(accountId);
    }

    /**
     * Reruns the local search with the stored searchText under STATE_SEARCH_MORE, so the observer
     * appends the results instead of replacing them.
     */
    private void loadByAlbum() {
        setModeAndLoad(STATE_SEARCH_MORE, searchText);
    }

    /**
     * Shows the list the view model already holds without a new request, and falls back to a full
     * initial load when it holds none.
     */
    private void applyCachedObjects() {
        List<ObjectOnImage> cached = viewModel.getObjects();
        if (cached == null) {
            loadInitial();
            return;
        }

        viewModel.updateResults(cached);
        objectsAdapter.setObjects(cached);
        resetLoadingState();
        updateStatus(null, false);
        setEmptyVisible(objectsAdapter.isEmpty());
    }

    /**
     * Repeats the request that matches the current state; the error area's button calls this. Both
     * idle and cached states fall back to an initial load, and both search states rerun the local
     * search with searchText.
     */
    private void reloadCurrent() {
        switch (state) {
            case STATE_INITIAL:
                loadInitial();
                break;
            case STATE_SEARCH_MORE:
                loadByAlbum();
                break;
            case STATE_IDLE:
                loadInitial();
                break;
            case STATE_CACHED:
                loadInitial();
                break;
            case STATE_LOAD_MORE:
                loadDefaultList();
                break;
            case STATE_SEARCH_REMOTE:
                searchByText(searchText);
                break;
            case STATE_SEARCH_LOAD:
                searchByText(searchText);
                break;
        }
    }

    /**
     * Starts the detail screen without asking for a result, so isOpeningObject and
     * onActivityResult play no part; used when an object is opened from the OBJECT_ID argument.
     */
    private void openObject(ObjectOnImage objectOnImage) {
        Intent intent = BaseHeaderActivity.createIntent(getContext(), objectOnImage, 0);
        intent.putExtra(EXTRA_SOURCE, SOURCE_OBJECTS);
        intent.putExtra(EXTRA_TYPE, objectOnImage.isMeta() ? IMAGE_TYPE_CATEGORY : IMAGE_TYPE_OBJECT);

        startActivity(intent);
    }

    /**
     * The banner appears only for an offline error while objects are still listed. It also shows
     * the grid again, because updateStatus has just hidden it for the error.
     */
    private void updateNetworkBanner(Exception error, boolean isError) {
        if (!isError) {
            networkBanner.setVisibility(View.GONE);
            return;
        }

        if (error instanceof NoNetworkException && !objectsAdapter.isEmpty() && viewModel.getObjects() != null) {
            networkBanner.setVisibility(View.VISIBLE);
            ((TextView) networkBanner.findViewById(R.id.banner_text))
                    .setText(Html.fromHtml(getString(R.string.no_internet_banner)));
            setRecyclerVisible(true);
        } else {
            networkBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the full-screen loader with the grid and turns off pull-to-refresh while loading, so a
     * pull cannot start a second load.
     */
    private void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        swipeRefreshLayout.setEnabled(!visible);
    }

    private void setRecyclerVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmptyVisible(boolean visible) {
        emptyArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Overwrites the album text set in onViewCreated; the new text stays until it is set again.
     */
    private void showEmptyWithText(boolean visible, int text) {
        emptyArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyArea.getText().setText(text);
    }

    /**
     * Order matters: the grid is hidden on error first, so updateNetworkBanner can show it again
     * in the offline case. The progress view is hidden in every case.
     */
    private void updateStatus(Exception error, boolean isError) {
        setRecyclerVisible(!isError);
        updateNetworkBanner(error, isError);
        updateErrorArea(error, isError);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Turns off load-more so the adapter stops asking for pages after a failure; loading resumes
     * through handleRetry or the error button.
     */
    private void showError(Exception error) {
        setEmptyVisible(false);
        resetLoadingState();
        updateStatus(error, true);
        objectsAdapter.setLoadMoreEnabled(false);
    }

    /**
     * Because && binds tighter than ||, the full-screen error shows when nothing is listed and the
     * view model has no objects, or for any error other than NoNetworkException. For example,
     * going offline with twelve objects on screen shows the banner instead.
     */
    private void updateErrorArea(Exception error, boolean isError) {
        if (!isError) {
            errorArea.setVisibility(View.GONE);
            return;
        }
        if (objectsAdapter.isEmpty() && viewModel.getObjects() == null || !(error instanceof NoNetworkException)) {
            errorArea.setVisibility(View.VISIBLE);
            View closeButton = errorArea.getButton();
            closeButton.setVisibility(View.VISIBLE);
            // A new listener is attached on each error, and it always retries whatever request
            // state currently names.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadCurrent();
                }
            });
        } else {
            errorArea.setVisibility(View.GONE);
        }
    }

    /**
     * Used after recreation when the view model already holds data: the grid is refilled from the
     * last result without a request.
     */
    private void restoreFromCache() {
        if (LiveDataUtils.hasValue(viewModel.getResult())) {
            Resource<List<ObjectOnImage>> result = viewModel.getResult().getValue();
            List<ObjectOnImage> cached = result.getData();
            objectsAdapter.setObjects(cached);
            resetLoadingState();
            updateStatus(null, false);
            setEmptyVisible(objectsAdapter.isEmpty());
        } else {
            setEmptyVisible(objectsAdapter.isEmpty());
        }
    }

    /**
     * Clears all four loading signs: the pull spinner, the full-screen loader, the progress view
     * and the load-more row.
     */
    private void resetLoadingState() {
        postRefreshing(false);
        setLoadingVisible(false);
        setContentVisible(false);
        loadingController.setLoading(false);
    }

    /**
     * Defers setRefreshing to the layout's message queue instead of calling it directly.
     */
    private void postRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Observes with the view lifecycle, so the observer is removed when the view is destroyed.
     */
    private void observeObjects() {
        viewModel.getResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<ObjectOnImage>>>() {
            @Override
            public void onChanged(Resource<List<ObjectOnImage>> result) {
                if (result == null) return;

                // No extra loader while a page is loading, since the adapter shows its own row. A
                // remote search shows the progress view, a local search shows nothing so typing
                // does not flash, and other loads show the full-screen loader.
                if (result.isLoading()) {
                    boolean loadingPage = objectsAdapter.isLoadingMore();
                    if (!loadingPage) {
                        if (state == STATE_SEARCH_REMOTE) {
                            setContentVisible(true);
                        }
                        else if (state != STATE_SEARCH_LOAD) {
                            showLoadingIfIdle();
                        }
                    }
                } else if (result.isError()) {
                    showError(result.exception());
                } else if (result.isSuccess()) {
                    final List<ObjectOnImage> objects = result.getData();

                    switch (state) {
                        // applyCachedObjects already resets loading and status itself, so this
                        // case returns before the shared reset below.
                        case STATE_CACHED:
                            applyCachedObjects();
                            state = STATE_IDLE;
                            return;
                        case STATE_INITIAL:
                            objectsAdapter.setObjects(objects);
                            setEmptyVisible(objectsAdapter.isEmpty());
                            // Results are counted for analytics only on the initial load.
                            SearchAnalytics.trackResults(source, objects.size());
                            break;
                        case STATE_LOAD_MORE:
                            objectsAdapter.addObjects(objects);
                            setEmptyVisible(objectsAdapter.isEmpty());
                            break;
                        case STATE_SEARCH_LOAD:
                            objectsAdapter.setObjects(objects);
                            showEmptyWithText(objectsAdapter.isEmpty(), R.string.stream_mask_search_not_found_message);
                            break;
                        case STATE_SEARCH_MORE:
                            objectsAdapter.addObjects(objects);
                            showEmptyWithText(objectsAdapter.isEmpty(), R.string.stream_mask_search_not_found_message);
                            break;
                        case STATE_SEARCH_REMOTE:
                            objectsAdapter.setObjects(objects);
                            setContentVisible(false);
                            showEmptyWithText(objectsAdapter.isEmpty(), R.string.stream_mask_search_not_found_message);
                            break;
                        default:
                            break;
                    }

                    resetLoadingState();
                    // A successful result can still carry an exception, for example data served
                    // while offline, and it is then shown as an error with the list kept.
                    updateStatus(result.exception(), result.exception() != null);
                }
            }
        });
    }

    /**
     * True shows the small progress view in place of the grid; false, as used by
     * resetLoadingState, shows the grid again. The error area is hidden either way.
     */
    private void setContentVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        errorArea.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(!visible);
    }

    private void showLoadingIfIdle() {
        // After a pull-to-refresh the spinner is already visible, so the full-screen loader is
        // skipped.
        if (swipeRefreshLayout.isRefreshing()) return;

        setLoadingVisible(true);
        updateStatus(null, false);
    }

    /**
     * Reuses the layout manager when it exists. It removes the old decoration before adding a new
     * one, so repeated calls do not stack spacing.
     */
    private void setupGrid() {
        final int spanCount = getSpanCount();
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        } else {
            gridLayoutManager.setSpanCount(spanCount);
        }

        // Positions past the objects adapter belong to the loading row and take a full line. For
        // example, with three spans and nine objects, position nine spans all three columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= objectsAdapter.getItemCount()) {
                    return spanCount;
                }
                return 1;
            }
        });
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // Spacing is 6 dp on the large grid and 3 dp otherwise, converted to pixels.
        int space = DimenUtils.toPx(getContext(), Preferences.getInstance().isLargeGrid() ? 6 : 3);
        itemDecoration = new ObjectsGridDecoration(spanCount, 0, space, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private static final int MODE_IDLE = 0;
    /**
     * Set while the search action view is expanded.
     */
    private static final int MODE_SEARCH = 1;

    // Kind of the last request, decides how its result is applied
    private static final int STATE_IDLE = 0;
    private static final int STATE_CACHED = 1;
    private static final int STATE_INITIAL = 2;
    private static final int STATE_LOAD_MORE = 3;
    private static final int STATE_SEARCH_LOAD = 4;
    private static final int STATE_SEARCH_MORE = 5;
    private static final int STATE_SEARCH_REMOTE = 6;

    /**
     * In search mode, queries shorter than two characters only stop the pull spinner. Otherwise
     * the query is run as a remote search under STATE_SEARCH_LOAD, so the result replaces the list
     * and the loading phase shows no extra loader.
     */
    private void reloadByMode() {
        switch (mode) {
            case MODE_IDLE:
                loadInitial();
                break;
            case MODE_SEARCH:
                if (TextUtils.isEmpty(searchText) || searchText.length() < 2) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    setModeAndSearch(STATE_SEARCH_LOAD, searchText);
                }
                break;
        }
    }

    private int getSpanCount() {
        return isWideLayout || Preferences.getInstance().isLargeGrid() ? SPAN_COUNT_TABLET : SPAN_COUNT_PHONE;
    }

    /**
     * Returns true so the click is consumed and the inline search does not open.
     */
    private static boolean onSearchMenuClick(Context context, OpenedFrom openedFrom, MenuItem item) {
        TorleVanActivity.start(context, openedFrom);
        return true;
    }

    public static ObjectsFragment newInstance(Album album, String source) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ALBUM, album);
        args.putString(EXTRA_SOURCE, source);
        ObjectsFragment fragment = new ObjectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a second observer that scans each successful result for the id. It removes itself
     * before opening the object, so the object opens at most once; if the id never appears, the
     * observer stays until the view is destroyed.
     */
    private void observeObjectToOpen(final int objectId) {
        viewModel.getResult().observe(
                getViewLifecycleOwner(),
                new Observer<Resource<List<ObjectOnImage>>>() {
                    @Override
                    public void onChanged(Resource<List<ObjectOnImage>> resource) {
                        if (!resource.isSuccess()) return;

                        List<ObjectOnImage> objects = resource.getData();
                        for (ObjectOnImage object : objects) {
                            if (object.getId() != objectId) continue;

                            viewModel.getResult().removeObserver(this);
                            openObject(object);
                            break;
                        }
                    }
                }
        );
    }

    /**
     * A null bundle leaves the field defaults in place.
     */
    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            mode = savedState.getInt(BUNDLE_MODE, MODE_IDLE);
            state = savedState.getInt(BUNDLE_STATE, STATE_IDLE);
            searchText = savedState.getString(EXTRA_SEARCH_TEXT_KEY, null);
            searchViewFocused = savedState.getBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, false);
        }
    }

    /**
     * putAll lets the extra bundle override the album and source keys that newInstance set.
     */
    public static ObjectsFragment newInstanceWithArgs(Album album, String source, Bundle args) {
        ObjectsFragment fragment = newInstance(album, source);
        Bundle fragmentArgs = fragment.getArguments();
        if (fragmentArgs != null) {
            fragmentArgs.putAll(args);
            fragment.setArguments(fragmentArgs);
        } else {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onItemClick(int position, ObjectOnImage object) {
        // Guards against double taps starting two activities; the flag is cleared only in
        // onActivityResult for this request code.
        if (isOpeningObject) return;

        // The position is reported counting from one, together with the query length (zero when
        // there is no query).
        if (mode == MODE_SEARCH) {
            final int length = TextUtils.isEmpty(searchText) ? 0 : searchText.length();
            ObjectsAnalytics.trackObject("objects", "object", length, position + 1);
        }

        Intent intent = BaseHeaderActivity.createIntent(getContext(), object, 0);
        intent.putExtra(EXTRA_SOURCE, SOURCE_OBJECTS);
        intent.putExtra(EXTRA_TYPE, object.isMeta() ? IMAGE_TYPE_CATEGORY : IMAGE_TYPE_OBJECT);

        startActivityForResult(intent, REQUEST_CODE_OBJECT);

        isOpeningObject = true;
    }

    /**
     * page and pageSize are unused because the view model tracks paging. In search mode the state
     * is not changed, so the result is applied according to the state left by the previous
     * request.
     */
    @Override
    public void onLoadMore(int page, int pageSize) {
        switch (mode) {
            case MODE_IDLE:
                loadDefaultList();
                break;
            case MODE_SEARCH:
                viewModel.searchRemote(searchText, accountId);
                break;
        }
    }

    @Override
    public void handleRetry() {
        // Returns early when there is nothing more to load. In search mode no retry happens after
        // a plain local search or when the results were not truncated.
        switch (mode) {
            case MODE_IDLE:
                if (!viewModel.getHasMore()) return;
                loadDefaultList();
                break;
            case MODE_SEARCH:
                if (state == STATE_SEARCH_LOAD || !viewModel.isTruncated()) return;
                loadByAlbum();
                break;
        }

        // The load-more spinner is posted to run after the current callback returns, not set at
        // once.
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingController.setLoading(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isOpeningObject is cleared for every result of this request, including a cancel with no
        // data.
        if (requestCode != REQUEST_CODE_OBJECT) return;

        isOpeningObject = false;
        if (data == null) return;
        // A deletion takes precedence; the changed-object extra is read only when no object was
        // deleted.
        ObjectOnImage deleteObject = (ObjectOnImage) data.getSerializableExtra(EXTRA_DELETED_OBJECT);
        if (deleteObject != null) {
            objectsAdapter.removeObject(deleteObject);
        } else {
            ObjectOnImage changedObject = (ObjectOnImage) data.getSerializableExtra(EXTRA_CHANGED_OBJECT);
            if (changedObject != null) {
                objectsAdapter.updateObject(changedObject);
            }
        }
    }

    /**
     * Queries of two or more characters run a local search after a 500 ms pause. For example,
     * typing "ca" then "cat" within 500 ms cancels the "ca" search, so only "cat" runs. An empty
     * query restores the cached list. A one-character query returns false and leaves the list
     * unchanged, although searchText still records it.
     */
    @Override
    public boolean onQueryTextChange(final String query) {
        searchText = query;
        if (query == null || query.isEmpty()) {
            viewModel.sendAppEvent();
            searchHandler.removeCallbacks(searchRunnable);
            applyCachedObjects();
        } else if (query.length() >= 2) {
            searchHandler.removeCallbacks(searchRunnable);

            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    searchWith(query);
                }
            };

            searchHandler.postDelayed(searchRunnable, 500);
        } else {
            return false;
        }
        return true;
    }

    private void searchWith(String query) {
        searchByText(query);
    }

    /**
     * Unlike typing, a submit runs a remote search at once, cancels any pending debounced search
     * and shows the progress view.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query == null || query.isEmpty()) {
            viewModel.sendAppEvent();
            searchHandler.removeCallbacks(searchRunnable);
            applyCachedObjects();
        } else if (query.length() >= 2) {
            searchHandler.removeCallbacks(searchRunnable);
            viewModel.sendAppEvent();
            setModeAndSearch(STATE_SEARCH_REMOTE, query);
            setContentVisible(true);
            if (searchView != null) {
                KeyboardUtils.hideKeyboard(searchView);
                searchView.clearFocus();
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accountId = AccountUtils.getAccountId(getContext());
        // Uses the calling thread's looper, so the handler's callbacks later run on that thread.
        searchHandler = new Handler();

        SearchRepository searchRepository = RepositoryInjection.getSearchRepository(getContext());

        ObjectsFragmentViewModel.ObjectsViewModelFactory factory =
                new ObjectsFragmentViewModel.ObjectsViewModelFactory(objectsRepository, searchRepository);
        viewModel = new ViewModelProvider(this, factory).get(ObjectsFragmentViewModel.class);

        // After recreation the saved state is restored first, then either a fresh load starts or
        // the view model's data is reapplied.
        if (savedInstanceState != null) {
           restoreState(savedInstanceState);
            if (viewModel.isNotLoaded()) reloadByMode();
            else restoreFromCache();
        }

        // Attached after restore; LiveData still delivers the latest value once the view is
        // started.
        observeObjects();

        if (savedInstanceState == null) {
            reloadByMode();
        }

        Bundle arguments = getArguments();
        // This needs the view model created above and is registered after the main observer.
        if (arguments != null && arguments.containsKey(OBJECT_ID)) {
            int objectId = arguments.getInt(OBJECT_ID);
            observeObjectToOpen(objectId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first avoids duplicate items when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(this);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint(getString(R.string.stream_mask_search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        KeyboardUtils.setupSearchKeyboard(searchView);

        // Re-expanding search triggers onMenuItemActionExpand, which sets mode again. The query is
        // restored before the text listener is attached below, so restoring the text does not
        // start a search.
        if (mode == MODE_SEARCH && searchText != null) {
            searchItem.expandActionView();
            searchView.setQuery(searchText, false);
            if (!searchViewFocused) {
                searchView.clearFocus();
            }
        }
        searchView.setOnQueryTextListener(this);

        // May replace the inline search view with a tap that opens TorleVanActivity.
        setupSearchMenu(ISearchable.EnterFragment.ALBUM_OBJECTS_FRAGMENT, requireContext(), menu, OpenedFrom.ALBUM_OBJECTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.objects_fragment, container, false);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs when the fragment is destroyed, after the view, so the adapter must outlive the
        // view.
        objectsAdapter.release();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing reapplies the cached list unless ignoreCollapse asks to keep the current one,
        // then resets mode and the analytics flag.
        if (item.getItemId() == R.id.search) {
            if (!ignoreCollapse) {
                applyCachedObjects();
            } else {
                ignoreCollapse = false;
            }
            mode = MODE_IDLE;
            ConfigItem.clear(this);
            searchAnalyticsSent = false;
            return true;
        }

        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            mode = MODE_SEARCH;

            // трекаем событие о открытии экрана
            if (!searchAnalyticsSent) {
                ObjectsAnalytics.trackOpenScreen(SOURCE_OBJECTS);
                searchAnalyticsSent = true;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            item.expandActionView();
            return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(BUNDLE_MODE, mode);
        outState.putInt(BUNDLE_STATE, state);
        outState.putString(EXTRA_SEARCH_TEXT_KEY, searchText);
        // Keyboard visibility is saved as the search focus flag that onCreateOptionsMenu reads
        // back.
        outState.putBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, KeyboardUtils.isKeyboardVisible(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are required here, as set by newInstance; without them this line fails.
        Album album = (Album) getArguments().getSerializable(EXTRA_ALBUM);
        source = getArguments().getString(EXTRA_SOURCE);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Falls back to an empty title when no album was passed.
            actionBar.setTitle(album != null ? album.getName() : "");
        }

        isWideLayout = DeviceUtils.isTablet(getContext());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadByMode();
            }
        });

        networkBanner = view.findViewById(R.id.network_error);

        errorArea = (SimpleErrorAreaView) view.findViewById(R.id.error_main);
        errorArea.getButton().setVisibility(View.GONE);

        emptyArea = (SimpleEmptyAreaView) view.findViewById(R.id.empty_area);
        emptyArea.getIcon().setImageResource(R.drawable.ic_empty_object);
        int title = album != null ? album.getType() : 16;
        emptyArea.getText().setText(AlbumTitleFormatter.format(title));

        loadingView = view.findViewById(R.id.json_loading_init);

        progressView = view.findViewById(R.id.common_progress);

        recyclerView = (RecyclerView) view.findViewById(R.id.collectionGridView);
        CompositeAdapter compositeAdapter = new CompositeAdapter(getContext());
        compositeAdapter.setHeaderEnabled(false);
        recyclerView.setAdapter(compositeAdapter);

        loadingController = new LoadingController();
        loadingController.setStyle(1);

        objectsAdapter = new ObjectsAdapter(getContext(), thumbBind, this, this);
        objectsAdapter.setHasStableIds(true);
        compositeAdapter.addAdapter("AttractionsAdapter", objectsAdapter, true);
        // The loading row is added after the objects adapter in the composite adapter.
        compositeAdapter.addAdapter("SpinnerAdapter", loadingController, true);

        // Must run after objectsAdapter is created, because the span lookup reads its item count.
        setupGrid();

        AnalyticsTracker.INSTANCE.track("objects", 2);
    }

    public void setupSearchMenu(ISearchable.EnterFragment enterFragment, Context context, Menu menu, OpenedFrom openedFrom) {
        SearchFeatureInjector injector = searchFeatureInjector.get();
        // When meta search is enabled, the inline search view is removed and a tap opens
        // TorleVanActivity instead.
        if (!ISearchable.FEATURE_CHECKER.isEnabledFor(openedFrom, injector)) return;

        MenuItem searchMenu = menu.findItem(R.id.search);
        // Clearing the action view turns the item into a plain button whose click opens the search
        // activity.
        searchMenu.setActionView(null).setOnMenuItemClickListener(item -> onSearchMenuClick(context, openedFrom, item));
    }
}
