/*
 * Retrofit interface for requesting extra quota in gigabytes, with its response, error body and
 * known error codes. The companion builds a single instance lazily on the first getApi call,
 * asking Hilt for the bound implementation through an entry point on the application object.
 */
package ru.pelraro.cloud.melralor.scanner.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import dto.Configurable
import io.reactivex.Single
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import retrofit2.Response
import ru.pelraro.cloud.ui.views.CloudBaseApplication

interface MelraLorApi {
    @Headers("Authorization: Bearer WEB")
    @GET("/api/m1/billing/extraquota/give")
    fun giveQuota(@Query("gigabytes") quota: Int): Single<Response<MelraLorResponse>>


    companion object {

        private val apiLazy = lazy {
            createApi()
        }


        @EntryPoint
        interface MelraLorApiEntryPoint {
            fun melraLorApi(): MelraLorApi
        }

        private fun createApi(): MelraLorApi {
            return EntryPoints.get(
                CloudBaseApplication.getInstance(),
                MelraLorApiEntryPoint::class.java
            ).melraLorApi()
        }

        fun getApi(): MelraLorApi {
            return apiLazy.value
        }
    }

    data class MelraLorResponse(
            val isBonus: Boolean,
            val promoId: String,
            val expires: Long
    ) : Configurable

    /**
     * Each text is the error string that the server's error body is compared with.
     */
    enum class Errors(private val text: String) {
        ACIVATED("activated"),
        INVALID("invalid"),
        EXISTS("exists");

        fun getText(): String = text
    }

    data class MelraLorError(val error: String) : Configurable
}
