/*
 * Blocks the calling thread on the interactor's suspending lookup of the price threshold helper
 * and reduces the result to one Int.
 */
package team.vk.cloud.mail.helper.domain

import kotlinx.coroutines.runBlocking
import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor

class MailHelperDelegateImpl(
    private val mailHelperInteractor: MailHelperInteractor,
) : MailHelperDelegate {
    override fun getPriceThresholdValue(isPriceThresholdEnabled: Boolean): Int =
        if (isPriceThresholdEnabled) {
            // 592 identifies the price threshold helper
            runBlocking {
                mailHelperInteractor.getHelper(592)
            }?.let {
                // Example: state true yields count.show and false yields count.close; a null
                // helper falls through to -1, the same as when disabled.
                when {
                    it.state -> it.count.show
                    else -> it.count.close
                }
            } ?: -1
        } else {
            -1
        }
}
