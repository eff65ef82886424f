package ru.pelraro.authorizationsdk.data.pikachucaptcha

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The captcha host: a GET of its address returns a fresh captcha image, and the cookie that the
 * answer must be sent with.
 */
interface CaptchaApi {

    @GET
    suspend fun loadCaptcha(@Url url: String): Response<ResponseBody>
}
