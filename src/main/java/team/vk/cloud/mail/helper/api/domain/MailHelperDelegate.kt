/*
 * Maps whether a price threshold is enabled to an integer threshold value.
 */
package team.vk.cloud.mail.helper.api.domain

interface MailHelperDelegate {
    fun getPriceThresholdValue(isPriceThresholdEnabled: Boolean): Int
}
