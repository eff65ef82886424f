// Stand-in for the VK API SDK's multipart upload call (com.vk.api.sdk; the names W_2, a_2 and the builder members l, b, a,
// k, j, c are the ones the app's code uses): a POST of form fields and files to an upload address, which
// VKApiManager.j sends.
package com.vk.api.sdk

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class W_2 private constructor(
    val url: String,
    val params: Map<String, String>,
    val files: List<FilePart>,
    /** 0: no limit. */
    val timeoutMs: Long,
    val retryCount: Int,
) {
    class FilePart(val name: String, val uri: Uri, val fileName: String)

    /** The multipart form: the fields, then each file read through [context]'s content resolver. */
    fun body(context: Context): RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        params.forEach { (name, value) -> addFormDataPart(name, value) }
        files.forEach { file ->
            val bytes = context.contentResolver.openInputStream(file.uri)?.use { it.readBytes() }
                ?: throw FileNotFoundException(file.uri.toString())
            val type = URLConnection.guessContentTypeFromName(file.fileName) ?: "application/octet-stream"
            addFormDataPart(file.name, file.fileName, bytes.toRequestBody(type.toMediaType()))
        }
    }.build()

    class a_2 {
        private var url: String = ""
        private val params = LinkedHashMap<String, String>()
        private val files = ArrayList<FilePart>()
        private var timeoutMs: Long = 0L
        private var retryCount: Int = 0

        /** The upload address. */
        fun l(url: String) = apply { this.url = url }

        /** A form field. */
        fun b(name: String, value: String) = apply { params[name] = value }

        /** A file part [name] read from [uri], sent as [fileName]. */
        fun a(name: String, uri: Uri, fileName: String) = apply { files.add(FilePart(name, uri, fileName)) }

        /** Time limit of one attempt, in ms. */
        fun k(timeoutMs: Long) = apply { this.timeoutMs = timeoutMs }

        /** How many more times a failed attempt is repeated. */
        fun j(retryCount: Int) = apply { this.retryCount = retryCount }

        fun c(): W_2 = W_2(url, params.toMap(), files.toList(), timeoutMs, retryCount)
    }
}
