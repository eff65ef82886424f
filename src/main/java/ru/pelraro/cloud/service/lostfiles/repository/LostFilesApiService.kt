/*
 * Retrofit endpoint that POSTs the encoded lost-files body to the root path with query parameters
 * and returns the raw HTTP response, tagged for traffic metrics.
 */
package ru.pelraro.cloud.service.lostfiles.repository

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface LostFilesApiService {
    @POST("/?auth_required=BASE&param_host_symbol=m")
    @TaggedTraffic(group = "lost_files_service", name = "lost_files")
    suspend fun fetchLostFiles(
        @Body req: RequestBody
    ): Response<ResponseBody>
}
