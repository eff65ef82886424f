/*
 * Backs the attractions list screen and holds two paged result sets: all attractions (groups,
 * cursor, truncated) and search results (searchGroups, searchCursor, searchTruncated, searchCut)
 * for searchQuery. Both sets feed one resultLiveData, which is set to loading before each request
 * and then to either an error or a success carrying a copy of the relevant groups. loadAttractions
 * pages through the attractions API 1000 at a time. search picks a mode that either queries the
 * search repository or filters groups already held, and each search reply is tagged with an
 * incrementing request id so only the latest one is applied.
 */
package ru.pelraro.cloud.presentation.objects.attraction;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import functions.ThrowingAction;
import functions.ThrowingConsumer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import resource.Resource;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.attractions.AttractionsResult;
import ru.pelraro.cloud.models.attractions.network.Group;
import ru.pelraro.cloud.models.attractions.network.ListAttractionsResponse;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.presentation.livedata.ObservableValue;
import ru.pelraro.cloud.repositories.search.SearchRepository;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AttractionsEvent;
import ru.pelraro.cloud.utils.AttractionsModeResolver;
import ru.pelraro.cloud.utils.LiveDataUtils;
import ru.pelraro.cloud.utils.RxSchedulers;

public class AttractionsFragmentViewModel extends ViewModel {
    private attractions.AttractionsApi repository;
    private SearchRepository searchRepository;
    private ObservableValue<AttractionsResult> resultLiveData;

    /**
     * Null until the first attractions page arrives; afterwards resetAttractions clears it but
     * never sets it back to null.
     */
    private List<Group> groups;
    private String cursor;
    private boolean truncated;

    private String searchQuery;
    private List<Group> searchGroups;
    private String searchCursor;
    private boolean searchTruncated;

    /**
     * Search mode chosen by search; it steers searchSuccess and subscribeSearch, and restartSearch
     * leaves it unchanged.
     */
    private int mode;
    private boolean searchCut;
    /**
     * Counter behind the stale-reply check in subscribeSearch.
     */
    private int searchRequestId;
    private CompositeDisposable searchDisposables = new CompositeDisposable();

    /**
     * The first page copies the returned groups, or starts an empty list when none come back;
     * later pages are merged in with Group.addGroups. Cursor and truncated always take the latest
     * reply's values, and observers get a copy so later merges do not change a list they already
     * hold.
     */
    private ThrowingConsumer<ListAttractionsResponse> attractionsSuccess = new ThrowingConsumer<ListAttractionsResponse>() {
        @Override
        public void accept(ListAttractionsResponse listAttractionsResponse) throws Exception {
            if (groups == null) {
                if (listAttractionsResponse.getGroups() != null) {
                    groups = Group.copyGroups(listAttractionsResponse.getGroups());
                } else {
                    groups = new ArrayList<>();
                }
            } else if (listAttractionsResponse.getGroups() != null) {
                Group.addGroups(groups, listAttractionsResponse.getGroups());
            }
            cursor = listAttractionsResponse.getCursor();
            truncated = listAttractionsResponse.isTruncated();
            resultLiveData.setValue(Resource.success(new AttractionsResult(Group.copyGroups(groups))));
        }
    };

