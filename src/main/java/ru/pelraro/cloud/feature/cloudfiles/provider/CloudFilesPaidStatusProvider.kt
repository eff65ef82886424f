/*
 * Adapts the billing paid-status interface to a nullable paid flow, getting a fresh flow from the
 * injected provider on each property access.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import billing.IsPaidFlowProvider
import billing4.PaidStatusProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CloudFilesPaidStatusProvider(
    private val isPaidFlowProvider: IsPaidFlowProvider,
) : PaidStatusProvider {
    // A missing value counts as not paid
    override val isPaid: Flow<Boolean> get() = isPaidFlowProvider.invoke().map { it ?: false }
}
