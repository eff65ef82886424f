/*
 * Hosts a web promo page in a WebView and bridges it to native features: camera capture for file
 * inputs, notification permission prompts, and returning to MainActivity. onCreate builds the page
 * URL with a notification flag, configures the WebView, installs a script that forwards the page's
 * window message events to PostMessageBridge, then resolves an authorized URL off the main thread
 * and loads it. A file-chooser request stores the WebView callback, goes through the camera
 * permission and launches an image capture into a pre-created file. The stored URI or null is then
 * handed back through that callback. filePathCallback and captureUris are the state shared across
 * these steps.
 */
package ru.pelraro.cloud.ui.splash.vkfest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.data.providers.publicCacheDir
import ru.pelraro.cloud.reporting.packets.ReportVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.PermissionState

class VkFestActivity : VkFestBaseActivity() {
    companion object {
        /**
         * Evaluated as a javascript: URL. Message events of type 'done' send their path to onDone,
         * and every other type goes to onPostMessage through the interface name registered in
         * onCreate.
         */
        private val postMessageScript = """
            javascript:window.addEventListener(
                'message',
                function(e) {
                    if (e.data.type == 'done') {
                        VkFestPostMessageInterface.onDone(e.data.path)
                    } else {
                        VkFestPostMessageInterface.onPostMessage(e.data.type)
                    }
                },
                false
            );
        """.trimIndent()

        /**
         * A missing or empty url makes onCreate fall back to the default page.
         */
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, VkFestActivity::class.java)
            intent.putExtra("URL_KEY", url)