    private ThrowingConsumer<Throwable> attractionsError = new ThrowingConsumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            resultLiveData.setValue(Resource.error((Exception) e));
        }
    };

    /**
     * Same shape as attractionsSuccess, except that once searchGroups exists only mode 3 keeps the
     * old entries. For example, after resetSearch leaves an empty list, a mode 4 reply clears it
     * and adds the new groups. A reply with a null list leaves searchGroups untouched, while
     * cursor, truncated and cut still update.
     */
    private ThrowingConsumer<SearchAttractionsResult> searchSuccess = new ThrowingConsumer<SearchAttractionsResult>() {
        @Override
        public void accept(SearchAttractionsResult result) throws Exception {
            if (searchGroups == null) {
                if (result.getList() != null) {
                    searchGroups = Group.copyGroups(result.getList());
                } else {
                    searchGroups = new ArrayList<>();
                }
            } else if (result.getList() != null) {
                // mode 3 appends the next page, other modes replace the list
                if (mode != 3) {
                    searchGroups.clear();
                }
                Group.addGroups(searchGroups, result.getList());
            }
            searchCursor = result.getCursor();
            searchTruncated = result.isTruncated();
            searchCut = result.isCut();
            resultLiveData.setValue(Resource.success(new AttractionsResult(Group.copyGroups(searchGroups))));
        }
    };

    private ThrowingConsumer<Throwable> searchError = new ThrowingConsumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            resultLiveData.setValue(Resource.error((Exception) e));
        }
    };

    public static class AttractionsFragmentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private attractions.AttractionsApi repository;
        private SearchRepository searchRepository;

        public AttractionsFragmentViewModelFactory(attractions.AttractionsApi repository, SearchRepository searchRepository) {
            this.repository = repository;
            this.searchRepository = searchRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new AttractionsFragmentViewModel(repository, searchRepository);
        }
    }

    public AttractionsFragmentViewModel(attractions.AttractionsApi repository, SearchRepository searchRepository) {
        this.repository = repository;
        this.searchRepository = searchRepository;
        resultLiveData = new ObservableValue<>();
    }

    /**
     * Sets loading first, then asks for up to 1000 attractions: a refresh passes a null cursor to
     * start over, and loadMore passes the stored one. If the repository returns null, nothing is
     * requested and the value stays at loading. On a refresh, the consumer below clears both the
     * attraction and the search state.
     */
    private void loadAttractions(String searchQuery, String logContext, final boolean isRefresh) {
        resultLiveData.setValue(Resource.loading());
        Single<ListAttractionsResponse> responseSingle;
        if (isRefresh) {
            responseSingle = repository.getAttractions(1000, null, searchQuery, logContext);
        } else {
            responseSingle = repository.getAttractions(1000, cursor, searchQuery, logContext);
        }

        if (responseSingle != null) {
            responseSingle.S(RxSchedulers.background())
                    .H(RxSchedulers.main())
                    .u(new ThrowingConsumer<ListAttractionsResponse>() {
                        @Override
                        public void accept(ListAttractionsResponse listAttractionsResponse) throws Exception {
                            if (isRefresh) {
                                AttractionsFragmentViewModel.this.resetAttractions();
                                resetSearch();
                            }
                        }
                    })
                    .Q(attractionsSuccess, attractionsError);
        }
    }

    private void resetAttractions() {
        if (groups != null) {
            groups.clear();
        }
        cursor = null;
        truncated = false;
    }

    /**
     * Keeps searchGroups as an empty list rather than null, which sends the next search reply into
     * the merge branch of searchSuccess.
     */
    private void resetSearch() {
        searchQuery = null;
        if (searchGroups != null) {
            searchGroups.clear();
        }
        searchCursor = null;
        searchCut = false;
    }

    public LiveData<Resource<AttractionsResult>> getResult() {
        return resultLiveData;
    }

    /**
     * True only before the first value is set; a loading or error value counts as non-empty.
     */
    public boolean isResultEmpty() {
        return resultLiveData.getValue() == null;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public boolean isSearchTruncated() {
        return searchTruncated;
    }

    public void loadMore(String query, String context) {
        loadAttractions(query, context, false);
    }

    public void refresh(String query, String context) {
        loadAttractions(query, context, true);
    }

    /**
     * The resolver is given the previous searchQuery, the new query, truncated, whether any
     * attractions are loaded and searchTruncated. Without a current success value (loading, error
     * or nothing yet), mode 4 forces a fresh search.
     */
    public void search(final String query, String context) {
        if (resultLiveData.getValue() != null && resultLiveData.getValue().isSuccess()) {
            mode = AttractionsModeResolver.resolve(searchQuery, query, truncated, groups != null, searchTruncated);
        } else {
            mode = 4;
        }

        resultLiveData.setValue(Resource.loading());
        Single<SearchAttractionsResult> attractionsSingle = requestSearch(mode, query, context);
        subscribeSearch(attractionsSingle, query);
    }

    // 3: next page of the search, 2: filter search results, 1: filter loaded attractions, else: new search
    private Single<SearchAttractionsResult> requestSearch(int mode, String query, String context) {
        Single<SearchAttractionsResult> resultSingle;
        // Modes 1 and 2 filter copies, so filtering never alters groups or searchGroups. The
        // default label shares case 4, so any unrecognised mode also resets the search state and
        // queries from the start with a null cursor.
        switch (mode) {
            case 3:
                resultSingle = searchRepository.search(query, 1000,
                        searchCursor, context);
                break;
            case 2:
                resultSingle = SearchRepository.filter(
                        Group.copyGroups(searchGroups), query);
                break;
            case 1:
                resultSingle = SearchRepository.filter(Group.copyGroups(groups),
                        query);
                break;
            default:
            case 4:
                resetSearch();
                resultSingle = searchRepository.search(query, 1000, null, context);
                break;
        }
        return resultSingle;
    }

    /**
     * Clears the search state and queries from the first page, but sets no loading value and keeps
     * the current mode, so searchSuccess handles the reply under the last mode chosen. Because
     * searchGroups is now empty, either branch ends with only the new groups.
     */
    public void restartSearch(String query, String context) {
        resetSearch();
        Single<SearchAttractionsResult> resultSingle = searchRepository.search(query, 1000, null, context);
        subscribeSearch(resultSingle, query);
    }

    /**
     * Each call takes a new id, and the handlers drop anything whose id is no longer the latest.
     * For example, searching "a" gets id 1 and then "ab" gets id 2, so a late reply for "a" finds
     * 1 != 2 and is ignored.
     */
    private void subscribeSearch(Single<SearchAttractionsResult> resultSingle, final String query) {
        final int requestId = ++searchRequestId;
        searchDisposables.d(resultSingle.S(RxSchedulers.io())
                .H(RxSchedulers.main())
                .q(new ThrowingAction() {
                    @Override
                    public void run() throws Exception {
                        if (requestId != searchRequestId) {
                            return;
                        }
                        // Mode 2 refines existing search results, so the query that produced them
                        // stays as searchQuery.
                        if (mode != 2) {
                            searchQuery = query;
                        }
                    }
                })
                .Q(new ThrowingConsumer<SearchAttractionsResult>() {
                    @Override
                    public void accept(SearchAttractionsResult result) throws Exception {
                        if (requestId == searchRequestId) {
                            searchSuccess.accept(result);
                        }
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (requestId == searchRequestId) {
                            searchError.accept(e);
                        }
                    }
                }));
    }

    /**
     * Does nothing unless the current value holds data. Otherwise the held data is cleared and, if
     * result is non-null, replaced by it, so passing null leaves the data holder empty.
     */
    public void updateResult(AttractionsResult result) {
        if (!LiveDataUtils.hasData(getResult())) {
            return;
        }

        resultLiveData.getDataHolder().clear();

        if (result == null)
            return;

        resultLiveData.getDataHolder().set(result);
    }

    /**
     * Also resets both the attraction and the search state.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        searchDisposables.f();
        resetAttractions();
        resetSearch();
    }

    public void publishEvent() {
        AppEventsController.publishAppEvent(new AttractionsEvent());
    }

    /**
     * Null until the first attractions page has arrived; returns a copy so callers cannot change
     * groups.
     */
    public AttractionsResult getCurrentResult() {
        if (groups == null)
            return null;
        return new AttractionsResult(Group.copyGroups(groups));
    }
}
