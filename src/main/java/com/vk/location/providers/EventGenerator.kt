package com.vk.location.providers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.Observable

/**
 * Location updates from the Play Services fused provider, as an Observable.
 */
internal object EventGenerator {

    /**
     * Emits each fix for [request] and completes once the request's number of updates has
     * arrived; the updates are removed when the subscriber disposes.
     */
    @SuppressLint("MissingPermission")
    fun create(context: Context, request: LocationRequest): Observable<Location> = Observable.create { emitter ->
        val client = LocationServices.getFusedLocationProviderClient(context)
        var received = 0
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                for (location in result.locations) {
                    if (emitter.isDisposed) return
                    emitter.onNext(location)
                    received++
                    if (received >= request.maxUpdates) {
                        emitter.onComplete()
                        return
                    }
                }
            }
        }
        emitter.setCancellable { client.removeLocationUpdates(callback) }
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener { error -> emitter.tryOnError(error) }
    }
}
