/*
 * Turns the user's visited-country data into a GeoMarkersState stream. load asks the repository
 * for the country summary and skips the geo-map request when it reports zero visited countries. It
 * then sorts the visited countries and wraps the markers, center of gravity, totals, year range
 * and the peopleToSee preference into the result.
 */
package albums.gallery;

import geo.map.GeoMarkerItem;
import geo.map.GeoMarkersState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.lmdb.GeoMap;
import ru.pelraro.cloud.models.geo.GeoMarker;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse;
import ru.pelraro.cloud.repositories.geo.GeoRepository;
import ru.pelraro.cloud.utils.Preferences;

public class VisitedCountriesLoader {
	private GeoRepository repository;

	public VisitedCountriesLoader(GeoRepository repository) {
		this.repository = repository;
	}

	/**
	 * Builds a new map with the same keys, wrapping each GeoMarker in a GeoMarkerItem in list
	 * order; an empty list stays an empty list.
	 */
	private Map<String, List<GeoMarkerItem>> convertMarkers(Map<String, List<GeoMarker>> markers) {
		Map<String, List<GeoMarkerItem>> result = new HashMap<>();
		for (Map.Entry<String, List<GeoMarker>> e : markers.entrySet()) {
			List<GeoMarkerItem> items = new ArrayList<>();
			for (GeoMarker i : e.getValue()) items.add(new GeoMarkerItem(i));
			result.put(e.getKey(), items);
		}
		return result;
	}

	private ObservableSource<GeoMap> handleResponse(MyCountriesResponse resp) throws Exception {
		// A zero count short-circuits to an empty GeoMap, so no map request is made.
		if(resp.getVisitedCountries() == 0){
			return Observable.just(GeoMap.Companion.createEmpty());
		}
		return repository.getGeoMap();
	}

	private GeoMarkersState buildResult(GeoMap geoMap) throws Exception {
		ArrayList<VisitedCountry> visited = new ArrayList<>(geoMap.getVisitedCountries());
		// Swapping a and b orders by photo count descending, e.g. counts 3, 10, 7 become 10, 7, 3;
		// sorting the copy leaves the map's own list unchanged.
		Collections.sort(visited, (a, b) -> Integer.compare(b.getCountPhoto(), a.getCountPhoto()));
		int peopleToSee = Preferences.getInstance().getPeopleToSee();
		Map<String, List<GeoMarkerItem>> markers = convertMarkers(geoMap.getGeoMarkersMap());
		return new GeoMarkersState(markers, geoMap.getCenterOfGravity(), new VisitedCountryContainer(peopleToSee, visited, geoMap.getTotalCount(), geoMap.getYearRange()));
	}

	public Observable<GeoMarkersState> load() {
		return repository.getMyCountries(false).toObservable().flatMap(this::handleResponse)
						 .map(this::buildResult);
	}
}
