/*
 * Runs as a WorkManager job that uploads the app's log file, together with a device report, to a
 * support form. doWork reads the email and token from the input data. buildReport gathers OS, app,
 * network, locale and advertising details into one text, and sendReport posts that text with the
 * log as a multipart form over HTTP/1.1. ContentUriRequestBody streams the log straight from its
 * content URI, and SendLogPushCallback logs the outcome. An IOException from sendReport makes the
 * job retry; any other end completes it.
 */
package ru.pelraro.cloud.service.pushes

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.WebView
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import app.hilt.entry.ServiceLocator
import ru.pelraro.cloud.di.module.HttpClientBaseModule
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.cLogFor

class SendLogPushWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * Asks the system for the current WebView provider. A missing package or version is reported
     * as unknown, and any exception becomes a fixed fallback text, so building the report does not
     * stop here.
     */
    private fun getWebViewInfo(): String {
        return try {
            val webViewPackage: PackageInfo? = WebView.getCurrentWebViewPackage()
            val webViewName = webViewPackage?.packageName ?: "Name Unknown"
            val webViewVersion = webViewPackage?.versionName ?: "Version Unknown"
            "$webViewName, $webViewVersion"
        } catch (e: Exception) {
            "WebView info not available"
        }
    }

    private fun getBuildId(): String = Build.ID

    /**
     * Looks up the Google Play services package; a package that is not installed and a missing
     * version name both give "Not Installed".
     */
    private fun getGmsVersion(context: Context): String {
        try {
            val packageName = "com.google.android.gms"

            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(packageName, 0)
            return packageInfo.versionName ?: "Not Installed"
        }catch (exception: PackageManager.NameNotFoundException) {
            return "Not Installed"
        }
    }

    private fun getFileName(context: Context, uri: Uri?): String? {
        var result: String? = null
        if (uri?.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    result = cursor.getString(columnIndex)
                }
            }
        }
        if (result == null) {
            result = uri?.lastPathSegment
        }
        return result
    }

    /**
     * Request body that reads the URI through the content resolver only when OkHttp writes it, so
     * the file is streamed rather than loaded whole into memory.
     */
    class ContentUriRequestBody(
        private val contentResolver: ContentResolver,
        private val uri: Uri
    ) : RequestBody() {

        /**
         * The media type comes from the resolver; an unknown or unparsable type leaves the part
         * without one.
         */
        override fun contentType(): MediaType? {
            val type = contentResolver.getType(uri)
            return type?.toMediaTypeOrNull()
        }

        // Length is unknown, the content is streamed
        override fun contentLength(): Long = -1L

        /**
         * A null stream from the resolver becomes an IOException, which surfaces from call.execute
         * and so makes the job retry.
         */
        override fun writeTo(sink: BufferedSink) {
            contentResolver.openInputStream(uri)?.use { input ->
                sink.writeAll(input.source())
            } ?: throw IOException("Could not open $uri")
        }
    }

    private fun sendReport(
        context: Context,
        message: String = "Test message",
        email: String = "test@test.com",
        attachments: List<Uri>,
        token: String?,
        formUrl: String = "https://support.example/api/v1/form/cloud"
    ) {
        // Derived from the shared client so it keeps that client's settings, but limited to
        // HTTP/1.1 for this upload only.
        val client = getHttpClient(context).newBuilder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()

        val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("fb.message", message)
            .addFormDataPart("fb.communication_email", email)

        // Each URI becomes its own part, all under the same field name, with the display name as
        // the file name.
        attachments.forEach { uri ->
            val fileName = getFileName(context, uri)
            val requestBody = ContentUriRequestBody(context.contentResolver, uri)
            formBody.addFormDataPart("fb.attachement", fileName, requestBody)
        }

        val request = Request.Builder()
            .url(formUrl)
            .post(formBody.build())
            .addHeader("Authorization", "Bearer $token")
            .build()

        // Synchronous: a network failure or a server (5xx) error is thrown as IOException so doWork can retry.
        val call = client.newCall(request)
        val callback = SendLogPushCallback()
        val response = try {
            call.execute()
        } catch (e: IOException) {
            callback.onFailure(call, e)
            throw e
        }
        // Read before onResponse, which closes the response inside use.
        val successful = response.isSuccessful
        callback.onResponse(call, response)
        // Only 5xx answers throw; a 4xx answer is logged by the callback and then treated as done.
        if (!successful && response.code >= 500) throw IOException("Upload failed with HTTP ${response.code}")
    }

    /**
     * Gets the client from the provider that the service locator returns for the application
     * context.
     */
    private fun getHttpClient(context: Context): OkHttpClient {
        val provider = ServiceLocator.get(
            context.applicationContext,
            HttpClientBaseModule.OkHttpClientProvider::class.java
        )
        return provider.getClient()
    }

    /**
     * Implements OkHttp's Callback, but sendReport calls it by hand instead of through enqueue; it
     * only logs.
     */
    class SendLogPushCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            cLogD { e.describeError() }
        }

        /**
         * Closes the response in every case. Only a failed answer is logged, marked important, and
         * the log holds its HTTP status message rather than the body.
         */
        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!response.isSuccessful) {
                    cLogFor(owner = SendLogPushCallback::class.java, important = true) {
                        response.readBody()
                    }
                }
            }
        }

        private fun Response.readBody() = this.message
        private fun IOException.describeError() = this.toString()
    }

    /**
     * Language code of the default locale, such as "en".
     */
    private fun getLanguage2(): String {
        return Locale.getDefault().language

    }

    /**
     * Region code of the default locale; it is empty when the locale has none.
     */
    private fun getCountry3(): String {
        return Locale.getDefault().country
    }

    private fun getTimeZoneName(): String {

        val tz = TimeZone.getDefault()
        // Hours and minutes, DST ignored: a +5:30 zone gives "+05:30"; -3:30 gives "-03:30".
        val offsetMinutes = tz.rawOffset / 60000
        val sign = if (offsetMinutes >= 0) "+" else "-"
        val absMinutes = kotlin.math.abs(offsetMinutes)
        val formatted = String.format(Locale.ENGLISH, "%s%02d:%02d", sign, absMinutes / 60, absMinutes % 60)
        // The zone id follows the offset, for example "GMT+03:00 Europe/Moscow".
        return String.format(Locale.ENGLISH,  "GMT%s %s", formatted, tz.id)
    }

    private fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return "$manufacturer $model"
    }

    /**
     * Ends with ", " because buildReport appends the install source right after it, giving for
     * example "1.2.3 user, <source>". The second word is the OS build type.
     */
    private fun getAppVersion(context: Context): String {

        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val appType = Build.TYPE

            val appVersion = versionName

            "$appVersion $appType, "
        } catch (e: PackageManager.NameNotFoundException) {
            "Version and/or type not found, "
        }
    }

    /**
     * From Android 11 the initiating package comes from getInstallSourceInfo, and on earlier
     * versions from getInstallerPackageName. A missing answer becomes a fixed unknown text, and
     * two known installer package names are replaced by readable names.
     */
    private fun getInstallSource(context: Context): String {
        val packageManager = context.packageManager
        val packageName = context.packageName

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val installSourceInfo = packageManager.getInstallSourceInfo(packageName)
                val initiatingPackage = installSourceInfo.initiatingPackageName ?: "Install Source Unknown"
                 initiatingPackage

            } catch (e: PackageManager.NameNotFoundException) {
                "Install Source Unknown"
            }
        } else {
            try {
                val installingPackage = packageManager.getInstallerPackageName(packageName) ?: "Install Source Unknown"
                 installingPackage
            } catch (e: IllegalArgumentException) {
                "Install Source Unknown"
            }
        }.let { source ->
            when (source) {
                "com.android.vending" -> "Google Play Store"
                "com.microsoft.appcenter.distribution" -> "AppCenter"

                else -> source
            }
        }
    }

    /**
     * Transports are tested in order, so a network that is both Wi-Fi and cellular reports WiFi.
     * With no active network the capabilities are null, which gives "No connection".
     */
    private fun getConnectionType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: android.net.Network? = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        return when {
            capabilities == null -> "No connection"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }

    }

    /**
     * Reads the advertising id from the app preferences singleton.
     */
    private fun getAaid(): String {
        return Preferences.getInstance().getAdvertisingId()
    }

    /**
     * Builds a plain-text report line by line. The same email fills both the accounts line and the
     * user line, the account count is always written as 1, and the device is labelled tablet when
     * the large-screen feature is present.
     */
    private fun buildReport(context: Context, email: String): String {
        val deviceType = if (ScreenUtils.hasLargeScreenFeature(context)) "Tablet, " else "SmartPhone, "
        return StringBuilder().apply {

            append("Во вложении логи корпоративного пользователя из приложения CLOUDAND\n")
            append("Список учеток: ${email}\n\n")
            append("Операционная система: Android, $deviceType${getOsVersion()}, ${getBuildId()}\n")
            append("Сервисы Google Play: ${getGmsVersion(context)}\n")
            append("Устройство: ${getDeviceModel()}\n")
            append("Приложение: ${getAppVersion(context)}${getInstallSource(context)}\n")
            append("WebView: ${getWebViewInfo()}\n")
            append("Пользователь: ${email}\n")
            append("Число учетных записей: 1\n")
            append("Тип соединения: ${getConnectionType(context)}\n")
            append("Язык: ${getLanguage2()}\n")
            append("Страна: ${getCountry3()}\n")
            append("Часовой пояс: ${getTimeZoneName()}\n")
            append("AAID: ${getAaid()}\n")
        }.toString()
    }

    /**
     * A missing email falls back to the default placeholder for both the report and the form
     * field; the token is passed on even when it is absent.
     */
    override fun doWork(): Result {
        val email: String? = inputData.getString("email")
        val token: String? = inputData.getString("token")

        val context = applicationContext
        try {
            sendReport(
                context,
                buildReport(context, email ?: "test@test.com"),
                email ?: "test@test.com",
                listOf(MenuHelper.getLogsUri(context)),
                token
            )
        } catch (e: IOException) {
            return Result.retry()
        }

        // Network and server (5xx) failures are retried by WorkManager; any other answer ends the work.
        return Result.success()
    }

    companion object
}
