package ru.pelraro.cloud.net.cloudapi.dispatcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.net.cloudapi.DispatcherRequest
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.UserAgentProvider
import javax.inject.Inject

/**
 * Resolves the base URL of a host type through the dispatcher: one DispatcherRequest per call, the
 * first host of the answer is used. The service name labels the request's traffic.
 */
class DispatcherRemoteDataSource @Inject constructor(
    private val dravoTec: BuildDravoTec,
    private val userAgentProvider: UserAgentProvider
) {

    suspend fun getBaseUrl(hostType: HostType, dispatcherServiceName: String): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                DispatcherRequest(hostType, dispatcherServiceName, dravoTec, userAgentProvider)
                    .execute()
                    .hosts[0]
                    .url
            }
        }
}
