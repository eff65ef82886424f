/*
 * Groups an install status repository, an l_2 instance and a package name, and adds no behavior of
 * its own.
 */
package app.rustore.updates

import installstatus.RuStoreInstallStatusRepository
import ru.rustore.sdk.billingclient.impl.domain.usecase.l_2

class RuStoreInstallConfig(
    val ruStoreInstallStatusRepository: RuStoreInstallStatusRepository,
    val updateRustoreAuthorizationInfoUseCase: l_2,
    val packageName: String
) {
}
