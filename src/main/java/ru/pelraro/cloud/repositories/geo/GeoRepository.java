/*
 * Provides visited and total country counts, cached in Preferences, and the geo map from the
 * remote source. Each successful remote load stores its counts, so later calls can answer from the
 * stored counts without a network call.
 */
package ru.pelraro.cloud.repositories.geo;

import functions.Consumer2;
import functions.Predicate;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

import ru.pelraro.cloud.data.sources.geo.GeoSource;
import ru.pelraro.cloud.lmdb.GeoMap;
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse;
import ru.pelraro.cloud.utils.Preferences;

public class GeoRepository {

    private final GeoSource cacheSource;
    private final GeoSource remoteSource;

    public GeoRepository(GeoSource remoteSource, GeoSource cacheSource) {
        this.remoteSource = remoteSource;
        this.cacheSource = cacheSource;
    }

    /**
     * Builds a response with code 200 from the stored counts and never touches the network.
     */
    private Single<MyCountriesResponse> getLocalCountries() {
        return Single
                .fromCallable(
                        new Callable<MyCountriesResponse>() {
                            @Override
                            public MyCountriesResponse call() throws Exception {
                                int totalCountries = Preferences.getInstance().getTotalCountries();
                                int visitedCountries = Preferences.getInstance().getVisitedCountries();
                                return new MyCountriesResponse(200, visitedCountries, totalCountries);
                            }
                        }
                );
    }

    private Single<MyCountriesResponse> loadRemoteCountries() {
        return remoteSource
                .getCountries()
                .doOnSuccess(
                        new Consumer2<MyCountriesResponse>() {
                            @Override
                            public void accept(MyCountriesResponse myCountriesResponse) throws Exception {
                                // Stores both counts, which getMyCountries later reads back
                                // through getLocalCountries.
                                Preferences.getInstance().setMyCountries(myCountriesResponse.getVisitedCountries(), myCountriesResponse.getTotalCountries());
                            }
                        }
                );
    }

    public Observable<GeoMap> getGeoMap() {
        return remoteSource.getGeoMap();
    }

    public Single<MyCountriesResponse> getMyCountries(boolean updateList) {
        // A forced update, or the absence of stored counts, goes straight to the network.
        if (updateList || !Preferences.getInstance().hasMyCountries()) {
            return this.loadRemoteCountries();
        } else {
            // Concat subscribes to the remote load only after the filter has rejected the local
            // result. First stops at the first response with at least one visited country. Stored
            // counts of 3 therefore skip the network. Stored 0 with remote 5 returns and stores
            // the remote result. Zero from both yields the default response with code 200.
            return Single
                    .concat(
                            getLocalCountries(),
                            loadRemoteCountries()
                    )
                    .filter(new Predicate<MyCountriesResponse>() {
                        @Override
                        public boolean test(MyCountriesResponse myCountriesResponse) throws Exception {
                            return myCountriesResponse.getVisitedCountries() > 0;
                        }
                    })
                    .first(new MyCountriesResponse(200));
        }
    }
}
