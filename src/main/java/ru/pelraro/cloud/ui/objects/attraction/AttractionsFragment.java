/*
 * Shows an album's attractions in a grid with swipe-to-refresh, paging, a debounced search and
 * error and empty placeholders. Each request to AttractionsFragmentViewModel first records its
 * kind in state. A single LiveData observer then reads state to decide whether a success replaces
 * the list, appends to it, or shows search-specific empty text. mode separates browsing (0) from
 * search (1) and chooses which request reload, paging and retry send. The views bound in
 * onViewCreated must exist before onActivityCreated creates the view model, subscribes to it and
 * starts the first load.
 */
package ru.pelraro.cloud.ui.objects.attraction;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import listeners.ObjectsListener;
import locale.LocaleProvider;
import resource.Resource;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.AnalyticsTracker;
import ru.pelraro.cloud.analytics.ObjectsAnalytics;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.faces.loading.LoadingController;
import ru.pelraro.cloud.feature.search.torlevan.ISearchable;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.library.extensions.FragmentExtensionsKt;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.attractions.AttractionsResult;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumTitleFormatter;
import ru.pelraro.cloud.presentation.objects.attraction.AttractionsFragmentViewModel;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderActivity;
import ru.pelraro.cloud.ui.views.materialui.CompositeAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapterListener;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.KeyboardUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SearchViewUtils;
import ru.pelraro.cloud.utils.LiveDataUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.arch.provider.Provider;

import vk.search.torlevan.cloud.domain.models.OpenedFrom;

/**
 * Экран достопримечательностей альбома
 */
