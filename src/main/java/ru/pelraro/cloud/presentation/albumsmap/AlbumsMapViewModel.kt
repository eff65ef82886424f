/*
 * Drives the map of visited countries: a MediatorLiveData follows the background geo loader's
 * LiveData and turns each of its results into a GeoMarkersState result. When that loader reports
 * no geo data or geo inactive, an empty state is posted. For other results, and on error,
 * countries are loaded through VisitedCountriesLoader on the computation scheduler. Loading and
 * error states carry the previous content forward via contentOf, so old markers stay available.
 */
package ru.pelraro.cloud.presentation.albumsmap

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import albums.gallery.VisitedCountriesLoader
import geo.map.GeoMarkersState
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import outcome.LoadResult
import ru.pelraro.cloud.presentation.livedata.LiveDataUtils.contentOf
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.geo.GeoRepository
import ru.pelraro.cloud.service.works.GeoLoaderWork
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.cLogE
import vk.team.cloud.logger.facade.logIt
import javax.inject.Inject

class AlbumsMapViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {
    companion object;

    val geoState = MediatorLiveData<LoadResult<GeoMarkersState>>()

    val geoLiveData: LiveData<LoadResult<GeoMarkersState>> get() = geoState

    private val geoRepository: GeoRepository = RepositoryInjection.provideGeoRepository()

    private val geoLoader = VisitedCountriesLoader(geoRepository)

    private val disposables = CompositeDisposable()

    private fun subscribeToGeo() {

        // Keeps at most one country load active; each new trigger cancels the previous one.
        disposables.clear()

        geoState.postValue(LoadResult.loading(contentOf(geoState)))

        // Takes success, error and completion callbacks; a completion without a value posts
        // nothing, leaving the loading state posted above.
        val subscription = geoLoader.load()
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { matchedCountries ->
                    geoState.postValue(LoadResult.success(matchedCountries))
                },
                { e ->
                    logIt(javaClass.name) { "${e as Exception}" }
                    // The last known markers stay attached to the error.
                    geoState.postValue(LoadResult.error(e as Exception, contentOf(geoState)))
                },
                {
                    //нечего делать
                }
            )

        disposables.add(subscription)
    }

    fun observeGeoLoader() {
        // MediatorLiveData rejects adding the same source with a different observer, so the old
        // link is removed first; re-adding also delivers the source's current value to the new
        // observer while active.
        geoState.removeSource(GeoLoaderWork.getLiveData())
        geoState.addSource(GeoLoaderWork.getLiveData()) { onGeoResult(it) }
    }

    fun doRefreshOrSkip() {

        viewModelScope.launch {
            try {
                // Only the first visit attaches; later calls keep the existing observation, while
                // refresh reattaches unconditionally.
                if (geoState.value == null) { // первый заход
                    observeGeoLoader()
                }
            } catch (e: Throwable) {
                // Логируем ошибку, если что-то пошло не так
                cLogE(e) { "[AlbumsMapViewModel] doRefreshOrSkip failed with" }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any running country load.
        disposables.clear()
    }

    private fun onGeoResult(result: LoadResult<GeoLoaderWork.GeoResult>) {
        // A loading result keeps current markers; an error result falls back to a direct country
        // load instead of an error state.
        if (result.isLoading) {
            geoState.postValue(LoadResult.loading(contentOf(geoState)))
            return
        } else if (result.isError) {
            subscribeToGeo() //обработка ошибки
            return
        }

        when (result.data) {
            GeoLoaderWork.GeoResult.NO_GEO_DATA -> {
                geoState.postValue(LoadResult.success(GeoMarkersState()))
            }

            GeoLoaderWork.GeoResult.NO_GEO_ACTIVE -> {
                geoState.postValue(LoadResult.success(GeoMarkersState()))
            }

            // The else branch sends any other value down the same direct load.
            GeoLoaderWork.GeoResult.NONE, GeoLoaderWork.GeoResult.GEO_DATA -> {
                subscribeToGeo()
            }

            else -> subscribeToGeo()
        }

    }

    fun refresh() {
        observeGeoLoader()
    }
}
