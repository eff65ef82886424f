package com.vk.superapp.bridges

import android.content.Context
import android.location.Location
import io.reactivex.rxjava3.core.Observable

/**
 * Gives the device location to mini apps. By default no location source is available, so an
 * empty location is emitted.
 */
interface LocationBridge {
    fun requestLocation(context: Context, timeoutMs: Long): Observable<Location> =
        Observable.just(Location(""))
}
