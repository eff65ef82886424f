/*
 * Drives a screen where a signed-in user approves or rejects a sign-in attempt identified by the
 * constructor's code. Attaching a view loads the attempt's state. Depending on that state, the
 * presenter shows a final status or the device details with allow and deny actions. Both actions
 * send the code with a boolean through requestConfirm, which holds back matching errors and clears
 * the loading state afterwards. Every subscription goes into one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.vk.auth.loginconfirmation

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.commonerror.utils.subscribeSingleWithDelegate
import com.vk.auth.commonerror.utils.subscribeSingleWithHandler
import com.vk.auth.main.AuthStatSender
import com.vk.auth.utils.AuthErrorHelper
import com.vk.core.extensions.addTo
import com.vk.core.extensions.toDisplayText
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.core.utils.VKCLogger
import errorevents.UiEvents
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import resources.R

class VkLoginConfirmationPresenter(
    private val appContext: Context,
    private val code: Int,
) : BaseAuthPresenter<LoginConfirmationView>(), LoginConfirmationContract {

    /**
     * Holds the load, allow and deny subscriptions so that onDestroy can cancel whichever are
     * still running.
     */
    private val disposables = CompositeDisposable()

    override fun attachView(view: LoginConfirmationView) {
        super.attachView(view)
        // Data is requested only when a session exists; without one, the view gets the empty state
        // and makes no network call.
        if (SuperAppBridge.auth().isAuthorized()) {
            loadData()
        } else {
            view.showEmpty()
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops late results from reaching a view that is being
        // torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override val screen: AuthStatSender.Screen get() {
        return AuthStatSender.Screen.UNKNOWN
    }

    override fun allowLogin() {
        requestConfirm(true)
            .doOnSubscribe { view?.showAllowLoading() }
            .subscribeSingleWithHandler(errorHandler, { result ->
                val status = if (result == VkRestoreConfirmInstantResult.SUCCESS) {
                    VkLoginConfirmationStatusType.SUCCESS_ALLOW
                } else {
                    VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                }
                view?.showStatus(status)
            }, { commonError ->
                val e = commonError.throwable
                // ERROR_ALLOW is the status that handleStatus maps back to a retry through
                // allowLogin.
                view?.showStatus(VkLoginConfirmationStatusType.ERROR_ALLOW)
                VKCLogger.d(e)
                commonError.handleDefault()
            })
            .addTo(disposables)
    }

    override fun denyLogin() {
        requestConfirm(false)
            .doOnSubscribe { view?.showDenyLoading() }
            .subscribeSingleWithHandler(errorHandler, { result ->
                val status = if (result == VkRestoreConfirmInstantResult.SUCCESS) {
                    VkLoginConfirmationStatusType.SUCCESS_DENY
                } else {
                    VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                }
                view?.showStatus(status)
            }, { commonError ->
                val e = commonError.throwable
                view?.showStatus(VkLoginConfirmationStatusType.ERROR_DENY)
                VKCLogger.d(e)
                commonError.handleDefault()
            })
            .addTo(disposables)
    }

    override fun retryLoad() {
        loadData()
    }

    private fun loadData() {
        SuperAppBridge.api().restore().getInstantAuth(code)
            .doOnSubscribe { view?.showLoading() }
            .subscribeSingleWithDelegate(errorHandler, {
                // Statuses other than the three listed get no view update in this handler.
                when (it.status) {
                    VkRestoreInstantAuth.Status.ALREADY_ALLOWED -> {
                        view?.showStatus(VkLoginConfirmationStatusType.ALREADY_ALLOWED)
                    }
                    VkRestoreInstantAuth.Status.ALREADY_DENIED -> {
                        view?.showStatus(VkLoginConfirmationStatusType.ALREADY_DENIED)
                    }
                    VkRestoreInstantAuth.Status.WAIT_CONFIRMATION -> {
                        showConfirmation(it)
                    }
                    else -> {}
                }
            }, { commonError ->
                val e = commonError.throwable
                // Only API error code 104 is turned into the UNKNOWN_CONFIRMATION status, and its
                // default handling is replaced. Every other failure shows the retryable load error
                // and then runs the default handling.
                if (e is VKApiExecutionException && e.code == 104) {
                    commonError.handleWith {
                        view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
                    }
                } else {
                    view?.showLoadError()
                    commonError.handleDefault()
                }
            }, CommonErrorDelegate(onUnknown = this::onUnknownError))
            .addTo(disposables)
    }

    /**
     * The rows keep the order model, OS, date, and a missing row is dropped by listOfNotNull.
     * Model and OS are kept only when non-blank. The date is kept whenever it is non-null,
     * converted to Int and formatted.
     */
    private fun showConfirmation(data: VkRestoreInstantAuth) {
        val deviceModel = data.deviceModel?.let {
            LoginConfirmationItem(
                appContext.getString(R.string.vk_restore_instant_auth_device_model),
                it
            ).takeIf { _ -> it.isNotBlank() }
        }
        val deviceOS = data.deviceOs?.let {
            LoginConfirmationItem(
                appContext.getString(R.string.vk_restore_instant_auth_device_os),
                it
            ).takeIf { _ -> it.isNotBlank() }
        }
        val deviceDate = data.date?.let {
            LoginConfirmationItem(
                appContext.getString(R.string.vk_restore_instant_auth_device_date),
                TimeUtils.formatTime(it.toInt(), appContext.resources).toDisplayText()
            )
        }

        val infoList = listOfNotNull(deviceModel, deviceOS, deviceDate)
        view?.showUserInfo(data.userName, data.userPhoto, data.userDescription)
        view?.showItems(infoList)
    }

    /**
     * The two error statuses act as retry requests: the actions are hidden and the same
     * confirmation request is sent again. Any other status returns the view to the empty state.
     */
    override fun handleStatus(statusType: VkLoginConfirmationStatusType) {
        when (statusType) {
            VkLoginConfirmationStatusType.ERROR_DENY -> {
                view?.hideActions()
                denyLogin()
            }
            VkLoginConfirmationStatusType.ERROR_ALLOW -> {
                view?.hideActions()
                allowLogin()
            }
            else -> {
                view?.showEmpty()
            }
        }
    }

    private fun requestConfirm(confirmed: Boolean): Single<VkRestoreConfirmInstantResult> {
        // doFinally comes after applyLoadingDelay, so the loading indicator stays up until a
        // delayed error is delivered. It is also hidden on success or disposal.
        return SuperAppBridge.api().restore().confirmInstantAuth(code, confirmed)
            .applyLoadingDelay()
            .doFinally { hideLoading() }
    }

    private fun <T : Any> Single<T>.applyLoadingDelay(): Single<T> {
        // This timestamp is shared by every subscription to the returned Single, so a
        // resubscription overwrites it.
        var subscribeTime = 0L
        return doOnSubscribe { subscribeTime = System.currentTimeMillis() }
            .onErrorResumeNext { e ->
                val error = Single.error<T>(e)
                // Matching errors are delivered no earlier than a second after subscription
                (if (AuthErrorHelper.shouldDelayError(e)) {
                    // The wait is one second minus the time already spent. For example, an error
                    // arriving 300 ms after subscription is delayed 700 ms more. The true flag
                    // makes the delay apply to the error signal itself.
                    error.delay(1000L - (System.currentTimeMillis() - subscribeTime), TimeUnit.MILLISECONDS, true)
                } else {
                    error
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
    }

    private fun hideLoading() = view?.hideLoading()

    /**
     * This is passed to CommonErrorDelegate as onUnknown in loadData, so unclassified load errors
     * show the same UNKNOWN_CONFIRMATION status as code 104.
     */
    private fun onUnknownError(e: UiEvents.UiEvent) {
        view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
    }

    companion object
}
