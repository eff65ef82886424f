/*
 * Exposes an OkHttp client, a Retrofit call adapter factory and three URL strings.
 */
package team.vk.cloud.mail.helper.api.dependencies

import okhttp3.OkHttpClient
import retrofit2.CallAdapter

interface HelperDependencies {
    val retrofitBuilder: CallAdapter.Factory

    val baseUrl: String

    val authUrl: String

    val helperUrl: String

    val okHttpClient: OkHttpClient
}