            activity.startActivity(intent)
        }
    }

    /**
     * Pending WebView file-chooser callback. Each outcome of capture, permission or error calls
     * onReceiveValue on it with URIs or null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * URI of the file most recently made by createImageUri, handed to the page when capture
     * succeeds.
     */
    private var captureUris: Array<Uri>? = null

    /**
     * One-at-a-time IO work. SupervisorJob keeps one failed child from cancelling the scope, and
     * onDestroy cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val imageCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImageCaptureResult(it) }

    @Inject
    lateinit var swaAuthRepository: SwaAuthRepository

    @Inject
    lateinit var notificationsPermissionDelegate: NotificationsPermissionDelegate

    @Inject
    lateinit var cameraPermissionDelegate: CameraPermissionDelegate

    lateinit var vkFestUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Delegates are attached before any request is made, using this activity's result registry
        // and lifecycle.
        cameraPermissionDelegate.attach(activityResultRegistry, lifecycle, supportFragmentManager)
        notificationsPermissionDelegate.attach(activityResultRegistry, lifecycle, supportFragmentManager)

        setContentView(R.layout.vkfest_activity)

        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        // True when notification permissions are not all granted, so the page can offer its own
        // prompt.
        val notificationPermissionRequired = !notificationsPermissionDelegate.allPermissionsGranted(this)
        val url = intent.getStringExtra("URL_KEY").orEmpty()

        // Example: with no extra, the default URL carries notification=true, which becomes
        // notification=false when notifications are already granted. A passed URL containing
        // notification=true is rewritten the same way.
        vkFestUrl = (url.ifEmpty {
            Uri.parse("https://cloud.example/promo/festival/").buildUpon().run {
                appendQueryParameter("page", "selfie")
                appendQueryParameter("notification", "true")
                appendQueryParameter("mobile", "true")
                build().toString()
            }
        }).replace("notification=true", "notification=$notificationPermissionRequired")

        findViewById<WebView>(R.id.webView).apply {
            webViewClient = PageLoadClient()
            webChromeClient = FileChooserChromeClient()

            settings.run {
                javaScriptEnabled = true

                // дополнительные настройки на обработку HTML
                loadWithOverviewMode = true
                useWideViewPort = true
            }

            // The name must match the object used in postMessageScript.
            addJavascriptInterface(PostMessageBridge(), "VkFestPostMessageInterface")
            // A newly loaded page gets a fresh window, so PageLoadClient reinstalls this listener
            // on every page start.
            loadPostMessageScript(this)

            // The page is opened through an authorized link resolved in the background
            scope.launch {
                // The lookup runs on the IO scope, and the result is loaded on the main thread
                // because WebView calls belong to the UI thread. On failure the error is reported,
                // a toast is shown and no page is loaded.
                swaAuthRepository.getAuthUrl(vkFestUrl).onSuccess {
                    withContext(Dispatchers.Main.immediate) {
                        loadUrl(it)
                    }
                }.onFailure { e ->
                    withThrowable(e)
                        .specify(ReportVisitor::class) { setText("Failed to get authorized url") }
                        .reportPacket()
                    withContext(Dispatchers.Main.immediate) {
                        Toast.makeText(this@VkFestActivity, R.string.generic_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Loading a javascript: URL evaluates the script in the current page instead of navigating.
     */
    private fun loadPostMessageScript(view: WebView) {
        view.loadUrl(postMessageScript)
    }

    override fun onDestroy() {
        // Cancelling first stops a pending auth lookup from going on to load the page or show a
        // toast.
        scope.cancel()
        super.onDestroy()
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageUri(): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = publicCacheDir
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)

        return FileProvider.getUriForFile(this, "ru.pelraro.cloud.fileprovider", imageFile).also {
            captureUris = arrayOf(it)
        }
    }

    inner class PageLoadClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            loadPostMessageScript(view)
        }
    }

    inner class FileChooserChromeClient : WebChromeClient() {
        /**
         * Returning true tells the WebView that filePathCallback will be answered later. The
         * chooser params are only stored, and the camera is always the source.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            this@VkFestActivity.filePathCallback = filePathCallback
            this@VkFestActivity.fileChooserParams = fileChooserParams

            if (cameraPermissionDelegate.allPermissionsGranted(this@VkFestActivity)) {
                launchImageCapture()
            } else {
                requestCameraPermission()
            }

            return true
        }
    }

    /**
     * EXTRA_OUTPUT makes the camera write the image to the prepared file. When the file cannot be
     * created or no camera app exists, the page gets null so its file input is released.
     */
    private fun launchImageCapture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri())
            imageCaptureLauncher.launch(intent)
        } catch (e: IOException) {
            withThrowable(e)
                .specify(ReportVisitor::class) { setText("Failed to create new image file") }
                .reportPacket()

            Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show()
            filePathCallback?.onReceiveValue(null)
        } catch (e: ActivityNotFoundException) {
            withThrowable(e)
                .specify(ReportVisitor::class) { setText("Failed to launch camera intent") }
                .reportPacket()
            Toast.makeText(this, R.string.cannot_open_camera, Toast.LENGTH_SHORT).show()
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * Request code 456 is checked in onCameraPermissionResult.
     */
    private fun requestCameraPermission() {
        cameraPermissionDelegate.request(
            requestCode = 456,
            forceRationale = false,
            resultListener = ::onCameraPermissionResult
        )
    }

    /**
     * Request code 457 is checked in onNotificationPermissionResult.
     */
    private fun requestNotificationPermission() {
        notificationsPermissionDelegate.request(
            requestCode = 457,
            forceRationale = false,
            resultListener = ::onNotificationPermissionResult
        )
    }

    inner class PostMessageBridge {
        @JavascriptInterface
        fun onDone(path: String) {
            startActivity(
                Intent(this@VkFestActivity, MainActivity::class.java).apply {
                    action = "ru.pelraro.cloud.ACTION_OPEN_FOLDER_FROM_VIEWER"
                    putExtra("EXT_FULL_CLOUD_FOLDER_PATH", path)
                }
            )

            finish()
        }

        @JavascriptInterface
        fun onPostMessage(type: String) {
            // Any other message type is ignored.
            if (type == "notification") {
                requestNotificationPermission()
            } else if (type == "close") {
                startActivity(
                    Intent(this@VkFestActivity, MainActivity::class.java).apply {
                        action = "ru.pelraro.cloud.ACTION_OPEN_GALLERY_TAB"
                    }
                )

                finish()
            }
        }
    }

    /**
     * captureUris holds the file the camera wrote to. Any non-OK result, such as a cancel, gives
     * null.
     */
    private fun onImageCaptureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            filePathCallback?.onReceiveValue(captureUris)
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }

    private fun onCameraPermissionResult(
        incorrectPermissions: Collection<PermissionState>,
        requestCode: Int
    ) {
        // On denial, the permission is asked once more with a forced rationale whose result is
        // ignored. The chooser is answered with null right away so the page is not left waiting.
        if (requestCode == 456 && cameraPermissionDelegate.allPermissionsGranted(this)) {
            launchImageCapture()
        } else {
            cameraPermissionDelegate.request(
                requestCode = -1,
                forceRationale = true,
                resultListener = ::ignorePermissionResult
            )
            filePathCallback?.onReceiveValue(null)
        }
    }

    private fun onNotificationPermissionResult(
        incorrectPermissions: Collection<PermissionState>,
        requestCode: Int
    ) {
        // On denial, a forced-rationale request is made with no result listener, and the page is
        // not told.
        if (requestCode == 457 && notificationsPermissionDelegate.allPermissionsGranted(this)) {
            // do nothing
        } else {
            notificationsPermissionDelegate.request(
                requestCode = -1,
                forceRationale = true
            )
        }
    }
}

/**
 * No-op listener used for the forced-rationale camera request.
 */
private fun ignorePermissionResult(incorrectPermissions: Collection<PermissionState>, requestCode: Int) {}
