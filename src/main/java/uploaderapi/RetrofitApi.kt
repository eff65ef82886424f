package uploaderapi

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/** The uploader's resumable endpoint, as CloudUploader calls it. */
interface RetrofitApi {

    /**
     * Asks for the upload state of a file: an empty body whose Content-Range names no bytes, only
     * the total size (the same PUT to resumable/{hash} that CloudUploadApi.getFileStatus sends);
     * the answer is in the status code and headers.
     */
    @Headers("Authorization: Bearer WEB")
    @PUT("resumable/{sha1}")
    fun fileStatus(
        @Path("sha1") sha1: String,
        @Body body: RequestBody,
        @Header("Content-Range") range: String,
    ): Call<Void>
}
