/*
 * Reports whether sandbox mode is on for the current authorization, and picks the source by
 * install status. A RuStore install reads authorizationInfo from the holder object on the rustore
 * repository, and a web install asks the web repository.
 */
package app.billing4

import app.rustore.billing.BooleanResult
import app.rustore.billing.InstallStatus
import repository.RuStoreInstallStatusRepository
import repository.WebAuthorizationInfoRepository
import ru.rustore.sdk.billingclient.impl.data.repository.l_2

internal class AuthorizationStatusChecker(
        private val ruStoreInstallStatusRepository: RuStoreInstallStatusRepository,
        private val rustoreAuthorizationInfoRepository: l_2,
        private val webAuthorizationInfoRepository: WebAuthorizationInfoRepository
) {

    fun isAuthorized(): Boolean {
        val isSandbox = when (ruStoreInstallStatusRepository.installStatus()) {
            InstallStatus.InstalledFromRuStore -> {
                val holder = rustoreAuthorizationInfoRepository.d
                // The read runs inside synchronized on the holder, so it shares that monitor with
                // any code that locks the same object.
                synchronized(holder) { holder.authorizationInfo }
                    ?.let { BooleanResult(it.sandboxEnabled) }
            }
            InstallStatus.InstalledFromWeb -> {
                webAuthorizationInfoRepository.authorizationInfo()
                    ?.let { BooleanResult(it.sandboxEnabled) }
            }
        }
        // If either path finds no authorization info, the result is null and the method returns
        // false.
        return isSandbox?.value ?: false
    }
}
