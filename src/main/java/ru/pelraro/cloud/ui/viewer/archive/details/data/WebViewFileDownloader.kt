/*
 * Fetches a URL with this instance's own OkHttpClient on the IO dispatcher. It writes the body
 * into destinationFolder under the URL's last path segment. A non-2xx response or an unusable name
 * throws IOException before any file is opened.
 */
package ru.pelraro.cloud.ui.viewer.archive.details.data

import android.net.Uri

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

class WebViewFileDownloader {
    private val client = OkHttpClient()

    suspend fun downloadFile(fileUrl: String, destinationFolder: String) {
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(fileUrl)
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected response $response")

                val fileName = Uri.parse(fileUrl).pathSegments.last()
                if (fileName.isEmpty() || fileName == "." || fileName == ".." || File(fileName).name != fileName) {
                    throw IOException("Invalid file name in $fileUrl")
                }

                val file = File(destinationFolder, fileName)

                // use closes the sink whether or not writeAll succeeds.
                file.sink().buffer().use { sink ->
                    sink.writeAll(response.body!!.source())
                }
            }
        }
    }
}
