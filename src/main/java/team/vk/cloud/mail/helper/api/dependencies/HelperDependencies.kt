package team.vk.cloud.mail.helper.api.dependencies

import okhttp3.OkHttpClient
import retrofit2.Retrofit

interface HelperDependencies {
    /**
     * Builder is handed out per call so each helper client can set its own base URL.
     */
    fun getRetrofitBuilder(): Retrofit.Builder

    fun getBaseUrl(): String

    fun getAuthUrl(): String

    fun getHelperUrl(): String

    fun getOkHttpClient(): OkHttpClient
}
