package ru.pelraro.cloud.advertise.disableadscreen

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.presentation.BillingViewModel

/**
 * Gives DisableAdFragment the billing view-model factory that the other billing screens get injected.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DisableAdEntryPoint {
    fun billingVmFactory(): BillingViewModel.Factory
}
