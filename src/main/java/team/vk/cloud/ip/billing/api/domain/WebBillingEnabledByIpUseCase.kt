/*
 * Non-suspending check invoked like a function, giving a Boolean immediately.
 */
package team.vk.cloud.ip.billing.api.domain

interface WebBillingEnabledByIpUseCase {
    operator fun invoke(): Boolean
}
