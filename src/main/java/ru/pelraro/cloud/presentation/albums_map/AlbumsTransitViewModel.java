package ru.pelraro.cloud.presentation.albums_map;

import functions.Consumer2;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.E_2;
import androidx.lifecycle.z_2;

import io.reactivex.disposables.Disposable;

import result.LoadResult;

import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.interactors.geo.GeoShareInteractor;
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.models.geo.share.ShareScreenState;
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData;
import ru.pelraro.cloud.utils.RxSchedulers;

/**
 * Carries map and share state between album screens: bottom offsets, share state, the visited
 * country and the share result.
 */
public class AlbumsTransitViewModel extends AndroidViewModel {

    private E_2<BottomOffset> bottomOffsetData = new E_2<>();
    private E_2<ShareScreenState> shareStateData = new E_2<>();
    private E_2<VisitedCountryContainer> countryData = new E_2<>();

	private SingleLiveEvent<Boolean> loadingData = new SingleLiveEvent<>();
	private SingleResultLiveData<Uri> shareUriData = new SingleResultLiveData<>();

	private final GeoShareInteractor geoShareInteractor;

	private Disposable transitDisposable;

	public AlbumsTransitViewModel(@NonNull Application application, GeoShareInteractor geoShareInteractor) {
		super(application);
		this.geoShareInteractor = geoShareInteractor;
	}

	/**
	 * Accepts null, so the first share call can run before any earlier request exists.
	 */
	private void disposeTransit(Disposable d) {
		if (d != null) {
			d.dispose();
		}
	}

	public void postBottomOffset(BottomOffset bo) {
		bottomOffsetData.q(bo);
	}

	public void postLoading() {
		loadingData.q(true);
	}

    public void postShareState(ShareScreenState state) {
        shareStateData.q(state);
    }

	public void shareVisitedCountry(VisitedCountryContainer cc) {
		// A new share request first cancels any pending one, so an older result cannot overwrite a
		// newer one.
		disposeTransit(transitDisposable);
		shareUriData.q(LoadResult.loading());
		transitDisposable = geoShareInteractor
				.shareCountryMap(cc)
				.Q(RxSchedulers.computation())
				.F(RxSchedulers.mainThread())
				.O(new Consumer2<Uri>() {
					@Override
					public void accept(Uri uri) throws Exception {
						shareUriData.q(LoadResult.success(uri));
					}
				}, new Consumer2<Throwable>() {
					@Override
					public void accept(Throwable t) throws Exception {
						// The cast assumes every error is an Exception; a plain Error here would
						// throw ClassCastException.
						shareUriData.q(LoadResult.error(((Exception)t)));
					}
				});
	}

    public E_2<BottomOffset> getBottomOffsetData(){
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
        super.onCleared();
    }

    public E_2<ShareScreenState> getShareStateData() {
        return shareStateData;
    }

    public z_2<VisitedCountryContainer> getCountryData() {
        return countryData;
    }

    public void trackVisitedCountry() {
       // The country may be absent until postCountry has been called; analytics are logged only
       // when it is set.
       VisitedCountryContainer container = getCountryData().f();
        if (container != null) {
            NavigationAnalytics.logAlbumsMapOpen(container.getCountVisitedCountry());
        }
    }

    /**
     * Immutable offset value; toString is for logging only.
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
        countryData.q(country);
    }
}
