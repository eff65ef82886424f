/*
 * Lists what the stories feature expects its host to supply: network clients, the API URL, token,
 * headers and query parameters, plus context, coroutine scope, image loading, analytics, sharing,
 * event listening, auto-upload and viewer wiring. Alongside the getters it declares two actions,
 * verifying an SSL certificate and launching the cloud app from an activity. The interface holds
 * no state and fixes no call order.
 */
package ru.pelraro.cloud.stories.api

import android.app.Activity
import android.content.Context
import android.net.http.SslCertificate
import app.storage.remote.RemoteFileOperations
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import okhttp3.OkHttpClient
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies
import ru.pelraro.cloud.stories.external.IStoryEventListener
import ru.pelraro.cloud.stories.external.SharingUtilProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import team.vk.cloud.core.perfomance.TimeTracker

interface StoriesFeatureDependencies {
    val authApi: Logger2
    val apiUrl: String
    /**
     * Returns a yes/no verdict for a certificate; the check itself lives in the implementation.
     */
    fun verifyCertificate(certificate: SslCertificate): Boolean
    fun getImageLoader(): ImageLoader
    fun getCoroutineScope(): CoroutineScope
    fun getCloudApi(): RemoteFileOperations
    fun getSharingUtil(): SharingUtilProxy
    fun getAnalytics(): IStoriesAnalyticsProxy
    fun getContext(): Context
    /**
     * getOkHttpClient and getDownloadClient are separate getters, so an implementation can return
     * a distinct client for each.
     */
    fun getOkHttpClient(): OkHttpClient
    fun getUserEmail(): String
    fun getDownloadClient(): OkHttpClient
    fun getEventListener(): IStoryEventListener
    fun getCloudToken(): String
    fun launchCloudApp(activity: Activity)
    fun getHeaders(): Map<String, String>
    fun getQueryParams(): Map<String, String>
    fun getRemoteParams(): StoryRemoteParams
    fun getAutoUploadDependencies(): IStoriesAutoUploadDependencies
    fun getTimeTrackerFactory(): TimeTracker.Factory
    fun getViewerContract(): StoryOpenViewerContract
    fun sharingParams(): SharingParams
}
