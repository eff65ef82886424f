package com.vk.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.vk.location.providers.EventGenerator
import com.vk.location.providers.UserAdapter
import geo.LocationHelper
import geo.LocationMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object LocationUtils {

    /**
     * Проверяет возможно ли определение геолокации в данный момент
     *
     * @return true, если геолокацию можно определить/получить
     */
    fun canUseLocation(context: Context): Boolean {
        return hasLocationPermission(context) && isLocationEnabled(context)
    }

    /**
     * Запрашивает единичное обновление геолокации
     */
    fun requestSingleUpdate(context: Context): Observable<Location> {

        val locationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)

        // Only one update is requested, and LocationMode.singleRequest() is passed along for the
        // non-Play-Services path.
        return requestLocation(context, locationRequest, LocationMode.singleRequest())
    }

    /**
     * Запрашивает обновление геолокации, по завершению (через timeout мс) будет завершен,
     * выдав при этом один последний апдейт - самый актуальный на данный момент
     */
    fun requestLocationWithTimeout(ctx: Context, timeout: Long): Observable<Location> {
        // A timeout or any upstream error falls back to the last known location, so this stream
        // does not end in an error.
        return requestSingleUpdate(ctx)
                .timeout(timeout, TimeUnit.MILLISECONDS, deferredLocation(ctx))
                .onErrorResumeWith(deferredLocation(ctx))
    }

    /**
     * Запрашивает обновление геолокации, по завершению (через timeout мс) будет завершен,
     * выдав при этом один последний апдейт - самый актуальный на данный момент.
     * Если геолокацию использовать нельзя - будет выдан дефолтный адрес
     */
    fun requestLocationOrEmpty(ctx: Context, timeout: Long): Observable<Location> {
        // Without permission or with location disabled, the default location is emitted right away
        // and no request is made.
        val locationTo = if (canUseLocation(ctx)) requestLocationWithTimeout(ctx, timeout) else Observable.just(LocationHelper.defaultLocation())
        return locationTo
    }

    /**
     * Откладывает получение геолокации до подписки на него
     */
    fun deferredLocation(context: Context): Observable<Location> {
        // The lookup blocks (blockingConnect, provider queries), so it runs on the io scheduler;
        // any failure is replaced by the default location.
        return Observable.fromCallable { findLastKnownLocation(context) }
                .doOnError(SilentErrorHandler::invoke)
                .onErrorReturnItem(LocationHelper.defaultLocation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Функция, которая возвращает активный observable для получения геолокации
     *
     * Работа с API поиска геолокации зависит от наличия Google Play Services. При их наличии
     * будет использоваться официальный Google API.
     */
    private fun requestLocation(context: Context?, request: LocationRequest, config: LocationMode): Observable<Location> {
        // A null context yields an error stream instead of throwing at call time.
        val locationUser: Observable<Location> = if (context == null) {
            Observable.error(Exception("Context is null"))
        } else {
            (if (isPlayServicesAvailable(context)) {
                // Play Services present means the fused provider is used; otherwise the
                // platform-based adapter is used.
                EventGenerator.create(context, request)

            } else {
                (UserAdapter.create(context, config))
            })
                    .subscribeOn(Schedulers.io())
                    .doOnError(ErrorReporter)
                    .observeOn(AndroidSchedulers.mainThread())
        }

        return locationUser
    }

    /**
     * Функция, которая возвращает последнюю известную геолокацию.
     *
     * Работа с API поиска геолокации зависит от наличия Google Play Services. При их наличии
     * будет использоваться официальный Google API.
     *
     * @return последнее известное местоположение, если удается его определить. Иначе - дефолтное
     * местоположение
     */
    internal fun findLastKnownLocation(context: Context): Location {

        var androidLocation: Location? = null
        var playLocation: Location? = null

        // Without location permission both lookups are skipped and the default location is
        // returned.
        if (hasLocationPermission(context)) {

            if (isPlayServicesAvailable(context)) {
                val googleApiClient = GoogleApiClient.Builder(context)
                        .addApi(LocationServices.API)
                        .build()
                // blockingConnect waits on the calling thread, so this must not run on the main
                // thread.
                val connResult = googleApiClient.blockingConnect()
                if (connResult.isSuccess) {
                    try {
                        playLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    } catch (e: Exception) {
                        // ignored
                    } finally {
                        // The client is disconnected after a successful connect, even if
                        // getLastLocation throws.
                        googleApiClient.disconnect()
                    }
                }
            }

            // The platform providers are queried only when the fused lookup produced nothing.
            if (playLocation == null) {
                val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                if (lm != null) {
                    val providers = lm.allProviders

                    if (providers != null) {
                        var locationAccuracy = Float.MAX_VALUE
                        var locationTime = 0L

                        for (provider in providers) {
                            try {
                                val location = lm.getLastKnownLocation(provider)

                                if (location != null) {
                                    val accuracy = location.accuracy
                                    val time = location.time
                                    // The first fix found is always taken; a later one replaces it
                                    // only if it is both newer and more accurate. Example: a fix
                                    // at time 100 with accuracy 20 replaces one at 50 with 30, but
                                    // one at 120 with 40 does not.
                                    if (androidLocation == null || time > locationTime && accuracy < locationAccuracy) {
                                        androidLocation = location
                                        locationAccuracy = accuracy
                                        locationTime = time
                                    }
                                }
                            } catch (e: SecurityException) {
                                // ignored
                            }

                        }
                    }
                }
            }

        }

        // A fused result wins over a platform result, and the default location is used when both
        // are missing.
        return playLocation ?: (androidLocation ?: LocationHelper.defaultLocation())
    }


    fun isLocationEnabled(context: Context): Boolean = LocationHelper.isLocationEnabled(context)

    fun hasLocationPermission(context: Context): Boolean = LocationHelper.hasLocationPermission(context)

    fun isPlayServicesAvailable(context: Context): Boolean =
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
