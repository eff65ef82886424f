/*
 * Serves geo data from two places: the country list comes straight from the tagger service, while
 * the geo map is built from the SDK singleton's geo billet.
 */
package ru.pelraro.cloud.data.sources.geo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

import ru.pelraro.cloud.data.api.retrofit.TaggerService;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.lmdb.GeoMap;
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse;

public class RemoteGeoSource implements GeoSource {
    private TaggerService taggerService;

    public RemoteGeoSource(TaggerService taggerService) {
        this.taggerService = taggerService;
    }

    @Override
    public Single<MyCountriesResponse> getCountries() {
        // Returns the service's Single as is, with no caching or mapping.
        return this.taggerService.getMyCountries();
    }

    @Override
    public Observable<GeoMap> getGeoMap() {
        // fromCallable defers the SDK lookup to subscription time; each subscription builds a new
        // GeoMap, emits it once and completes, and an exception thrown by the SDK reaches the
        // subscriber as an error.
        return Observable.fromCallable(new Callable<GeoMap>() {
            @Override
            public GeoMap call() throws Exception {
                GeoMap.Billet geoBillet = CloudSdk.Companion.getInstance().getGeoBillet();
                return GeoMap.Companion.create(geoBillet);
            }
        });
    }
}
