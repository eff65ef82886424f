/*
 * Presenter that keeps the trimmed email and enables Continue only while that email is non-empty.
 * On continue, it checks the email against Android's email pattern and then sends a server
 * validation request using the sid from Q1().O(). A success passes the response to S1().M. API
 * error 3615 opens a resend dialog, an email-already-used error is shown on the input, and any
 * other error goes to commonError.d(). Each step also reports a stat event through the tracker.
 */
package app.registration.email

import android.util.Patterns
import app.auth.error.ErrorInfo
import app.errors2.subscribeObservable
import app.ui.errors.ApiErrorRouter
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.utils.q_2
import com.vk.superapp.bridges.w_2
import com.vk.superapp.core.errors.SuperappError
import g8.ResourceIds

class EmailRegistrationPresenterImpl(private val skippable: Boolean) :
    BaseAuthPresenter<EmailRegistrationView>(), EmailRegistrationPresenter {

    /**
     * The tracker's init sends the screen stat events, so each presenter instance reports them
     * once, when it is constructed.
     */
    private var tracker = EmailRegistrationTracker(skippable, Q1().X())

    /**
     * Stays empty until the first text change, so p starts with Continue disabled.
     */
    private var email = ""

    override fun p(view: EmailRegistrationView) {
        super.p(view)

        view.setSkipVisible(skippable)
        view.setContinueButtonEnabled(email.isNotEmpty())
    }

    override fun onNextClick() {
        tracker.onEditEmail()
        S1().N(F1())
    }

    override fun onEmailTextChanged(emailInputUntrimmed: String) {
        email = emailInputUntrimmed.trim()

        d2()?.setContinueButtonEnabled(email.isNotEmpty())
        d2()?.showEmailError(null)

        tracker.onFirstInput(email)
    }

    override fun onContinueClick() {
        tracker.onNextClicked()

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            sendEmailValidation()
        } else {
            tracker.onHelpClicked()
            d2()?.showEmailError(X1(ResourceIds.invalidEmailError))
        }
    }

    override fun s() = AuthStatSender.Screen.UNKNOWN

    private fun sendEmailValidation() {
        val sid = Q1().O()
        // Without a sid, no request is made and the UI stays unchanged; the exception only goes to
        // q_2.a.
        if (sid == null) {
            q_2.a(IllegalStateException("sid should not be null"))
            return
        }

        val observable = w_2.c().l().d(sid, email)

        // Success goes to onEmailValidated and general errors to onValidateError, while
        // ApiErrorRouter sends email-already-used errors to onEmailErrorReceived.
        val disposable = observable
            .L2()
            .subscribeObservable(
                I1(),
                {
                    onEmailValidated(it)
                },
                {
                    onValidateError(it)
                },
                ApiErrorRouter(
                    onEmailAlreadyUsedError = {
                        onEmailErrorReceived(it)
                    }
                )
            )

        // The subscription's disposable is handed to S0.
        S0(disposable)
    }

    private fun onValidateError(commonError: SuperappError) {
        val e = commonError.a()
        when {
            // API error 3615 is answered with a dialog that offers to send again
            e is VKApiExecutionException && e.n() == 3615 -> {
                showRetryDialog()
            }
            else -> {
                commonError.d()
            }
        }
    }

    /**
     * The response fields and local state are passed positionally, so the order b, email,
     * skippable, c, a must match M's parameters.
     */
    private fun onEmailValidated(response: AuthValidateEmailResponseDto) {
        S1().M(
            response.b(),
            email,
            skippable,
            response.c(),
            response.a()
        )
    }

    private fun showRetryDialog() {
        tracker.onResendClicked()
        d2()?.a(
            X1(ResourceIds.emailNotSentTitle),
            X1(ResourceIds.emailNotSentMessage),
            X1(ResourceIds.emailNotSentRetry),
            { onRetryConfirmed() },
            X1(ResourceIds.emailNotSentCancel),
            { onCancelConfirmed() }
        )
    }

    /**
     * Retrying reads the sid again and resends, so another 3615 reopens this dialog.
     */
    private fun onRetryConfirmed() {
        tracker.showEmailNotSentAlert()
        sendEmailValidation()
    }

    private fun onCancelConfirmed() {
        tracker.reportEmailNotSent()
    }

    private fun onEmailErrorReceived(error: ErrorInfo.MessageError) {
        tracker.onBackClicked()
        d2()?.showEmailError(error.message)
    }
}
