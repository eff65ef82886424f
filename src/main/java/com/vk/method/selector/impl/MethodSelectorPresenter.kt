/*
 * Drives the method selector. After the setters supply the sid and options, attachView pushes the
 * current state to the view and requests verification methods from SmartflowApi, observing the
 * result on the main thread. A success builds sorted help items, may drop the already-selected
 * method and appends restore and FAQ entries. It then starts a countdown for the longest timeout,
 * handing it onDataLoaded, which rebuilds the state. A failure is mapped to an ErrorState. Every
 * new state goes to both the view and MethodSelectorStat, and onDestroy disposes the request and
 * cancels the timer.
 */
package com.vk.method.selector.impl

import android.content.Context
import app.errors2.subscribeWithErrorHandler
import auth.verification.toVerificationMethodTypes
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.smartflow.api.SmartflowApi
import ecosystem.verification.EcosystemGetVerificationMethodsResponse
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.smartflow.showLoginHelp
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.isCode5Subcode1129
import com.vk.auth.utils.isSkippableError
import com.vk.core.extensions.addTo
import com.vk.core.extensions.removeIfMatch
import com.vk.method.selector.api.MethodSelectorDismissListener
import com.vk.method.selector.api.BaseHelpType
import com.vk.method.selector.impl.SelectorState.ErrorState
import com.vk.method.selector.impl.SelectorState.Loaded
import com.vk.superapp.core.errors.CommonApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import navigation.ScreenNavigator
import g8.ResourceIds

