/*
 * Retrofit GET requests that return RxJava Completables, so callers learn only whether a request
 * succeeded or failed.
 */
package ru.pelraro.cloud.data.api.retrofit.radar

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

import io.reactivex.Completable

interface RadarService {

    /**
     * There is no path here, so the url argument supplies the whole target on each call.
     */
    @GET
    fun fetchByUrl(@Url url: String): Completable

    /**
     * Запрос в радар, можно передавать несколько вида param1=val1&param2...
     */
    @GET("/update")
    fun sendUpdate(@QueryMap(encoded = true) params: Map<String, String>): Completable
}
