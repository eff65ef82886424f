/*
 * Supplies the cloud video source with a client id, the stored access token, the application
 * context, video info lookups and two base URLs. This class stores none of these values and reads
 * each from its injected source on every call.
 */
package ru.pelraro.cloud.video.api

import android.content.Context
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceDependencies
import ru.pelraro.cloud.cloudvideosource.VideoInfo
import ru.pelraro.cloud.net.cloudapi.dispatcher.DispatcherRemoteDataSource
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.video.data.network.VideoInfoService
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class CloudVideoSourceDependenciesImpl @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val dravoTecProvider: DravoTecProvider,
    private val dispatcherRemoteDataSource: DispatcherRemoteDataSource,
    private val videoInfoService: VideoInfoService,
    private val applicationContext: Context
) : CloudVideoSourceDependencies {

    override fun getClientId(): String = dravoTecProvider.getDravoTec().clientId

    /**
     * The Preferences provider is resolved on each call instead of holding one Preferences
     * instance.
     */
    override fun getToken(): String = preferencesProvider.get().accessToken

    /**
     * The caller's token and device name pass through unchanged, and the service's Result is
     * returned as is.
     */
    override suspend fun loadVideoInfo(fullCloudName: String, token: String, deviceName: String): Result<VideoInfo> =
        videoInfoService.getVideoInfo(fullCloudName, token, deviceName)

    /**
     * Both base URL lookups use the same data source and differ only in host type and service
     * name. This one pairs GET with the download name, and the one below pairs VIDEO with the
     * video name.
     */
    override suspend fun getBaseUrl() = dispatcherRemoteDataSource.getBaseUrl(
        hostType = HostType.GET,
        dispatcherServiceName = GET_DOWNLOAD_BASE_URL
    )

    override fun getContext(): Context = applicationContext

    override suspend fun getVideoBaseUrl() = dispatcherRemoteDataSource.getBaseUrl(
        hostType = HostType.VIDEO,
        dispatcherServiceName = GET_CLOUD_VIDEO_BASE_URL
    )

    companion object {
        private const val GET_DOWNLOAD_BASE_URL = "get_download_base_url"
        private const val GET_CLOUD_VIDEO_BASE_URL = "get_cloud_video_base_url"
    }
}
