/*
 * Drives the combined search screen: it turns query input into interactor calls, runs them off the
 * main thread and publishes SearchAllState values wrapped in LoadResult through one live data. A
 * query shorter than two characters loads the suggestions preview at once, while a longer one is
 * debounced by 500 ms on a Handler. loadMore appends pages to the shown state and updateItem
 * patches one row. The three load paths share one CompositeDisposable, so starting any of them
 * cancels the one before.
 */
package ru.pelraro.cloud.presentation.search;

import functions.Consumer2;
import functions.Mapper;
import functions.ThrowingAction;

import outcome.LoadResult;

import searchpreviews.SearchAllPreview;

import searchparams.SearchAllListener;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.pelraro.cloud.library.utils.locale.LocaleUtils;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.global.presentation.BaseListResult;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.utils.RxSchedulers;

public class SearchAllViewModel extends ViewModel {

    private ru.pelraro.cloud.interactors.search.SearchInteractor interactor;
    /**
     * Every result is published here; loading and error values are given results.getContent() so
     * the state shown so far stays.
     */
    private ForwardingLiveData<SearchAllState> results;
    /**
     * Holds the in-flight load and any pending updateItem work; cleared when a load starts and in
     * onCleared.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private Context appContext;

    /**
     * Bound to the constructing thread's looper, so the view model must be built on a thread that
     * has one; debounced searches run there.
     */
    private final Handler handler = new Handler();
    private Runnable debounceTask;

    /**
     * Device language read once in the constructor and sent with every request.
     */
    private String locale;

    public SearchAllViewModel(Context context, ru.pelraro.cloud.interactors.search.SearchInteractor interactor) {
        this.interactor = interactor;
        this.appContext = context.getApplicationContext();
        this.locale = LocaleUtils.getDeviceLanguage(appContext);
        this.results = new ForwardingLiveData<>();
    }

    public ContentLiveData<SearchAllState> getResults() {
        return results;
    }

    /**
     * Needs at least two characters: "a" shows the preview, "ab" starts a search.
     */
    public boolean isQueryValid(String query) {
        return query != null && query.length() > 1;
    }

