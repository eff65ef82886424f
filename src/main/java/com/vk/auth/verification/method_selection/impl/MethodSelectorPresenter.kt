/*
 * Loads the verification methods for a session id, turns them into display items, and pushes
 * loading, list or error states to an attached view while recording each state in statistics.
 * Callers must call setSid before attachView, and may also set the login, preferred type and
 * listener; attachView starts the request and receives results on the main thread. On success, a
 * supported preferred type can be moved to the top, a footer is appended, and a countdown timer
 * runs over the items, sending refreshed lists back through updateState. detachView drops the
 * pending request and cancels the timer.
 */
package com.vk.auth.verification.method_selection.impl

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.commonerror.handler.CommonErrorHandlers
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.restore.RestoreReason
import com.vk.auth.utils.AuthErrorHelper
import com.vk.auth.utils.ApiErrorHelper
import com.vk.auth.verification.method_selection.api.MethodItem
import com.vk.auth.verification.method_selection.api.MethodSelectorListener
import com.vk.auth.verification.otp.method_selector.data.MethodSelectorRepositoryImpl
import com.vk.auth.verification.otp.method_selector.data.MethodTypeMapper
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.addTo
import com.vk.core.extensions.moveToFirst
import com.vk.superapp.core.errors.CommonError
import dto.MethodsResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MethodSelectorPresenter(
    context: Context
) {

    /**
     * Built lazily on first use, which happens inside the subscription after a view is attached,
     * so it takes that view's router and keeps it for the presenter's lifetime.
     */
    private val errorHandler: CommonErrorHandler by lazy {
        CommonErrorHandlers.createHandler(view?.router)
    }

    private val appContext = context.applicationContext

    /**
     * Passed to the countdown timer; each list the timer hands back becomes a new state for the
     * view and the statistics.
     */
    private var onDataLoaded: (List<MethodItem>) -> Unit = { data ->
        updateState(EventGenerator.from(data))
    }

    /**
     * Only these types may be promoted to the first position when they equal selectedType.
     */
    private val supportedTypes = listOf(
        VerificationMethodTypes.RESERVE_CODE,
        VerificationMethodTypes.PASSKEY,
        VerificationMethodTypes.PASSWORD,
        VerificationMethodTypes.CODEGEN
    )

    private val disposables = CompositeDisposable()
    private val converter = MethodItemConverter(context)
    private val repository = MethodSelectorRepositoryImpl

    /**
     * The last state that was pushed; it is replayed to a view as soon as that view attaches.
     */
    private var state: EventGenerator = EventGenerator.Loading

    private val stat = MethodSelectorStat(EventGenerator.Loading)

    private var view: VkMethodSelectorView? = null
    private var sid: String? = null
    private var login: String? = null
    private var selectedType: VerificationMethodTypes? = null
    private var callback: MethodSelectorListener? = null
    private var countDownTimer: MethodsCountDownTimer? = null

    /**
     * All state changes go through here, so the stored state, the view and the statistics stay in
     * step.
     */
    private fun updateState(newState: EventGenerator) {
        state = newState
        view?.setState(newState)
        stat.trackState(state)
    }

    fun attachView(view: VkMethodSelectorView) {
        this.view = view
        view.setState(state)

        val lastSid = sid
        // Throws IllegalArgumentException if setSid was not called, but only after the view has
        // already received the current state.
        require(lastSid != null) { "Sid must be set in order to make network requests." }

        repository.fetchMethods(lastSid)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWithHandler(
            handler = errorHandler,
            onNext = { response: MethodsResponse ->
                val methods = response.methods
                    .map { converter.convert(it) }
                    .sortedWith(MethodItemComparator())
                    .toMutableList()

                if (selectedType != null && methods.size > 1) {
                    // An item matches only if selectedType is one of the supported types and the
                    // item is a Method that resolves to that type; the size check skips lists with
                    // a single item.
                    methods.moveToFirst { item ->
                        supportedTypes.contains(selectedType) &&
                            (item as? MethodItem.Method)?.let { MethodTypeMapper.resolve(it) } == selectedType
                    }
                }

                methods.add(
                    MethodItem.Footer(
                        text = appContext.getString(
                            res.StringIds.methodSelectorFooter
                        ),
                        priority = methods.map { it.priority }.maxOrNull() ?: 0,
                        button = appContext.getString(
                            res.StringIds.methodSelectorFooter
                        )
                    )
                )
                updateState(EventGenerator.from(methods))
                stat.trackMethods()

                when (val currentState = state) {
                    is EventGenerator.HeaderItem -> {
                        // Only a HeaderItem state carries items, so other states start no timer.
                        val items = currentState.items

                        // The timer runs for the longest timeout among the listed methods
                        val longestMethod = items
                            .filterIsInstance<MethodItem.Method>()
                            .maxByOrNull { it.timeout }

                        // With no Method items there is no timer; for example, timeouts of 30 and
                        // 60 start a timer with 60.
                        longestMethod?.let {
                            MethodsCountDownTimer(it.timeout, items, onDataLoaded).also {
                                it.start()
                                // Kept so that detachView can cancel it.
                                countDownTimer = it
                            }
                        }
                    }
                    else -> { }
                }
            },
            onCommonError = { err: CommonError ->
                val throwable = err.throwable
                when {
                    // Network failures are checked first, so they are reported as NoInternet
                    // whatever else the throwable says.
                    AuthErrorHelper.isNetworkError(throwable) -> EventGenerator.ErrorState.NoInternet(
                        err
                    )
                    throwable is VKApiExecutionException -> {
                        when {
                            // Blocked is tested before rate limiting, so an error that matches
                            // both becomes Blocked.
                            ApiErrorHelper.isBlocked(throwable) -> EventGenerator.ErrorState.Blocked(
                                err
                            )
                            ApiErrorHelper.isRateLimited(throwable) -> EventGenerator.ErrorState.RateLimit(
                                err
                            )
                            else -> EventGenerator.ErrorState.Generic(err)
                        }
                    }
                    else -> EventGenerator.ErrorState.Unknown(err)
                }.run {
                    // The chosen error state is shown first and then counted as an error.
                    updateState(this)
                    stat.trackError()
                }
            }
        ).addTo(disposables)
    }

    /**
     * Clearing the composite keeps it usable, so attaching again on this presenter tracks a new
     * request.
     */
    fun detachView() {
        disposables.clear()
        // The timer is cancelled separately because it is not held in the composite.
        countDownTimer?.cancel()
        stat.onDetach()
    }

    fun notifyBack() {
        // Going back is reported to the listener as a restore-access request.
        callback?.onRestoreAccessClick()
    }

    fun onResume() {
        stat.onResume()
    }

    fun onRestoreAccessClick() {
        // The login is trimmed of surrounding whitespace, or passed as null if setLogin was never
        // called.
        AuthLib.router.openRestore(
            RestoreReason.NoAvailableVerificationMethodsError(
                login = login?.trim()
            )
        )
    }

    fun onMethodSelected(type: VerificationMethodTypes) {
        // Only records the selection in statistics.
        stat.trackSelected(type)
    }

    fun setLogin(login: String) {
        this.login = login
    }

    fun setCallback(callback: MethodSelectorListener) {
        this.callback = callback
    }

    fun setSid(sid: String) {
        this.sid = sid
    }

    /**
     * Null clears the preference, so no item is promoted.
     */
    fun setSelectedType(selectedType: VerificationMethodTypes?) {
        this.selectedType = selectedType
    }

    companion object
}
