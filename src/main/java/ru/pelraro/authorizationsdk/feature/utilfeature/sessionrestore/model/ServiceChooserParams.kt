package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model

import kotlinx.parcelize.Parcelize
import strings.StringIds

/**
 * Class for storing data about the previous Service Chooser.
 */
@Parcelize
class ServiceChooserParams(private val hasActiveAccounts: Boolean) : ReturnParams("ServiceChooser",
        StringIds.notificationTitle,
        StringIds.notificationText,
        hasActiveAccounts) {

    /**
     * Reports the name "ServiceChooser", which is what toNameString logs.
     */
    override val isActive get() = hasActiveAccounts
}