    /**
     * Loads the preview shown before a query is typed; pageSize here is the chunk given to search.
     */
    private void loadAllPage(int pageSize, boolean force) {
        disposables.clear();

        results.setValue(LoadResult.loading(results.getContent()));

        // getSuggestions, the preview callback and the mapping to a state run on the computation
        // scheduler; the success or error value is set on the main thread.
        io.reactivex.disposables.Disposable disposable = interactor.getSuggestions(pageSize, locale, force)
                .doOnSuccess(new Consumer2<SearchAllPreview>() {
                    @Override
                    public void accept(SearchAllPreview preview) throws Exception {
                        // refreshIndex starts after each preview with empty callbacks; its
                        // subscription is not kept, so clearing disposables does not stop it.
                        interactor.refreshIndex().subscribe(new ThrowingAction() {
                            @Override
                            public void run() throws Exception {
                            }
                        }, new Consumer2<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                            }
                        });
                    }
                })
                .map(new Mapper<SearchAllPreview, SearchAllState>() {
                    @Override
                    public SearchAllState apply(SearchAllPreview preview) throws Exception {
                        // A fresh state per preview, so the old rows are replaced, not appended
                        // to.
                        SearchAllState state = new SearchAllState(appContext)
                                .setFromCombined(preview);
                        return state;
                    }
                })
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer2<SearchAllState>() {
                    @Override
                    public void accept(SearchAllState state) throws Exception {
                        results.setValue(LoadResult.success(state));
                    }
                }, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        results.setValue(LoadResult.error((Exception) error, results.getContent()));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Runs a full search; the new state holds the header and the sections up to the first one with
     * a cursor.
     */
    private void runSearch(final SearchAllListener request, final boolean force) {
        disposables.clear();

        results.setValue(LoadResult.loading(results.getContent()));

        io.reactivex.disposables.Disposable disposable = interactor.searchAll(request, force)
                .map(new Mapper<SearchAllResult, SearchAllState>() {
                    @Override
                    public SearchAllState apply(SearchAllResult result) throws Exception {
                        SearchAllState state = new SearchAllState(appContext)
                                .setAll(result);
                        return state;
                    }
                })
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer2<SearchAllState>() {
                    @Override
                    public void accept(SearchAllState state) throws Exception {
                        results.setValue(LoadResult.success(state));
                    }
                }, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        results.setValue(LoadResult.error((Exception) error, results.getContent()));
                    }
                });
        disposables.add(disposable);
    }

    /** debounce search */
    public void search(String query, final int pageSize, int chunk, final boolean force) {
        // Drops any pending search first, so typing "ca" then "cat" within 500 ms runs only "cat".
        // A too-short query also drops it and loads the preview at once, with chunk as size.
        if (debounceTask != null) {
            handler.removeCallbacks(debounceTask);
        }

        if (!isQueryValid(query)) {
            loadAllPage(chunk, force);
            return;
        }

        // Searches faces, places, objects and attractions, asking for pageSize results.
        final SearchAllListener request = new SearchAllListener(query, pageSize, -2147483648L, -2147483648L, locale,
                new String[]{"faces", "places", "objects", "attractions"});

        // request and force are captured now; a later call replaces this task instead of changing
        // it.
        debounceTask = new Runnable() {
            @Override
            public void run() {
                runSearch(request, force);
            }
        };
        handler.postDelayed(debounceTask, 500);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops any debounced search still queued, so it cannot run after the view model is
        // cleared.
        handler.removeCallbacksAndMessages(null);
        // refreshIndex runs once more on the computation scheduler; its subscription is not
        // tracked, so it is not cancelled by the clear below.
        interactor.refreshIndex()
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.computation())
                .subscribe(new ThrowingAction() {
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                    }
                });
        disposables.clear();
    }

    /**
     * Fetches the next page for the cursor's section, appends it to the shown state in place and
     * republishes that same object; no loading value is sent.
     */
    public void loadMore(String query, final SearchAllState.Cursor2 cursor, int chunk) {
        disposables.clear();

        io.reactivex.disposables.Disposable disposable = interactor.searchByType(query, cursor, chunk, locale)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .map(new Mapper<BaseListResult, SearchAllState>() {
                    @Override
                    public SearchAllState apply(BaseListResult result) throws Exception {
                        // observeOn comes before map, so this change to the shown state runs on
                        // the main thread, as in updateItem.
                        SearchAllState state = results.getContent();
                        // With no state yet a blank one is made, so the first appended page also
                        // gets the header row.
                        if (state == null) {
                            state = new SearchAllState(appContext);
                        }
                        state.appendResult(result);
                        return state;
                    }
                })
                .subscribe(new Consumer2<SearchAllState>() {
                    @Override
                    public void accept(SearchAllState state) throws Exception {
                        results.setValue(LoadResult.success(state));
                    }
                }, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        results.setValue(LoadResult.error((Exception) error, results.getContent()));
                    }
                });
        disposables.add(disposable);
    }

    public void updateItem(final BaseInfo item) {
        // Runs on the main thread so the shown state is not touched concurrently; the result is
        // published with postValue.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new ThrowingAction() {
            @Override
            public void run() throws Exception {
                SearchAllState state = results.getContent();
                // Nothing is posted when no row matches. The work is held in disposables, so a
                // load started before it runs cancels it.
                if (state != null && state.replaceItem(item)) {
                    results.postValue(LoadResult.success(state));
                }
            }
        }).subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread()).subscribe();
        disposables.add(disposable);
    }

    /**
     * Builds SearchAllViewModel with the stored interactor and application context; create ignores
     * the requested class, so this factory serves only that view model.
     */
    public static class Factory2 extends ViewModelProvider.NewInstanceFactory {
        private ru.pelraro.cloud.interactors.search.SearchInteractor interactor;
        private Context appContext;

        public Factory2(Context context, ru.pelraro.cloud.interactors.search.SearchInteractor interactor) {
            this.interactor = interactor;
            this.appContext = context.getApplicationContext();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new SearchAllViewModel(appContext, interactor);
        }
    }
}
