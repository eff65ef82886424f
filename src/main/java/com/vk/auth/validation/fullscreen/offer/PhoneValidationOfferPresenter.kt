/*
 * A full-screen offer that asks the user to confirm their phone number, driven by the fields of
 * metaInfo. Continue calls the validate-phone API and routes to SMS code entry, or to passkey
 * validation when the server demands it. Skip and finishWithReason send a skip request and, when
 * it succeeds, store the outcome as a pending event in PhoneValidationHelper. All API
 * subscriptions share one CompositeDisposable that is disposed in onDestroy, and the tracker
 * records screen, content and skip events.
 */
package com.vk.auth.validation.fullscreen.offer

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthApiV1
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.BaseAuthPresenter
import app.errors2.subscribeObservable
import app.errors2.subscribeSingle
import com.vk.auth.main.AuthStatSender
import com.vk.auth.passkey.openPasskeyValidation
import com.vk.auth.utils.isCodeAlreadySent
import com.vk.auth.utils.isPasskeyRequired
import com.vk.auth.validation.VkChangePhoneRouterInfo
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.fullscreen.helper.PhoneValidationHelper
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.auth.validation.internal.PhoneValidationTracker
import com.vk.core.extensions.addTo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PhoneValidationOfferPresenter(
    private val metaInfo: PhoneValidationContract.ValidationDialogMetaInfo,
    private val router: ValidationRouter
) : BaseAuthPresenter<BaseObjectFragment>() {

    /**
     * Every request is added here, so disposing it in onDestroy cancels requests still in flight
     * and their callbacks never run.
     */
    private val disposables = CompositeDisposable()
    private val tracker = PhoneValidationTracker()

    /**
     * Outcomes are not returned to a caller; they are stored as a pending event. Both the skip
     * reasons and the API failures go through this one handler.
     */
    private val errorReasonHandler: (VkPhoneValidationErrorReason) -> Unit = { errorReason ->
        PhoneValidationHelper.setPendingEvent(PhoneValidationPendingEvent.Error(errorReason))
    }

    /**
     * Tracking starts in the constructor, so it runs once per presenter instance, before any view
     * is attached.
     */
    init {
        tracker.setSkipBehaviourCode(metaInfo.skipBehaviour.trackingCode)
        tracker.trackScreenOpened()
    }

    private fun validatePhoneAndEnterCode(sid: String, phone: String, isLogin: Boolean) {
        // Progress is shown on subscribe and hidden in doFinally, so it also clears on error or
        // disposal. On success the code screen gets the phone returned by the server rather than
        // the one that was sent.
        AuthApiV1.validatePhone(AuthApiV1.ValidatePhoneParams(
            phone = phone,
            isAuth = false,
            isLogin = isLogin,
        ))
            .doOnSubscribe { getAttachedView()?.showProgress(true) }
            .doFinally { hideLoadingAfterValidate() }
            .subscribeObservable(
                observer = getCommonErrorHandler(),
                onSuccess = { result ->
                    ValidatePhoneHelper.openValidationScreen(
                        router = router,
                        routerInfo = VkValidateRouterInfo.EnterSmsCode(
                            phone = result.phone,
                            showHint = false,
                            isLogin = isLogin,
                            validatePhoneResult = result,
                            validationSid = sid
                        ),
                        trySkipValidatePhoneRequest = true
                    )
                }, onError = { commonError ->
                    val error = commonError.error
                    VKCLogger.e(error)
                    if (error is VKApiExecutionException && error.isCodeAlreadySent()) {
                        // Go straight to code entry without the validation result
                        ValidatePhoneHelper.openValidationScreen(
                            router = router,
                            routerInfo = VkValidateRouterInfo.EnterSmsCode(
                                phone = phone,
                                showHint = false,
                                isLogin = isLogin,
                                validationSid = sid
                            ),
                            trySkipValidatePhoneRequest = true
                        )
                    } else {
                        // The passkey flow opens only while a view is attached; with no view
                        // nothing opens, but the API reason below is still posted.
                        if (error is VKApiExecutionException && error.isPasskeyRequired()) {
                            getAttachedView()?.let { GetAttachedViewIntent(it) }?.let {
                                openPasskeyValidation(
                                    it,
                                    sid,
                                    getContext(),
                                    ValidatePasskeyCallback(this.getAuthRouter())
                                )
                            }
                        } else {
                            // Any other error is passed through commonError.handle, which runs
                            // reportError.
                            commonError.handle { reportError(error) }
                        }
                        // This runs for the passkey and generic branches only; when a code was
                        // already sent, the flow goes on to code entry with no pending event.
                        errorReasonHandler.invoke(VkPhoneValidationErrorReason.API)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * onSkipped runs only for ConfirmResult.OK. Any other result reports an UnknownException and
     * calls neither callback, so no pending event is stored.
     */
    private fun requestPhoneSkip(sid: String, onSkipped: () -> Unit, onErrorCallback: (Throwable) -> Unit) {
        SuperAppBridge.superappApi().authApi.skipPhoneValidation(sid)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { getAttachedView()?.showProgress(true) }
            .doFinally { hideLoadingAfterRequest() }
            .subscribeSingle(
                observer = getCommonErrorHandler(),
                onSuccess = { confirmResult ->
                    VKCLogger.v(message = "Phone validation skip result: $confirmResult")
                    if (confirmResult == ConfirmResult.OK) {
                        onSkipped()
                    } else {
                        reportError(AuthException.UnknownException())
                    }
                    getAttachedView()?.showProgress(false)
                    PhoneValidationTracker.trackSkipRequestFinished()
                },
                onError = { ex ->
                    val exception = ex.error
                    onErrorCallback.invoke(exception)
                    VKCLogger.e(exception)
                }
            ).addTo(disposables)
    }

    fun skip() {
        tracker.trackSkipClicked()
        // The when covers every SkipBehaviour, so a new value fails to compile until it is mapped.
        // For example, LOGOUT maps to LOGOUT and NOTHING maps to LATER.
        val reason = when (metaInfo.skipBehaviour) {
            SkipBehaviour.UNLINK -> VkPhoneValidationErrorReason.UNLINK
            SkipBehaviour.LOGOUT -> VkPhoneValidationErrorReason.LOGOUT
            SkipBehaviour.NOTHING -> VkPhoneValidationErrorReason.LATER
        }
        // Even NOTHING sends a skip request to the server before the LATER reason is stored.
        finishWithReason(reason)
    }

    fun changePhone() {
        // Changing the phone records no tracker event and stores no pending event.
        router.changePhone(VkChangePhoneRouterInfo(metaInfo.changePhoneData))
    }

    /**
     * Closing only records the skip click; it sends no request and stores no outcome.
     */
    fun onCloseClicked() {
        tracker.trackSkipClicked()
    }

    fun onContinueClicked() {
        validatePhoneAndEnterCode(metaInfo.sid, metaInfo.phone, metaInfo.isLogin)
    }

    /**
     * If the skip request fails, the given reason is dropped and API is stored instead.
     */
    fun finishWithReason(reason: VkPhoneValidationErrorReason) {
        requestPhoneSkip(metaInfo.sid, {
            tracker.trackSkipSucceeded()
            errorReasonHandler.invoke(reason)
        }, {
            errorReasonHandler.invoke(VkPhoneValidationErrorReason.API)
        })
    }

    private fun hideLoadingAfterRequest() {
        getAttachedView()?.showProgress(false)
    }

    private fun hideLoadingAfterValidate() {
        getAttachedView()?.showProgress(false)
    }

    fun showContent() {
        tracker.trackContentShown()
        // The view receives the whole metaInfo to render, so call this only after a view is
        // attached, or it does nothing.
        getAttachedView()?.showMetaInfo(metaInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal comes after the base cleanup, and each request's doFinally then tries to hide
        // progress on a view that may already be detached.
        disposables.dispose()
    }

    /**
     * Statistics report this presenter as the ask-number verification screen.
     */
    override val screen: AuthStatSender.Screen get() {
        return AuthStatSender.Screen.VERIFICATION_ASK_NUMBER
    }
}
