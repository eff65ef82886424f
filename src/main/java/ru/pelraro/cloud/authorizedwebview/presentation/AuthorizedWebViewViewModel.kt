/*
 * Holds the web view screen state. On creation it resolves the given URL through the repository
 * and publishes Loading, then Content with the authorized URL, or Error. Purchases and analytics
 * calls are passed on to injected collaborators. When the view model is cleared, it runs a quota
 * action chosen by the opening source.
 */
package ru.pelraro.cloud.authorizedwebview.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository
import ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor
import ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor

class AuthorizedWebViewViewModel(
        private val url: String,
        private val source: AuthorizedWebViewFeature.Source,
        private val repository: AuthRepository,
        private val quotaBillingInteractor: IQuotaBillingInteractor,
        private val autoUploadBonusInteractor: AutoUploadBonusInteractor,
        private val billingWebviewAnalytics: BillingWebviewAnalytics,
) : ViewModel() {

    /**
     * Any failure in the load coroutine, such as an error from fetchAuthUrl, leaves the state at
     * Error instead of crashing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        mutableState.value = ViewState.Error
    }

    private val mutableState: MutableLiveData<ViewState> = MutableLiveData()
    val state: LiveData<ViewState> = mutableState

    /**
     * Loading starts at construction, so observers receive Loading or a later state without
     * calling anything.
     */
    init {
        loadInitialState()
    }

    private fun loadInitialState() {
        viewModelScope.launch(exceptionHandler) {
            mutableState.value = ViewState.Loading
            val authUrl = repository.fetchAuthUrl(url)
            mutableState.value = ViewState.Content(url = authUrl)
        }
    }

    /**
     * Reruns the load, so the state goes back to Loading before the fetch.
     */
    fun retry() {
        loadInitialState()
    }

    fun disposeQuota() {
        quotaBillingInteractor.disposeQuota()
    }

    override fun onCleared() {
        super.onCleared()
        reportCloseEvent()
    }

    fun logEvent(message: String) {
        // The source key is fixed and does not depend on the source this view model was given.
        billingWebviewAnalytics.logEvent(message, sourceKey = "menu_cleaner")
    }

    fun purchaseProduct(productId: String) {
        autoUploadBonusInteractor.purchaseProduct(productId)
    }

    private fun reportCloseEvent() {
        // Cleaner syncs the quota, Detailed refreshes it, and Other disposes of it.
        when (source) {
            AuthorizedWebViewFeature.Source.Cleaner -> quotaBillingInteractor.syncQuota()
            AuthorizedWebViewFeature.Source.Detailed -> quotaBillingInteractor.refreshQuota()
            AuthorizedWebViewFeature.Source.Other -> quotaBillingInteractor.disposeQuota()
        }
    }
}
