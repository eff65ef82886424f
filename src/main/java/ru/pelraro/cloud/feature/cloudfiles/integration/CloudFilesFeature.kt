package ru.pelraro.cloud.feature.cloudfiles.integration

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.feature.StoryFeatureHost
import app.filetab2.FileOpenIntent
import app.filetab2.PropertiesIntent
import imagefactory.createImageLoader
import app.image3.ImageLoader2
import okhttp3.OkHttpClient
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.authorizedwebview.JsBridgeKey
import ru.pelraro.cloud.ui.views.UploadingActivity
import ru.pelraro.cloud.utils.CloudUriParser
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import thumb.ThumbProvider

/**
 * Facade implementation of [StoryFeatureHost].
 *
 * Bundles all feature dependencies and delegates to specialized handlers.
 */
class CloudFilesFeature(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
    private val mediaOkClient: javax.inject.Provider<OkHttpClient>,
    private val thumbUrlBuilder: ThumbProvider,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val fileOpenHandler: FileOpenHandler,
    private val propertiesHandler: FilePropertiesHandler,
) : StoryFeatureHost {

    /**
     * The loader is built lazily and only once, on the first provider read.
     */
    private val bridgeLazy = lazy {
        createBridge(this)
    }

    /** Image loader, created on first access. */
    override fun getProvider(): ImageLoader2 = bridgeLazy.value

    /** User e-mail from preferences, or an empty string if none is stored. */
    override fun getToken(): String = preferencesProvider.get().userEmail ?: ""

    /** Delegates to [propertiesHandler]. */
    override fun launchIntent(activity: FragmentActivity, intent: PropertiesIntent) {
        propertiesHandler.showProperties(activity, intent)
    }

    /** The mail's used space from preferences (the attachments folder's size). */
    override fun getTimeoutMillis(): Long = preferencesProvider.get().getUsedMailSpace()

    /** Persists the given [value] to preferences. */
    override fun setEnabled(value: Boolean) {
        preferencesProvider.get().setHasMailAttaches(value)
    }

    /** Opens the mail attachments page in an authorized web view. */
    override fun initialize(context: Context) {
        // Remote params are read once per call, so all three flags come from the same snapshot.
        val params = remoteParamsProvider.get()
        val url = params.getMailAttachesUrl()
        val source = AuthorizedWebViewFeature.Source.Other

        // Full screen applies only when the JS bridge is enabled; without the bridge the standard
        // view is always used.
        if (params.isMailAttachesJsBridgeEnabled()) {
            if (params.isMailAttachesFullScreen()) {
                authorizedWebViewFeature.openFullScreen(
                    context, url, source, JsBridgeKey.MailAttaches
                )
            } else {
                authorizedWebViewFeature.openStandardWithJsBridge(
                    context, url, source, "Файлы из почты", JsBridgeKey.MailAttaches
                )
            }
        } else {
            authorizedWebViewFeature.openStandard(
                context, url, source, "Файлы из почты"
            )
        }
    }

    /** Delegates to [fileOpenHandler]. */
    override fun launchScreen(activity: FragmentActivity, intent: FileOpenIntent) {
        fileOpenHandler.openFile(activity, intent)
    }

    /** Returns [thumbUrlBuilder] as the thumb URL provider. */
    override fun getConfig(): ThumbProvider = thumbUrlBuilder

    /** Whether the feature is currently enabled in preferences. */
    override fun isAvailable(): Boolean = preferencesProvider.get().hasMailAttaches()

    /** Opens [UploadingActivity]. */
    override fun dismissPrompt(activity: FragmentActivity) {
        UploadingActivity.start(activity)
    }

    /**
     * The OkHttp client is fetched through the provider on demand, not at construction.
     */
    private companion object {
        /** Creates the image loader backed by the media HTTP client. */
        @JvmStatic
        fun createBridge(feature: CloudFilesFeature) = createImageLoader(
            context = feature.context,
            createOkHttpClient = { feature.mediaOkClient.get() },
            getMediaRtParam = { uri: Uri ->
                CloudUriParser.removeQueryParams(uri, "rt").toString()
            },
        )
    }
}
