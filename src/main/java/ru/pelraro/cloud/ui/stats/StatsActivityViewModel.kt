/*
 * Loads the gallery snapshot on the IO dispatcher, builds a year-level list from it and publishes
 * per-year counts with totals as a Resource through LiveData. refresh cancels any earlier job,
 * posts Loading, and then posts Success from buildStats. A failure is only logged, so the value
 * stays Loading.
 */
package ru.pelraro.cloud.ui.stats

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.GalleryAllTimeBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryYearBanner
import ru.pelraro.cloud.utils.Resource
import vk.team.cloud.logger.facade.cLogE
import vk.team.cloud.logger.facade.logDebug

class StatsActivityViewModel : ViewModel() {
    private val snapshot = GallerySnapshot.getInstance()

    private val statsLiveData: MutableLiveData<Resource<GalleryStat>> = MutableLiveData()
    /**
     * Returns the mutable LiveData itself, so observers can also write to it.
     */
    val stats: MutableLiveData<Resource<GalleryStat>>
        get() = statsLiveData
    private var refreshJob: Job? = null

    /**
     * Called inside the coroutine after withContext returns to the main context, so it sets value
     * directly.
     */
    private fun buildStats(list: GalleryList) {
        val result = mutableListOf<StatModel>()
        // "yyyy" gives a four-digit year label for each banner.
        val sdf = SimpleDateFormat("yyyy", Locale.getDefault())

        var totalP = 0L
        var totalV = 0L
        val size = list.size
        (0 until size).forEach { index ->
            val item = list[index]
            logDebug { describeElement(item) }
            when (item) {
                is GalleryYearBanner -> {
                    item.dateLowerBound
                    val statInfo = item.getStatInfo()
                    // Years with no stat info or zero photos are left out entirely, and their
                    // videos are not added to the totals. For example, a year with 0 photos and 3
                    // videos adds no row and leaves totalV unchanged.
                    if (statInfo != null) {
                        if (statInfo.photos > 0) {
                            result.add(
                                StatModel(
                                    sdf.format(item.dateUpperBound),
                                    statInfo.photos,
                                    statInfo.videos
                                )
                            )
                            totalP += statInfo.photos
                            totalV += statInfo.videos
                        }
                    }
                }

                is GalleryAllTimeBanner -> {}
                else -> {}
            }
        }

        statsLiveData.value = Resource.Success(GalleryStat(result, totalP, totalV))
    }

    private fun describeElement(element: GalleryElement): String {
        return "Gallery element class: ${element.javaClass.canonicalName}"
    }

    fun refresh() {
        // Cancelling first keeps an older load from publishing after a newer one.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            statsLiveData.value = Resource.Loading()
            withContext(Dispatchers.IO) {
                snapshot.loadGallery(true)
            }.onSuccess {
                buildStats(GalleryList.create(it, GalleryLayer.YEAR))
            }.onFailure {
                cLogE(it) { "StatsActivityViewModel:: refresh failed" }
            }
        }
    }
}
