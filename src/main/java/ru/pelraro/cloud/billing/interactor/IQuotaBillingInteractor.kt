/*
 * Declares five quota operations that take no arguments and return nothing.
 */
package ru.pelraro.cloud.billing.interactor

interface IQuotaBillingInteractor {
    fun refreshQuota()
    fun syncQuota()
    fun resetQuota()
    fun cancelQuota()
    fun disposeQuota()
}
