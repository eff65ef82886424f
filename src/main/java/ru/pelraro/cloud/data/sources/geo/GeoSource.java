/*
 * Defines access to the country list and the geo map, with defaults that throw
 * UnsupportedOperationException, so implementations override only the calls they support.
 */
package ru.pelraro.cloud.data.sources.geo;

import io.reactivex.Observable;
import io.reactivex.Single;

import ru.pelraro.cloud.lmdb.GeoMap;
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse;

public interface GeoSource {
    default Single<MyCountriesResponse> getCountries() {
        throw new UnsupportedOperationException();
    }
    default Observable<GeoMap> getGeoMap() {
        throw new UnsupportedOperationException();
    }
}
