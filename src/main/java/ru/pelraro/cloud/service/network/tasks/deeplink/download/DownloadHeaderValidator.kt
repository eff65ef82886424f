/*
 * Checks and formats the response headers of a deep-link download, using the case-insensitive
 * lookups from HttpHeaderUtils. validateDownloadHeaders accepts a response only if an ETag is
 * present and Content-Length equals the expected file size. getEtag and headersToString read the
 * same header map for reuse and logging.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download

import vk.team.cloud.logger.facade.CloudLogger

object DownloadHeaderValidator {

    @JvmStatic
    fun validateDownloadHeaders(
        headers: Map<String, List<String>>?,
        fileSize: Long
    ): Boolean {

        if (!headers.containsHeaderIgnoreCase("ETag")) {

            CloudLogger.cLogD(clazz = DownloadHeaderValidator::class.java, isPaid = true) { "Etag header is not found!" }
            return false
        }

        // Only the first Content-Length value counts. A missing header returns false, while a
        // non-numeric value makes toLong throw NumberFormatException out of this method.
        val contentLength =
            headers.getHeaderValuesIgnoreCase("Content-Length")
                .firstOrNull()
                ?.toLong()
                ?: run {
                    CloudLogger.cLogD(clazz = DownloadHeaderValidator::class.java, isPaid = true) { "Content length header is not found!" }
                    return false
                }

        // A mismatch, for example contentLength 1000 against fileSize 1024, is only logged here;
        // the return below turns it into false.
        if (contentLength != fileSize) {

            CloudLogger.cLogD(clazz = DownloadHeaderValidator::class.java, isPaid = true) { "Content length in header is not equal fileSize. contentLength = $contentLength, fileSize = $fileSize" }
        }
        return contentLength == fileSize
    }

    @JvmStatic
    fun getEtag(headers: Map<String, List<String>>?): String? {
        val etags = headers.getHeaderValuesIgnoreCase("ETag")

        // With several ETag values the first is returned; with none, or with a null map, the
        // result is null.
        if (etags.isEmpty()) {
            return null
        } else {
            return etags[0]
        }
    }

    @JvmStatic
    fun headersToString(headers: Map<String, List<String>>?): String {
        if (headers == null) return "Headers list is null!!!\n\n"
        val builder = StringBuilder()
        for ((key, value) in headers) {
            // Each header becomes one line such as "Content-Length: 1024, " with a separator after
            // every value, the last one included.
            val headerStringBuilder = StringBuilder("$key: ")
            for (headerValue in value) {
                headerStringBuilder.append("$headerValue, ")
            }
            builder.append(headerStringBuilder.toString() + "\n")
        }
        return builder.toString()
    }


}
