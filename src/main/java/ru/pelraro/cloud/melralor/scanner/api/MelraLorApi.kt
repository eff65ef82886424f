package ru.pelraro.cloud.melralor.scanner.api

import Nm.f_2
import Nm.k_2
import Nm.t_2
import dto.Configurable
import io.reactivex.Single
import app.hilt.entry.a_2
import app.hilt.entry.b_2
import retrofit2.Response
import ru.pelraro.cloud.ui.views.CloudBaseApplication

interface MelraLorApi {
    @k_2("Authorization: Bearer WEB")
    @f_2("/api/m1/billing/extraquota/give")
    fun giveQuota(@t_2("gigabytes") quota: Int): Single<Response<MelraLorResponse>>


    companion object {

        // Built on first use and then reused for every later getApi call.
        private val apiLazy = lazy {
            createApi()
        }


        @a_2
        interface MelraLorApiEntryPoint {
            fun melraLorApi(): MelraLorApi
        }

        private fun createApi(): MelraLorApi {
            // The instance comes from the Hilt entry point on the application object.
            return b_2.a(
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
     * Text values are matched against the error field of a 400 response body.
     */
    enum class Errors(private val text: String) {
        ACIVATED("activated"),
        INVALID("invalid"),
        EXISTS("exists");

        fun getText(): String = text
    }

    /**
     * Shape of the JSON error body returned with a failed request.
     */
    data class MelraLorError(val error: String) : Configurable
}
