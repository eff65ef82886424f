/*
 * Email-code screen reached after the account list, built on the shared email-code fragment. It
 * supplies the header and button texts, reacts to interactor steps and adds analytics to the base
 * callbacks. Only CheckEmailCode and Ready steps do anything, and Ready ends sign-in with a
 * phone-type AuthSuccess. Submitting does not check a code here but switches to email sign-in
 * through the auth-type dialog.
 */
package ru.pelraro.id.ui.screens.phone

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import ru.pelraro.id.core.MailId
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.phone.common.watchErrorDialog
import ru.pelraro.id.ui.dialogs.AuthTypeDialog
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.social_auth.domain.AuthStartPoint

internal class EmailCodeAfterAccountListFragment : BaseEnterEmailCodeFragment() {

    /**
     * The strings are resolved on first use, which needs the fragment to be attached to a context.
     */
    private val titleLazy = lazy { getString(ResourceIds.emailCodeEnterButton) }
    private val headerTextLazy = lazy<String> { getString(ResourceIds.emailCodeHeader) }
    private val screenTag = "checkEmailAAL"
    private val socialAuthViewModel by activityViewModels<SocialAuthViewModel>()

    /**
     * Answers with the screen tag string rather than a phone number.
     */
    override val phone: String get() = screenTag

    override fun getHeaderText(): String = headerTextLazy.value

    override fun getEnterButtonText(): CharSequence = titleLazy.value

    override fun onStepChanged(step: Step) {
        when (step) {
            // Steps other than CheckEmailCode and Ready are ignored. CheckEmailCode is stored as
            // the fragment's step argument.
            Step.EnterPhone -> Unit
            is Step.CheckEmailCode -> setStepArgument(step)
            is Step.GotoEmailAuth -> Unit
            is Step.SelectAccount -> Unit
            is Step.CheckPhoneCode -> Unit
            is Step.CreateCloud -> Unit
            is Step.Ready -> {
                AnalyticsTracker.listener.phoneSuccessApprove()
                MailId.finishWithResult(
                    requireActivity(),
                    AuthSuccess(
                        step.authResp.expires,
                        step.authResp.accessToken,
                        step.authResp.refreshToken,
                        MailIdAuthType.PH,
                        null
                    )
                )
            }
        }
    }

    override fun submitCode() {
        // The start point goes to the activity-scoped view model, which other screens of the
        // activity share, before the email auth-type dialog is shown.
        socialAuthViewModel.startFromPoint(AuthStartPoint.ChangeEmail)
        AuthTypeDialog.Launcher.show(this, StartPath.Email(), Source.EMAIL_CODE)
    }

    /**
     * Each of these overrides keeps the base behavior and then logs an analytics event.
     */
    override fun onBeforeSend() {
        super.onBeforeSend()
        AnalyticsTracker.listener.smsResendBtnClick()
    }

    override fun onEnterClicked() {
        super.onEnterClicked()
        AnalyticsTracker.listener.sendBtnClick()
    }

    override fun onResendClicked() {
        super.onResendClicked()
        AnalyticsTracker.listener.otherLoginBtnClick()
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        AnalyticsTracker.listener.emailCodeError(throwable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen event is logged only on a fresh creation, not on restore.
        if (savedInstanceState == null) AnalyticsTracker.listener.emailAalScreen()
        watchErrorDialog(ResourceIdConstants.emailErrorDestination)
    }
}
