/*
 * Builds a stream of account details for display by combining the paid status, promo-informer and
 * auto-upload flows; the avatar and deletion flag are read each time a combined value is built.
 */
package team.vk.cloud.filetab.impl.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.filetab2.AccountInfo
import billing4.EnabledObserver
import billing4.FeatureEnabled
import billing4.Identified
import billing4.PaidStatusProvider
import billing4.PaidStatusSource
import files.browser.ChangeSupplier

/**
 * An implementation of [ChangeSupplier] interface.
 */
internal class ObserveAccountInfoUseCaseImpl(
    private val avatarUrlProvider: Identified,
    private val paidStatusProvider: PaidStatusProvider,
    private val promoInformerProvider: PaidStatusSource,
    private val autoUploadStateProvider: EnabledObserver,
    private val accountDeletionProvider: FeatureEnabled,
) : ChangeSupplier {

    /**
     * onStart asks the promo source to refresh before the flows are collected; catch sits after
     * it, so a failure there or in any combined flow emits one fallback AccountInfo and ends the
     * stream.
     */
    override operator fun invoke(): Flow<AccountInfo> = combine(
        paidStatusProvider.isPaid,
        promoInformerProvider.observePaid(),
        autoUploadStateProvider.observeEnabled()
    ) { isPaid, showPromoInformer, showAutoUploadTurnedOffIndicator ->
        AccountInfo(
            avatarUrl = avatarUrlProvider.id,
            isAccountPaid = isPaid,
            isAccountMarkedForDeletion = accountDeletionProvider.isEnabled,
            showPromoInformer = showPromoInformer,
            showAutoUploadTurnedOffIndicator = showAutoUploadTurnedOffIndicator
        )
    }.onStart { promoInformerProvider.refresh() }
        .catch { emit(AccountInfo("")) }

    private companion object
}
