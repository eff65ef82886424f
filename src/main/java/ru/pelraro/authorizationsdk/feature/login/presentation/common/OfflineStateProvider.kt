/*
 * Reports offline as the negation of the network use case's hasNetwork check, and supplies the
 * localized offline message from resources.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.login.domain.NetworkStateUseCase

class OfflineStateProvider(
    private val hasInternetConnectionUseCase: NetworkStateUseCase,
    private val resources: Resources
) {
    fun isOffline(): Boolean = !hasInternetConnectionUseCase.hasNetwork()

    fun getOfflineMessage(): String = resources.getString(StringIds.offlineMessage)
}