public class AttractionsFragment extends ConfigItemCard
        implements ArrayAdapterListener,
        ConfigItem,
        ObjectsListener,
        SearchView.OnQueryTextListener,
        MenuItem.OnActionExpandListener, ISearchable {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager layoutManager;

    private View associatedErrorView;
    private View progressView;

    private View searchEmptyView;

    private SimpleErrorAreaView errorAreaView;
    private SimpleEmptyAreaView emptyAreaView;

    private ObjectsGridDecoration gridDecoration;

    private SearchView searchView;

    private LoadingController loadingController;
    private EventGenerator attractionsAdapter;
    private AttractionsFragmentViewModel viewModel;

    private String language;

    private boolean isTablet;

    // Для защиты от множественных нажатий на событие
    private boolean isObjectOpening = false;
    // Режим - 0 - обычный, 1 - поиск
    private int mode = 0;
    /**
     * Kind of the last request sent: 2 refresh, 3 browse paging, 4 search, 5 search paging, 6
     * submitted search. The result observer and retryRequest branch on it, and it is saved with
     * the instance state.
     */
    private int state = 0;

    /**
     * Created in onActivityCreated and used both to debounce search typing and to defer the paging
     * spinner.
     */
    private Handler handler;
    /**
     * The pending debounced search, kept so a newer keystroke or a submit can cancel it before it
     * fires.
     */
    private Runnable searchRunnable;
    /**
     * Last text seen by onQueryTextChange; search paging and retry reuse it, and
     * onCreateOptionsMenu puts it back into the SearchView after recreation.
     */
    private String searchText;
    /**
     * Restored from whether the keyboard was shown at save time; when false, the re-expanded
     * SearchView drops focus.
     */
    private boolean searchViewFocused = true;
    /**
     * When set, the next collapse skips restoring the previous list once and then clears the flag.
     */
    private boolean collapseHandled = false;

    // Source
    private String source;

    @Inject
    ThumbBind thumbBind;

    @Inject
    Provider<SearchFeatureInjector> searchFeatureInjectorProvider;

    private boolean searchOpenTracked = false;

    /**
     * The album and source go into the arguments so they survive recreation; onViewCreated reads
     * them back.
     */
    public static AttractionsFragment newInstance(Album album, String source) {
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_ALBUM", album);
        b.putString("EXTRA_SOURCE", source);
        AttractionsFragment f = new AttractionsFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * In search mode a reload repeats the search only for text of at least 2 characters, and it
     * does so under state 4 rather than 6. Shorter text just stops the swipe indicator, because
     * there is nothing to re-query.
     */
    private void reloadObjects() {
        switch (mode) {
            case 1:
                if (!TextUtils.isEmpty(searchText) && searchText.length() >= 2) {
                    restartObjectsListSearch(4, searchText);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                break;
            case 0:
                refreshObjects();
                break;
        }
    }

    private void glueScreen() {
        // Skipped during a swipe refresh, so the full-screen loader does not appear alongside the
        // pull indicator.
        if (!swipeRefreshLayout.isRefreshing()) {
            enableStubLoadingBar(true);
            onFinishRequest(null, false);
        }
    }

    private void enableStubLoadingBar(boolean isVisible) {
        progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // Swiping is blocked while the stub loader is visible, so no second refresh can start over
        // it.
        swipeRefreshLayout.setEnabled(!isVisible);
    }

    private void enableListEmptyView(boolean isVisible) {
        emptyAreaView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void enableListEmptyView(boolean isVisible, int emptyViewTextId) {
        emptyAreaView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        emptyAreaView.getText().setText(emptyViewTextId);
    }

    private void enableObjectsView(boolean isVisible) {
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setRefreshing(final boolean refreshing) {
        // Posted to the layout's queue, so the indicator change is applied after any pending
        // layout of the SwipeRefreshLayout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onPageChanged(int page, int type) {

    }

    /**
     * The flag blocks repeat taps until handleActivityResult sees request 111 come back, with or
     * without data.
     */
    @Override
    public void onAttractionClick(int pos, Attraction attraction) {
        if (!isObjectOpening) {
            // Click analytics are recorded only in search mode, with the query length (0 when
            // empty) and the tapped position.
            if (mode == 1) {
                ObjectsAnalytics.trackSearchItemClick("attractions", "attraction",
                        TextUtils.isEmpty(searchText) ? 0 : searchText.length(), pos);
            }
            Intent intent = BaseHeaderActivity.createIntent(getContext(), attraction, 1);
            intent.putExtra("EXTRA_SOURCE", "attractions_screen");
            startActivityForResult(intent, 111);
            isObjectOpening = true;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submit of at least 2 characters cancels the pending debounced search and restarts the
        // search under state 6. It then shows the search stub in place of the list and hides the
        // keyboard.
        if (query != null && !query.isEmpty()) {
            if (query.length() >= 2) {
                handler.removeCallbacks(searchRunnable);
                viewModel.publishEvent();
                restartObjectsListSearch(6, query);
                enableStubSearchEmptyMessageBlock(true);
                if (searchView != null) { // Прячем фокус с SearchView
                    searchView.clearFocus();
                    KeyboardUtils.hideKeyboard(searchView);
                }
                return true;
            }
            // A single character is not consumed, so SearchView applies its default submit
            // handling.
            return false;
        } else {
            // пустой запрос на поиск
            viewModel.publishEvent();
            handler.removeCallbacks(searchRunnable);
            tryShowPreviousMediaResults();
            return true;
        }
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        searchText = newText;
        if (newText != null && !newText.isEmpty()) {
            // Debounce: each keystroke of 2 or more characters cancels the previous runnable and
            // schedules a search 500 ms later. For example, typing "ab" and then "abc" within 500
            // ms sends only the search for "abc".
            if (newText.length() >= 2) {
                handler.removeCallbacks(searchRunnable);
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        searchObjects(newText);
                    }
                };
                handler.postDelayed(searchRunnable, 500L);
                return true;
            }
            // One character is left unhandled and starts no search, so the current list stays on
            // screen.
            return false;
        } else { // пустой запрос на поиск
            viewModel.publishEvent();
            handler.removeCallbacks(searchRunnable);
            tryShowPreviousMediaResults();
            return true;
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (item.getItemId() != R.id.attractions_search) {
            return false;
        }
        // Вошел в режим поиска
        mode = 1;
        if (!searchOpenTracked) {
            // Событие отправляется один раз за вход в режим поиска
            ObjectsAnalytics.trackSearchOpened("attractions_screen");
            searchOpenTracked = true;
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (item.getItemId() != R.id.attractions_search) {
            return false;
        }
        // Возвращение после поиска
        if (!collapseHandled) {
            tryShowPreviousMediaResults();
        } else {
            collapseHandled = false;
        }
        // Выход из режима поиска
        mode = 0;
        FragmentExtensionsKt.hideKeyboard(this);
        searchOpenTracked = false;
        return true;
    }

    @Override
    public void onLoadMore() {
        switch (mode) {
            case 0:
                if (!viewModel.isTruncated()) {
                    return;
                }
                loadMoreObjects();
                break;
            case 1:
                // In search mode paging stops when no further search page exists. It also stops
                // when a state-4 search is still loading, so a next page is not requested on top
                // of an unfinished first page.
                if (state == 4 && LiveDataUtils.hasValue(viewModel.getResult())
                        && viewModel.getResult().getValue().isLoading() ||
                        !viewModel.isSearchTruncated()) {
                    return;
                }
                loadMoreObjectsSearch();
                break;
        }
        // The spinner row is shown on the next loop pass, after the paging request has been sent.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingController.setLoading(true);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Any result for request 111 clears isObjectOpening, with or without data.
        if (requestCode == 111) {
            isObjectOpening = false;
        }
        // A deleted object takes precedence: when both extras are present, only the removal is
        // applied.
        if (requestCode == 111 && data != null) {
            Attraction deletedAttraction = (Attraction) data.getSerializableExtra("EXTRA_DELETED_OBJECT");
            if (deletedAttraction != null) {
                attractionsAdapter.removeItem(deletedAttraction);
            } else {
                Attraction changedAttraction = (Attraction) data.getSerializableExtra("EXTRA_CHANGED_OBJECT");
                if (changedAttraction != null) {
                    attractionsAdapter.updateItem(changedAttraction);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The menu stays hidden until the observer sees a non-empty result or the screen is in
        // search mode.
        setMenuVisibility(false);

        language = LocaleProvider.getLanguage(getContext());
        handler = new Handler();

        viewModel = ViewModelProviders.of(
                this,
                new AttractionsFragmentViewModel.Factory(
                        RepositoryInjection.getAttractionsApi(),
                        RepositoryInjection.getSearchRepository(getContext())
                )
        ).get(AttractionsFragmentViewModel.class);
        // The view model can outlive the fragment. After recreation it is asked again only when it
        // holds no result; otherwise its existing result is bound to the new adapter straight
        // away.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            if (viewModel.isResultEmpty()) {
                reloadObjects();
            } else {
                onMediaResultLoaded();
            }
        }
        // Подписываемся на обновления результатов работы
        observeResults();
        // Первый поход за достопримечательностями и инициализация
        if (savedInstanceState == null) {
            // The first load is sent after subscribing, so its loading and result emissions reach
            // the observer.
            reloadObjects();
        }
    }

    public void initSearchMenu(
            EnterFragment fragment,
            Context context,
            Menu menu,
            OpenedFrom from
    ) {
        boolean isSearchAvailable = ISearchable.FEATURE_CHECKER.isEnabledFor(
                from,
                this.searchFeatureInjectorProvider.get()
        );
        // When the search feature applies, the item's action view is removed, so the item no
        // longer expands into the inline SearchView. A tap opens TorleVanActivity instead, and
        // openTorleVan returns true to consume the click.
        if (isSearchAvailable) {
            menu
                    .findItem(R.id.attractions_search).setActionView(null)
                    .setOnMenuItemClickListener(item -> AttractionsFragment.openTorleVan(
                            context,
                            from,
                            item
                    ));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Чистим прошлый вариант меню
        menu.clear();
        inflater.inflate(R.menu.menu_events, menu);
        MenuItem item = menu.findItem(R.id.attractions_search);
        // The expand listener is set before a possible expandActionView below, so restoring search
        // mode passes through onMenuItemActionExpand.
        item.setOnActionExpandListener(this);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getString(R.string.attractions_search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        KeyboardUtils.setup(searchView);
        // After recreation in search mode, the action view is expanded again with the saved query,
        // which is set without submitting.
        if (mode == 1 && searchText != null) {
            item.expandActionView();
            searchView.setQuery(searchText, false);
            if (!searchViewFocused) {
                searchView.clearFocus();
            }
        }
        // The text listener is attached only after the restored query is set, so putting the text
        // back does not start a new debounced search.
        searchView.setOnQueryTextListener(this);
        this.initSearchMenu(
                ISearchable.EnterFragment.ALBUM_ATTRACTIONS_FRAGMENT,
                requireContext(),
                menu,
                OpenedFrom.ALBUM_ATTRACTIONS
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_object_list_screen, container, false);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter created in onViewCreated is released when the fragment is destroyed.
        attractionsAdapter.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_MODE", mode);
        outState.putInt("BUNDLE_STATE", state);
        outState.putString("EXTRA_SEARCH_TEXT_KEY", searchText);
        // Whether the keyboard is shown stands in for SearchView focus, and restoreState reads it
        // back into searchViewFocused.
        outState.putBoolean("EXTRA_SEARCH_VIEW_FOCUS_KEY", KeyboardUtils.isKeyboardShown(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Album album = (Album) getArguments().getSerializable("EXTRA_ALBUM");
        source = getArguments().getString("EXTRA_SOURCE");

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null)
            bar.setTitle(album != null ? album.getName() : "");
        isTablet = DeviceUtils.isTablet(getContext());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.event_list_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadObjects();
            }
        });

        associatedErrorView = view.findViewById(R.id.view_associated_error);
        errorAreaView = (SimpleErrorAreaView) view.findViewById(R.id.sev_media_error);
        errorAreaView.getButton().setVisibility(View.GONE);
        emptyAreaView = (SimpleEmptyAreaView) view.findViewById(R.id.list_empty_text);
        emptyAreaView.getIcon().setImageResource(R.drawable.ic_empty_box_modal);
        // The empty text depends on the album's count, with 32 used when no album was passed.
        emptyAreaView.getText().setText(AlbumTitleFormatter.getEmptyText(album != null ? album.getCount() : 32));

        progressView = view.findViewById(R.id.toolbar_progress_spinner);
        searchEmptyView = view.findViewById(R.id.fts_empty_text);

        recyclerView = (RecyclerView) view.findViewById(R.id.event_recyclerview);


        // The composite adapter puts attraction items first and the loading row after them. The
        // span lookup in setupLayoutManager relies on this order.
        CompositeAdapter adapter = new CompositeAdapter(getContext());
        adapter.setNotifyOnChange(false);
        recyclerView.setAdapter(adapter);

        loadingController = new LoadingController();
        loadingController.setMode(1);

        attractionsAdapter = new EventGenerator(getContext(), thumbBind, this, this);
        attractionsAdapter.setHasStableIds(true);
        adapter.addAdapter("AttractionsAdapter", attractionsAdapter, true);
        adapter.addAdapter("SpinnerAdapter", loadingController, true);

        setupLayoutManager();

        AnalyticsTracker.INSTANCE.trackScreen(
                "attraction",
                2
        );
    }


    /**
     * Rebinds a result the view model kept across recreation. When it holds no value, only the
     * empty view is updated from the current adapter contents.
     */
    private void onMediaResultLoaded() {
        if (LiveDataUtils.hasValue(viewModel.getResult())) {
            AttractionsResult data = viewModel.getResult().getValue().getData();
            attractionsAdapter.setData(data);
            onMediaLoadingFinished();
            onFinishRequest(null, false);
            enableListEmptyView(attractionsAdapter.isEmpty());
        } else {
            enableListEmptyView(attractionsAdapter.isEmpty());
        }
    }

    private void observeResults() {
        viewModel.getResult().observe(getViewLifecycleOwner(), new Observer<Resource<AttractionsResult>>() {
            @Override
            public void onChanged(Resource<AttractionsResult> result) {
                if (result == null) {
                    return;
                }
                if (result.isLoading()) {
                    // Loading placeholders appear only while the list is empty. State 6 shows the
                    // search stub, state 4 shows no placeholder, and any other state uses the
                    // full-screen loader.
                    if (!attractionsAdapter.hasData()) {
                        if (state == 6) { // Повтор запроса
                            enableStubSearchEmptyMessageBlock(true);
                        } else if (state != 4) {
                            glueScreen();
                        }
                    }
                } else if (result.isError()) {
                    onFinishLoadWithError(result.getError());
                } else if (result.isSuccess()) {
                    // Показ иконки поиска при наличии результатов в истории
                    AttractionsResult attractionsResult = result.getData();
                    // The search icon is shown while in search mode, or when the result is not
                    // null and not empty.
                    setMenuVisibility(mode != 0 || attractionsResult != null && !attractionsResult.isEmpty());
                    switch (state) {
                        // State 1 puts back the cached list and returns to state 0 without running
                        // the shared completion steps below.
                        case 1:
                            tryShowPreviousMediaResults();
                            state = 0;
                            return;
                        case 2:
                            attractionsAdapter.setData(attractionsResult);
                            enableListEmptyView(attractionsAdapter.isEmpty());
                            SearchAnalytics.trackRefresh(source, attractionsResult.getCursor());
                            break;
                        case 3:
                            attractionsAdapter.setData(attractionsResult);
                            enableListEmptyView(attractionsAdapter.isEmpty());
                            break;
                        case 4:
                            attractionsAdapter.setData(attractionsResult);
                            enableListEmptyView(attractionsAdapter.isEmpty(), R.string.search_empty_text);
                            break;
                        case 5:
                            // Search paging appends rather than replaces, so earlier pages stay in
                            // the list.
                            attractionsAdapter.appendData(attractionsResult);
                            enableListEmptyView(attractionsAdapter.isEmpty(), R.string.search_empty_text);
                            break;
                        case 6:
                            attractionsAdapter.setData(attractionsResult);
                            enableStubSearchEmptyMessageBlock(false);
                            enableListEmptyView(attractionsAdapter.isEmpty(), R.string.search_empty_text);
                            break;
                        default:
                            break;
                    }
                    onMediaLoadingFinished();
                    onFinishRequest(result.getError(), result.getError() != null);
                }
            }
        });

    }

    private void onMediaLoadingFinished() {
        setRefreshing(false);
        enableStubLoadingBar(false);
        loadingController.setLoading(false);
    }

    private void onFinishLoadWithError(Exception exception) {
        enableListEmptyView(false);
        onMediaLoadingFinished();
        onFinishRequest(exception, true);
        attractionsAdapter.setLoadMoreEnabled(false);
    }

    /**
     * The second flag is true when there is an error. In that case the list is hidden, and the two
     * error helpers below decide between an inline banner and the full-screen error. The search
     * stub is always hidden.
     */
    private void onFinishRequest(Exception error, boolean incontinentDataExists) {
        enableObjectsView(!incontinentDataExists);
        enableErrorMediaMessage(error, incontinentDataExists);
        enableScreenErrorView(error, incontinentDataExists);
        searchEmptyView.setVisibility(View.GONE);
    }

    private void enableErrorMediaMessage(Exception error, boolean recentErrorOccurred) {
        if (!recentErrorOccurred) {
            associatedErrorView.setVisibility(View.GONE);
            return;
        }
        // The inline no-network banner is shown only when the adapter already holds items and the
        // view model has a cached result. The list is made visible again so the stale items stay
        // readable under the banner.
        if (error instanceof NoNetworkException && !attractionsAdapter.isEmpty() && viewModel.getCurrentResult() != null) {
            associatedErrorView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) associatedErrorView.findViewById(R.id.textView);
            CharSequence errText = getString(R.string.error_no_network_dialog);
            tv.setText(Html.fromHtml(errText.toString()));
            enableObjectsView(true);
        } else {
            associatedErrorView.setVisibility(View.GONE);
        }

    }

    private void enableStubSearchEmptyMessageBlock(boolean recentErrorOccurred) {
        searchEmptyView.setVisibility(recentErrorOccurred ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(recentErrorOccurred ? View.GONE : View.VISIBLE);
        errorAreaView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(!recentErrorOccurred);
    }

    private void enableScreenErrorView(Exception error, boolean recentErrorOccurred) {
        if (!recentErrorOccurred) {
            errorAreaView.setVisibility(View.GONE);
        } else if ((attractionsAdapter.isEmpty() && viewModel.getCurrentResult() == null) ||
                !(error instanceof NoNetworkException)) {
            errorAreaView.setVisibility(View.VISIBLE);
            View button = errorAreaView.getButton();
            button.setVisibility(View.VISIBLE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryRequest();
                }
            });
        } else {
            errorAreaView.setVisibility(View.GONE);
        }
    }

    // Повтор последнего запроса в зависимости от состояния списка
    private void retryRequest() {
        // Each state maps to the request that produced it. For example, a failed search page
        // (state 5) retries loadMoreObjectsSearch with the saved searchText, and states 4 and 6
        // both repeat a plain search.
        switch (state) {
            case 0:
            case 1:
            case 2:
                refreshObjects();
                break;
            case 3:
                loadMoreObjects();
                break;
            case 4:
            case 6:
                searchObjects(searchText);
                break;
            case 5:
                loadMoreObjectsSearch();
                break;
            default:
                break;
        }
    }

    private void refreshObjects() {
        state = 2;
        viewModel.refresh(language, "city");
    }

    private void loadMoreObjects() {
        state = 3;
        viewModel.loadMore(language, "city");
    }

    private void search(int newState, String query) {
        state = newState;
        viewModel.search(query, language);
    }

    private void loadMoreObjectsSearch() {
        search(5, searchText);
    }

    private void searchObjects(String newText) {
        search(4, newText);
    }

    /**
     * Returns from search to the cached browse result when the view model has one, and writes it
     * back as the live result. With no cache it falls back to a full refresh.
     */
    private void tryShowPreviousMediaResults() {
        final AttractionsResult previousResult = viewModel.getCurrentResult();
        if (previousResult == null) {
            refreshObjects();
            return;
        }
        viewModel.restoreResult(previousResult);
        attractionsAdapter.setData(previousResult);
        onMediaLoadingFinished();
        onFinishRequest(null, false);
        enableListEmptyView(attractionsAdapter.isEmpty());
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("BUNDLE_MODE", 0);
            state = savedInstanceState.getInt("BUNDLE_STATE", 0);

            searchText = savedInstanceState.getString("EXTRA_SEARCH_TEXT_KEY", null);
            searchViewFocused = savedInstanceState.getBoolean("EXTRA_SEARCH_VIEW_FOCUS_KEY", false);
        }
    }

    /**
     * Unlike search, this calls restartSearch in the view model. onQueryTextSubmit and
     * reloadObjects use it to begin a search over.
     */
    private void restartObjectsListSearch(int newState, String query) {
        state = newState;
        viewModel.restartSearch(query, language);
    }

    private static boolean openTorleVan(
            Context context,
            OpenedFrom from,
            MenuItem menuItem
    ) {
        TorleVanActivity.start(context, from);
        return true;
    }

    private int getColumnCount() {
        // The grid has 4 columns on tablets or when the large grid preference is on, and 3
        // otherwise.
        return (isTablet || Preferences.getInstance().
                isLargeGrid()) ? 4 : 3;
    }

    private void setupLayoutManager() {
        final int columnCount = getColumnCount();
        // The manager is reused when it is still on this list so only the span count changes.
        if (layoutManager == null || recyclerView.getLayoutManager() != layoutManager)
            layoutManager = new GridLayoutManager(getContext(), columnCount, RecyclerView.VERTICAL, false);
        else layoutManager.setSpanCount(columnCount);
        // Rows past the attractions (the loading row) and attraction items of view type 0 span the
        // full width; other types take one cell. With 3 columns, a type-0 row takes all 3 spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= attractionsAdapter.getItemCount()) {
                    return columnCount;
                }
                if (attractionsAdapter.getItemViewType(position) != 0)
                    return 1;
                else return columnCount;
            }
        });
        // The old decoration is removed first, so a repeated setup does not stack spacing from
        // both.
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration);
        }
        // The spacing depends on the column count, with wider spacing when the large grid
        // preference is on.
        gridDecoration = new ObjectsGridDecoration(columnCount,
                DimenUtils.dpToPx(getContext(), 2),
                DimenUtils.dpToPx(getContext(), Preferences.getInstance().isLargeGrid() ? 6 : 3),
                DimenUtils.dpToPx(getContext(), 20));
        recyclerView.addItemDecoration(gridDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }
}
