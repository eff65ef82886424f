/*
 * Wraps the Android context access that uploads need: opening a content URI as a stream on the IO
 * dispatcher, and deciding whether a failure counts as a network error.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.content.Context
import android.net.Uri
import java.io.InputStream
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network6.ConnectionInfo
import ru.pelraro.cloud.upload.internal.web.exceptions.NoNetworkException

internal class AndroidUtils(private val applicationContext: Context) {
    /**
     * The !! throws NullPointerException when the resolver returns no stream.
     */
    suspend fun getInputStreamForUri(uri: String): InputStream = withContext(Dispatchers.IO) {
        applicationContext.contentResolver.openInputStream(Uri.parse(uri))!!
    }

    /**
     * UnknownHostException counts only while the device reports no connection.
     */
    fun isNetworkError(e: Throwable): Boolean {
        return when {
            e is NoNetworkException -> true
            !ConnectionInfo.isConnected(applicationContext) && e is UnknownHostException -> true

            else -> false
        }
    }
}
