/*
 * Shared view-model state for the albums map screens. Plain setters push bottom offsets,
 * share-screen state, country data and loading events into LiveData. shareVisitedCountry runs the
 * map-sharing interactor asynchronously and publishes its progress and result. Only one share
 * request is tracked at a time, and it is disposed when a new one starts or when the model is
 * cleared.
 */
package ru.pelraro.cloud.presentation.albums_map;

import functions.Consumer2;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import outcome.LoadResult;

import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.interactors.geo.GeoShareInteractor;
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.models.geo.share.ShareScreenState;
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData;
import ru.pelraro.cloud.utils.RxSchedulers;

public class AlbumsTransitViewModel extends AndroidViewModel {

    private MutableLiveData<BottomOffset> bottomOffsetData = new MutableLiveData<>();
    private MutableLiveData<ShareScreenState> shareStateData = new MutableLiveData<>();
    private MutableLiveData<VisitedCountryContainer> countryData = new MutableLiveData<>();

	private SingleLiveEvent<Boolean> loadingData = new SingleLiveEvent<>();
	private SingleResultLiveData<Uri> shareUriData = new SingleResultLiveData<>();

	private final GeoShareInteractor geoShareInteractor;

	/**
	 * Holds the subscription of the current share request and is replaced on each
	 * shareVisitedCountry call.
	 */
	private Disposable transitDisposable;

	@Inject
	public AlbumsTransitViewModel(@NonNull Application application, GeoShareInteractor geoShareInteractor) {
		super(application);
		this.geoShareInteractor = geoShareInteractor;
	}

	private void disposeTransit(Disposable d) {
		if (d != null) {
			d.dispose();
		}
	}

	/**
	 * Every post method here uses setValue, so callers must be on the main thread.
	 */
	public void postBottomOffset(BottomOffset bo) {
		bottomOffsetData.setValue(bo);
	}

	public void postLoading() {
		loadingData.setValue(true);
	}

    public void postShareState(ShareScreenState state) {
        shareStateData.setValue(state);
    }

	public void shareVisitedCountry(VisitedCountryContainer cc) {
		// Cancelling the previous request first stops a late result from an older map from
		// overwriting the newer one.
		disposeTransit(transitDisposable);
		// Observers see loading first, then either success with the Uri or an error. The
		// interactor work runs on the computation scheduler and results are delivered on the main
		// thread, where setValue is allowed.
		shareUriData.setValue(LoadResult.loading());
		transitDisposable = geoShareInteractor
				.shareCountryMap(cc)
				.subscribeOn(RxSchedulers.computation())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(new Consumer2<Uri>() {
					@Override
					public void accept(Uri uri) throws Exception {
						shareUriData.setValue(LoadResult.success(uri));
					}
				}, new Consumer2<Throwable>() {
					@Override
					public void accept(Throwable t) throws Exception {
						shareUriData.setValue(LoadResult.error(((Exception)t)));
					}
				});
	}

    public MutableLiveData<BottomOffset> getBottomOffsetData(){
        return bottomOffsetData;
    }

	public SingleLiveEvent<Boolean> getLoadingData() {
		return loadingData;
	}

	public SingleResultLiveData<Uri> getShareUriData() {
		return shareUriData;
	}

    @Override
    protected void onCleared() {
        // Disposing here stops a pending share from writing into LiveData after the model is gone.
        disposeTransit(transitDisposable);
        super.onCleared();
    }

    public MutableLiveData<ShareScreenState> getShareStateData() {
        return shareStateData;
    }

    public LiveData<VisitedCountryContainer> getCountryData() {
        return countryData;
    }

    public void trackVisitedCountry() {
       // Logs only after postCountry has stored a non-null container; until then nothing is sent.
       VisitedCountryContainer container = getCountryData().getValue();
        if (container != null) {
            NavigationAnalytics.logAlbumsMapOpen(container.getCountVisitedCountry());
        }
    }

    /**
     * Immutable value posted through postBottomOffset, with a toString that lists all three
     * fields.
     */
    public static class BottomOffset {
		public final int source;

		public final int offsetX;
		public final int offsetY;

		public BottomOffset(int source, int offsetX, int offsetY) {
			this.source = source;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		@NonNull
		@Override
		public String toString() {
			return "BottomOffset{" +
					"source=" + source +
					", offsetX=" + offsetX +
					", offsetY=" + offsetY +
					'}';
		}
	}

    public void postCountry(VisitedCountryContainer country) {
        countryData.setValue(country);
    }
}
