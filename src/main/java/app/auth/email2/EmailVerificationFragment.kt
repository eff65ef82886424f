/*
 * Shows the email verification code screen. N8 builds an EmailVerificationPresenterImpl from the
 * fragment's context, arguments and saved state. Back is delegated to the host activity.
 * createArgs packs the screen data, confirmation sid, sign-up presenter info and the starting code
 * state into a Bundle.
 */
package app.auth.email2

import android.os.Bundle
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.base.z_2

internal class EmailVerificationFragment : z_2<EmailVerificationPresenter>(),
    EmailVerificationView {

    override fun V9() {
        j9().p(this)
    }

    /**
     * Passing savedInstanceState lets the presenter restore itself; requireContext throws if the
     * fragment is detached.
     */
    override fun N8(savedInstanceState: Bundle?): EmailVerificationPresenter = EmailVerificationPresenterImpl(
        context = requireContext(),
        initialCodeState = ua(),
        savedState = savedInstanceState,
        sid = Fa(),
        presenterInfo = ya()
    )

    /**
     * When detached, activity is null and nothing happens.
     */
    override fun b() {
        activity?.onBackPressed()
    }

    companion object {
        fun createArgs(
            verificationScreenData: VerificationScreenData,
            confirmationSid: String
        ): Bundle {
            // CodeState.EmailWait means the screen opens already waiting for the emailed code.
            return c(
                verificationScreenData.e(),
                confirmationSid,
                CheckPresenterInfo.SignUp(verificationScreenData),
                CodeState.EmailWait()
            )
        }
    }
}
