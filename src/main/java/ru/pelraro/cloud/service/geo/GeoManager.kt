/*
 * Caches whether geo data is available in a LiveData, filled by background checks of
 * GallerySnapshot on an IO coroutine scope. checkAvailable returns the result as an Rx Single and
 * also posts it, while checkAvailableAsync only posts it.
 */
package ru.pelraro.cloud.service.geo

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asSingle
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.utils.Preferences

object GeoManager {
    private val availability = MutableLiveData<Boolean>()
    /**
     * SupervisorJob keeps one failed check from cancelling the shared scope, so later checks can
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @JvmStatic
    fun getAvailability(): MutableLiveData<Boolean> {
        return availability
    }

    @JvmStatic
    fun checkAvailable(): Single<Boolean> = scope.async {
        GallerySnapshot.getInstance().isGeoAvailable().also {
            availability.postValue(it)
        }
    }.asSingle(Dispatchers.IO)

    @JvmStatic
    fun checkAvailableAsync() {
        scope.launch {
            availability.postValue(
                async { GallerySnapshot.getInstance().isGeoAvailable() }.await()
            )
        }
    }

    @JvmStatic
    fun setAvailable(value: Boolean) {
        // This only stores the preference, and availability is left unchanged until a later check
        // posts a new value.
        Preferences.getInstance()
            .putBoolean("224b4556-3760-4918-bd14-bb4d33ca86a8", value)
    }
}
