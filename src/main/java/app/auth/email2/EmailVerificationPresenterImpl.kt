/*
 * Confirms an email by code and resends the code, keeping the confirmation sid in sync. n4 submits
 * the entered code with the stored sid, and success goes to c4. c4 passes the sign-up email and
 * the response's n() value to AuthLib.d(). l asks for a new code, stores the sid from the response
 * and moves to EmailWait. Both Rx chains go through L2 and are handed to S0.
 */
package app.auth.email2

import android.content.Context
import android.os.Bundle
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.e_2
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.V_2
import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.validatephoneconfirm.a_2
import com.vk.superapp.bridges.w_2
import app.errors2.subscribeWithCallbacks
import app.errors2.subscribeWithErrorHandler
import app.ui.errors.ApiErrorRouter
import io.reactivex.rxjava3.core.Observable

class EmailVerificationPresenterImpl(
    context: Context,
    initialCodeState: CodeState?,
    savedState: Bundle?,
    sid: String,
    presenterInfo: CheckPresenterInfo
) : V_2<EmailVerificationView>(
        initialCodeState,
        savedState,
        presenterInfo
    ),
    EmailVerificationPresenter {

    private val context = context
    /**
     * Mutable because each resend issues a new sid, which later submissions and resends must use.
     */
    private var sid = sid

    override fun n4(code: String) {
        super.n4(code)

        // On failure, b4 gets the sid and the error. Error info shows as a toast only when d2() is
        // non-null.
        S0(
            w_2.c().l()
                .e(sid, code)
                .L2()
                .subscribeWithErrorHandler(
                    I1(),
                    { c4(it) },
                    { b4(sid, it) },
                    ApiErrorRouter(
                        onErrorInfo = { d2()?.b(it.message, showAsToast = true) }
                    )
                )
        )
    }

    override fun l(isConfirmAnotherWay: Boolean) {
        super.l(isConfirmAnotherWay)

        S0(
            w_2.c().l()
                .d(sid)
                .doOnNext {
                    // The new sid is stored before flatMap, so it is in place before the success
                    // callback runs.
                    sid = it.b()
                }
                .flatMap { it.toEmailWaitObservable() }
                .onErrorResumeNext { throwable: Throwable ->
                    // a skippable error while already waiting for the email keeps the wait state
                    if (
                        throwable is VKApiExecutionException &&
                        e_2.a(throwable) &&
                        R3().g() is CodeState.EmailWait
                    ) {
                        Observable.just(CodeState.EmailWait())
                    } else {
                        Observable.error(throwable)
                    }
                }
                .L2()
                .subscribeWithCallbacks(
                    I1(),
                    {
                        // Each successful resend resets to a fresh EmailWait before l4 and m4 run.
                        h4(CodeState.EmailWait())
                        l4()
                        m4()
                    },
                    { it.d() }
                )
        )
    }

    override fun c4(vkAuthConfirmResponse: a_2) {
        super.c4(vkAuthConfirmResponse)

        // For non-sign-up flows or non-email screen data, the safe casts yield null, so e0
        // receives null.
        val signUp = S3() as? CheckPresenterInfo.SignUp
        AuthLib.d().e0((signUp?.c() as? VerificationScreenData.Email)?.d())

        AuthLib.d().B0(vkAuthConfirmResponse.n())
    }

    companion object {
        /**
         * Ignores the response content, so any successful resend maps to one EmailWait.
         */
        private fun AuthValidateEmailResponseDto.toEmailWaitObservable(): Observable<CodeState> =
            Observable.just(CodeState.EmailWait())
    }
}
