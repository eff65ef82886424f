package app.auth.email2

import com.vk.auth.verification.base.W_2

/**
 * Presenter contract for the email verification screen, bound to its view.
 */
public interface EmailVerificationPresenter :
    W_2<EmailVerificationView> {
}
