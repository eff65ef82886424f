/*
 * Resolves the current user id from a source chosen by install status. A RuStore install calls a()
 * on the injected k_2 repository, and a web install reads userId from the stored web authorization
 * info.
 */
package app.billing4

import app.rustore.billing.InstallStatus
import com.vk.dto.common.id.UserId
import repository.RuStoreInstallStatusRepository
import repository.WebAuthorizationInfoRepository
import ru.rustore.sdk.billingclient.impl.data.repository.k_2

internal class UserIdResolver(
    private val ruStoreInstallStatusRepository: RuStoreInstallStatusRepository,
    private val webAuthorizationInfoRepository: WebAuthorizationInfoRepository,
    private val ruStoreUserIdRepository: k_2,
) {

    /**
     * This is a suspend function, so callers must invoke it from a coroutine or another suspend
     * function.
     */
    suspend fun getUserId(): UserId? {
        return when (ruStoreInstallStatusRepository.installStatus()) {
            InstallStatus.InstalledFromRuStore -> ruStoreUserIdRepository.a()
            // The safe call returns null when no web authorization info is stored.
            InstallStatus.InstalledFromWeb -> webAuthorizationInfoRepository.authorizationInfo()?.userId
        }
    }
}
