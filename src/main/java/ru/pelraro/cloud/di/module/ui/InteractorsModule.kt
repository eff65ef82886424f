/*
 * Creates the document-images, documents and quota interactors, plus a coroutine scope on
 * Dispatchers.IO. Only provideDocumentImagesInteractor carries @Provides. The other three methods
 * carry no Dagger annotation, so their results come from direct calls to them.
 */
package ru.pelraro.cloud.di.module.ui

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnCleanerClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnDetailedClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnNativePurchase
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewClose
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnWebViewPurchase
import ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor

@Module
@InstallIn(SingletonComponent::class)
class InteractorsModule {
    /**
     * Takes no inputs and constructs a new DocumentImagesInteractor for each request.
     */
    @Provides
    fun provideDocumentImagesInteractor(): DocumentImagesInteractor =
        DocumentImagesInteractor()

    /**
     * The four collaborators are passed positionally in DocumentsInteractor's constructor order.
     */
    fun provideDocumentsInteractor(
        context: Context,
        documentsApi: DocumentsApi,
        documentsRepository: DocumentsRepository,
        documentsProcessor: DocumentsProcessor,
    ): DocumentsInteractor = DocumentsInteractor(
        context,
        documentsApi,
        documentsRepository,
        documentsProcessor
    )

    /**
     * Each call creates a separate scope on Dispatchers.IO. Since no Job is given, CoroutineScope
     * adds a plain Job, so a failing child cancels that whole scope. Its coroutines stop only when
     * that particular scope is cancelled.
     */
    fun provideQuotaCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Each of the five delegates has its own type. Placing them out of order against
     * QuotaBillingInteractor's constructor would therefore fail to compile rather than silently
     * swap their roles.
     */
    fun provideQuotaInteractor(
        quotaUpdateOnWebViewClose: QuotaUpdateOnWebViewClose,
        quotaUpdateOnWebViewPurchase: QuotaUpdateOnWebViewPurchase,
        quotaUpdateOnNativePurchase: QuotaUpdateOnNativePurchase,
        quotaUpdateOnCleanerClose: QuotaUpdateOnCleanerClose,
        quotaUpdateOnDetailedClose: QuotaUpdateOnDetailedClose,
    ): IQuotaBillingInteractor = QuotaBillingInteractor(
        quotaUpdateOnWebViewClose,
        quotaUpdateOnWebViewPurchase,
        quotaUpdateOnNativePurchase,
        quotaUpdateOnCleanerClose,
        quotaUpdateOnDetailedClose
    )
}
