/*
 * Declares the Retrofit endpoint that posts a form to "pic" for an avatar image. It also has a
 * helper that builds a GET URL with the same fields as query parameters, which is usable where a
 * plain URL is wanted instead of a call.
 */
package ru.pelraro.authorizationsdk.data.common.image

import android.net.Uri
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import okhttp3.ResponseBody
import retrofit2.Response

interface ImageLoadApi {

    /**
     * Width and height are sent as strings. The raw response is returned, so the caller can read
     * the body bytes and the caching headers.
     */
    @FormUrlEncoded
    @POST("pic")
    suspend fun getAvatar(
        @Header("user-agent") userAgent: String,
        @Field("email") email: String,
        @Field("width") width: String,
        @Field("height") height: String,
        @Field("theme") theme: String = "shan01"
    ): Response<ResponseBody>

    companion object {
        // Uses one size for both width and height. For example, size 64 yields query parameters
        // width=64 and height=64.
        fun buildAvatarUrl(
            baseUrl: String,
            email: String,
            size: Int,
            theme: String = "shan01"
        ): String = Uri.parse(baseUrl).buildUpon()
            .appendPath("pic")
            .appendQueryParameter("email", email)
            .appendQueryParameter("width", size.toString())
            .appendQueryParameter("height", size.toString())
            .appendQueryParameter("theme", theme)
            .build().toString()
    }
}
