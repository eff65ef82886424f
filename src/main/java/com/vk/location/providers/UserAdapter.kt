package com.vk.location.providers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import geo.LocationMode
import io.reactivex.rxjava3.core.Observable

/**
 * Location updates from the platform LocationManager, for devices without Play Services.
 */
internal object UserAdapter {

    /**
     * Listens on every enabled provider, emits each fix and completes after [config]'s number of
     * updates; the updates are removed when the subscriber disposes. Fails when no provider is
     * enabled.
     */
    @SuppressLint("MissingPermission")
    fun create(context: Context, config: LocationMode): Observable<Location> = Observable.create { emitter ->
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val providers: List<String> = manager?.getProviders(true).orEmpty()
        if (manager == null || providers.isEmpty()) {
            emitter.onError(IllegalStateException("No location provider is enabled"))
            return@create
        }
        var received = 0
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (emitter.isDisposed) return
                emitter.onNext(location)
                received++
                if (received >= config.numUpdates) {
                    emitter.onComplete()
                }
            }
        }
        emitter.setCancellable { manager.removeUpdates(listener) }
        for (provider in providers) {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
    }
}
