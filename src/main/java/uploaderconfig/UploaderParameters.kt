package uploaderconfig

import okhttp3.OkHttpClient

/**
 * What the uploader is set up with: its HTTP client and the base URL of the upload host.
 */
data class UploaderParameters(
    val client: OkHttpClient,
    val baseUrl: String,
)
