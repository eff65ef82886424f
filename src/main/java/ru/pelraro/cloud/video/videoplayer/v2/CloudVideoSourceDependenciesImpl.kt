/*
 * Adapts app services for the cloud video source: each method forwards to one collaborator (video
 * info service, dispatcher host lookup, account preferences, DravoTecProvider), and no state is
 * kept here.
 */
package ru.pelraro.cloud.video.videoplayer.v2

import android.content.Context

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceDependencies
import ru.pelraro.cloud.cloudvideosource.VideoInfo
import ru.pelraro.cloud.net.cloudapi.dispatcher.DispatcherRemoteDataSource
import ru.pelraro.cloud.net.cloudapi.videoinfo.VideoInfoService
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider

class CloudVideoSourceDependenciesImpl(
	private val preferencesProvider: Provider<Preferences>, // параметры аккаунта, отсюда берётся токен авторизации
	private val dravoTecProvider: DravoTecProvider, // возвращает урлы, нужен только getBaseUrl()
	private val dispatcherRemoteDataSource: DispatcherRemoteDataSource,
	private val videoInfoService: VideoInfoService,
	private val applicationContext: Context
) : CloudVideoSourceDependencies {

	companion object;

	/**
	 * Returns the service's Result unchanged, so failures reach the caller unwrapped.
	 */
	override suspend fun loadVideoInfo(fullCloudName: String, token: String, deviceName: String): Result<VideoInfo> =
		videoInfoService.getVideoInfo(
			fullCloudName = fullCloudName,
			token = token,
			deviceName = deviceName,
		)

	override suspend fun getDownloadBaseUrl(): Result<String?> {
		// The two host lookups differ only in HostType and string label; a successful Result may
		// still carry a null URL, which is passed on untouched.
		return dispatcherRemoteDataSource.getHostUrl(HostType.GET, "get_download_base_url")
	}

	override fun getContext(): Context = applicationContext

	override suspend fun getVideoBaseUrl(): Result<String?> {
		return dispatcherRemoteDataSource.getHostUrl(HostType.VIDEO, "get_cloud_video_base_url")
	}

	/**
	 * Preferences are fetched from the provider on every call, so the token is read fresh each
	 * time rather than captured at construction.
	 */
	override fun getToken(): String = preferencesProvider.get().getAccessToken()

	override fun getDravoTecUrl(): String {
		return dravoTecProvider.getDravoTec().getBaseUrl()
	}
}
