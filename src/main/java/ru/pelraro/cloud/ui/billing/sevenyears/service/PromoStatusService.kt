/*
 * Declares the two promo calls as a Retrofit interface, both sending a fixed Authorization header
 * and returning RxJava Singles. getPromoStatus sends the device id as the did query parameter.
 * participate posts the same id wrapped in Did and returns the raw Response, so the HTTP status
 * stays visible. The companion lazily builds one shared instance through RetrofitFactory with the
 * default client and a Gson converter.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.service

import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Query
import ru.pelraro.cloud.data.api.retrofit.RetrofitFactory
import ru.pelraro.cloud.network.models.SevenYearsItem
import ru.pelraro.cloud.net.base.HttpClients
import ru.pelraro.cloud.ui.billing.sevenyears.service.model.ParticipateStatus
import ru.pelraro.cloud.ui.billing.sevenyears.service.model.PromoStatus

interface PromoStatusService {

    /**
     * Fetch current promo status
     */
    @Headers("Authorization: Bearer WEB")
    @HTTP(path = "api/m1/profile/hb7years/info", method = "GET")
    fun getPromoStatus(@Query("did") did: String)
            : Single<PromoStatus>

    /**
     * Register the device as a promo participant
     */
    @Headers("Authorization: Bearer WEB")
    @HTTP(path = "api/m1/profile/hb7years/participate", method = "POST", hasBody = true)
    fun participate(@Body did: Did)
            : Single<Response<ParticipateStatus>>


    companion object {
        private val serviceLazy: Lazy<PromoStatusService> = lazy {
            RetrofitFactory.createService(PromoStatusService::class.java,
                    "https://profile.cloud.example/",
                    HttpClients.DEFAULT,
                    Gson())
        }

        fun getService(): PromoStatusService = serviceLazy.value
    }

    /**
     * Gson serialises this as a JSON object with a single did field.
     */
    data class Did(val did: String) : SevenYearsItem
}
