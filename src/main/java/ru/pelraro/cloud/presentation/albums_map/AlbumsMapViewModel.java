/*
 * Feeds the albums map screen with GeoMapData as Resource states in a single MediatorLiveData.
 * loadAlbums follows the GeoLoaderWork status. A loading status shows loading, NO_GEO_DATA or
 * NO_GEO_ACTIVE gives an empty success, and any other result, errors included, starts
 * subscribeToGeoData. Loading and error states keep the last data, and the CompositeDisposable
 * holds only the newest load.
 */
package ru.pelraro.cloud.presentation.albums_map;

import datastate.Resource;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import io.reactivex.disposables.CompositeDisposable;

import functions.Consumer;

import geomap.GeoMapData;

import ru.pelraro.cloud.presentation.livedata.LiveDataUtils;
import ru.pelraro.cloud.repositories.Repositories;
import ru.pelraro.cloud.service.works.GeoLoaderWork;
import ru.pelraro.cloud.utils.RxSchedulers;

public class AlbumsMapViewModel extends AndroidViewModel {
	private MediatorLiveData<Resource<GeoMapData>> mapData = new MediatorLiveData<>();
	private CompositeDisposable disposables = new CompositeDisposable();
	private ru.pelraro.cloud.repositories.geo.GeoRepository geoRepository = Repositories.geo();
	/**
	 * Field initializers run in order after super(application), so geoRepository is already set
	 * and getApplication() returns the application.
	 */
	private ru.pelraro.cloud.interactors.geo.GeoInteractor geoInteractor = new ru.pelraro.cloud.interactors.geo.GeoInteractor(geoRepository, getApplication());

	public AlbumsMapViewModel(Application application) {
		super(application);
	}

	private void subscribeToGeoData() {
		// Dropping the earlier subscription first stops an older, slower load from overwriting a
		// newer result.
		disposables.clear();
		mapData.setValue(Resource.loading(LiveDataUtils.getCurrentData(mapData)));
		io.reactivex.disposables.Disposable subscription =
				geoInteractor.loadGeoData()
						.W0(RxSchedulers.io())
						.z0(RxSchedulers.main())
						.T0(new Consumer<GeoMapData>() {
									@Override
									public void accept(GeoMapData geoData) throws Exception {
										mapData.setValue(Resource.success(geoData));
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										mapData.setValue(Resource.error((Exception) throwable, LiveDataUtils.getCurrentData(mapData)));
									}
								},
								new functions.Action() {
									@Override
									public void run() throws Exception {

									}
								});
		disposables.add(subscription);
	}

	public LiveData<Resource<GeoMapData>> getMapData() {
		return mapData;
	}

	public void loadAlbums() {
		// MediatorLiveData rejects adding the same source again with a different observer, so the
		// old link is removed first and reload can call this repeatedly.
		mapData.removeSource(GeoLoaderWork.getStatus());
		mapData.addSource(GeoLoaderWork.getStatus(), new Observer<Resource<GeoLoaderWork.GeoResult>>() {
			@Override
			public void onChanged(Resource<GeoLoaderWork.GeoResult> geoResult) {
				if (geoResult == null) {
					return;
				}
				if (geoResult.isLoading()) {
					mapData.setValue(Resource.loading(LiveDataUtils.getCurrentData(mapData)));
				} else if (geoResult.isError()) {
					// A failed work still falls back to loading whatever the interactor can
					// provide.
					subscribeToGeoData();
				} else {
					GeoLoaderWork.GeoResult res = geoResult.getData();
					// Example: a finished work with NO_GEO_ACTIVE sets an empty map as success and
					// starts no load; any other result starts subscribeToGeoData.
					switch (res) {
						case NO_GEO_DATA:
						case NO_GEO_ACTIVE:
							GeoMapData geoData = GeoMapData.empty();
							mapData.setValue(Resource.success(geoData));
							break;
						default:
							subscribeToGeoData();
							break;
					}
				}
			}
		});
	}

	public void reload() {
		loadAlbums();
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// Disposing pending loads stops their callbacks from setting mapData after the view model
		// is gone.
		disposables.clear();
	}
}
