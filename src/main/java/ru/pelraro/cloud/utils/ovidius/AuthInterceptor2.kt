/*
 * Adds a bearer Authorization header built from the stored auth token, plus a fixed client-id
 * header, to every request that passes through the OkHttp chain.
 */
package ru.pelraro.cloud.utils.ovidius

import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.cloud.utils.Preferences

class AuthInterceptor2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = Preferences.getInstance().authToken
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $authToken")
                .addHeader("X-Mru-Client-Id", "ca")
                .build()
        )
    }

    companion object {

    }


}
