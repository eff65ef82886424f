/*
 * Declares calls to the metad host. All four post to the same root path with BASE auth, so the
 * requests differ only in their bodies, and the TrafficTag name is what tells them apart in
 * traffic metrics. Three are suspend calls that take a raw, nullable RequestBody and return the
 * whole Response with an unparsed ResponseBody. Those callers check the status and parse the bytes
 * themselves.
 */
package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.net.cloudapi.retrofit.metad.NodeIdRequest
import ru.pelraro.cloud.net.cloudapi.retrofit.metad.NodeIdResponse

interface MetadService {

    @TrafficTag(
        group = "metad",
        name = "add_to_favorite",
    )
    @POST("/?auth_required=BASE&param_host_symbol=m")
    suspend fun addToFavorite(
        @Body body: RequestBody?
    ): Response<ResponseBody>

    @TrafficTag(
        group = "metad",
        name = "delete_file",
    )
    @POST("/?auth_required=BASE&param_host_symbol=m")
    suspend fun deleteFile(
        @Body body: RequestBody?
    ): Response<ResponseBody>

    @TrafficTag(
        group = "metad",
        name = "file_node_id",
    )
    /**
     * Unlike the other three, this call takes a typed request and returns a parsed response in a
     * Single.
     */
    @POST("/?auth_required=BASE&param_host_symbol=m")
    fun getFileNodeId(@Body nodeIdRequest: NodeIdRequest): Single<NodeIdResponse>

    @TrafficTag(
        group = "metad",
        name = "full_snapshot",
    )
    @POST("/?auth_required=BASE&param_host_symbol=m")
    suspend fun getFullSnapshot(@Body body: RequestBody?): Response<ResponseBody>
}