internal class MethodSelectorPresenter(
    context: Context,
    private val repository: SmartflowApi,
    private val vkFaqRouter: ScreenNavigator
) {

    /**
     * Strings and login help use the application context rather than the context passed in.
     */
    private val appContext: Context = context.applicationContext
    private val itemMapper = MethodSelectorItemMapper(context)
    /**
     * Only these types are removed when they match selectedType; a selected type outside this list
     * stays visible.
     */
    private val supportedTypes = listOf(
        VerificationMethodTypes.RESERVE_CODE,
        VerificationMethodTypes.PASSKEY,
        VerificationMethodTypes.PASSWORD,
        VerificationMethodTypes.CODEGEN
    )
    private val disposables = CompositeDisposable()
    private var view: SelectorView? = null
    /**
     * Starts as EmptyState, which attachView shows before any request returns.
     */
    private var state: SelectorState = SelectorState.EmptyState
    /**
     * Built with the initial EmptyState; later states reach it through setState.
     */
    private val stat = MethodSelectorStat(state)
    private var timer: SelectorCountdownTimer? = null
    /**
     * Handed to the countdown timer; each call rebuilds the state from the list it receives.
     */
    private var onDataLoaded: (List<BaseHelpType>) -> Unit = {
        onDataUpdated(it)
    }

    private var okMimicry = false
    private var sid: String? = null
    private var login: String? = null
    private var selectedType: VerificationMethodTypes? = null
    private var callback: MethodSelectorDismissListener? = null
    /**
     * Lazy, so the handler is first created inside attachView after the view is set, and it takes
     * the view's errorContext at that moment.
     */
    private val errorHandler: CommonErrorHandler by lazy {
        createErrorHandler()
    }

    fun attachView(view: SelectorView) {
        this.view = view
        view.setState(state)
        // Throws IllegalArgumentException if setSid was not called before attaching.
        repository.getSmsStatus(
            sid = sid
                ?: throw IllegalArgumentException("Sid must be set in order to make network requests."),
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandler(
                errorHandler,
                ::onLoadVerificationMethodsSuccess,
                ::handleGetVerificationMethodError
            )
            .addTo(disposables)
    }

    fun detachView() {
    }

    /**
     * Disposes the pending request and cancels any countdown before reporting to stat.
     */
    fun onDestroy() {
        disposables.dispose()
        timer?.cancel()
        stat.onChoiceScreenShown()
    }

    fun onCancel() {
        callback?.onDismiss()
    }

    fun onLoginHelp() {
        // The trimmed login, or null when setLogin was never called.
        val displayLogin = login?.trim()
        showLoginHelp(view, displayLogin, appContext)
    }

    fun onBack() {
        stat.showRestoreOptions()
    }

    fun selectType(type: VerificationMethodTypes) {
        stat.selectMethodType(type)
    }

    fun setOkMimicry(isOkMimicry: Boolean) {
        okMimicry = isOkMimicry
    }

    fun setLogin(login: String) {
        this.login = login
    }

    fun setCallback(callback: MethodSelectorDismissListener) {
        this.callback = callback
    }

    fun setSelectedType(selectedType: VerificationMethodTypes?) {
        this.selectedType = selectedType
    }

    fun setSid(sid: String) {
        this.sid = sid
    }

    private fun createErrorHandler(): CommonErrorHandler = CommonErrorHandlerFactory.create(
        errorContext = view?.errorContext(),
    )

    private fun handleGetVerificationMethodError(
        error: CommonApiError
    ) {
        val response = error.throwable
        // The order matters: network errors are checked first, then anything that is not a
        // VKApiExecutionException; only API exceptions reach the skippable and isCode5Subcode1129
        // checks, and the rest are generic.
        state = when {
            ErrorMessageMapper.isNetworkError(response) -> ErrorState.NetworkErrorState(error)
            response !is VKApiExecutionException -> ErrorState.UnknownErrorState(error)
            response.isSkippableError() -> ErrorState.BlockedErrorState(error)
            isCode5Subcode1129(response) -> ErrorState.ServerErrorState(error)
            else -> ErrorState.GenericErrorState(error)
        }

        view?.setState(state)
        stat.setState(state)
        stat.handleSmsResendFailure()
    }

    private fun onLoadVerificationMethodsSuccess(
        response: EcosystemGetVerificationMethodsResponse
    ) {
        // Example: items with priorities 3, 1 and 2 come out as 1, 2, 3.
        val items = response.verificationMethods
            .map(itemMapper::createItem)
            .sortedWith(MethodItemComparator())
            .toMutableList()

        // The selected method is considered for removal only when at least two items exist, so a
        // lone method is never removed.
        if (selectedType != null && items.size > 1) {
            items.removeIfMatch(::removeSelectedVerificationType)
        }

        // Restore access and, if available, FAQ entries go after the methods
        if (!okMimicry) {
            // Example: method priorities 1 and 4 give restore access priority 4 and FAQ priority
            // 5; an empty list gives 0 and 1.
            val maxPriority = items.maxOfOrNull { it.priority } ?: 0
            val restoreAccess = appContext.getString(R.string.vk_selector_restore_access)
            items.add(BaseHelpType.RestoreType(restoreAccess, maxPriority, restoreAccess))
            if (vkFaqRouter.isFaqAvailable()) {
                val maxPriorityWithFaq = (items.maxOfOrNull { it.priority } ?: 0) + 1
                val askForHelp = appContext.getString(ResourceIds.vk_selector_ask_for_help)
                items.add(BaseHelpType.HelpType(askForHelp, maxPriorityWithFaq, askForHelp))
            }
        }

        // The list can be empty only with okMimicry on and no methods; that gives EmptyState,
        // which skips the countdown below.
        state = SelectorState.create(items)
        view?.setState(state)
        stat.setState(state)
        stat.showAvailableFactors()

        // Count down the longest timeout among the action items
        timer?.cancel()
        (state as? Loaded)?.data?.let { availableFactors ->
            val disabledActionType =
                availableFactors.filterIsInstance<BaseHelpType.ActionHelpType>()
                    .maxByOrNull { it.timeoutSeconds }
            // A countdown starts whenever any action item exists, even when the largest timeout is
            // 0.
            disabledActionType?.timeoutSeconds?.let { timeout ->
                SelectorCountdownTimer(timeout, availableFactors, onDataLoaded)
                    .also { it.start() }
                    .also { timer = it }
            }
        }
    }

    private fun onDataUpdated(items: List<BaseHelpType>) {
        state = SelectorState.create(items)
        view?.setState(state)
        stat.setState(state)
    }

    private fun removeSelectedVerificationType(item: BaseHelpType): Boolean {
        // Without a selected type, nothing is removed.
        val selected = selectedType ?: return false
        val actionItem = item as? BaseHelpType.ActionHelpType
        // Removes an item only if it is an action item whose mapped type equals the selection and
        // that selection is in supportedTypes; other items map to null and stay.
        return actionItem?.toVerificationMethodTypes() == selected
                && supportedTypes.contains(selected)
    }

    companion object
}
