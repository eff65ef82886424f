/*
 * Builds the upload SDK's init parameters from two sources. Host and service addresses come from
 * the build resource provider, and tuning values come from remote configuration. remoteParams is
 * invoked again for each value it supplies. The numeric limits and sizes are read once, when
 * createInitParams runs, so later config changes do not affect an already built object. The app
 * and client names are fixed strings.
 */
package team.vk.cloud.upload.uploadsdk.impl.di

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.upload.CloudUploadInitParams
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

interface CloudUploadModule {

    companion object InitParamsFactory {
        fun createInitParams(
            packProvider: DravoTecProvider,
            remoteParams: Provider<RemoteParams>,
            advertisingIdProvider: AdvertisingIdProvider
        ): CloudUploadInitParams = with(packProvider.getDravoTec()) {
            // with() makes cloudMailHost, oauthHost, authService, uploaderUrl and androidApiHost
            // resolve against the object returned by getDravoTec(); that call runs only once.
            CloudUploadInitParams(
                cloudMailHost = cloudMailHost,
                oauthHost = oauthHost,
                authService = authService,
                uploaderUrl = uploaderUrl,
                androidApiHost = androidApiHost,
                uploadThreadsCount = remoteParams().uploadThreadsCount(),
                uploadRetryLimit = remoteParams().uploadRetryLimit(),
                needSkipGeoDiffFiles = remoteParams().needSkipGeoDiffFiles(),
                pauseAutoDelay = remoteParams().pauseAutoDelay(),
                bigFileToIndexSize = remoteParams().bigFileToIndexSize(),
                syncChunkSize = remoteParams().syncChunkSize(),
                // Flags are read lazily so that remote config changes are picked up.
                isFirstRemoteFlag = { remoteParams().isFirstUploadFlagEnabled() },
                isSecondRemoteFlag = { remoteParams().isSecondUploadFlagEnabled() },
                isThirdRemoteFlag = { remoteParams().isThirdUploadFlagEnabled() },
                appName = "cloud",
                clientName = "cloud-android"
            )
        }
    }
}
