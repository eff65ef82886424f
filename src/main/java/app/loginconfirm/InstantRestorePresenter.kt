/*
 * Drives a login-confirmation screen for the restore request identified by code: it loads
 * instant-auth details, shows the user info and info rows or a final status, then sends the user's
 * allow or deny choice. Each request is built from w_2.c().g() with code, subscribed through
 * RxErrorHandling on I1(), and passed with the shared disposables to y_2.a. Allow and deny both go
 * through requestInstantRestore, whose error path holds back matching errors. Results and errors
 * become VkLoginConfirmationStatusType values on the view, and ERROR_ALLOW and ERROR_DENY come
 * back through onConfirmationStatus as retries. Loading begins from start() or from p() when a
 * view is attached.
 */
package app.loginconfirm

import android.content.Context
import app.auth.error.ErrorInfo
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.k0_2
import com.vk.core.extensions.y_2
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.bridges.w_2
import com.vk.superapp.core.errors.SuperappError
import app.ui.errors.ApiErrorRouter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.r_2
import io.reactivex.rxjava3.core.v_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import g8.ResourceIds
import app.errors2.RxErrorHandling
import app.util.AuthLogger
import util.TextFormatter

class InstantRestorePresenter(
    private val context: Context,
    private val code: Int
) : BaseAuthPresenter<LoginConfirmationView>(), LoginConfirmationPresenter {

    companion object;

    /**
     * Given to y_2.a with every subscription made by loadInstantAuth, allowConfirmation and
     * denyConfirmation.
     */
    private val disposables = CompositeDisposable()

    // Matching errors are delivered no sooner than one second after subscription
    private fun applyRetryPolicy(call: r_2<VkRestoreConfirmInstantResult>): r_2<VkRestoreConfirmInstantResult> {
        // A new holder is made for each built request; recordStartTime writes it and
        // handleRestoreError reads it, so timing is kept apart for each request.
        val startTime = Ref.LongRef()
        return call.o { recordStartTime(startTime, it) }
            .D { handleRestoreError(startTime, it) }
    }

    /**
     * confirm is true for allowConfirmation and false for denyConfirmation, and onRequestFinished
     * hides loading on both paths.
     */
    private fun requestInstantRestore(confirm: Boolean): r_2<VkRestoreConfirmInstantResult> {
        return applyRetryPolicy(w_2.c().g().b(code, confirm))
            .l { onRequestFinished() }
    }

    private fun handleRestoreError(startTime: Ref.LongRef, it: Throwable): v_2<VkRestoreConfirmInstantResult> =
        r_2.s<VkRestoreConfirmInstantResult>(it).run {
            // The wait is 1000 minus the elapsed milliseconds: if the error comes 300 ms after
            // startTime was set, the delay is 700 ms. Errors that fail the r_2.a.c check are
            // passed on without this delay.
            if (com.vk.auth.utils.r_2.a.c(it)) i(1000 - (System.currentTimeMillis() - startTime.element), TimeUnit.MILLISECONDS, true) else this
        }.K(Schedulers.io()).C(AndroidSchedulers.mainThread())

    private fun recordStartTime(startTime: Ref.LongRef, it: Disposable) { startTime.element = System.currentTimeMillis() }

    /**
     * Message errors go through the router to onRestoreFailed, other errors go to onAllowError,
     * and a success goes to onInstantAuthLoaded.
     */
    private fun loadInstantAuth() {
        y_2.a(
            RxErrorHandling.subscribeWithRouter(
                w_2.c().g().a(code)
                    .o { onRequestStarted() },
                uiScheduler = I1(),
                onError = { onAllowError(it) },
                onSuccess = { onInstantAuthLoaded(it) },
                apiErrorRouter = ApiErrorRouter(
                    messageErrorHandler = { onRestoreFailed(it) }
                )
            ),
            disposables
        )
    }

    /**
     * Any message error routed here ends on UNKNOWN_CONFIRMATION, the same status that
     * onUnknownConfirmation shows.
     */
    private fun onRestoreFailed(errorInfo: ErrorInfo.MessageError) {
        d2()?.showConfirmationStatus(
            VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION
        )
    }

    private fun onInstantAuthLoaded(instantAuth: VkRestoreInstantAuth) {
        // Only WAIT_CONFIRMATION asks the user anything; the other two statuses end on a status
        // screen and send no further request.
        when (instantAuth.f()) {
            VkRestoreInstantAuth.Status.WAIT_CONFIRMATION -> {
                d2()?.showUserInfo(
                    instantAuth.d(), instantAuth.c(), instantAuth.a()
                )

                // listOfNotNull keeps this order and drops missing rows: a null or blank b() or
                // e() gives no row, and a null g() gives no third row. For example, b() = " ", e()
                // = "x" and g() = null give one row titled secondItemTitle.
                val items = listOfNotNull(
                    instantAuth.b()?.let { InfoItem(context.getString(ResourceIds.firstItemTitle), it).takeIf { it.subtitle.isNotBlank() } },
                    instantAuth.e()?.let { InfoItem(context.getString(ResourceIds.secondItemTitle), it).takeIf { it.subtitle.isNotBlank() } },
                    instantAuth.g()?.toLong()?.let {
                        // The subtitle is g() converted to Long and then to Int, formatted with
                        // the app resources and passed to k0_2.d; it gets no blank check.
                        InfoItem(context.getString(ResourceIds.thirdItemTitle), k0_2.d(TextFormatter.format(it.toInt(), context.resources)))
                    }
                )

                d2()?.showInfoItems(items)
            }
            VkRestoreInstantAuth.Status.ALREADY_ALLOWED -> {
                d2()?.showConfirmationStatus(VkLoginConfirmationStatusType.ALREADY_ALLOWED)
            }
            VkRestoreInstantAuth.Status.ALREADY_DENIED -> {
                d2()?.showConfirmationStatus(VkLoginConfirmationStatusType.ALREADY_DENIED)
            }
        }
    }

    private fun onUnknownConfirmation() {
        d2()?.showConfirmationStatus(
            VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION
        )
    }

    private fun onConfirmAllowed(result: VkRestoreConfirmInstantResult) {
        // Only SUCCESS counts as a fresh allow, and every other result shows as ALREADY_CONFIRMED.
        val status = when (result) {
            VkRestoreConfirmInstantResult.SUCCESS -> VkLoginConfirmationStatusType.SUCCESS_ALLOW
            else -> VkLoginConfirmationStatusType.ALREADY_CONFIRMED
        }

        d2()?.showConfirmationStatus(status)
    }

    private fun onConfirmDenied(result: VkRestoreConfirmInstantResult) {
        // This mirrors onConfirmAllowed: SUCCESS gives SUCCESS_DENY, and every other result gives
        // ALREADY_CONFIRMED.
        val status = when (result) {
            VkRestoreConfirmInstantResult.SUCCESS -> VkLoginConfirmationStatusType.SUCCESS_DENY
            else -> VkLoginConfirmationStatusType.ALREADY_CONFIRMED
        }

        d2()?.showConfirmationStatus(status)
    }

    private fun onRequestStarted() { d2()?.showLoading() }

    private fun onRequestFinished() { d2()?.hideLoading() }

    private fun onAllowStarted() { d2()?.showAllowProgress() }

    private fun onAllowError(commonError: SuperappError) {
        val error = commonError.a()
        // An API execution error whose n() is 104 goes through commonError.e to the
        // unknown-confirmation status; any other error shows the view's error state and then calls
        // commonError.d().
        if (error is VKApiExecutionException && error.n() == 104) {
            commonError.e { onUnknownConfirmation() }
        } else {
            d2()?.showError()
            commonError.d()
        }
    }

    private fun onConfirmAllowError(commonError: SuperappError) {
        val error = commonError.a()
        // onConfirmationStatus later turns ERROR_ALLOW into a retry of allowConfirmation.
        d2()?.showConfirmationStatus(VkLoginConfirmationStatusType.ERROR_ALLOW)
        AuthLogger.logError(error)
        commonError.d()
    }

    private fun onDenyStarted() { d2()?.showDenyProgress() }

    private fun onDenyError(commonError: SuperappError) {
        val error = commonError.a()
        // onConfirmationStatus later turns ERROR_DENY into a retry of denyConfirmation.
        d2()?.showConfirmationStatus(VkLoginConfirmationStatusType.ERROR_DENY)
        AuthLogger.logError(error)
        commonError.d()
    }

    override fun start() {
        loadInstantAuth()
    }

    override fun onConfirmationStatus(statusType: VkLoginConfirmationStatusType) {
        // Both error statuses clear the error and resend the same choice, and every other status
        // closes the view.
        when (statusType) {
            VkLoginConfirmationStatusType.ERROR_ALLOW -> {
                d2()?.clearError()
                allowConfirmation()
            }
            VkLoginConfirmationStatusType.ERROR_DENY -> {
                d2()?.clearError()
                denyConfirmation()
            }
            else -> d2()?.close()
        }
    }

    /**
     * Sends confirm = true, with onAllowStarted attached; a success maps through onConfirmAllowed
     * and an error through onConfirmAllowError.
     */
    override fun allowConfirmation() {
        y_2.a(
            RxErrorHandling.subscribeHandlingErrors(
                requestInstantRestore(true).o { onAllowStarted() },
                uiScheduler = I1(),
                onError = { onConfirmAllowError(it) },
                onSuccess = { onConfirmAllowed(it) }
            ),
            disposables
        )
    }

    /**
     * Sends confirm = false, with onDenyStarted attached; a success maps through onConfirmDenied
     * and an error through onDenyError.
     */
    override fun denyConfirmation() {
        y_2.a(
            RxErrorHandling.subscribeHandlingErrors(
                requestInstantRestore(false).o { onDenyStarted() },
                uiScheduler = I1(),
                onError = { onDenyError(it) },
                onSuccess = { onConfirmDenied(it) }
            ),
            disposables
        )
    }

    override fun p(view: LoginConfirmationView) {
        super.p(view)
        // When w_2.d().b() is false the view closes and nothing loads; when it is true, this is a
        // second path into loadInstantAuth besides start().
        if (w_2.d().b()) {
            loadInstantAuth()
        } else {
            view.close()
        }
    }

    /**
     * Reports the UNKNOWN screen to AuthStatSender.
     */
    override fun s(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN
}
