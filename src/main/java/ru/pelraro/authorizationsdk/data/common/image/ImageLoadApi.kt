package ru.pelraro.authorizationsdk.data.common.image

import android.net.Uri
import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import okhttp3.ResponseBody
import retrofit2.Response

interface ImageLoadApi {

    @e_2
    @o_2("pic")
    suspend fun getAvatar(
        @i_2("user-agent") userAgent: String,
        @c_2("email") email: String,
        @c_2("width") width: String,
        @c_2("height") height: String,
        @c_2("theme") theme: String = "shan01"
    ): Response<ResponseBody>

    companion object {
        // Width and height are both set from the one size, so the avatar is always requested
        // square.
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
