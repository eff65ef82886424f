/*
 * Filters an in-memory list of attraction groups by a search query and returns the outcome as a
 * Single. Only searchAttractions does work here: it passes the instance's groups field and the
 * request's query to filterAttractions. The filtering runs inside doOnSubscribe, so nothing
 * happens until the Single is subscribed. The result is then pushed into a SingleSubject, which
 * emits it to the subscriber.
 */
package ru.pelraro.cloud.data.sources.search;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.attractions.network.Group;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import searchpreviews.SearchAllPreview;
import searchparams.SearchAllListener;
import searchparams.SearchAttractionsListener;
import searchparams.SearchResultListener;
import tracking.LocationTracker;

public class LocalAttractionsSearchDataSource implements SearchDataSource {
    /**
     * The fields query, cut and truncated are copied into every result as they stand, whichever
     * query is being filtered.
     */
    private String query;
    private boolean cut;
    private boolean truncated;
    /**
     * Source data for searchAttractions; when it is null, filterAttractions yields a result with
     * an empty group list.
     */
    private List<Group> groups;


    @Override
    public Single<SearchFacesResult> searchFaces(SearchResultListener request) {
        return null;
    }

    @Override
    public Completable savePreview(SearchAllPreview preview) {
        return null;
    }

    @Override
    public Single<SearchAllResult> searchAll(SearchAllListener request) {
        return null;
    }

    @Override
    public Single<SearchObjectsResult> searchObjects(SearchResultListener request) {
        return null;
    }

    @Override
    public Single<SearchAttractionsResult> searchAttractions(SearchAttractionsListener request) {
        return filterAttractions(groups, request.getQuery());
    }

    @Override
    public Completable clearPreviews() {
        return null;
    }

    @Override
    public Single<SearchAllPreview> getPreview(int p, String str) {
        return null;
    }

    @Override
    public Completable saveSearchAll(SearchAllListener request, SearchAllResult result) {
        return null;
    }

    @Override
    public Completable clearSearchAll() {
        return null;
    }


    /**
     * Keeps attractions whose lowercased title has the query at its start or right after a space,
     * and drops groups left with none. The pattern quotes the query, so characters such as '.' or
     * '(' match literally.
     */
    public Single<SearchAttractionsResult> filterAttractions(final List<Group> groups, final String query) {
        final SingleSubject<SearchAttractionsResult> result = SingleSubject.<SearchAttractionsResult>create();
        return result.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Called first on each subscription, before either branch produces a result.
                LocationTracker.check();
                // With no groups it succeeds with an empty list. The qualified this reaches the
                // field query, which the parameter of the same name hides.
                if (groups == null)
                    result.onSuccess(new SearchAttractionsResult(0, new ArrayList<Group>(), truncated, LocalAttractionsSearchDataSource.this.query, cut));
                else {
                    // The outer list is copied so that removing empty groups below leaves the
                    // caller's list of groups unchanged.
                    List<Group> resultGroups = new ArrayList<>(groups);

                    // Match the query at the start of the title or at the start of any word in it
                    final Pattern pattern =
                            Pattern.compile("^" + Pattern.quote(query.toLowerCase()) + "| " + Pattern.quote(query.toLowerCase()));

                    Iterator<Group> groupIterator = resultGroups.iterator();
                    while (groupIterator.hasNext()) {
                        Group resultGroup = groupIterator.next();
                        Iterator<Attraction> attractionIterator = resultGroup.getList().iterator();
                        while (attractionIterator.hasNext()) {
                            Attraction attraction = attractionIterator.next();
                            // Example: query "ka" gives the pattern ^ka| ka. The title "red kazan"
                            // matches through " ka", while "okay" fails because its "ka" follows a
                            // letter.
                            if (!pattern.matcher(attraction.getTitle().toLowerCase()).find()) {
                                attractionIterator.remove();
                            }
                        }
                        // Checked after the inner loop, so a group is removed only when every one
                        // of its attractions failed the match.
                        if (resultGroup.getList().isEmpty()) {
                            groupIterator.remove();
                        }
                    }
                    SearchAttractionsResult searchAttractionsResult = new SearchAttractionsResult(0, resultGroups, truncated, LocalAttractionsSearchDataSource.this.query, cut);
                    // SingleSubject keeps only its first value, so a later subscription that
                    // re-runs this block still receives the first result.
                    result.onSuccess(searchAttractionsResult);
                }
            }
        });
    }
}
