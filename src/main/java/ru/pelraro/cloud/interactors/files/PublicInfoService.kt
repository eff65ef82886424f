/*
 * Declares the Retrofit endpoint that returns weblink info for a public id.
 */
package ru.pelraro.cloud.interactors.files

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import ru.pelraro.cloud.net.cloudapi.api2.model.file.Link

interface PublicInfoService {

    /**
     * A failed request throws from this suspending call, and the interactor catches and logs it.
     */
    @GET("/api/v1/weblink/info/{id_public}")
    @Headers("Authorization: Bearer WEB")
    suspend fun getWeblinkInfo(@Path("id_public") idPublic: String): Link
}
