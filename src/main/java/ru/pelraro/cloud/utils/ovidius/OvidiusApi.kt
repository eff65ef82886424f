/*
 * Declares the Retrofit endpoints for Ovidius PDFs: viewPdf posts a body holding the home value
 * and streams back the PDF. uploadFile posts raw octet-stream bytes with the name as a query
 * parameter and returns the full Response; @Streaming leaves both bodies unbuffered.
 */
package ru.pelraro.cloud.utils.ovidius

import model.Configurable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface OvidiusApi {
    @Streaming
    @TaggedTraffic(group = "ovidius", name = "pdf_view")
    @POST("api/v3/ovidius/pdf/view")
    suspend fun viewPdf(@Body body: ViewRequestBody) : ResponseBody
    class ViewRequestBody(val home: String) : Configurable
    @Streaming
    @TaggedTraffic(group = "ovidius", name = "pdf_file")
    @Headers("Content-Type:application/octet-stream")
    @POST("api/v3/ovidius/pdf/file")
    suspend fun uploadFile(@Query("filename") fileName: String, @Body body: RequestBody) : Response<ResponseBody>?
}
