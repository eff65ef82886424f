package ru.pelraro.cloud.data.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Meta info step of the client chains; passes the request on unchanged.
 */
class MetaInfoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
