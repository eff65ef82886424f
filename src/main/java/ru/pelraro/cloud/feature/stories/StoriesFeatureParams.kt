/*
 * Supplies the stories module with what it needs from the host app by implementing
 * StoriesFeatureDependencies. Most getters hand back constructor arguments or app-wide objects. A
 * few values are built once here: a StoryFileUtils and a RemoteStoryParams over the same remote
 * params provider. Others are resolved on each call: the TLS checker, the user email, the common
 * headers, the viewer contract and the media download client. The only state is the fields set at
 * construction, so the methods can be called in any order.
 */
package ru.pelraro.cloud.feature.stories

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.http.SslCertificate
import http.wrapper.CommonHeadersProvider
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import okhttp3.OkHttpClient
import app.hilt.entry.ServiceLocator
import app.storage.remote.RemoteFileOperations
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.stories.api.SharingParams
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies
import ru.pelraro.cloud.stories.external.IStoryEventListener
import ru.pelraro.cloud.stories.external.SharingUtilProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import ru.pelraro.cloud.ui.outerlink.deeplink.GalleryDeepLink
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SharingUtil
import ru.pelraro.cloud.utils.StoryFileUtils
import ru.pelraro.cloud.utils.ssl.TlsCheckerEntryPoint
import stories.viewer.StoryViewerContract
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.perfomance.TimeTracker
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class StoriesFeatureParams(
    appContext: Context,
    applicationCoroutineScope: CoroutineScope,
    private val storiesApiHost: String,
    private val deepLinkHost: String,
    private val storiesImageLoader: StoriesImageLoader,
    private val storyEventListener: StoryEventListener,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val storiesOkClient: OkHttpClient,
    private val sharingUtil: SharingUtil,
    private val autoUploadDependencies: StoriesAutoUploadDependencies,
    private val preferencesProvider: Provider<Preferences>
) : StoriesFeatureDependencies {
    /**
     * The logger given to the stories module is the StoriesLogger object, so its errors reach both
     * CloudLogger and the stories_error report.
     */
    override val authApi: Logger2
        get() = StoriesLogger

    override val apiUrl: String
        get() = deepLinkHost

    private val appContext = appContext
    private val applicationScope = applicationCoroutineScope

    private val fileUtils = StoryFileUtils()
    /**
     * Built once over the same provider. Its getters read the provider on every access, so sharing
     * one instance still gives current values.
     */
    private val storyRemoteParams = RemoteStoryParams(remoteParamsProvider)

    override fun verifyCertificate(certificate: SslCertificate): Boolean {
        // The TLS checker is looked up through the service locator on every verification rather
        // than held in a field. The result therefore depends on whichever checker the locator
        // returns at that moment.
        val checker = ServiceLocator.get(appContext, TlsCheckerEntryPoint::class.java).tlsChecker
        return checker.isTrusted(certificate)
    }

    override fun getImageLoader(): ImageLoader = storiesImageLoader

    override fun getCoroutineScope(): CoroutineScope = applicationScope

    override fun getCloudApi(): RemoteFileOperations = fileUtils

    override fun getSharingUtil(): SharingUtilProxy = sharingUtil

    override fun getAnalytics(): IStoriesAnalyticsProxy = StoriesAnalytics

    override fun getContext(): Context = appContext
    override fun getOkHttpClient(): OkHttpClient = storiesOkClient

    /**
     * Read on each call, so a later change to the stored email is seen without rebuilding this
     * object.
     */
    override fun getUserEmail(): String = preferencesProvider().userEmail

    override fun getEventListener(): IStoryEventListener = storyEventListener
    override fun getCloudToken(): String = storiesApiHost
    override fun launchCloudApp(activity: Activity) {
        // Opens the gallery deep link in the main activity
        val uri = GalleryDeepLink(activity).buildUri()
        val intent = Intent().apply {
            // The explicit component sends the intent only to MainActivity, which receives
            // ACTION_VIEW with the gallery deep link as its data.
            component = ComponentName(activity, MainActivity::class.java)
            action = Intent.ACTION_VIEW
            data = uri
        }

        // Started from the given activity, so the new screen joins that activity's task without
        // needing FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(intent)
    }

    override fun getHeaders(): Map<String, String> = CommonHeadersProvider.headers()

    /**
     * No extra query parameters: story thumbnail URLs are used as built.
     */
    override fun getQueryParams(): Map<String, String> = emptyMap()

    /**
     * Read on every call, so a remote config change applies to the next share.
     */
    override fun sharingParams(): SharingParams = SharingParams(remoteParamsProvider.get().isSharingCtaEnabled())

    override fun getRemoteParams(): StoryRemoteParams = storyRemoteParams

    override fun getAutoUploadDependencies(): IStoriesAutoUploadDependencies = autoUploadDependencies

    override fun getTimeTrackerFactory(): TimeTracker.Factory = CloudPerformance

    override fun getViewerContract(): StoryOpenViewerContract = StoryViewerContract()

    /**
     * Downloads use the media client from CloudHttpClient, fetched on each call, not the
     * storiesOkClient that getOkHttpClient returns.
     */
    override fun getDownloadClient(): OkHttpClient = CloudHttpClient.getMediaClient(appContext)

}
