package uploaderapi

import retrofit2.Retrofit

/** Builds the uploader's Retrofit service for the given uploader host. */
object RetrofitApiFactory {
    fun create(baseUrl: String): RetrofitApi =
        Retrofit.Builder()
            // Retrofit resolves relative paths only against a base URL ending in '/'.
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .build()
            .create(RetrofitApi::class.java)
}
