/*
 * Presenter contract for email verification, adding nothing to AuthVerificationView typed to
 * EmailVerificationView.
 */
package app.auth.email2

import com.vk.auth.verification.base.AuthVerificationView

public interface EmailVerificationPresenter :
    AuthVerificationView<EmailVerificationView> {
}
