/*
 * Builds and posts a synthetic error report to the App Center log endpoint from caller-supplied
 * text, stack frames and file contents. execute calls sendReport, which assembles the JSON body
 * from three concatenated pieces: the managedError log, its frames, and an errorAttachment. The
 * attachment's data holds the encoded description plus each file's text, read through readFile.
 * Both entries share one random id and one timestamp. The request runs through runTask inside the
 * private Upload task, which sends it without auth and discards the response.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import li.ExceptionLogger
import ru.pelraro.cloud.billing.PayloadEncoder
import ru.pelraro.cloud.net.HttpRequest
import ru.pelraro.cloud.net.base.ResponseParser
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse
import ru.pelraro.cloud.utils.CloudUtils
import ru.pelraro.cloud.utils.Preferences

class AppCenterPseudoCrashTask(
    context: Context,
    private val fakeExceptionName: String,
    threadName: String,
    private val shortDescription: String,
    private val fullDescription: String?,
    private val stackTrace: Array<StackTraceElement>?,
    private val filePaths: Array<String>?
) : BaseTask(context) {

    // Sends a managed error together with the attached files as one App Center log request
    private fun sendReport() {
        val request = HttpRequest()
        request.addHeader("Content-Type", "application/json")
        request.addHeader("app-secret", "YOUR_APP_SECRET")
        // install-id comes from the stored Android id: its UTF-8 bytes go through
        // CloudUtils.digest, and the toString() of the result becomes the header value.
        request.addHeader(
            "install-id",
            CloudUtils.digest(Preferences.getInstance().androidId.toByteArray(Charsets.UTF_8))
                .toString()
        )
        // One random id serves as both the error log id and the attachment's errorId, which links
        // the two entries.
        val uuid = UUID.randomUUID()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode.toString()
        val osVersion = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL
        // A single timestamp, with millisecond precision and zone offset, fills every timestamp
        // field in the body.
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(Date())
        // A null fullDescription is concatenated as the text null rather than skipped.
        var fullDescr = "========================= Full description =========================\n\n" + fullDescription + "\n\n"
        // Each path adds a banner naming the file, followed by its contents. An unreadable file
        // adds only the banner, because readFile then returns an empty string.
        filePaths?.let {
            for (f in it) fullDescr += "================================================================= \n=    File: " + f +
                    "\n================================================================= \n\n" + readFile(File(f))
        }
        // The description and file dump are encoded from UTF-8 bytes and placed in the
        // attachment's data field rather than inline.
        val encodePayload = PayloadEncoder.encode(fullDescr.toByteArray(Charsets.UTF_8))
        val body = "{\n\"logs:\": [\n    {\n      \"type\": \"managedError\",\n      \"timestamp\": \"" + time +
                "\",\n      \"appLaunchTimestamp\": \"" + time + "\",\n      \"id\": \"" + uuid +
                "\",\n      \"fatal\": true,\n      \"processName\": \"ru.pelraro.cloud\",\n      \"device\": {\n        \"appVersion\": \"" +
                versionName + "\",\n        \"appBuild\": \"" + versionCode +
                "\",\n        \"sdkName\": \"appcenter.android\",\n        \"sdkVersion\": \"1.0.0\",\n        \"osName\": \"android\",\n        \"osVersion\": \"" +
                osVersion + "\",\n        \"model\": \"" + deviceModel +
                "\",\n        \"locale\": \"en-US\"\n      },\n      \"userId\": \"" + Preferences.getInstance().userId +
                "\",\n      \"fatal\": false,\n      \"exception\": {\n          \"type\": \"" + fakeExceptionName +
                "\",\n          \"message\": \"" + shortDescription + "\",\n          \"frames\": ["
        var body2 = ""
        if (stackTrace != null) {
            // the first three frames are left out of the report
            for (element in stackTrace.drop(3)) {
                // A comma goes before every frame except the first, so the array has no trailing
                // separator.
                if (body2 != "") body2 += ","
                body2 += """
            {
                        "className": "${element.className}",
                        "fileName": "${element.className}",
                        "lineNumber": ${element.lineNumber},
                        "methodName": "${element.methodName}"
                      }
            """.trimIndent()
            }
        }
        // Closes the frames array and the error log, then appends the text/plain attachment entry
        // carrying the same device fields.
        val body3 = "            ]         }    },    {\n      \"type\": \"errorAttachment\",\n      \"contentType\": \"text/plain\",\n      \"timestamp\":\"" +
                time + "\",\n      \"data\": \"" + encodePayload + "\",\n      \"errorId\": \"" + uuid +
                "\",\n      \"device\": {\n        \"appVersion\": \"" + versionName + "\",\n        \"appBuild\": \"" +
                versionCode +
                "\",\n        \"sdkName\": \"appcenter.android\",\n        \"sdkVersion\": \"1.0.0\",\n        \"osName\": \"android\",\n        \"osVersion\": \"" +
                osVersion + "\",\n        \"model\": \"" + deviceModel + "\",\n        \"locale\": \"en-US\"\n      }\n    }    ]\n}"
        request.setBody("$body$body2$body3")
        runTask(
            Upload<Any>(request, "https://in.appcenter.ms/logs?Api-Version=1.0.0"),
            false,
            true,
            false
        )
    }

    /**
     * Returns the file's lines joined by single newlines with no trailing newline. On any read
     * failure the error is logged and the partial text is cleared, so the caller gets an empty
     * string.
     */
    private fun readFile(file: File?): String {
        if (file == null) return ""
        val stringBuilder = StringBuilder()
        var bufferedReader: BufferedReader? = null
        var firstLine = true
        try {
            bufferedReader = BufferedReader(FileReader(file))
            bufferedReader.forEachLine { line: String ->
                if (firstLine) {
                    stringBuilder.append(line)
                    firstLine = false
                } else stringBuilder.append("\n").append(line)
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            stringBuilder.setLength(0)
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Any exception from building or queueing the report, such as a failed package lookup, is
     * swallowed, so the task never fails outward.
     */
    override fun execute() {
        try {
            sendReport()
        } catch (e: Exception) {
            /*Ignored*/
        }
    }

    private class Upload<E>(
        private val request: HttpRequest,
        private val url: String
    ) : Task {
        override fun call(): Void? {
            // The request is sent without cloud authentication, so only the headers set in
            // sendReport go with it.
            request.setAuthRequired(false)
            request.send(
                url,
                null,
                null,
                ResponseHandler()
            )
            return null
        }

        class ResponseHandler : ResponseParser() {
            override fun parse(statusCode: Int, headers: Map<String, String>, iStream: InputStream): BaseResponse? {
                // The response stream is read and discarded, and no parsed response is returned.
                readStream(iStream)
                return null
            }
        }
    }

    companion object
}
